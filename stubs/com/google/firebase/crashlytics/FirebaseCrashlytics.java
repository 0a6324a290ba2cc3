package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Crashlytics (not served): keeps and logs each exception it is given.
 */
public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final List<Throwable> recorded = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps each throwable in recorded and sends none, unlike Crashlytics, which reports it.
     */
    public synchronized void recordException(Throwable throwable) {
        recorded.add(throwable);
        Log.e("CrashReporter", "Recorded exception", throwable);
    }
}
