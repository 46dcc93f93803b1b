package com.torbedor.incentive.redpackage.floatView.coinTask

import android.os.Handler
import android.os.Looper
import android.view.View
import com.torbedor.incentive.redpackage.floatView.BaseFloatView
import com.torbedor.incentive.redpackage.floatView.coinTask.bean.PopBean
import com.torbedor.shortplay.feed.viewmodel.VideoStatusVM
import java.lang.ref.WeakReference

/**
 * The "withdraw" bubble over a float: each configured bubble shows once, for a few seconds, as
 * soon as today's watch time reaches its duration.
 */
object PopUpManager {
    private const val SHOW_MS = 3000L

    private val handler = Handler(Looper.getMainLooper())
    private var pops: List<PopBean> = emptyList()
    private val shown = HashSet<String>()
    private var showingView: WeakReference<BaseFloatView>? = null
    private val hideRunnable = Runnable { showingView?.get()?.hidePop() }

    internal fun setPops(list: List<PopBean>?) {
        pops = list.orEmpty()
    }

    fun maybeShowPop(view: BaseFloatView?, durationMs: Long) {
        tryShow(view, durationMs)
    }

    /**
     * Checked after each watch span; true when a bubble came due and is shown.
     */
    fun isShowPopWithdrawLater(view: BaseFloatView?, durationMs: Long): Boolean {
        return tryShow(view, durationMs)
    }

    fun isPopShowing(): Boolean {
        return showingView?.get()?.isPopVisible() == true
    }

    private fun tryShow(view: BaseFloatView?, durationMs: Long): Boolean {
        view ?: return false
        if (view.visibility != View.VISIBLE || isPopShowing()) {
            return false
        }
        val pop = pops.firstOrNull { !shown.contains(key(it)) && it.duration <= durationMs }
            ?: return false
        shown.add(key(pop))
        showingView?.get()?.hidePop()
        view.showPop(pop.text ?: "可提现")
        showingView = WeakReference(view)
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, SHOW_MS)
        VideoStatusVM.getVideoStatusVM()?.exposePop(pop.type ?: "")
        return true
    }

    private fun key(pop: PopBean): String {
        return "${pop.type}_${pop.duration}"
    }
}
