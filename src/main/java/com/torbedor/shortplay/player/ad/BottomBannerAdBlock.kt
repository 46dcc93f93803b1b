/*
 * Hosts the bottom banner ad under the short-play pager and keeps the fragment's layout in step
 * with it. onCreateView builds a SeekGestureLayout root and binds an ad position manager to it for
 * the VIDEO_END_SCREEN position. That manager's replies set the fragment's bottom margin and fire
 * its show or close banner events. Each onPageSelected call asks the manager for a new ad for the
 * selected item and swaps the bottom placeholder image. Drags on the banner area are forwarded to
 * the current page as seek events unless the CTR view is showing. onCreateView must run before the
 * other calls, since bannerAdPosManager stays null until then and those calls quietly do nothing.
 */
package com.torbedor.shortplay.player.ad

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.torbedor.ad.api.AdProxy
import com.torbedor.ad.api.Callback
import com.torbedor.ad.api.IAdPosManager
import com.torbedor.app.view.block.Block
import com.torbedor.app.vod.scene.data.ShortPlayDetailResponsePage
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.SeekGestureLayout
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.ShortVideoPageView
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.BottomPlaceBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.ViewPagerBlock
import com.torbedor.base.FragmentBase
import com.torbedor.base.bean.AdMiddleFeedData
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.feed.viewmodel.AbsFeedViewModel
import com.torbedor.shortplay.player.ui.fragment.BaseRedPackAndAdFragment
import com.torbedor.utils.LOG
import com.torbedor.utils.Util

