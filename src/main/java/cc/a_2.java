package cc;

import java.util.HashMap;

/** Kotlin's hashMapOf(key to value), under the name this code uses. */
public final class a_2 {

    public static <K, V> HashMap<K, V> e(K key, V value) {
        HashMap<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private a_2() {}
}
