package com.torbedor.incentive.redpackage.floatView.coinTask

import android.os.Handler
import android.os.Looper
import android.view.View
import com.torbedor.incentive.redpackage.floatView.BaseFloatView
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.PopConfigBean
import com.torbedor.shortplay.feed.viewmodel.VideoStatusVM
import java.lang.ref.WeakReference

/**
 * The "withdraw" bubble over a float. It shows for a few seconds once today's watch time reaches
 * the configured first time, then again after each interval, up to the day's maximum.
 */
object PopUpManager {
    private const val SHOW_MS = 3000L
    private const val POP_TYPE = "withdraw"

    private val handler = Handler(Looper.getMainLooper())
    private var config: PopConfigBean? = null
    private var shownTimes = 0
    private var showingView: WeakReference<BaseFloatView>? = null
    private val hideRunnable = Runnable { showingView?.get()?.hidePop() }

    internal fun setConfig(config: PopConfigBean?) {
        this.config = config
    }

    /**
     * Checked after each watch span and when a float shows: a bubble that came due is shown.
     */
    fun maybeShowPop(view: BaseFloatView?, durationMs: Long) {
        tryShow(view, durationMs)
    }

    fun isPopShowing(): Boolean {
        return showingView?.get()?.isPopVisible() == true
    }

    private fun tryShow(view: BaseFloatView?, durationMs: Long): Boolean {
        view ?: return false
        val pop = config ?: return false
        if (view.visibility != View.VISIBLE || isPopShowing() || shownTimes >= pop.maxTimes) {
            return false
        }
        if (durationMs < pop.firstShowMs + shownTimes * pop.intervalMs) {
            return false
        }
        shownTimes++
        showingView?.get()?.hidePop()
        view.showPop(pop.text ?: "可提现")
        showingView = WeakReference(view)
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, SHOW_MS)
        VideoStatusVM.getVideoStatusVM()?.exposePop(POP_TYPE)
        return true
    }
}
