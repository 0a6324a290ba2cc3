package minenor

import android.app.Activity
import ads.AdRepository.AdType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.telriro.premiumhelper.PremiumHelper

suspend fun MineNor.loadAndShowBannerAsync(activity: Activity) {
    // An ad without a view counts as a failed load, so nothing is shown or reported.
    val ad = loadAd(activity)?.takeIf { it.view != null } ?: return
    withContext(Dispatchers.Main) { showBanner(activity, ad) }
    PremiumHelper.getInstance().analytics.onAdShown(
        if (ad.isNative) AdType.NATIVE else AdType.BANNER_MEDIUM_RECT,
        "exit_ad"
    )
}
