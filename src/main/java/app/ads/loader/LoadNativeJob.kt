/*
 * Requests an ad through the shared repository and writes the resulting view into the shared
 * reference, or null on any failure.
 */
package app.ads.loader

import android.util.Log
import android.view.View
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.util.AdResult
import kotlin.jvm.internal.Ref

class LoadNativeJob(
    val adLoader: AdLoader,
    val viewRef: Ref.ObjectRef<View>
) {
    suspend operator fun invoke(): Unit  {
        viewRef.element = try {
            val result = PremiumHelper.getInstance().adRepository.loadAd(adLoader.createAdRequest(), null, false, null)
            // Only a successful result carries the loaded view
            if (result is AdResult.Success<*>) result.value as View? else null
        } catch (e: Exception) {
            Log.e("Ads", "Failed to load ad: " + e.message)
            // A thrown request and a non-View success value both leave the reference null, since a
            // failed cast also lands here.
            null
        }
    }
}
