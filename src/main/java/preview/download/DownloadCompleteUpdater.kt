/*
 * Puts the preview screen into its finished state after a download yields a local file: a toast,
 * the download button hidden and, for videos, the image view swapped for a video view on that
 * file. It touches views, so it must run on the main thread.
 */
package preview.download

import android.view.View
import android.widget.Toast
import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.R
import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.activities.PreviewActivity
import ga.DownloadItem
import ia.ActivityUiHelper
import java.io.File

class DownloadCompleteUpdater(
    private val activity: PreviewActivity,
    private val item: DownloadItem,
    private val file: File
) {

    fun update() {

        Toast.makeText(
            activity,
            activity.getString(R.string.download_complete),
            Toast.LENGTH_SHORT
        ).show()

        activity.binding.downloadButton.visibility = View.GONE

        if (item.isVideo) {
            activity.binding.imageView.visibility = View.GONE
            activity.binding.videoView.visibility = View.VISIBLE

            // A missing file leaves the video view visible with no path or prepared listener set.
            if (file.exists()) {
                activity.binding.videoView.setVideoPath(file.absolutePath)
                activity.binding.videoView
                    .setOnPreparedListener(
                        VideoPreparedListener(activity)
                    )
            }
        }

        ActivityUiHelper.dismissProgress(activity)
        activity.setLoading(false)
    }
}
