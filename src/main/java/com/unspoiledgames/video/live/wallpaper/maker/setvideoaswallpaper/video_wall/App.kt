/*
 * PremiumHelper is initialized before MineNor is built, because MineNor reads
 * PremiumHelper.getInstance() in its property initializers; the single MineNor lives as long as
 * the application and is reached through mineNor.
 */
package com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall

import android.app.Application
import androidx.work.Configuration
import com.telriro.premiumhelper.PremiumHelper
import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.activities.PreviewActivity
import minenor.MineNor

class App : Application(), Configuration.Provider {

    lateinit var mineNor: MineNor
        private set

    override fun onCreate() {
        super.onCreate()
        PremiumHelper.initialize(this, PremiumHelper.AppConfig(PreviewActivity::class.java))
        mineNor = MineNor(this)
    }

    // WorkManager starts on demand with this configuration.
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
