/*
 * Sets up the bottom action button of a feed item in this variant and handles its clicks. Its
 * label and width depend on whether the item is on the episodes-details page. The whole block
 * hides while the clear_screen stream emits true. A click either opens the exit dialog on the
 * visitor feed, or writes on_click into the item data and sends a tracking event whose name and
 * fields depend on the host fragment.
 */
package com.torbedor.shortplay.player.adapter.sukan

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbedor.app.track.ITrackable
import com.torbedor.app.track.putIfAbsent
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.sukan.SKButtonBlock
import com.torbedor.incentive.redpackage.base.utils.TrackUtils
import com.torbedor.shortplay.player.ui.fragment.EpisodesDetailsFeedFragment
import com.torbedor.shortplay.player.ui.fragment.TheaterFeedFragment
import com.torbedor.shortplay.player.ui.fragment.VisitorFeedFragment
import com.torbedor.shortplay.player.utils.isEpisodesDetails
import com.torbedor.utils.extension.getDp
import org.json.JSONObject

class SuKanButtonBlock : SKButtonBlock() {
    /**
     * Starts from the parent's view, then stretches the root to full width and gives the button a
     * 22 dp bottom margin; each step is skipped when the view or button is missing or lacks margin
     * params.
     */
    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val rootView = super.onCreateView(inflater, parent)
        val bottomMargin =
            if (isEpisodesDetails) 112.getDp().toInt() else 118.getDp().toInt()
        rootView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        (tvBtn?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = 22.getDp().toInt()
        return rootView
    }

    /**
     * The subscription returned by subscribe is not stored, which is the result the suppressed
     * CheckResult warning refers to.
     */
    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        // 如果是选集页
        if (isEpisodesDetails) {
            // On the episodes-details page the label is 选集 at 60 dp wide; anywhere else it is 看全集
            // at 66 dp.
            tvBtn?.text = "选集"
            tvBtn?.layoutParams?.width = 60.getDp().toInt()
        } else {
            tvBtn?.text = "看全集"
            tvBtn?.layoutParams?.width = 66.getDp().toInt()
        }
        tvBtn?.setOnClickListener {
            clickAction()
        }
        // On true the block becomes GONE, so it takes no layout space; on false it becomes visible
        // again.
        getObservable("clear_screen", Boolean::class.java).subscribe {
            if (it) {
                view?.visibility = View.GONE
            } else {
                view?.visibility = View.VISIBLE
            }
        }
    }

    private fun clickAction() {
        // On the visitor feed only the exit dialog is shown, and no data is written and no event
        // is tracked.
        if (fragment is VisitorFeedFragment) {
            (fragment as VisitorFeedFragment).showExitDialog()
            return
        }

        val videoModel =
            getData(VideoModel::class.java) ?: return
        // This is written before the fragment checks, so it is set for every other host, even
        // those that get no tracking event.
        putData("on_click", "menu_click")
        if (fragment is TheaterFeedFragment) {
            // The theater feed event also carries bar_tab, and the album fields are read through
            // collectionInfo, so they can be null when the model has none.
            TrackUtils.track(
                (fragment as TheaterFeedFragment).mViewTrack as ITrackable,
                "click_recommendfeed_content",
                JSONObject().apply {
                    putIfAbsent("position", "看全集")
                    putIfAbsent("bar_tab", "首页")
                    putIfAbsent("duanshipinheji_id", videoModel.collectionInfo?.playId)
                    putIfAbsent("duanshipinheji_name", videoModel.collectionInfo?.playName)
                    putIfAbsent("duanshipin_name", videoModel.desc)
                    putIfAbsent("duanshipin_id", videoModel.vid)
                })
        } else if (fragment is EpisodesDetailsFeedFragment) {
            TrackUtils.track(
                (fragment as EpisodesDetailsFeedFragment).mViewTrack as ITrackable,
                "click_videoplay_content",
                JSONObject().apply {
                    putIfAbsent("position", "选集")
                    putIfAbsent("duanshipinheji_id", videoModel.collectionInfo?.playId)
                    putIfAbsent("duanshipinheji_name", videoModel.collectionInfo?.playName)
                    putIfAbsent("duanshipin_name", videoModel.desc)
                    putIfAbsent("duanshipin_id", videoModel.vid)
                })
        }
    }
}
