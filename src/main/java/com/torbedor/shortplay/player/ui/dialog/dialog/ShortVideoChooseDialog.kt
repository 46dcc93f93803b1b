/*
 * Builds the episode sheet in code and keeps it in step with its data. The factory sets source,
 * info and listener and picks the starting page. onCreateView lays out a title row, page tabs and
 * a six-column grid. onViewCreated fills the tabs and the collect label, then observes the
 * source's list and re-filters the shown page on every change. The host pushes later state through
 * onEpisodeChange and the track methods.
 */
package com.torbedor.shortplay.player.ui.dialog.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbedor.app.track.ITrackable
import com.torbedor.app.track.doTrackEvent
import com.torbedor.app.track.putIfAbsent
import com.torbedor.app.vod.scene.api.VodItem
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.episode.CurrentEpisodeInfo
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.episode.EpisodeDataSource
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.episode.IChooseEpisode
import com.torbedor.utils.extension.getDp
import org.json.JSONObject

/**
 * Bottom sheet picking an episode of a short-video collection: the collection's episodes page by
 * page (PAGE_SIZE each) from the data source, the playing one marked, and a collect toggle. Picks,
 * page changes, collect taps and the closing are handed to the listener; shows and clicks are
 * tracked through the listener when it is trackable.
 */
class ShortVideoChooseDialog : DialogFragment() {

    /**
     * Set only by the factory; while it is null no list is observed and the grid stays empty.
     */
    private var source: EpisodeDataSource<VodItem>? = null
    /**
     * Replaced by the factory with the caller's object; onEpisodeChange writes into that same
     * object.
     */
    private var info: CurrentEpisodeInfo = CurrentEpisodeInfo()
    /**
     * Tracking happens only when this listener also implements ITrackable.
     */
    private var listener: IChooseEpisode? = null

    /**
     * Zero-based page index; page p covers orders p*30+1 to p*30+30.
     */
    private var currentPage = 0
    /**
     * Latest list from the source with every non-VideoModel item dropped.
     */
    private var items: List<VideoModel> = emptyList()
    /**
     * Null until onCreateView; updateCollect does nothing before then.
     */
    private var collectView: TextView? = null
    /**
     * Null until onCreateView; buildTabs returns early before then.
     */
    private var tabContainer: LinearLayout? = null
    /**
     * One adapter for the fragment's whole life; showPage swaps its episodes list.
     */
    private val adapter = EpisodeAdapter()

