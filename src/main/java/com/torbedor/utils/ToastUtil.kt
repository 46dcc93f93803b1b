/*
 * Shows short toasts on the main thread using c.getPluginContext(); null or empty text is dropped,
 * and centerShow adds centre gravity.
 */
package com.torbedor.utils

import android.view.Gravity
import android.widget.Toast
import com.qihoo360.replugin.c

/**
 * 短提示，使用插件的 Context，在主线程显示；空文本不显示
 */
object ToastUtil {

    /** 屏幕居中显示 */
    fun centerShow(msg: String?) {
        show(msg, true)
    }

    fun showShort(msg: String?) {
        show(msg, false)
    }

    private fun show(msg: String?, center: Boolean) {
        // Returns before any thread switch, so nothing is posted for empty text.
        if (msg.isNullOrEmpty()) return
        HandlerUtil.runOnUiThread {
            // Built and shown inside the main-thread block, so callers may be on any thread.
            val toast = Toast.makeText(c.getPluginContext(), msg, Toast.LENGTH_SHORT)
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0)
            }
            toast.show()
        }
    }
}
