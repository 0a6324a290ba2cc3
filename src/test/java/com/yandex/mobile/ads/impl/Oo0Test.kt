/*
 * Backs b90 with a HashMap, hands it to oo0, passes one string to a and another to b, and asserts
 * that a() and b() each return their own string.
 */
package com.yandex.mobile.ads.impl

import org.junit.Assert.assertEquals
import org.junit.Test

class Oo0Test {

    @Test
    fun storesScriptAndUrlUnderTheirOwnKeys() {
        val storage = object : b90 {
            val values = HashMap<String, String>()
            override fun b(key: String): String? = values[key]
            override fun putString(key: String, value: String) {
                values[key] = value
            }
        }
        val omSdk = oo0(storage)

        omSdk.a("function omid() {}")
        omSdk.b("https://example.com/omsdk.js")

        assertEquals("function omid() {}", omSdk.a())
        assertEquals("https://example.com/omsdk.js", omSdk.b())
    }
}
