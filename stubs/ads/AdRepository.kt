package ads

import android.app.Activity
import android.view.View
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.telriro.premiumhelper.util.AdResult

/**
 * Stand-in for the ad service's repository (not served): it serves no ad, only the view or native
 * ad that a test's own call puts in [adView] or [nativeAd].
 */
class AdRepository {

    enum class AdType { BANNER, BANNER_MEDIUM_RECT, NATIVE }

    class AdRequest(val adType: AdType)

    /** A loaded native ad and the loader that renders it into a view. */
    class NativeAdResult(val ad: MaxNativeAd, val renderer: MaxNativeAdLoader)

    var adView: View? = null

    var nativeAd: NativeAdResult? = null

    suspend fun awaitInitialization() {}

    suspend fun loadAd(request: AdRequest, activity: Activity?, isExitAd: Boolean, listener: Any?): AdResult<View> =
        adView?.let { AdResult.Success(it) } ?: AdResult.Failure("No ${request.adType} ad available")

    suspend fun loadAd(isExitAd: Boolean, activity: Activity?): AdResult<NativeAdResult> =
        nativeAd?.let { AdResult.Success(it) } ?: AdResult.Failure("No native ad available")
}
