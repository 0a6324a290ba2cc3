package com.telriro.storagehelper.utils;

import mf.g_2;
import mf.l_2;

import o8.i_2;

public final class CrashlyticsUtils {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(g_2 defaultConstructorMarker) {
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
            l_2.f(throwable, "throwable");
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
