package ih;

import android.util.Log;

/** Logs an error. */
public final class a {

    public static void b(String message) {
        Log.e("Ads", message);
    }

    private a() {}
}
