/*
 * Drives the follow feed tab, which shows the followed videos, a no-follow panel or a no-login
 * panel inside the root view, and reports a slide event when the home pager lands on this tab.
 * onResume picks the state from the login status, the account name stored at the previous resume
 * and the shared follow-change map, and may clear and reload the list. refresh sets a pending flag
 * that trackSlide checks, so an event raised during a reload waits until refreshResult or
 * failResult clears the flag and sends it. Status panels are inflated once into the other_status
 * container and after that are only shown or hidden.
 */
package com.torbedor.shortplay.player.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.viewpager2.widget.ViewPager2
import com.qihoo360.replugin.c
import com.torbedor.app.account.api.account
import com.torbedor.app.account.api.isLogin
import com.torbedor.app.track.ITrackable
import com.torbedor.app.track.putIfAbsent
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.router.ICollectProvider
import com.torbedor.base.router.ProviderLoginCallback
import com.torbedor.base.router.mine
import com.torbedor.incentive.redpackage.base.utils.TrackUtils
import com.torbedor.router.annotation.Module
import com.torbedor.router.annotation.Route
import com.torbedor.shortplay.collect.CollectPluginInfo
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.feed.viewmodel.FeedPlayerViewModel
import com.torbedor.shortplay.feed.viewmodel.FollowFeedViewModel
import com.torbedor.shortplay.player.ui.FollowNoMoreToast
import com.torbedor.utils.Util
import org.json.JSONObject

/**
 * 关注feed流
 */
@Module("pluginwebdiff_feed_sukan_eva")
@Route(path = "/player/followFeed")
class FollowFeedFragment : BaseRedPackAndAdFragment<FollowFeedViewModel>() {
    /**
     * Index of this tab in the home pager, captured in onResume.
     */
    private var currentFeedPosition = 0
    /**
     * Last settled home pager index, compared with currentFeedPosition so that a slide is tracked
     * only on arrival and not on every idle.
     */
    private var currentPagerPosition = CollectPluginInfo.initIndex
    private var initRefresh = false

    /**
     * Account name seen at the end of the last onResume; a different name on a later resume forces
     * a clear and reload.
     */
    private var loginNameFollow = ""

    /**
     * Set when load-more came back empty while the last item was showing, so that the next growth
     * of the list moves forward one page.
     */
    private var currentPositionIsLast = false

    /**
     * True from refresh until refreshResult or failResult; trackSlide defers while it is set.
     */
    private var refreshPending = false
    /**
     * Marks a slide event held back by a running refresh.
     */
    private var trackSlidePending = false

    override fun isMainTab(): Boolean {
        return true
    }

    override fun getPageName(): String {
        return "关注feed页"
    }

    override fun getPageType(): String {
        return "attentionfeed"
    }

