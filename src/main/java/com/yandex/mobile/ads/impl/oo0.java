package com.yandex.mobile.ads.impl;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads and writes two strings in the given storage; each getter and setter pair shares one fixed
 * key.
 */
public final class oo0 {

    private final b90 a;

    public oo0(b90 localStorage) {
        Intrinsics.checkNotNullParameter(localStorage, "localStorage");
        this.a = localStorage;
    }

    public final String a() {
        return a.b("YmadOmSdkJs");
    }

    public final String b() {
        return a.b("YmadOmSdkJsUrl");
    }

    public final void a(String str) {
        a.putString("YmadOmSdkJs", str);
    }

    public final void b(String str) {
        a.putString("YmadOmSdkJsUrl", str);
    }
}
