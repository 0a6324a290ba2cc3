package mf;

/** Kotlin's default-constructor marker: only its type is used, never a value. */
public final class g_2 {
    private g_2() {}
}
