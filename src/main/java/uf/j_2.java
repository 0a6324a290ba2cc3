package uf;

import kotlin.text.StringsKt;

/** Kotlin's isBlank, under the name this code uses. */
public final class j_2 {

    public static boolean A(CharSequence string) {
        return StringsKt.isBlank(string);
    }

    private j_2() {}
}
