/*
 * Drives PreviewActivity against a MockWebServer that answers queued responses in order. launch()
 * points the item's link at the server under the given file name. tapDownload() clicks download
 * and idles the main looper until a toast appears, returning its text. The tests check a video
 * download's file and views, an image download, and a failed download that can be tried again.
 */
package com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.activities

import android.content.Intent
import android.view.View
import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.idleMainLooperUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PreviewActivityTest {

    /**
     * Never started explicitly: server.url() starts it on first use.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun launch(name: String, isVideo: Boolean): PreviewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PreviewActivity::class.java)
            .putExtra(PreviewActivity.EXTRA_LINK, server.url("/media/$name").toString())
            .putExtra(PreviewActivity.EXTRA_NAME, name)
            .putExtra(PreviewActivity.EXTRA_IS_VIDEO, isVideo)
        return Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
    }

    private fun tapDownload(activity: PreviewActivity): String {
        // Clearing earlier toasts keeps a previous tap's message from ending the wait early.
        ShadowToast.reset()
        activity.binding.downloadButton.performClick()
        idleMainLooperUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun downloadsAndPlaysVideo() {
        server.enqueue(MockResponse().setBody("video bytes"))
        val activity = launch("clip.mp4", isVideo = true)

        assertEquals(activity.getString(R.string.download_complete), tapDownload(activity))

        // The file lands in filesDir under the item's name, as MediaFileResolver.resolve writes
        // it.
        val file = File(activity.filesDir, "clip.mp4")
        assertEquals("video bytes", file.readText())
        assertEquals(View.GONE, activity.binding.downloadButton.visibility)
        assertEquals(View.GONE, activity.binding.imageView.visibility)
        assertEquals(View.VISIBLE, activity.binding.videoView.visibility)
        // The VideoView plays the local file, and item.link now holds the same path.
        assertEquals(file.absolutePath, shadowOf(activity.binding.videoView).videoPath)
        assertEquals(file.absolutePath, activity.item.link)
    }

    @Test
    fun keepsImageAndRetriesAfterFailure() {
        server.enqueue(MockResponse().setBody("image bytes"))
        val image = launch("photo.jpg", isVideo = false)
        assertEquals(image.getString(R.string.download_complete), tapDownload(image))
        assertEquals(View.VISIBLE, image.binding.imageView.visibility)
        assertEquals(View.GONE, image.binding.downloadButton.visibility)

        server.enqueue(MockResponse().setResponseCode(404))
        // Two 404s, one per tap on the failing item.
        server.enqueue(MockResponse().setResponseCode(404))
        val failing = launch("missing.mp4", isVideo = true)
        assertEquals(failing.getString(R.string.downloading_failed_try_again), tapDownload(failing))
        // The flag is cleared after the failure, so the second tap is not ignored.
        assertFalse(failing.isLoading)
        assertEquals(failing.getString(R.string.downloading_failed_try_again), tapDownload(failing))
        // One request for the image plus one per failing tap: 1 + 2 = 3.
        assertEquals(3, server.requestCount)
    }
}
