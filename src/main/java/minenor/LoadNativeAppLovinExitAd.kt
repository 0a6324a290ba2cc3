package minenor

import android.content.Context
import android.view.View
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.R
import com.telriro.premiumhelper.util.AdResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MineNor.loadNativeAppLovinExitAd(
    cancellableContinuation: CancellableContinuation<View?>,
    context: Context
) {
    when (val result = adRepository.loadAd(true, null)) {
        is AdResult.Success -> {
            // If the waiting caller was cancelled during loading, the ad is dropped without
            // building a view.
            if (!cancellableContinuation.isActive) return
            // The native ad view is created on the main thread because it is a view.
            val nativeAdView = withContext(Dispatchers.Main) {
                val binder = MaxNativeAdViewBinder.Builder(R.layout.max_exit_ad_native_layout)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setAdvertiserTextViewId(R.id.advertiser_textView)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setOptionsContentViewGroupId(R.id.ad_options_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build()
                MaxNativeAdView(binder, context)
            }
            val value = result.value
            value.renderer.render(nativeAdView, value.ad)
            cancellableContinuation.resume(nativeAdView)
        }

        else -> {
            log.error("AppLovin exit ad failed to load. Error: $result")
            // Resuming with null gives the waiter a result instead of leaving it suspended; the
            // check skips a continuation that is no longer active.
            if (cancellableContinuation.isActive) {
                cancellableContinuation.resume(null)
            }
        }
    }
}
