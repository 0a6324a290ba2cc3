package com.telriro.storagehelper.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import o8.i_2;

public final class CrashlyticsUtils {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * The IllegalStateException maps to null, so reporting is skipped instead of failing the
         * caller.
         */
        private final i_2 getFirebaseCrashlytics() {
            i_2 firebaseInstance;
            try {
                firebaseInstance = i_2.a();
            } catch (IllegalStateException e) {
                firebaseInstance = null;
            }
            return firebaseInstance;
        }

        /**
         * Does nothing when no instance is available.
         */
        public final void recordException(Throwable throwable) {
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            i_2 firebaseInstance = getFirebaseCrashlytics();
            if (firebaseInstance != null) {
                firebaseInstance.b(throwable);
            }
        }
    }

    public static final void recordException(Throwable throwable) {
        Companion.recordException(throwable);
    }
}
