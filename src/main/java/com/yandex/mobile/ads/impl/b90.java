/*
 * Oo0Test backs it with a HashMap and passes it to oo0.
 */
package com.yandex.mobile.ads.impl;

/** Local key-value storage of strings; its caller hands one in. */
public interface b90 {

    String b(String key);

    void putString(String key, String value);
}
