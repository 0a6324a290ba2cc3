/*
 * Inflates the loader's layout on the main thread into a shared reference, logging instead of
 * throwing on failure.
 */
package app.ads.loader

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadBannerJob(
    val adLoader: AdLoader,
    val viewRef: Ref.ObjectRef<View>
) {
    suspend operator fun invoke(): Unit {
        try {
            withContext(Dispatchers.Main) {
                viewRef.element = LayoutInflater.from(adLoader.context).inflate(adLoader.layoutId, null)
                // Both measure specs of 0 mean unspecified mode, so the view takes its own desired
                // size.
                viewRef.element?.measure(0, 0)
            }
        } catch (e: Exception) {
            Log.e("Ads", "Failed to load ad: " + e.message)
        }
    }
}
