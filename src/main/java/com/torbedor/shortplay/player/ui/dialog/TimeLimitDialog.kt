/*
 * Bottom-sheet dialog for a timed coin task. setData fills in the duration text and the coin
 * amount. show sends a "pop_window" event before the dialog appears. The continue and close
 * buttons each send a "click_window" event with their own label and then dismiss. Every dismissal
 * runs dismissBlock. Both events add the page name and page type only when viewTrack is an
 * ITrackPage.
 */
package com.torbedor.shortplay.player.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.torbedor.app.track.ITrackPage
import com.torbedor.app.track.ITrackable
import com.torbedor.app.track.putIfAbsent
import com.torbedor.incentive.redpackage.base.utils.TrackUtils
import com.torbedor.incentive.redpackage.floatView.coinTask.GoldGuideManager
import com.torbedor.incentive.redpackage.floatView.coinTask.GoldGuideTaskData
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.ui.dialog.dialog.BaseDialog
import com.torbedor.shortplay.player.ui.dialog.dialog.BaseDialogView
import org.json.JSONObject

internal class TimeLimitDialog(
    context: Context,
    private var viewTrack: ITrackable,
    private var dismissBlock: () -> Unit = {}
) : BaseDialogView(context) {
    private var tvDesc: TextView? = null
    private var tvAmount: TextView? = null

    @SuppressLint("SetTextI18n")
    fun setData(goldGuideTaskData: GoldGuideTaskData): TimeLimitDialog {
        // The duration is multiplied by 1000 before getShowTime formats it. A null duration leaves
        // the description text untouched.
        goldGuideTaskData.taskDuration?.toLong()?.let { time ->
            tvDesc?.text = "看视频" + GoldGuideManager.getShowTime(time * 1000) + "可得"
        }
        tvAmount?.text = "${goldGuideTaskData.taskCoinNum}"
        return this
    }

    override fun initView(rootView: View) {
        this.tvDesc = rootView.findViewById<TextView?>(R.id.tv_desc)
        this.tvAmount = rootView.findViewById<TextView?>(R.id.tv_amount)
        rootView.findViewById<TextView>(R.id.tv_continue).setOnClickListener {
            clickTrack("继续看剧")
            dismiss()
        }
        rootView.findViewById<View>(R.id.iv_close).setOnClickListener {
            clickTrack("关闭")
            dismiss()
        }

        setOnShowOrDismissListener(object : OnShowOrDismissListener {
            override fun onShow() {

            }

            // dismissBlock runs whatever the isGotoOtherPage flag is.
            override fun onDismiss(isGotoOtherPage: Boolean) {
                dismissBlock.invoke()
            }
        })
    }

    // Shows the dialog at full width, sized to its content and pinned to the bottom, using the
    // bottomAnim window animation.
    override fun setWindowStyle(dialog: BaseDialog?) {
        dialog?.window?.let { window ->
            window.attributes = window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                windowAnimations = R.style.bottomAnim
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.time_limit_dialog

    override fun show() {
        // The exposure event is sent first, before the base class shows the window.
        showTrack()
        super.show()
    }


    // content carries the button label, so the two buttons can be told apart in the same
    // click_window event.
    private fun clickTrack(content: String) {
        TrackUtils.track(
            viewTrack,
            "click_window",
            JSONObject().apply {
                putIfAbsent("window_name", "限时金币任务")
                putIfAbsent("content", content)
                viewTrack.let { t ->
                    if (t is ITrackPage) {
                        putIfAbsent("page", t.pageName)
                        putIfAbsent("page_type", t.pageType)
                    }
                }
            })
    }

    private fun showTrack() {
        TrackUtils.track(
            viewTrack,
            "pop_window",
            JSONObject().apply {
                putIfAbsent("window_name", "限时金币任务")
                viewTrack.let { t ->
                    if (t is ITrackPage) {
                        putIfAbsent("page", t.pageName)
                        putIfAbsent("page_type", t.pageType)
                    }
                }
            })
    }
}
