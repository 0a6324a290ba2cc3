package com.telriro.premiumhelper

import android.app.Activity
import android.app.Application
import ads.AdRepository

/**
 * Stand-in for the ad and analytics service (not served): holds the app's configuration, an
 * [AdRepository] that serves no ad until a test gives it one, and records what analytics is told.
 */
class PremiumHelper private constructor(val configuration: Configuration) {

    val adRepository = AdRepository()

    val analytics = Analytics()

    class Configuration(val appConfig: AppConfig)

    class AppConfig(
        private val mainActivityClass: Class<out Activity>,
        var exitAdsEnabled: Boolean = true
    ) {
        fun getMainActivityClass(): Class<out Activity> = mainActivityClass
    }

    class Analytics {
        val shownAds = mutableListOf<Pair<AdRepository.AdType, String>>()

        fun onAdShown(adType: AdRepository.AdType, placement: String) {
            shownAds += adType to placement
        }
    }

    companion object {
        private var instance: PremiumHelper? = null

        @JvmStatic
        fun initialize(application: Application, appConfig: AppConfig) {
            instance = PremiumHelper(Configuration(appConfig))
        }

        @JvmStatic
        fun getInstance(): PremiumHelper =
            instance ?: throw IllegalStateException("PremiumHelper.initialize() was not called")
    }
}
