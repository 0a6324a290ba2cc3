/*
 * One instance per application registers activity lifecycle callbacks at construction, and every
 * resume launches MineNor's own onActivityResumed on a main-thread scope. loadAd suspends until
 * loadNativeAppLovinExitAd resumes the continuation with a view, then wraps it as a native ExitAd.
 * loadAdInto adds that view to a container, and showBanner moves it into the close container and
 * shows the close view and its background.
 */
package minenor

import ads.AdRepository
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.telriro.premiumhelper.PremiumHelper
import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Exit ads: preloads a native ad into the close view of the main activity once it resumes, and
 * shows a loaded ad on request.
 */
class MineNor(val application: Application) {

    /** An exit ad: its view, if it has one, and whether it is a native ad. */
    class ExitAd(val view: View?, val isNative: Boolean)

    class ErrorLog(private val tag: String) {
        fun error(message: String) {
            Log.e(tag, message)
        }
    }

    /**
     * Read once at construction, so PremiumHelper must be initialized before a MineNor is created.
     */
    val adRepository: AdRepository = PremiumHelper.getInstance().adRepository

    val log = ErrorLog("MineNor")

    val isEnabled: Boolean
        get() = PremiumHelper.getInstance().configuration.appConfig.exitAdsEnabled

    var loadedAd: ExitAd? = null

    /**
     * With a SupervisorJob, one failing resume handler doesn't cancel the scope, so later resumes
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var lifecycleCallback: Application.ActivityLifecycleCallbacks? =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                scope.launch { this@MineNor.onActivityResumed(activity) }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }

    init {
        application.registerActivityLifecycleCallbacks(lifecycleCallback)
    }

    suspend fun loadAd(activity: Activity): ExitAd? = coroutineScope {
        // The loader is launched as a child of coroutineScope, so loadAd returns only after it has
        // finished too, not as soon as the continuation resumes.
        val view = suspendCancellableCoroutine { continuation ->
            launch { loadNativeAppLovinExitAd(continuation, activity) }
        }
        ExitAd(view, isNative = true)
    }

    suspend fun loadAdInto(activity: Activity, container: ViewGroup, showCloseButton: Boolean): ExitAd? {
        val ad = loadAd(activity)
        // Only addView moves to the main thread, where views must be changed; a null ad or view
        // adds nothing.
        ad?.view?.let { view -> withContext(Dispatchers.Main) { container.addView(view) } }
        return ad
    }

    /** Shows the ad in the close view's container, and the close view and its background. */
    fun showBanner(activity: Activity, ad: ExitAd) {
        val container = activity.findViewById<ViewGroup>(R.id.ph_ad_close_container) ?: return
        val view = ad.view ?: return
        // A view that still has a parent can't be added elsewhere, so it is detached first;
        // removeAllViews leaves the ad as the container's only child.
        if (view.parent != container) {
            (view.parent as? ViewGroup)?.removeView(view)
            container.removeAllViews()
            container.addView(view)
        }
        activity.findViewById<View>(R.id.ph_ad_close_view).visibility = View.VISIBLE
        activity.findViewById<View>(R.id.ph_ad_close_background).visibility = View.VISIBLE
    }
}
