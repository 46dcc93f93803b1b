/*
 * Fills the text block under a short video from the bound VideoModel: the collection name as the
 * title, and a collapsible description made of a bold episode-position prefix joined to an extra
 * description. onCreateView hides the recently-viewed element, widens the name and description to
 * the parent and sets text sizes. initView then fills in the text. Expanding or collapsing the
 * description sends a click event whose name and fields depend on the hosting feed fragment.
 */
package com.torbedor.shortplay.player.adapter.sukan

import android.graphics.Typeface
import android.text.Spannable
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbedor.app.track.putIfAbsent
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.NameLBlock
import com.torbedor.app.vod.scene.ui.widgets.ExpandTextView2
import com.torbedor.incentive.redpackage.base.utils.TrackUtils
import com.torbedor.shortplay.player.ui.fragment.EpisodesDetailsFeedFragment
import com.torbedor.shortplay.player.ui.fragment.TheaterFeedFragment
import org.json.JSONObject

class SuKanNameLBlock : NameLBlock() {
    /**
     * Only TheaterFeedFragment and EpisodesDetailsFeedFragment hosts send an event; any other
     * host, or a missing model, sends nothing. The two branches share their fields except that the
     * theater one adds bar_tab and uses its own event name.
     */
    private fun trackCollapsed(collapsed: Boolean) {
        val data = getData(VideoModel::class.java) ?: return
        if (fragment is TheaterFeedFragment) {
            val view = (fragment as TheaterFeedFragment).mViewTrack
            val params = JSONObject()
            params.putIfAbsent("position", "展开收起")
            params.putIfAbsent("content", if (!collapsed) "展开" else "收起")
            val collectionInfo = data.collectionInfo
            params.putIfAbsent("duanshipinheji_id", collectionInfo?.playId)
            params.putIfAbsent("duanshipinheji_name", collectionInfo?.playName)
            params.putIfAbsent("duanshipin_name", data.desc)
            params.putIfAbsent("duanshipin_id", data.vid)
            params.putIfAbsent("bar_tab", "首页")
            TrackUtils.track(view, "click_recommendfeed_content", params)
        } else if (fragment is EpisodesDetailsFeedFragment) {
            val view = (fragment as EpisodesDetailsFeedFragment).mViewTrack
            val params = JSONObject()
            params.putIfAbsent("position", "展开收起")
            params.putIfAbsent("content", if (!collapsed) "展开" else "收起")
            val collectionInfo = data.collectionInfo
            params.putIfAbsent("duanshipinheji_id", collectionInfo?.playId)
            params.putIfAbsent("duanshipinheji_name", collectionInfo?.playName)
            params.putIfAbsent("duanshipin_name", data.desc)
            params.putIfAbsent("duanshipin_id", data.vid)
            TrackUtils.track(view, "click_videoplay_content", params)
        }
    }

    override fun initView() {
        getAtChar()?.visibility = View.GONE
        getRecentlyViewed()?.visibility = View.GONE
        getName()?.text = getData(VideoModel::class.java)?.collectionInfo?.playName ?: ""

        var collectionDesc = ""
        getData(VideoModel::class.java)?.let {
            it.collectionInfo?.let {
                // Stays empty without collection info; for example, order 3 and currentCount 20
                // give 第3集·全20集.
                collectionDesc = "第${it.order}集·全${it.currentCount}集"
            }
        }

        // A missing key, or a value that is not a String, gives an empty extra description.
        var desc = getData(VideoModel::class.java)?.extraInfo
            ?.getOrDefault("collection_desc ", "") as? String ?: ""

        getDesc()?.setCollapsedMaxLine(2)
        // The separator is added only when both parts are non-empty, so the bold span from 0 to
        // collectionDesc.length covers just the prefix; with an empty prefix the span has zero
        // length.
        getDesc()?.setSourceText(
            "$collectionDesc${if(collectionDesc.isNotEmpty() && desc.isNotEmpty()) " | " else ""}$desc"
        ) {
            setSpan(
                StyleSpan(Typeface.BOLD), 0, collectionDesc.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        getDesc()?.setOnCollapsedListener(object : ExpandTextView2.OnCollapsedListener {
            override fun onCollapsed(collapsed: Boolean) {
                trackCollapsed(collapsed)
            }
        })
        // Clears the left, top and right padding and keeps only the inherited bottomPadding at the
        // bottom.
        getView()?.setPadding(0, 0, 0, 0+bottomPadding)
    }

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View {
        val view = super.onCreateView(inflater, parent)
        getRecentlyViewed()?.visibility = View.GONE
        setRecentlyViewed(null)
        view.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        getDesc()?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        getName()?.setMaxLines(10)
        getName()?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f)
        getDesc()?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
        // The empty listener makes the name clickable, so taps on it are handled here with no
        // action.
        getName()?.setOnClickListener {}
        return view
    }
}
