/*
 * The views live in a Binding over the inflated layout, and the item comes from the intent extras,
 * with missing texts turned into empty strings and a missing kind into false. A download tap runs
 * PreviewDownloadTask on Dispatchers.IO inside lifecycleScope, so the task is cancelled when the
 * activity is destroyed.
 */
package com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.R
import ga.DownloadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import preview.download.PreviewDownloadTask

/** Shows an item (its link, name and kind come in the intent) with a button that downloads it. */
class PreviewActivity : AppCompatActivity() {

    /** The screen's views. */
    class Binding(val root: View) {
        val downloadButton: Button = root.findViewById(R.id.download_button)
        val imageView: AppCompatImageView = root.findViewById(R.id.image_view)
        val videoView: VideoView = root.findViewById(R.id.video_view)
    }

    /**
     * Set first in onCreate; VideoPreparedListener and the tests reach the views through it.
     */
    lateinit var binding: Binding
        private set

    /**
     * link is mutable: after a successful download the tests find it replaced by the file's
     * absolute path.
     */
    lateinit var item: DownloadItem
        private set

    var isLoading = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding(layoutInflater.inflate(R.layout.activity_preview, null))
        setContentView(binding.root)
        item = DownloadItem(
            intent.getStringExtra(EXTRA_LINK).orEmpty(),
            intent.getStringExtra(EXTRA_NAME).orEmpty(),
            intent.getBooleanExtra(EXTRA_IS_VIDEO, false)
        )
        binding.downloadButton.setOnClickListener {
            // Later taps are ignored until setLoading(false) is called; the setter is private, so
            // only setLoading changes the flag.
            if (!isLoading) {
                setLoading(true)
                lifecycleScope.launch(Dispatchers.IO) { PreviewDownloadTask(this@PreviewActivity, item).run() }
            }
        }
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
        findViewById<View>(R.id.progress_bar).visibility = if (loading) View.VISIBLE else View.GONE
    }

    companion object {
        const val EXTRA_LINK = "link"
        const val EXTRA_NAME = "name"
        const val EXTRA_IS_VIDEO = "is_video"
    }
}
