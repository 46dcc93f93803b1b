/*
 * Starts the example host, which runs the route mapping, and then looks up every expected page
 * path and provider path through the plugin's router client. Page paths must resolve to fragment
 * classes with the listed simple names. Provider paths must give instances of the right
 * interfaces, and the feed provider must be the same object that IPlayerProvider.insOrNull
 * returns.
 */
package com.torbedor.router.stub

import com.torbedor.base.router.IPlayerProvider
import com.torbedor.base.router.IPlayerVideoViewProvider
import com.torbedor.example.ExampleHost
import com.torbedor.modulep.router.PluginRouterClient
import com.torbedor.router.api.IProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TorbedorRouterMappingTest {

    /** The loader runs map() by class name; every path then gives its class. */
    @Test
    fun mapRegistersEveryRouteAndProvider() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), false)
        val fragments = mapOf(
            "/player/theaterFeed" to "TheaterFeedFragment", "/player/followFeed" to "FollowFeedFragment",
            "/player/chase_main" to "ChaseMainFragment", "/player/contentStore2" to "ContentStoreFragment2",
            "/player/videoDetailsSetFeed" to "EpisodesDetailsFeedFragment", "/player/chase_mine" to "ChaseMineFragment",
            "/player/collectFeed" to "CollectFeedFragment", "/player/contentitem" to "ContentItemFragment",
            "/player/historyVideoFeed" to "HistoryVideoFeedFragment", "/player/contentStore" to "ContentTabFragment",
            "/player/recommendFeed" to "RecommendFeedFragment", "/player/teenagerFeed" to "TeenagerFeedFragment",
            "/player/authorWorkVideoFeed" to "AuthorWorkFeedFragment", "/player/likeFeed" to "LikeFeedFragment",
            "/player/visitorFeed" to "VisitorFeedFragment"
        )
        // The path is the failure message and the simple name is the expected value, so an
        // unmapped path shows up as null next to the path that lacks a route.
        fragments.forEach { (path, name) ->
            assertEquals(path, name, PluginRouterClient.getRouteClass(ExampleHost.MODULE, path)?.simpleName)
        }
        val feed = ExampleHost.provider<Any>("/plugin/pluginwebdiff_feed_sukan_eva/feed/FeedProviderImpl")
        assertTrue(feed is IPlayerProvider)
        // Uses identity rather than equality: the router and the interface's accessor must hand
        // out the one shared instance.
        assertTrue(feed === IPlayerProvider.insOrNull())
        assertTrue(ExampleHost.provider<Any>("/plugin/pluginwebdiff_feed_sukan_eva/player/redPackage") is IProvider)
        val videoView = ExampleHost.provider<IPlayerVideoViewProvider>("/plugin/pluginwebdiff_feed_sukan_eva/feed/PlayerVideoViewProviderImpl")
        // The video-view provider is expected to give no view for a plain application context.
        assertNull(videoView.getVideoView(RuntimeEnvironment.getApplication()))
    }
}