class BottomBannerAdBlock(
    _fragment: FragmentBase,
    var viewModel_: AbsFeedViewModel,
    playType: String,
    private val bottomPlaceBlock: BottomPlaceBlock?
) : Block() {
    // 底通广告
    val VIDEO_END_SCREEN = "VIDEO_END_SCREEN"
    /**
     * The cast requires the fragment to be a BaseRedPackAndAdFragment; any other fragment type
     * throws when the block is constructed.
     */
    private var fragment: BaseRedPackAndAdFragment<AbsFeedViewModel>? = _fragment as BaseRedPackAndAdFragment<AbsFeedViewModel>
    /**
     * The activity is read once at construction, so the fragment must already be attached; a null
     * activity throws on this cast.
     */
    private var activity: Activity = fragment?.activity as Activity
    private var viewModel: AbsFeedViewModel? = viewModel_
    private var itemUuid: String? = null
    private var bannerAdPosManager: IAdPosManager? = null
    private var bottomAdRoot: SeekGestureLayout? = null

    private fun findItemViewByPosition(pager: ViewPager2, position: Int): View? {
        val recyclerView = pager.getChildAt(0) as RecyclerView
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        return layoutManager?.findViewByPosition(position)
    }

    /**
     * The manager receives the chapter index as a float under "ad_start_in_position" and whether
     * the ad may play under "canPlay".
     */
    private fun requestBottomVideoAd(chapterIndex: Float, canPlay: Boolean) {
        bannerAdPosManager?.loadAd(activity, Bundle().apply {
            putFloat("ad_start_in_position", chapterIndex)
            putBoolean("canPlay", canPlay)
        })
    }

    private fun setBottomMargin(bottomMargin: Int) {
        LOG.E(AdTag.TAG_VIDEO_BOTTOM, "setBottomMargin 收到隐藏低通命令 bottomMargin$bottomMargin")
        fragment?.setBottomMargin(bottomMargin)
    }

    private val TAG = AdTag.TAG_VIDEO_BOTTOM
    val COMMAND_IS_SHOW_CTR = "is_show_ctr"
    fun clickCloseBannerAdEvent() {
        fragment?.clickCloseBannerAdEvent()
    }

    /**
     * Asks the ad manager whether the CTR view is currently shown.
     */
    fun isShowCTR(): Boolean {
        // Returns false when no manager exists yet or when transact returns null or lacks the
        // flag.
        var show = false
        bannerAdPosManager?.let {
            val bundle = Bundle()
            bundle.putString("transact_command", this.COMMAND_IS_SHOW_CTR)
            val returnBundle = bannerAdPosManager?.transact(bundle, null)
            if (returnBundle != null && returnBundle.getBoolean(this.COMMAND_IS_SHOW_CTR)) {
                show = true
            }
        }
        return show
    }

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val rootView = SeekGestureLayout(activity)
        this.bottomAdRoot = rootView
        val params = Bundle()
        params.putString("adPos", VIDEO_END_SCREEN)
        // The reply reports whether to show the banner and its height in dp. A reply with show
        // true but height 0 is handled like a hidden banner, so the margin is reset to 0 and the
        // close event fires. A null reply changes nothing.
        bannerAdPosManager = AdProxy.getAdPosManager(activity, rootView, params, object : Callback {
            override fun onReply(reply: Bundle?, args: Array<out Any>) {
                if (reply == null) return
                val isShowAd = reply.getBoolean("param_bottom_banner_show", false)
                val bannerHeight = reply.getInt("param_bottom_banner_height", 0)
                LOG.E(TAG, "是否展示低通：$isShowAd, 低通高度dp：$bannerHeight")
                if (isShowAd && bannerHeight > 0) {
                    setBottomMargin(Util.dipToPixel(bannerHeight))
                    showBannerAdEvent()
                } else {
                    setBottomMargin(0)
                    clickCloseBannerAdEvent()
                }
            }
        })
        // While the CTR view is shown, isEnable returns false, so touches on the banner are not
        // treated as seek drags.
        bottomAdRoot?.setSeekSlideListener(object : SeekGestureLayout.ISeekSlide {
            override fun isEnable(): Boolean {
                return !isShowCTR()
            }

            // The raw MotionEvent is handed to the current page's child manager under
            // "drag_seek_event". Nothing happens if the page view or ViewPagerBlock is not
            // registered.
            override fun onSeekSlide(event: MotionEvent) {
                val videoPageView = getData(ShortVideoPageView::class.java)
                val viewPagerBlock = videoPageView?.blockManager
                    ?.getData(ViewPagerBlock::class.java)
                viewPagerBlock?.currentChildManager?.putData("drag_seek_event" , event)
            }
        })
        return bottomAdRoot
    }

    override fun onDestroy() {
        bannerAdPosManager?.onDestroy()
    }

    fun onPageSelected(position: Int, item: Any?) {
        LOG.I(TAG, "ON_PAGE_SELECTED 0000 position:$position, item:$item")
        // Examples: an EpisodeItem with order 3 gives 3.0f; a VideoModel at position 5 gives 5.0f;
        // a mid-feed ad or any other item keeps 0f.
        var chapterIndex = 0f
        val isAdMiddleFeedData = item is AdMiddleFeedData
        val isVideoModel = item is VideoModel
        val isEpisodeItem = item is ShortPlayDetailResponsePage.EpisodeItem
        if (isEpisodeItem) {
            chapterIndex = item.order.toFloat()
        } else {
            if (!isAdMiddleFeedData && isVideoModel) {
                chapterIndex = position.toFloat()
            }
        }
        LOG.I(TAG, "ON_PAGE_SELECTED 22 chapterIndex: $chapterIndex, canPlay: ${!isAdMiddleFeedData}")
        requestBottomVideoAd(
            chapterIndex,
            !isAdMiddleFeedData
        )
        val isRewardVideo = isAdMiddleFeedData && item.isRewardVideo
        bottomPlaceBlock?.run {
            // Non-reward mid-feed ads show the up-guide image. Reward-video ads and normal videos
            // keep the banner background.
            if (isAdMiddleFeedData && !isRewardVideo) {
                setImageResource { R.drawable.ic_up_guide }
            } else {
                setImageResource { R.drawable.video_banner_bottom }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        // Registers this block so other blocks can fetch it with getData.
        putData(this)
        val videoPageView = getData(ShortVideoPageView::class.java)
        videoPageView?.blockManager
            ?.getObservable("onPage_selected", Int::class.java)?.subscribe {
                bottomAdRoot?.setEnable(true)
            }
    }

    fun showBannerAdEvent() {
        fragment?.showBannerAdEvent()
    }
}
