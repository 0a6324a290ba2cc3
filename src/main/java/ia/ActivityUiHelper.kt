/*
 * The safe call leaves a screen without progress_bar untouched; @JvmStatic exposes it to Java as a
 * static method.
 */
package ia

import android.app.Activity
import android.view.View
import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.R

object ActivityUiHelper {

    /** Hides the screen's progress bar. */
    @JvmStatic
    fun dismissProgress(activity: Activity) {
        activity.findViewById<View>(R.id.progress_bar)?.visibility = View.GONE
    }
}
