/*
 * Invoking this object suspends the caller until the wrapped job completes, without cancelling it.
 */
package app.ads.loader

import kotlinx.coroutines.Job

class NativeAdViewCoroutine(val job: Job) {
    suspend operator fun invoke(): Unit {
        job.join()
    }
}
