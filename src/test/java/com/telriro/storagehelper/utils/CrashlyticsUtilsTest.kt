/*
 * assertSame requires that the exception read back last from
 * FirebaseCrashlytics.getInstance().recorded is the very object passed to
 * CrashlyticsUtils.recordException, not an equal copy.
 */
package com.telriro.storagehelper.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashlyticsUtilsTest {

    @Test
    fun reportsExceptionToCrashReporter() {
        val exception = IllegalArgumentException("caught")

        CrashlyticsUtils.recordException(exception)

        assertSame(exception, FirebaseCrashlytics.getInstance().recorded.last())
    }
}
