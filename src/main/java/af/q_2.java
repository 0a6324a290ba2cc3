package af;

import java.util.Set;

import kotlin.collections.CollectionsKt;

/** Kotlin's toSet, under the name this code uses. */
public final class q_2 {

    public static <T> Set<T> L(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    private q_2() {}
}
