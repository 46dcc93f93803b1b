/*
 * Turns each VideoModel of the feed pager into a page whose behaviour lives in blocks.
 * onCreateViewHolder builds the page once through createVideoView. onBindViewHolder later finds
 * the page's BlockManager again through the view tag and pushes data into it, and the window
 * callbacks push attach state the same way. The delegate keeps no per-item state between calls;
 * everything sits in the tagged manager, so a recycled view rebinds just by receiving new data.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.itemdelegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.playerkit.player.playback.VideoView
import com.drakeet.multitype.ItemViewDelegate
import com.torbedor.app.view.block.BlockManager
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.DataLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.HandleInterceptorBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.VideoViewLBlock
import com.torbedor.shortplay.feed.impl.R

/**
 * A video page of the feed pager. Each item view carries its own BlockManager (tag
 * R.id.light_fragmentManager) and its VideoView (tag R.id.video_view); a bind hands the item's
 * VideoModel to the manager and announces it with "view_holder_bind", attach and detach with
 * "is_attach_from_window". [block] adds the page's extra blocks to each item's manager.
 */
open class ShortVideoDaishuDelegate(
    private val fragment: Fragment?,
    val parentBlockManager: BlockManager?,
    val block: (BlockManager) -> Unit = {}
) : ItemViewDelegate<VideoModel, RecyclerView.ViewHolder>() {

    /** Builds one item view: a VideoView page with the interceptor, data and caller blocks. */
    open fun createVideoView(context: Context, parent: ViewGroup?, fragment: Fragment?): View {
        // fragment must be non-null here; a null fragment throws NullPointerException while the
        // view holder is created.
        val blockManager = BlockManager(fragment!!)
        blockManager.context = context
        // Stores the page-level manager, possibly null, in this item's manager data under
        // parent_block_manager.
        blockManager.putData("parent_block_manager", parentBlockManager)
        blockManager.addBlock(HandleInterceptorBlock())
        val videoViewLBlock = VideoViewLBlock(VideoView(context))
        // Blocks reach addBlock in this order: the interceptor, the caller's blocks, DataLBlock,
        // then the video block.
        block.invoke(blockManager)
        blockManager.addBlock(DataLBlock())
        blockManager.addBlock(videoViewLBlock)
        val itemView = FrameLayout(context)
        itemView.id = R.id.item_view_root
        // Lets code that holds only the item view reach its VideoView.
        itemView.setTag(R.id.video_view, videoViewLBlock.videoView)
        itemView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT
        )
        // ViewPagerBlock.currentChildManager, the bind callbacks and the window callbacks read
        // this tag to find the item's manager.
        itemView.setTag(R.id.light_fragmentManager, blockManager)
        // The same manager is tagged on the VideoView, so it can also be found from the video view
        // alone.
        videoViewLBlock.videoView.setTag(R.id.light_fragmentManager, blockManager)
        // The result of build becomes the holder's view; the bare frame is used when build returns
        // null.
        return blockManager.build(itemView) ?: itemView
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        // ViewHolder is abstract, hence the empty anonymous subclass; each new holder gets its own
        // manager and VideoView.
        return object : RecyclerView.ViewHolder(createVideoView(context, parent, fragment)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: VideoModel) {
        // A view without a manager tag is left unbound.
        val manager = holder.itemView.getTag(R.id.light_fragmentManager) as? BlockManager ?: return
        manager.putData(item)
        // Written after the model on every bind, including rebinds of a recycled view.
        manager.putData("view_holder_bind", true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: VideoModel, payloads: List<Any>) {
        // Payloads are ignored, so a partial update performs the full bind.
        onBindViewHolder(holder, item)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Attach and detach only set is_attach_from_window in the item's manager; a view without
        // the tag is skipped.
        super.onViewAttachedToWindow(holder)
        (holder.itemView.getTag(R.id.light_fragmentManager) as? BlockManager)
            ?.putData("is_attach_from_window", true)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder.itemView.getTag(R.id.light_fragmentManager) as? BlockManager)
            ?.putData("is_attach_from_window", false)
    }
}
