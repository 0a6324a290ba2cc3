package af;

import java.util.Set;

import kotlin.collections.SetsKt;

/** Kotlin's empty set, under the name this code uses. */
public final class u_2 {

    public static final Set c = SetsKt.emptySet();

    private u_2() {}
}
