/*
 * Static device checks: whether the manufacturer matches either listed name regardless of case,
 * with a null manufacturer matching neither, and whether the SDK level is below Android 8.0 (API
 * 26).
 */
package com.torbedor.app.vod.scene.utils

import android.os.Build

object DeviceInfo {
    fun isHuaweiDevice(): Boolean {
        val manufacturer = Build.MANUFACTURER ?: return false
        return manufacturer.equals("huawei", ignoreCase = true) || manufacturer.equals("honor", ignoreCase = true)
    }

    fun isBelowAndroid8(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
}
