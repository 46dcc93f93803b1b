/*
 * Runs APPImpl.init when the plugin's Application is created, after the platform's onCreate.
 */
package com.torbedor.shortplay.player

import android.app.Application
import com.torbedor.shortplay.player.ui.APPImpl

/**
 * 插件的启动：在任何信息流记录或查询视频之前初始化 APPImpl
 */
class PluginApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        APPImpl.init()
    }
}
