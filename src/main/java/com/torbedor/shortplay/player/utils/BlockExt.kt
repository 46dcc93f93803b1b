@file:JvmName("BlockExt")

package com.torbedor.shortplay.player.utils

import com.torbedor.app.track.ITrackable
import com.torbedor.app.view.block.Block
import com.torbedor.base.FragmentBase
import com.torbedor.base.router.IPlayerProvider
import com.torbedor.shortplay.feed.viewmodel.EpisodesDetailsFeedViewModel
import com.torbedor.shortplay.feed.viewmodel.FeedPlayerViewModel
import com.torbedor.shortplay.feed.viewmodel.PlayerItemViewModel
import com.torbedor.shortplay.player.ui.fragment.BaseFeedFragment
import com.torbedor.shortplay.player.ui.fragment.EpisodesDetailsFeedFragment
import com.torbedor.shortplay.player.ui.fragment.RecommendFeedFragment
import com.torbedor.shortplay.player.ui.fragment.TheaterFeedFragment

/** Whether the block sits on the episode player page. */
val Block.isEpisodesDetails: Boolean
    get() = fragment is EpisodesDetailsFeedFragment

/** The feed page's FeedPlayerViewModel (the top feed's when the block has no feed fragment). */
val Block.feedPlayerViewModel: FeedPlayerViewModel?
    get() = FeedPlayerViewModel.getViewModel(fragment as? BaseFeedFragment<*>)

/** The PlayerItemViewModel of the block's feed fragment. */
val Block.playerViewModel: PlayerItemViewModel?
    get() = PlayerItemViewModel.getViewModel(fragment as? BaseFeedFragment<*>)

/** The episode player's view model, when the block sits on the episode player page. */
val Block.episodesDetailsFeedViewModel: EpisodesDetailsFeedViewModel?
    get() = EpisodesDetailsFeedViewModel.getViewModel(fragment as? BaseFeedFragment<*>)

/**
 * The "from_page" the episode player gets when opened from this block's feed: the theatre or
 * recommend feed by their EpisodesFromPage value, any other page 1 as list entries pass.
 */
val Block.fromPath: Int
    get() = when (fragment) {
        is TheaterFeedFragment -> IPlayerProvider.EpisodesFromPage.THEATER_FEED.value
        is RecommendFeedFragment -> IPlayerProvider.EpisodesFromPage.RECOMMENDED_FEED.value
        else -> 1
    }

/** The page tracker of the block's fragment. */
val Block.trackView: ITrackable?
    get() = (fragment as? FragmentBase)?.mViewTrack
