package com.telriro.storagehelper.utils

import o8.i_2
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

        assertSame(exception, i_2.a().recorded.last())
    }
}
