/*
 * Applies a theme chosen by name before super.onCreate runs. Subclasses override getThemeName.
 */
package com.torbedor.modulep.proxy

import android.os.Bundle
import com.torbedor.base.ActivityBase

/**
 * 插件 Activity 的基类：创建前套用 [getThemeName] 指定的主题
 */
open class a : ActivityBase() {

    /** 主题名，R 字段的写法，如 "Theme_AppCompat_NoActionBar" */
    open fun getThemeName(): String {
        return "Theme_AppCompat_Light_NoActionBar"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val themeId = resolveTheme(getThemeName())
        // A name that resolves nowhere gives 0, and the default theme is kept.
        if (themeId != 0) {
            setTheme(themeId)
        }
        super.onCreate(savedInstanceState)
    }

    /** 先在 AppCompat 的主题中找，否则按资源名（下划线换成点）查找 */
    private fun resolveTheme(name: String): Int {
        val appCompatId = try {
            androidx.appcompat.R.style::class.java.getField(name).getInt(null)
        } catch (e: ReflectiveOperationException) {
            0
        }
        if (appCompatId != 0) return appCompatId
        // "Theme_AppCompat_Light_NoActionBar" becomes "Theme.AppCompat.Light.NoActionBar".
        // getIdentifier returns 0 when no such style exists.
        return resources.getIdentifier(name.replace('_', '.'), "style", packageName)
    }
}
