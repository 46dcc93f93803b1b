/*
 * Shows a styled content-store tab view bound to a lazily created ContentTabViewModel, which feeds
 * both of its data sources. The fragment is registered with FeedProviderImpl as a bridge callback
 * from onCreateView until onDestroyView. Each resume hides coin or gold float views after a delay,
 * shows the last-watch tip once, and logs an entry event naming the current channel tab.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.qihoo360.replugin.c
import com.torbedor.app.account.api.account
import com.torbedor.app.contentstore.view.contentview.ContentStoreTabView
import com.torbedor.app.track.ITrackPage
import com.torbedor.app.track.doTrackEvent
import com.torbedor.app.track.putIfAbsent
import com.torbedor.base.FragmentBase
import com.torbedor.incentive.redpackage.floatView.FloatManagerProxy
import com.torbedor.router.annotation.Module
import com.torbedor.router.annotation.Route
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.provider.FeedProviderImpl
import com.torbedor.shortplay.player.provider.FragmentBridgeCallBack
import com.torbedor.shortplay.player.ui.content.ContentEventBlock
import com.torbedor.shortplay.player.ui.content.CusContentUIStyle
import com.torbedor.shortplay.player.ui.view.addLastWatchTipView
import com.torbedor.shortplay.player.ui.vm.ContentTabViewModel
import com.torbedor.utils.HandlerUtil
import com.torbedor.utils.Util
import com.torbedor.utils.db.SPHelperTemp
import com.torbedor.utils.extension.getDp
import com.torbedor.utils.livedatabus.LiveDataBus
import org.json.JSONObject

@Module("pluginwebdiff_feed_sukan_eva")
@Route(path = "/player/contentStore")
class ContentTabFragment : FragmentBase(), ITrackPage, FragmentBridgeCallBack {

    /**
     * Created on first access, which is in onViewCreated, so setNavKey runs once before the
     * content view receives the view model.
     */
    private val viewModel by lazy {
        ViewModelProvider(this@ContentTabFragment).get(ContentTabViewModel::class.java).also {
            it.setNavKey()
        }
    }

    private var rootView: View? = null
    private var contentView: ContentStoreTabView? = null
    /**
     * Cleared after the first resume, so the last-watch tip is added only once per fragment
     * instance.
     */
    private var showWatchView: Boolean = true

    private fun hideFloatView() {
        // After the 100 ms delay, a detached fragment has a null activity and nothing is hidden.
        HandlerUtil.postDelay(100) {
            activity?.let {
                if (FloatManagerProxy.isShowing(it, "coin_float_view") ||
                    FloatManagerProxy.isShowing(it, "gold_float_view")
                ) {
                    FloatManagerProxy.forceHide(it)
                }
            }
        }
    }

    override fun getPageName(): String = "合集短剧页"

    override fun getPageType(): String = "hejiduanju"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FeedProviderImpl.addFragmentBridgeCallBack(this)
        rootView = LayoutInflater.from(c.getPluginContext()).inflate(R.layout.fragment_short_play, container, false)
        return rootView
    }

    /**
     * Undoes the registration made in onCreateView, tying the callback to the view's lifetime.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        FeedProviderImpl.removeFragmentBridgeCallBack(this)
    }

    override fun onResume() {
        super.onResume()
        hideFloatView()
        if (showWatchView) {
            addLastWatchTipView(mViewTrack)
            showWatchView = false
        }
        // Uses the title at the pager's current position, or index 0 when there is no content
        // view. It is null when the list is unset or the index is out of range.
        val channelName = viewModel.getChannelListLiveData().value?.getOrNull(contentView?.viewPager2?.currentItem ?: 0)?.title
        mViewTrack.doTrackEvent("enter_hejiduanju_page", JSONObject().apply {
            putIfAbsent("top2_tab", channelName)
            putIfAbsent(
                "top_tab",
                if ("MAIN_TYPE_SHORT" == "MAIN_TYPE_SHORT") "剧场" else "短剧"
            )
            putIfAbsent("bar_tab", "首页")
            // The flag is consumed: it is reset to an empty string once reported, so only the
            // first entry after it is set reports is_toufang as true.
            if (SPHelperTemp.getInstance().getString("KEY_TOUFANG_TO_TAB", "") == "theater") {
                putIfAbsent("is_toufang", true)
                SPHelperTemp.getInstance().setString("KEY_TOUFANG_TO_TAB", "")
            } else {
                putIfAbsent("is_toufang", false)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView = view.findViewById(R.id.content)
        contentView?.run {
            val tabHeight = 44.getDp()
            // Top padding is the 44 dp tab height plus the status bar height, so the content
            // starts below both.
            setPadding(0, tabHeight.toInt() + Util.getStatusBarHeight(), 0, 0)
            this.view?.setBackgroundColor(Color.TRANSPARENT)
            setEventBlock {
                addBlock(ContentEventBlock(lifecycleScope, mViewTrack))
            }
            setUIStyle(CusContentUIStyle())
            (tab?.layoutParams as? LinearLayout.LayoutParams)?.let {
                it.height = 26.getDp().toInt()
                it.topMargin = 8f.getDp().toInt()
                it.bottomMargin = 8f.getDp().toInt()
            }
            tab?.setPadding(0, 0, 0, 0)
            bindLifecycleOwnerAndDataSource(viewLifecycleOwner, childFragmentManager, lifecycle, viewModel, viewModel)
        }
        // Accounts with a non-empty name skip the visitor refresh below.
        if (!TextUtils.isEmpty(account().name)) {
            return
        }
        // Sticky, so a value posted before this observer was attached still triggers a refresh.
        // Observation ends with the view lifecycle.
        LiveDataBus.get().withSticky("key_get_first_visitor_info", String::class.java)
            .observe(viewLifecycleOwner) {
                contentView?.refreshTabData()
            }
    }

    override fun onConfigRequestSuccess() {

    }
}
