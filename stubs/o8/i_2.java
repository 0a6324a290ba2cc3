package o8;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the crash reporter (not served): keeps and logs each exception it is given.
 */
public final class i_2 {

    private static final i_2 INSTANCE = new i_2();

    public final List<Throwable> recorded = new ArrayList<>();

    public static i_2 a() {
        return INSTANCE;
    }

    public synchronized void b(Throwable throwable) {
        recorded.add(throwable);
        Log.e("CrashReporter", "Recorded exception", throwable);
    }
}
