/*
 * Each loader launches a child job holding a LoadBannerJob or LoadNativeJob and a shared Ref,
 * passes that Job to a wrapper it then invokes, and returns whatever view the Ref holds, or null
 * if nothing was stored.
 */
package app.ads.loader

import ads.AdRepository
import android.content.Context
import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Loads ad views: a banner inflated from [layoutId], or a native ad view from the ad repository.
 * Each call runs its job in a coroutine, waits for it and returns the view it left, or null.
 */
class AdLoader(val context: Context, val layoutId: Int) {

    /**
     * Always a NATIVE request, whatever layoutId is.
     */
    fun createAdRequest() = AdRepository.AdRequest(AdRepository.AdType.NATIVE)

    suspend fun loadBannerView(): View? = coroutineScope {
        val viewRef = Ref.ObjectRef<View>()
        BannerAdViewCoroutine(launch { LoadBannerJob(this@AdLoader, viewRef)() })()
        viewRef.element
    }

    suspend fun loadNativeView(): View? = coroutineScope {
        val viewRef = Ref.ObjectRef<View>()
        NativeAdViewCoroutine(launch { LoadNativeJob(this@AdLoader, viewRef)() })()
        viewRef.element
    }
}
