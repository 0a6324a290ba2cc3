/*
 * Forwards throwables to Firebase Crashlytics when an instance is available and drops them
 * otherwise; the static recordException delegates to the companion object, which does the work.
 */
package com.telriro.storagehelper.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CrashlyticsUtils {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        private final FirebaseCrashlytics getFirebaseCrashlytics() {
            FirebaseCrashlytics firebaseInstance;
            try {
                // getInstance throws IllegalStateException when Firebase is not set up, and that
                // is turned into null here so callers such as getCachedFile and unzip can report
                // without Firebase.
                firebaseInstance = FirebaseCrashlytics.getInstance();
            } catch (IllegalStateException e) {
                firebaseInstance = null;
            }
            return firebaseInstance;
        }

        public final void recordException(Throwable throwable) {
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            FirebaseCrashlytics firebaseInstance = getFirebaseCrashlytics();
            if (firebaseInstance != null) {
                firebaseInstance.recordException(throwable);
            }
        }
    }

    public static final void recordException(Throwable throwable) {
        Companion.recordException(throwable);
    }
}
