/*
 * Bottom dialog for leaving visitor mode. Inside the tips text, "隐私政策" and "用户协议" become blue
 * clickable links that open the channel's agreement pages through the web provider. The exit
 * button stores privacy consent in preferences and in the main provider, then restarts the app 100
 * ms later. The disagree button only dismisses.
 */
package com.torbedor.shortplay.player.ui.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.torbedor.app.net.api.http
import com.torbedor.eva.config.impl.ChannelConfigManager
import com.torbedor.eva.main.api.IMainProvider
import com.torbedor.eva.web.api.IWebProvider
import com.torbedor.modulep.router.PluginRouterClient
import com.torbedor.router.api.Router
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.ui.dialog.dialog.BaseDialog
import com.torbedor.shortplay.player.ui.dialog.dialog.BaseDialogView
import com.torbedor.utils.HandlerUtil
import com.torbedor.utils.LOG
import com.torbedor.utils.Util
import com.torbedor.utils.db.SPHelperTemp

class VisitorExitDialog(context: Context) : BaseDialogView(context) {
    var tips: TextView? = null

    override fun initView(rootView: View) {
        val exitBtn = rootView.findViewById<View>(R.id.exit_visitor)

        LOG.I("VisitorExitDialog", "initView p2=" + http().getUrlParam("p2"))

        // p2 为 339100 时按钮文案改为“同意”
        val p2 = http().getUrlParam("p2")
        // The label is replaced only when the exit view is a TextView; otherwise it keeps its
        // layout text.
        if ("339100" == p2 && exitBtn is TextView) {
            exitBtn.text = "同意"
        }

        exitBtn.setOnClickListener {
            // If the main provider lookup does not return an IMainProvider, the two consent calls
            // are skipped silently. The preference flag is still set and the restart still
            // happens.
            SPHelperTemp.getInstance().setBoolean("SP_KEY_SHOW_PRIVACY_YES", true)
            (Router.getInstance().getProvider(
                "pluginwebdiff_feed_sukan_eva",
                "/main/main/main/"
            ) as? IMainProvider)?.setPrivacyAgreed(isPrivacyAgreed = true)
            (Router.getInstance().getProvider(
                "pluginwebdiff_feed_sukan_eva",
                "/main/main/main/"
            ) as? IMainProvider)?.setNetworkAllowed(isNetworkAllowed = true)
            HandlerUtil.postDelay(100) {
                restartApplication()
            }
        }

        rootView.findViewById<View>(R.id.disagreed).setOnClickListener {
            dismiss()
        }

        tips = rootView.findViewById(R.id.tips)
        // The tips text from the layout is used as the source. setLinkTxt does nothing if the tips
        // view was not found.
        setLinkTxt(tips?.text ?: "", tips)
    }

    private fun setClickSpan(
        spannableString: SpannableStringBuilder,
        tips: TextView?,
        key: String,
        link: String?
    ) {
        // Only the first occurrence of key gets spans, and a missing key leaves the text
        // unchanged. For example, in "请阅读隐私政策" the key "隐私政策" is found at index 3, so the spans
        // cover 3 to 7.
        val index: Int = spannableString.toString().indexOf(key)
        if (index >= 0) {

            spannableString.setSpan(object : ClickableSpan() {

                override fun onClick(widget: View) {
                    // Ignores repeated taps that come too close together.
                    if (Util.inQuickClick()) {
                        return
                    }

                    val provider =
                        Router.getInstance().getProvider(
                            "pluginwebdiff_feed_sukan_eva",
                            "/main/web/provider/"
                        )
                    // Taps do nothing when the web provider is not an IWebProvider. link may be
                    // null when it is passed on.
                    if (provider is IWebProvider) {
                        provider.startToH5(
                            fromurl = link,
                            front_title = key,
                            needChecked = true,
                            ""
                        )
                    }
                }


                override fun updateDrawState(ds: TextPaint) {
                    tips ?: return
                    // linkColor is set before super so that super applies the tips default color.
                    // Underline is turned off afterwards, because ClickableSpan's default drawing
                    // underlines the text.
                    ds.linkColor = tips.textColors.defaultColor
                    super.updateDrawState(ds)
                    ds.setUnderlineText(false)
                }

            }, /*设置点击字体部分*/
                index, key.length + index,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )

            // The blue ForegroundColorSpan covers the same range as the clickable span.
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#2E5EBD")), index, /*设置改变颜色的首字符位置*/
                key.length + index,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
    }

    private fun setLinkTxt(str: CharSequence?, tips: TextView?) {
        tips ?: return
        val spannableString = SpannableStringBuilder(str)

        setClickSpan(
            spannableString,
            tips,
            "隐私政策",
            ChannelConfigManager.getPrivacyAgreement()
        )
        setClickSpan(
            spannableString,
            tips,
            "用户协议",
            ChannelConfigManager.getUseProtocal()
        )
        tips.text = spannableString

        // LinkMovementMethod is what sends touches to the ClickableSpans. The transparent
        // highlight hides the background that appears when a link is pressed.
        tips.highlightColor = Color.TRANSPARENT
        tips.movementMethod = LinkMovementMethod.getInstance()
    }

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

    /**
     * Resets the launch symbol, then starts the app's launch activity using
     * makeRestartActivityTask, which starts a new task and clears the current one. If the package
     * has no launch intent, nothing is restarted.
     */
    fun restartApplication() {

        (Router.getInstance().getProvider(
            "pluginwebdiff_feed_sukan_eva",
            "/main/main/main/"
        ) as? IMainProvider)?.resetLaunchSymbol()

        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)

        intent?.let {
            val restartIntent = Intent.makeRestartActivityTask(it.component)
            restartIntent?.let { restart ->
                context.startActivity(restart)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.visitor_exit_dialog
}
