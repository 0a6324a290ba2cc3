package com.applovin.mediation.nativeAds

import android.widget.TextView

/** Stand-in for the native-ad SDK's loaded ad (not served): its texts. */
class MaxNativeAd(val title: String, val body: String, val advertiser: String, val callToAction: String)

/** Stand-in for the native-ad SDK's loader (not served): renders an ad's texts into its view. */
class MaxNativeAdLoader {
    fun render(view: MaxNativeAdView, ad: MaxNativeAd): Boolean {
        val binder = view.binder
        view.findViewById<TextView>(binder.titleTextViewId)?.text = ad.title
        view.findViewById<TextView>(binder.bodyTextViewId)?.text = ad.body
        view.findViewById<TextView>(binder.advertiserTextViewId)?.text = ad.advertiser
        view.findViewById<TextView>(binder.callToActionButtonId)?.text = ad.callToAction
        return true
    }
}