    companion object {
        // Both the tabs and the grid pages are split by this size.
        private const val PAGE_SIZE = 30
        // Added as window_name to every tracked event unless it is already set.
        private const val WINDOW_NAME = "选集"

        fun getChooseEpisodeFragment(
            source: EpisodeDataSource<VodItem>,
            info: CurrentEpisodeInfo,
            listener: IChooseEpisode
        ): ShortVideoChooseDialog {
            val dialog = ShortVideoChooseDialog()
            dialog.source = source
            dialog.info = info
            dialog.listener = listener
            // Example: currentPlayOrder 31 gives (31-1)/30 = page 1, which shows 31-60; an order
            // of 0 or below is clamped to 0, so the first page is chosen.
            dialog.currentPage = maxOf(info.currentPlayOrder - 1, 0) / PAGE_SIZE
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.parseColor("#1A1A1A"))
        val padding = 16.getDp().toInt()
        root.setPadding(padding, padding, padding, padding)

        val titleRow = LinearLayout(context)
        titleRow.orientation = LinearLayout.HORIZONTAL
        titleRow.gravity = Gravity.CENTER_VERTICAL
        val title = TextView(context)
        // The title reads info once, when it is created; onEpisodeChange does not redraw it.
        title.text = "${info.playName ?: ""} · 全${info.collectionTotalCount}集"
        title.setTextColor(Color.WHITE)
        title.textSize = 16f
        title.setTypeface(title.typeface, Typeface.BOLD)
        // Width 0 with weight 1 lets the title take the spare width, so the collect label sits at
        // the right.
        titleRow.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val collect = TextView(context)
        collect.setTextColor(Color.WHITE)
        collect.textSize = 14f
        // The tap only reports the play id; the label changes only when onEpisodeChange brings a
        // new status.
        collect.setOnClickListener { listener?.onClickCollect(info.currentPlayId) }
        titleRow.addView(collect)
        collectView = collect
        root.addView(titleRow)

        val tabs = LinearLayout(context)
        tabs.orientation = LinearLayout.HORIZONTAL
        // The tabs scroll sideways when there are more pages than fit.
        val tabScroll = HorizontalScrollView(context)
        tabScroll.isHorizontalScrollBarEnabled = false
        tabScroll.addView(tabs)
        tabContainer = tabs
        root.addView(tabScroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = 12.getDp().toInt()
        })

        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 6)
        list.adapter = adapter
        // The grid has a fixed 300dp height, so long pages scroll inside it.
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300.getDp().toInt()).apply {
            topMargin = 12.getDp().toInt()
        })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tabs and the label depend only on info, so they are ready before any list arrives.
        buildTabs()
        updateCollect()
        // Bound to the view lifecycle, so the observer goes away with the view; each emission
        // replaces items and redraws the current page.
        source?.vodDataSource?.observe(viewLifecycleOwner) { list ->
            items = list.orEmpty().filterIsInstance<VideoModel>()
            showPage()
        }
        // One pop_window event each time the view is created.
        track("pop_window", JSONObject())
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog window exists: full width, wrapped height, pinned to
        // the bottom.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes = window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener hears every dismissal, however the sheet was closed.
        listener?.dismiss()
    }

    /** The playing episode or its collect status changed. */
    fun onEpisodeChange(info: CurrentEpisodeInfo) {
        // Only the play id, the order and a nonzero collect status are copied; a status of 0 keeps
        // the old one, and the title and tabs are not rebuilt.
        this.info.currentPlayId = info.currentPlayId
        this.info.currentPlayOrder = info.currentPlayOrder
        if (info.collectStatus != 0) {
            this.info.collectStatus = info.collectStatus
        }
        updateCollect()
        // The whole grid is rebound so the highlight moves to the new order.
        adapter.notifyDataSetChanged()
    }

    fun trackCollection(collected: Boolean, item: VideoModel?) {
        track("click_window", videoParams(item).apply {
            // content carries one of two labels, chosen by collected.
            putIfAbsent("content", if (collected) "追剧" else "取消追剧")
        })
    }

    fun trackClickVideo(item: VideoModel?) {
        track("click_window", videoParams(item).apply {
            // A missing order is reported as episode 0.
            putIfAbsent("content", "第${item?.collectionInfo?.order ?: 0}集")
        })
    }

    /** Reports every episode of the page now shown. */
    fun trackCurrentPage(items: List<VideoModel>?) {
        // One show_window_content event per item; a null list sends nothing.
        items?.forEach { track("show_window_content", videoParams(it)) }
    }

    /**
     * Ids and names of the item and of its collection, each added through putIfAbsent.
     */
    private fun videoParams(item: VideoModel?): JSONObject = JSONObject().apply {
        putIfAbsent("duanshipinheji_id", item?.collectionInfo?.playId)
        putIfAbsent("duanshipinheji_name", item?.collectionInfo?.playName)
        putIfAbsent("duanshipin_id", item?.vid)
        putIfAbsent("duanshipin_name", item?.desc)
    }

    private fun track(event: String, params: JSONObject) {
        // Does nothing when the listener is not ITrackable.
        val track = listener as? ITrackable ?: return
        params.putIfAbsent("window_name", WINDOW_NAME)
        track.doTrackEvent(event, params)
    }

    private fun updateCollect() {
        // Only status 2 shows the collected label; any other value shows the uncollected one.
        collectView?.text = if (info.collectStatus == 2) "已追剧" else "追剧"
    }

    private fun buildTabs() {
        val tabs = tabContainer ?: return
        tabs.removeAllViews()
        val total = info.collectionTotalCount
        // Ceiling division: 61 episodes gives (61+29)/30 = 3 pages, labelled 1-30, 31-60 and
        // 61-61; a total of 0 gives no tabs.
        val pages = (total + PAGE_SIZE - 1) / PAGE_SIZE
        for (page in 0 until pages) {
            val tab = TextView(tabs.context)
            val start = page * PAGE_SIZE + 1
            // The end is clamped to total so the last tab does not run past the collection.
            val end = minOf(start + PAGE_SIZE - 1, total)
            tab.text = "$start-$end"
            tab.textSize = 14f
            tab.setTextColor(if (page == currentPage) Color.WHITE else Color.GRAY)
            tab.setPadding(0, 0, 16.getDp().toInt(), 0)
            tab.setOnClickListener {
                // Tapping the current tab does nothing. Otherwise the tabs are rebuilt to recolour
                // them, the grid re-filters the items already held, and the listener is given the
                // new index.
                if (currentPage != page) {
                    currentPage = page
                    buildTabs()
                    showPage()
                    listener?.pageSelect(page)
                }
            }
            tabs.addView(tab)
        }
    }

    private fun showPage() {
        // Episodes are chosen by collection order, not by list position, so unloaded episodes just
        // leave fewer cells; items without an order count as 0 and never show, since start is at
        // least 1.
        val start = currentPage * PAGE_SIZE + 1
        val end = start + PAGE_SIZE - 1
        adapter.episodes = items.filter { (it.collectionInfo?.order ?: 0) in start..end }
            .sortedBy { it.collectionInfo?.order ?: 0 }
        adapter.notifyDataSetChanged()
    }

    private inner class EpisodeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var episodes: List<VideoModel> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val cell = TextView(parent.context)
            cell.gravity = Gravity.CENTER
            cell.textSize = 14f
            cell.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 44.getDp().toInt())
            // A bare holder around the TextView cell; binding reads the cell from itemView.
            return object : RecyclerView.ViewHolder(cell) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val order = episodes[position].collectionInfo?.order ?: 0
            val cell = holder.itemView as TextView
            cell.text = "$order"
            // An episode is highlighted when its order equals the playing order in info.
            cell.setTextColor(if (order == info.currentPlayOrder) Color.parseColor("#FF3A55") else Color.WHITE)
            // The click passes the current play id with the tapped order; the sheet itself neither
            // moves nor closes.
            cell.setOnClickListener { listener?.onClick(info.currentPlayId, order) }
        }

        override fun getItemCount(): Int = episodes.size
    }
}
