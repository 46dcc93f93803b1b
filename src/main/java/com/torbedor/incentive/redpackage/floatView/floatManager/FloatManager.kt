package com.torbedor.incentive.redpackage.floatView.floatManager

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.torbedor.incentive.redpackage.floatView.BaseFloatView
import com.torbedor.router.api.Router
import java.lang.ref.WeakReference

/**
 * Places one float in its parent and shows or hides it.
 */
class FloatManager {
    private var activityRef: WeakReference<Activity>? = null
    internal var floatView: BaseFloatView? = null
        private set

    val isShowing: Boolean
        get() {
            val view = floatView ?: return false
            return view.parent != null && view.visibility == View.VISIBLE
        }

    /**
     * Adds floatView, hidden, to parent at the lower right; the gold egg sits above the coin float.
     */
    fun with(activity: Activity, floatView: BaseFloatView?, parent: FrameLayout): FloatManager {
        activityRef = WeakReference(activity)
        this.floatView = floatView
        floatView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            view.visibility = View.GONE
            val density = activity.resources.displayMetrics.density
            val bottom = if (view.floatName == "gold_float_view") 260 else 170
            parent.addView(view, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.BOTTOM
            ).apply {
                rightMargin = (12 * density).toInt()
                bottomMargin = (bottom * density).toInt()
            })
        }
        return this
    }

    /**
     * Shows the float; going from hidden to shown tells its OnFloatShow.
     */
    internal fun show() {
        val view = floatView ?: return
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
            view.onFloatShowListener?.onShow()
        }
    }

    internal fun hide() {
        floatView?.visibility = View.GONE
    }

    /**
     * Hidden until the next show.
     */
    fun tempForceHide() {
        hide()
    }

    /**
     * Opens the host's welfare page as a half-screen sheet.
     */
    fun showWelfareHalf() {
        val activity = activityRef?.get() ?: return
        (Router.getInstance().getProvider(
            "pluginwebdiff_feed_sukan_eva",
            IWelfareProvider.PATH
        ) as? IWelfareProvider)?.showWelfareHalf(activity)
    }
}