    override fun delayLoadData(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRootView?.setPadding(0, Util.getStatusBarHeight(), 0, 0)
        isLogin = account().isLogin()
        parentViewPager = parentFragment?.view?.findViewWithTag<ViewPager2>("tag_home_page_viewpager")
        parentViewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Track only when the home pager has just settled on this feed tab
                    if (currentPagerPosition != currentFeedPosition
                        && parentViewPager?.currentItem ?: -1 == currentFeedPosition
                    ) {
                        // Example: the pager last settled at 0, this tab is at 1, and the pager
                        // settles on 1, so 0 != 1 and 1 == 1 and the event is tracked; the next
                        // idle on 1 fails the first test. A null pager compares and stores -1.
                        trackSlide(videoItem)
                        Log.e("RecommendFeedViewModel", "trackSlide==")
                    }
                    currentPagerPosition = parentViewPager?.currentItem ?: -1
                }
            }
        }.also { parentPageCallback = it })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The home pager outlives this view, so the view's callback leaves with it.
        parentPageCallback?.let { parentViewPager?.unregisterOnPageChangeCallback(it) }
    }

    override fun refreshResult(result: List<VideoModel>?) {
        super.refreshResult(result)
        Log.e("FollowFeedFragment", "refreshResult=$result")
        refreshPending = false
        // A null or empty result is the empty follow state: stop playback and offer a jump to the
        // recommended tab.
        if (result.isNullOrEmpty()) {
            videoSceneview?.pageView()?.controller()?.stopPlayback()
            hideStatus(R.id.noLogin_root)
            showStatus(
                R.layout.no_follow,
                R.id.noFollow_root,
                R.id.action,
                onClick = {
                    ICollectProvider.insOrNull()?.toTabByName("RECOMMENDED")
                }
            )
        }else{
            hideStatus(R.id.noFollow_root)
        }
        // refreshPending is already false here, so a deferred event is sent with the first item,
        // or with null when the list is empty.
        if(trackSlidePending){
            trackSlide(result?.firstOrNull())
        }
    }

    override fun refresh() {
        // Clearing videoItem and setting the flag before the load starts means a slide arriving
        // meanwhile passes null into trackSlide and is deferred.
        videoItem = null
        refreshPending = true
        super.refresh()
        hideStatus(R.id.noLogin_root)
        hideStatus(R.id.noFollow_root)
    }

    /**
     * Hides a status panel if it has been inflated; does nothing while the id is not yet in the
     * root view.
     */
    fun hideStatus(@IdRes layoutRoot: Int) {
        mRootView?.findViewById<View>(layoutRoot)?.apply {
            visibility = View.GONE
        }
    }

    private fun goToLogin() {
        // The result object is ignored: the list is refreshed after any login callback, including
        // one with a null result.
        mine().jumpToLogin(Bundle().apply {
            putInt("loginSources", 0)
        }, false, object : ProviderLoginCallback {
            override fun onLoginResult(result: JSONObject?) {
                refresh()
            }
        })
    }

    /**
     * Inflates without a parent; showStatus attaches the view to the other_status container.
     */
    fun getNoLoginView(@LayoutRes layoutId: Int): View {
        return LayoutInflater.from(c.getPluginContext()).inflate(layoutId, null, false)
    }

    override fun loadMoreResult(result: List<VideoModel>?) {
        // Example: with 5 items and page 4 showing, an empty load-more shows the toast and marks
        // the end; once a later load lifts the count to 8, the else branch swipes forward one page
        // and clears the mark. A non-empty result while on the last page changes nothing here.
        val size = mViewModel?.itemsCount ?: 0
        val position = videoSceneview?.pageView()?.viewPager()?.currentItem ?: 0
        if(size == position + 1) {
            if(result.isNullOrEmpty()) {
                FollowNoMoreToast.initToast(context, "")
                currentPositionIsLast = true
            }
        } else {
            if (currentPositionIsLast) {
                videoSceneview?.pageView()?.swipeToNextVideo()
            }
            currentPositionIsLast = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Recorded here so the pager callback knows which home index belongs to this tab.
        currentFeedPosition = parentViewPager?.currentItem ?: 0
        // Account switch: drop the old list, jump to the first item without animation, stop
        // playback and reload.
        if (account().isLogin() && !TextUtils.equals(account().name, loginNameFollow)) {
            mViewModel?.clearData()
            val posCount = videoSceneview?.pageView()?.getAdapter()?.itemCount ?: 0
            if (posCount > 0) {
                videoSceneview?.pageView()?.swipeToSpecifiedVideo(0, false)
            }
            videoSceneview?.pageView()?.controller()?.stopPlayback()
            refresh()
        } else {
            // Otherwise reload only when a follow change is flagged true in the shared player view
            // model and the list is empty; with no flagged change and an empty list, show the
            // no-follow panel.
            val changed = account().isLogin() &&
                (FeedPlayerViewModel.getViewModel(this@FollowFeedFragment)?.followChangeMap?.containsValue(
                    true
                ) ?: false)
            if (changed) {
                if ((mViewModel?.itemsCount ?: 0) <= 0) {
                    refresh()
                }
            }else{
                if ((mViewModel?.itemsCount ?: 0) <= 0) {
                    videoSceneview?.pageView()?.controller()?.stopPlayback()
                    hideStatus(R.id.noLogin_root)
                    showStatus(
                        R.layout.no_follow,
                        R.id.noFollow_root,
                        R.id.action,
                        onClick = {
                            ICollectProvider.insOrNull()?.toTabByName("RECOMMENDED")
                        }
                    )
                }
            }
        }
        // The logged-out state overrides the branches above: it also hides any no-follow panel
        // they just showed and puts up the no-login panel.
        if (!account().isLogin()) {
            videoItem = null
            val posCount = videoSceneview?.pageView()?.getAdapter()?.itemCount ?: 0
            if (posCount > 0) {
                videoSceneview?.pageView()?.swipeToSpecifiedVideo(0, false)
            }
            videoSceneview?.pageView()?.controller()?.stopPlayback()
            hideStatus(R.id.noFollow_root)
            showStatus(
                R.layout.no_login,
                R.id.noLogin_root,
                R.id.go_to_login,
                onClick = {
                    goToLogin()
                }
            )
        }
        // Stored last so the next resume compares against the state of this visit.
        isLogin = account().isLogin()
        loginNameFollow = account().name
        Log.e("RecommendFeedViewModel", "onResume==")
    }

    private fun showStatus(
        @LayoutRes layoutId: Int, @IdRes layoutRoot: Int,
        @IdRes actionId: Int, onClick: () -> Unit
    ) {
        // The panel is inflated once, and later calls only make it visible, so the click handler
        // bound at first inflation stays in place. The layout must contain actionId, because the
        // view found for it is used without a null check.
        val layout = mRootView?.findViewById<View>(layoutRoot)
        if (layout == null) {
            getNoLoginView(layoutId).apply {
                findViewById<View>(actionId).setOnClickListener {
                    onClick.invoke()
                }
                mRootView?.findViewById<FrameLayout>(R.id.other_status)?.addView(this)
            }
        } else {
            layout.visibility = View.VISIBLE
        }
    }

    override fun isSupportMiddleRewardVideoAd(): Boolean {
        return true
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
    }

    /**
     * Refreshed from the account in onViewCreated and onResume.
     */
    var isLogin: Boolean = false
    var parentViewPager: ViewPager2? = null
    private var parentPageCallback: ViewPager2.OnPageChangeCallback? = null

    private fun trackSlide(videoItem: VideoModel?) {
        // While a refresh is running, defer tracking until its first item arrives
        if(refreshPending && videoItem == null){
            trackSlidePending = true
            return
        }else {
            trackSlidePending = false
        }
        // Requires mViewTrack to be an ITrackable; the name and id fields come from the given
        // item, which may be null.
        TrackUtils.track(mViewTrack as ITrackable, "click_attentionfeed_content", JSONObject().apply {
            putIfAbsent("duanshipin_name", videoItem?.desc)
            putIfAbsent("duanshipin_id", videoItem?.vid)
            putIfAbsent("position", "menu_content")
            putIfAbsent("bar_tab", "首页")
            putIfAbsent("content", "关注")
        })
    }

    /**
     * A failure also ends the refresh, and any deferred event is then sent with no item.
     */
    override fun failResult() {
        refreshPending = false
        if(trackSlidePending){
            trackSlide(null)
        }
    }

}
