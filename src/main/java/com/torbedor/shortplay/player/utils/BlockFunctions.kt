@file:JvmName("BlockFunctions")

package com.torbedor.shortplay.player.utils

import com.torbedor.app.track.ITrackable
import com.torbedor.app.view.block.Block
import com.torbedor.base.FragmentBase
import com.torbedor.shortplay.feed.viewmodel.FeedPlayerViewModel
import com.torbedor.shortplay.feed.viewmodel.PlayerItemViewModel
import com.torbedor.shortplay.player.ui.fragment.BaseFeedFragment
import com.torbedor.shortplay.player.ui.fragment.EpisodesDetailsFeedFragment

/** Whether [block] sits on the episode player page. */
fun isEpisodesDetails(block: Block): Boolean = block.fragment is EpisodesDetailsFeedFragment

/** The feed page's FeedPlayerViewModel (the top feed's when the block has no feed fragment). */
fun getFeedPlayerViewModel(block: Block): FeedPlayerViewModel? =
    FeedPlayerViewModel.getViewModel(block.fragment as? BaseFeedFragment<*>)

/** The PlayerItemViewModel of the block's feed fragment. */
fun getPlayerViewModel(block: Block): PlayerItemViewModel? =
    PlayerItemViewModel.getViewModel(block.fragment as? BaseFeedFragment<*>)

/** The page tracker of the block's fragment. */
fun Block.getTrackView(): ITrackable? = (fragment as? FragmentBase)?.mViewTrack
