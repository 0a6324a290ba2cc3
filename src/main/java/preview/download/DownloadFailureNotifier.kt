/*
 * Reports a failed preview download by clearing the activity's loading state and showing a short
 * failure toast. It touches views, so it is called on the main thread.
 */
package preview.download

import android.widget.Toast
import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.R
import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.activities.PreviewActivity

class DownloadFailureNotifier(
    private val activity: PreviewActivity
) {

    fun show() {
        activity.setLoading(false)

        Toast.makeText(
            activity,
            activity.getString(
                R.string.downloading_failed_try_again
            ),
            Toast.LENGTH_SHORT
        ).show()
    }
}
