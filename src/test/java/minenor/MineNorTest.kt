/*
 * Each test gets a fresh App from Robolectric, so App.onCreate builds a new MineNor whose resume
 * callback sees the launched PreviewActivity. With a native ad in the repository, the close view,
 * background and ad title appear once, a second resume adds no second ad, and
 * loadAndShowBannerAsync records one shown exit ad. Without an ad nothing is shown, and with exit
 * ads disabled no close view is added.
 */
package minenor

import ads.AdRepository
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.telriro.premiumhelper.PremiumHelper
import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.App
import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.R
import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.activities.PreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import testing.idleMainLooperUntil
import testing.runOffMainThread

@RunWith(RobolectricTestRunner::class)
class MineNorTest {

    private val premiumHelper get() = PremiumHelper.getInstance()

    private fun launch(): ActivityController<PreviewActivity> =
        Robolectric.buildActivity(PreviewActivity::class.java).setup().also { idleMainLooperUntil { true } }

    /**
     * Counts only direct children of the content view with that id: one close view gives 1, and a
     * duplicate add would give 2.
     */
    private fun Activity.count(id: Int) =
        findViewById<ViewGroup>(android.R.id.content).let { content -> (0 until content.childCount).count { content.getChildAt(it).id == id } }

    private val Activity.container get() = findViewById<ViewGroup>(R.id.ph_ad_close_container)

    @Test
    fun preloadsExitAdAndShowsIt() {
        // Set before launch, so the ad is ready when the first resume triggers the preload.
        premiumHelper.adRepository.nativeAd = AdRepository.NativeAdResult(
            MaxNativeAd("Title", "Body", "Advertiser", "Install"), MaxNativeAdLoader()
        )
        val controller = launch()
        val activity = controller.get()
        val mineNor = (activity.application as App).mineNor

        assertEquals(1, activity.count(R.id.ph_ad_close_view))
        assertEquals(1, activity.count(R.id.ph_ad_close_background))
        assertEquals("Title", activity.container.getChildAt(0).findViewById<TextView>(R.id.title_text_view).text)
        assertNull(mineNor.lifecycleCallback)

        // A second resume must not add another ad; the container still holds one child.
        controller.pause().resume()
        idleMainLooperUntil { true }
        assertEquals(1, activity.container.childCount)

        runOffMainThread { mineNor.loadAndShowBannerAsync(activity) }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ph_ad_close_view).visibility)
        // shownAds holds one pair: the NATIVE type with exit_ad.
        assertEquals(listOf(AdRepository.AdType.NATIVE to "exit_ad"), premiumHelper.analytics.shownAds)
    }

    @Test
    fun showsNothingWithoutAd() {
        val activity = launch().get()

        assertEquals(0, activity.container.childCount)
        // Without an ad, ErrorLog has logged at error level under the MineNor tag.
        assertTrue(ShadowLog.getLogsForTag("MineNor").any { it.type == Log.ERROR })
        runOffMainThread { (activity.application as App).mineNor.loadAndShowBannerAsync(activity) }
        assertTrue(premiumHelper.analytics.shownAds.isEmpty())
    }

    @Test
    fun addsNothingWhenDisabled() {
        // isEnabled reads this on each access, so setting it before launch takes effect.
        premiumHelper.configuration.appConfig.exitAdsEnabled = false

        assertEquals(0, launch().get().count(R.id.ph_ad_close_view))
    }
}
