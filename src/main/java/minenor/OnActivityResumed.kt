package minenor

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.telriro.premiumhelper.PremiumHelper

internal suspend fun MineNor.onActivityResumed(activity: Activity) {
    // Suspends until the ad repository finishes initializing, so no exit ad load starts earlier.
    adRepository.awaitInitialization()

    if (isEnabled) {
        val mainClass = PremiumHelper.getInstance().configuration.appConfig.getMainActivityClass()
        if (activity.javaClass == mainClass) {
            // After the main activity is reached the callback is dropped, so later resumes don't
            // load again.
            application.unregisterActivityLifecycleCallbacks(lifecycleCallback)
            lifecycleCallback = null
            (activity as? LifecycleOwner)?.lifecycleScope?.launchWhenResumed {
                loadExitAd(activity, showCloseButton = false)
            }
        }
    } else {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallback)
    }
}
