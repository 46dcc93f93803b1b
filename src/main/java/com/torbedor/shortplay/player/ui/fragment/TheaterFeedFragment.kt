/*
 * Runs the main-tab video feed that sits as one page of a parent ViewPager2, found by the tag
 * "tag_home_page_viewpager". While its view exists, the fragment is registered as a bridge
 * callback with FeedProviderImpl and as a page-change listener on the parent pager; onDestroyView
 * removes both. It keeps a snapshot of the login state so that a logout noticed on resume stops
 * playback and refreshes the feed. When the parent pager settles back on this fragment's page
 * after another page, it sends a slide tracking event. The video scene view is made visible when
 * the view model's data first arrives.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.torbedor.app.account.api.account
import com.torbedor.app.account.api.isLogin
import com.torbedor.app.track.ITrackable
import com.torbedor.app.track.putIfAbsent
import com.torbedor.incentive.redpackage.base.utils.TrackUtils
import com.torbedor.router.annotation.Module
import com.torbedor.router.annotation.Route
import com.torbedor.shortplay.collect.CollectPluginInfo
import com.torbedor.shortplay.feed.viewmodel.TheaterFeedViewModel
import com.torbedor.shortplay.player.provider.FeedProviderImpl
import com.torbedor.shortplay.player.provider.FragmentBridgeCallBack
import com.torbedor.utils.HandlerUtil
import com.torbedor.utils.Util
import org.json.JSONObject

@Module("pluginwebdiff_feed_sukan_eva")
@Route(path = "/player/theaterFeed")
class TheaterFeedFragment : BaseRedPackAndAdFragment<TheaterFeedViewModel>(),
    FragmentBridgeCallBack {

    private var parentViewPager: ViewPager2? = null
    private var parentPageCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Last idle position seen on the parent pager; it starts at CollectPluginInfo.initIndex, so
     * the first settle counts as a slide only if that index differs from this fragment's page.
     */
    private var currentPagerPosition = CollectPluginInfo.initIndex
    private var currentFeedPosition = 0//当前fragment的位置
    /**
     * Login state at the last check, compared with the live account state on each resume.
     */
    private var isLogin : Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isLogin = account().isLogin
        Log.e("TheaterFeedFragment","onCreateView:$isLogin")
        FeedProviderImpl.addFragmentBridgeCallBack(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FeedProviderImpl.removeFragmentBridgeCallBack(this)
        parentPageCallback?.let { parentViewPager?.unregisterOnPageChangeCallback(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        Log.e("TheaterFeedFragment","onResume:$isLogin, account().isLogin:${account().isLogin}")
        // Takes the parent pager's current page as this fragment's own page, since the fragment is
        // resumed while its page is shown; it becomes 0 when no pager was found.
        currentFeedPosition = parentViewPager?.currentItem ?: 0
        // Runs only on a change from logged in to logged out; a new login changes nothing here.
        if (isLogin && !account().isLogin) {
            videoSceneview?.pageView()?.controller()?.stopPlayback()
            refresh()
        }
        // Updating the snapshot means one logout triggers only one refresh.
        isLogin = account().isLogin
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRootView?.setPadding(0, Util.getStatusBarHeight(), 0, 0)
        // The result is null when the parent fragment, its view or the tagged pager is missing,
        // and then every later pager call is skipped.
        parentViewPager = parentFragment?.view?.findViewWithTag<ViewPager2?>("tag_home_page_viewpager")
        parentViewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    val newPosition = parentViewPager?.currentItem ?: -1
                    // Example: this page is 0 and the pager last settled on 1; when the user
                    // swipes back and it settles on 0, 1 != 0 and 0 == 0, so the event is sent
                    // once. Later settles on 0 send nothing because the stored position is already
                    // 0.
                    if (currentPagerPosition != currentFeedPosition && newPosition == currentFeedPosition) {
                        trackSlide()
                    }
                    currentPagerPosition = newPosition;
                }
            }
        }.also { parentPageCallback = it })

        mViewModel?.run {
            dataSource.observe(viewLifecycleOwner) {
                // The scene view is made visible only when it is currently GONE, and the change is
                // posted to the UI thread.
                if (videoSceneview?.visibility == View.GONE) {
                    HandlerUtil.runOnUiThread {
                        videoSceneview?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }


    override fun isMainTab(): Boolean = true

    override fun isSupportMiddleRewardVideoAd(): Boolean {
        return true
    }

    override fun enableManualLoadMore(): Boolean = true

    override fun onConfigRequestSuccess() {

    }

    override fun getPageName(): String {
        return if ("MAIN_TYPE_SHORT" == "MAIN_TYPE_SHORT") "推荐feed页" else "剧场"
    }

    override fun getPageType(): String {
        return if ("MAIN_TYPE_SHORT" == "MAIN_TYPE_SHORT") "recommendfeed" else "theater"
    }

    /**
     * Sends the content-click event for the current video, with fixed position, tab and content
     * labels.
     */
    private fun trackSlide() {
        if ("MAIN_TYPE_SHORT" == "MAIN_TYPE_SHORT") {
            TrackUtils.track(
                mViewTrack as ITrackable,
                "click_recommendfeed_content",
                JSONObject().apply {
                    putIfAbsent("duanshipin_name", videoItem?.desc)
                    putIfAbsent("duanshipin_id", videoItem?.vid)
                    putIfAbsent("position", "menu_content")
                    putIfAbsent("bar_tab", "首页")
                    putIfAbsent("content", "推荐")
                })
        } else {
            TrackUtils.track(
                mViewTrack as ITrackable,
                "click_theater_content",
                JSONObject().apply {
                    putIfAbsent("duanshipin_name", videoItem?.desc)
                    putIfAbsent("duanshipin_id", videoItem?.vid)
                    putIfAbsent("position", "menu_content")
                    putIfAbsent("bar_tab", "首页")
                    putIfAbsent("content", "剧场")
                    if (videoItem?.collectionInfo != null) {
                        putIfAbsent("duanshipinheji_id", videoItem?.collectionInfo!!.playId)
                        putIfAbsent("duanshipinheji_name", videoItem?.collectionInfo!!.playName)
                    }
                })
        }
    }

}
