package com.torbedor.shortplay.player.ui.dialog.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.qihoo360.replugin.c

/**
 * A dialog built from a layout: the constructor inflates getLayoutId() with the plugin context,
 * hands the view to initView, and styles the window through setWindowStyle, so a subclass can be
 * filled in before show(). The listener hears every show and every dismissal.
 */
abstract class BaseDialogView(val context: Context) {

    interface OnShowOrDismissListener {
        fun onShow()

        fun onDismiss(isGotoOtherPage: Boolean)
    }

    private val dialog = BaseDialog(context)
    private var onShowOrDismissListener: OnShowOrDismissListener? = null

    val isShowing: Boolean
        get() = dialog.isShowing

    init {
        val rootView = LayoutInflater.from(c.getPluginContext()).inflate(getLayoutId(), null, false)
        dialog.setContentView(rootView)
        dialog.setOnShowListener { onShowOrDismissListener?.onShow() }
        dialog.setOnDismissListener { onShowOrDismissListener?.onDismiss(false) }
        initView(rootView)
        setWindowStyle(dialog)
    }

    abstract fun getLayoutId(): Int

    abstract fun initView(rootView: View)

    open fun setWindowStyle(dialog: BaseDialog?) {
    }

    fun setOnShowOrDismissListener(listener: OnShowOrDismissListener?) {
        onShowOrDismissListener = listener
    }

    open fun show() {
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
