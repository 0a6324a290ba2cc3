/*
 * Calls each suspend loader through runOffMainThread under Robolectric and checks the view it
 * returns: a measured banner from the exit-ad layout, the repository's own view object for native,
 * and null when loading fails.
 */
package app.ads.loader

import android.util.Log
import android.view.View
import com.telriro.premiumhelper.PremiumHelper
import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import testing.runOffMainThread

@RunWith(RobolectricTestRunner::class)
class AdLoaderTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun loadsBannerView() {
        val view = runOffMainThread { AdLoader(context, R.layout.max_exit_ad_native_layout).loadBannerView() }

        assertNotNull(view!!.findViewById(R.id.title_text_view))
        // A positive height shows the banner was measured, not only inflated.
        assertTrue(view.measuredHeight > 0)
    }

    @Test
    fun loadsNativeView() {
        val adView = View(context)
        PremiumHelper.getInstance().adRepository.adView = adView

        // assertSame demands the very view set in the repository, not a copy.
        assertSame(adView, runOffMainThread { AdLoader(context, 0).loadNativeView() })
    }

    @Test
    fun givesNullWhenLoadingFails() {
        assertNull(runOffMainThread { AdLoader(context, 0x7f0affff).loadBannerView() })
        // The failed banner load leaves an error-level log starting with the shown prefix.
        assertTrue(ShadowLog.getLogs().any { it.type == Log.ERROR && it.msg.startsWith("Failed to load ad: ") })

        assertNull(runOffMainThread { AdLoader(context, 0).loadNativeView() })
    }
}
