/*
 * Assembles the teenager-mode item view for the short-video feed: each call creates its own
 * BlockManager, registers blocks on it and wraps the result in a full-size FrameLayout for a
 * RecyclerView. Blocks are registered top to bottom: the interceptor, the caller-supplied blocks,
 * the data and error blocks, then the visual tree and a double-click block. One VideoView is made
 * per item and shared through view tags, so code holding either the item view or the VideoView
 * reaches the same BlockManager.
 */
package com.torbedor.shortplay.player.adapter.sukan

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.playerkit.player.playback.VideoView
import com.torbedor.app.view.block.BlockManager
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.BottomSeekRLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.BottomVLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.CoverLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.DataLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.DoubleClickLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.HandleInterceptorBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.LoadingLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.PauseLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.PlayErrorLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.PlaySpeedUpLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.PlayerInfoVLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.SeekLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.SeekStubLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.VideoPageRootLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.VideoViewLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.VideoViewParent
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.itemdelegate.ShortVideoDaishuDelegate
import com.torbedor.shortplay.feed.impl.R

class SuKanTeenagerModeDelegate(
    fragment: Fragment?,
    parentBlockManager: BlockManager?,
    block: BlockManager.() -> Unit = {}
) : ShortVideoDaishuDelegate(fragment, parentBlockManager, block) {

    /**
     * 创建视图
     */
    override fun createVideoView(context: Context, parent: ViewGroup?, fragment: Fragment?): View {
        // Throws if fragment is null; a fresh manager per call keeps each item's blocks and data
        // apart from other items.
        val blockManager = BlockManager(fragment!!)
        blockManager.context = context
        // Stores the delegate's parent manager under this key so blocks registered here can look
        // it up; a null parent is stored as given.
        blockManager.putData(
            "parent_block_manager",
            parentBlockManager
        )
        blockManager.addBlock(HandleInterceptorBlock())
        //videoView
        val videoViewLBlock = VideoViewLBlock(VideoView(context))
        // Runs the caller's setup lambda at this point, so any blocks it adds are registered after
        // the interceptor block and before the data and error blocks.
        block.invoke(blockManager)
        blockManager.addBlock(DataLBlock())
        blockManager.addBlock(PlayErrorLBlock())

        // Builds the visual block tree: the video and its cover share one parent, while the info
        // layer holds the name, the stock SeekLBlock with its stub, and the speed-up, pause and
        // loading blocks.
        val root =
            VideoPageRootLBlock().addBlock(
                VideoViewParent()
                    .addBlock(videoViewLBlock)
                    .addBlock(CoverLBlock())
            )
                .addBlock(
                    PlayerInfoVLBlock()
                        .addBlock(
                            BottomVLBlock()
                                .addBlock(
                                    SuKanNameLBlock()
                                )
                        )
                        .addBlock(
                            BottomSeekRLBlock()
                                .addBlock(
                                    SeekLBlock()
                                ).addBlock(
                                    SeekStubLBlock()
                                )
                        )
                        .addBlock(
                            PlaySpeedUpLBlock()
                        )
                        .addBlock(PauseLBlock())
                        .addBlock(
                            LoadingLBlock()
                        )
                )
        blockManager.addBlock(root)
        // Added after the tree, making it the last block registered on this manager.
        blockManager.addBlock(DoubleClickLBlock())
        //itemView
        val view = FrameLayout(context)
        view.id = R.id.item_view_root
        // The item view is tagged with the VideoView, and both views are tagged with the manager,
        // so either view leads back to this item's blocks.
        view.setTag(R.id.video_view, videoViewLBlock.videoView)
        view.layoutParams =
            RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        view.setTag(R.id.light_fragmentManager, blockManager)
        videoViewLBlock.videoView.setTag(R.id.light_fragmentManager, blockManager)
        // If build returns null, the FrameLayout is returned as it stands, and this method adds no
        // child views to it.
        return blockManager.build(view) ?: view
    }
}
