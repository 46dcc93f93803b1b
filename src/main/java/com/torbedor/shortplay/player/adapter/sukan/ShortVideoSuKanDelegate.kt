/*
 * Builds each short-video feed item for this variant as a tree of blocks owned by one BlockManager
 * and wrapped around a player VideoView. Only view creation is overridden; the constructor
 * arguments go straight to the parent delegate. Blocks are added in a fixed order: an interceptor,
 * any caller-supplied blocks, data and error handling, the nested page tree, and a double-click
 * handler last. The item view and the VideoView both carry the same manager under one shared tag.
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
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.BottomSeekRLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.CoverLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.DataLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.DoubleClickLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.HandleInterceptorBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.LikeLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.LoadingLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.PauseLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.PlayErrorLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.PlaySpeedUpLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.PlayerInfoVLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.SeekStubLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.VideoPageRootLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.VideoViewLBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.VideoViewParent
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.sukan.SKBottomHBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.itemdelegate.ShortVideoDaishuDelegate
import com.torbedor.shortplay.player.block.SKBottomNameHBlockGroup

class ShortVideoSuKanDelegate(
    mFragment: Fragment?, parentBlockManager: BlockManager?, block: (BlockManager) -> Unit = {}
) : ShortVideoDaishuDelegate(mFragment, parentBlockManager, block) {

    // The fragment must not be null, because the !! throws before any view or block is created.
    override fun createVideoView(context: Context, parent: ViewGroup?, fragment: Fragment?): View {
        val blockManager = BlockManager(fragment!!)
        blockManager.context = context
        // Stores the outer manager under the key parent_block_manager, so blocks of this item that
        // read that key reach it.
        blockManager.putData("parent_block_manager", parentBlockManager)
        // Added before everything else, so it is the first block registered in this item.
        blockManager.addBlock(HandleInterceptorBlock())
        val videoView = VideoView(context)
        // This one VideoViewLBlock is placed in the page tree below and read again for the tags,
        // so both refer to the same VideoView.
        val videoViewLBlock = VideoViewLBlock(videoView)
        // The caller's blocks go in after HandleInterceptorBlock and before DataLBlock and the
        // page tree.
        block.invoke(blockManager)
        blockManager.addBlock(DataLBlock())
        blockManager.addBlock(PlayErrorLBlock())
        // The nesting follows the view layout: video and cover sit under VideoViewParent with the
        // shadow over them, and PlayerInfoVLBlock holds the side actions, record number, bottom
        // name and button row, the seek bar, and the speed-up, pause and loading indicators.
        blockManager.addBlock(
            VideoPageRootLBlock().addBlock(
                VideoViewParent().addBlock(videoViewLBlock).addBlock(CoverLBlock())
            ).addBlock(SuKanShadowBlock()).addBlock(
                PlayerInfoVLBlock().addBlock(
                    SuKanRightVLBlock().addBlock(LikeLBlock()).addBlock(SuKanCollectLBlock())
                ).addBlock(SuKanRecordNumberBlock()).addBlock(
                    SKBottomHBlock().addBlock(
                        SKBottomNameHBlockGroup().addBlock(SuKanTimeLimitLBlock())
                            .addBlock(SuKanNameLBlock())

                    ).addBlock(SuKanButtonBlock())
                ).addBlock(
                    BottomSeekRLBlock().addBlock(SuKanSeekLBlock()).addBlock(SeekStubLBlock())
                ).addBlock(PlaySpeedUpLBlock()).addBlock(PauseLBlock()).addBlock(LoadingLBlock())
            )
        )
        // Added after the page tree, so it is the last block registered.
        blockManager.addBlock(DoubleClickLBlock())
        val itemView = FrameLayout(context)
        itemView.id = R.id.item_view_root
        // Tagging the player view on the item lets code that holds only the item view reach the
        // VideoView.
        itemView.setTag(R.id.video_view, videoViewLBlock.videoView)
        // Each item fills the RecyclerView in both directions.
        itemView.setLayoutParams(RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT))
        itemView.setTag(R.id.light_fragmentManager, blockManager)
        // Tagging the VideoView as well lets code that holds only the player view find this item's
        // BlockManager.
        videoViewLBlock.videoView.setTag(R.id.light_fragmentManager, blockManager)
        // If build returns null, the bare FrameLayout is returned instead, still carrying its id,
        // layout params and tags.
        return blockManager.build(itemView) ?: itemView
    }

}
