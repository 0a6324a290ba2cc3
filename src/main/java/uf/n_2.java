package uf;

import kotlin.text.StringsKt;

/** Kotlin's string search functions, under the names this code uses. */
public final class n_2 {

    /** lastIndexOf(string, other) with Kotlin's default-argument mask; only the defaults are used. */
    public static int Q(CharSequence string, String other, int defaultsMask) {
        return StringsKt.lastIndexOf(string, other, StringsKt.getLastIndex(string), false);
    }

    public static boolean H(String string, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(string, prefix, ignoreCase);
    }

    private n_2() {}
}
