package mf;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null checks and string concatenation, under the names this code uses. */
public final class l_2 {

    public static void f(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void e(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static String k(String self, Object other) {
        return Intrinsics.stringPlus(self, other);
    }

    private l_2() {}
}
