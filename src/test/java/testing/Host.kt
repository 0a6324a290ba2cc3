/*
 * Helpers for Robolectric tests whose code waits on work posted to the main looper. The awaited
 * code runs on a pool thread while the test thread keeps draining the looper, and a timeout turns
 * a hang into a failure.
 */
package testing

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.CompletableFuture

/** Runs the main looper's tasks until [done] holds, for at most [timeoutMillis]. */
fun idleMainLooperUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        // Drains the tasks that are due now, including ones the other thread has just posted.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // Done is checked before the deadline, so a condition met on the last pass still returns;
        // past the deadline, check throws IllegalStateException.
        check(System.currentTimeMillis() < end) { "timed out waiting on the main looper" }
        Thread.sleep(10)
    }
}

/** Marks the active network validated, as a device online does: WorkManager's CONNECTED asks for it. */
fun validateActiveNetwork() {
    val connectivityManager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
}

/** Runs [block] off the main thread, as the app's callers do, running the main looper until it ends. */
fun <T> runOffMainThread(block: suspend () -> T): T {
    // supplyAsync runs runBlocking on a common-pool thread, which leaves the test thread free to
    // idle the looper.
    val result = CompletableFuture.supplyAsync { runBlocking { block() } }
    idleMainLooperUntil { result.isDone }
    // A failure in block comes out of get wrapped in an ExecutionException.
    return result.get()
}
