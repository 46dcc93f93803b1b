/*
 * A process-wide volatile flag, on by default, changed only through setH265HardwareEnable.
 */
package com.torbedor.app.vod.scene.data

/** 是否使用 H265 硬解，解码出错后由播放页关闭 */
@Volatile
private var h265HardwareEnable: Boolean = true

fun setH265HardwareEnable(enable: Boolean) {
    h265HardwareEnable = enable
}
