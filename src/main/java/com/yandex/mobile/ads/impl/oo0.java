/*
 * Keeps two string values under fixed keys in the given storage object: one key serves the getter
 * and setter named a, the other serves those named b.
 */
package com.yandex.mobile.ads.impl;

import kotlin.jvm.internal.Intrinsics;

public final class oo0 {

    private final b90 localStorage;

    public oo0(b90 localStorage) {
        Intrinsics.checkNotNullParameter(localStorage, "localStorage");
        this.localStorage = localStorage;
    }

    public final String a() {
        return localStorage.b("YmadOmSdkJs");
    }

    public final String b() {
        return localStorage.b("YmadOmSdkJsUrl");
    }

    public final void a(String omSdkJs) {
        localStorage.putString("YmadOmSdkJs", omSdkJs);
    }

    public final void b(String omSdkJsUrl) {
        localStorage.putString("YmadOmSdkJsUrl", omSdkJsUrl);
    }
}
