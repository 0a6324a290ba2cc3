/*
 * Everything comes from system properties: a missing one puts a null extra, which PreviewActivity
 * reads as an empty string, and any kind other than video gives false.
 */
package com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall

import android.content.Intent
import android.view.View
import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.activities.PreviewActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testing.idleMainLooperUntil

/**
 * The host's part, for README's start command (not one of the tests): Robolectric starts the app's
 * Application; this launches PreviewActivity with the item given by -Dpreview.link, -Dpreview.name
 * and -Dpreview.kind (video or image), taps download, waits and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewExample {

    @Test
    fun run() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PreviewActivity::class.java)
            .putExtra(PreviewActivity.EXTRA_LINK, System.getProperty("preview.link"))
            .putExtra(PreviewActivity.EXTRA_NAME, System.getProperty("preview.name"))
            .putExtra(PreviewActivity.EXTRA_IS_VIDEO, System.getProperty("preview.kind") == "video")
        // setup() takes the activity through create, start and resume, so the download button is
        // ready for the click.
        val activity = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()

        activity.binding.downloadButton.performClick()
        // Waits until any toast is shown; a download ends with one whether it succeeds or fails.
        idleMainLooperUntil(60_000) { ShadowToast.getTextOfLatestToast() != null }

        // VISIBLE prints shown; INVISIBLE and GONE both print hidden.
        fun shown(view: View) = if (view.visibility == View.VISIBLE) "shown" else "hidden"
        println("toast: ${ShadowToast.getTextOfLatestToast()}")
        println("download button: ${shown(activity.binding.downloadButton)}")
        println("image: ${shown(activity.binding.imageView)}")
        println("video: ${shown(activity.binding.videoView)}")
        // After a successful download this is the local file's path, not the link from the
        // property.
        println("item link: ${activity.item.link}")
    }
}
