package com.torbedor.router.api

import com.torbedor.base.router.IPlayerProvider
import com.torbedor.eva.main.api.IABConfigProvider
import com.torbedor.eva.main.api.IMainProvider
import com.torbedor.example.ExampleHost
import com.torbedor.modulep.router.PluginRouterClient
import com.torbedor.shortplay.player.player.RedPackageProvider
import com.torbedor.shortplay.player.provider.FeedProviderApi
import com.torbedor.shortplay.player.ui.fragment.ContentTabFragment
import com.torbedor.shortplay.player.ui.fragment.EpisodesDetailsFeedFragment
import com.torbedor.shortplay.player.ui.fragment.RecommendFeedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J1: the loader runs the plugin's mapping, then looks routes and providers up by path. */
@RunWith(RobolectricTestRunner::class)
class RouterTest {

    @Before
    fun start() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), false)
    }

    @Test
    fun eachMappedPathGivesItsClass() {
        assertEquals(RecommendFeedFragment::class.java, PluginRouterClient.getRouteClass(MODULE, "/player/recommendFeed"))
        assertEquals(ContentTabFragment::class.java, PluginRouterClient.getRouteClass(MODULE, "/player/contentStore"))
        assertEquals(EpisodesDetailsFeedFragment::class.java, PluginRouterClient.getRouteClass(MODULE, "/player/videoDetailsSetFeed"))
        assertTrue(PluginRouterClient.getProvider(MODULE, P2) is FeedProviderApi)
        assertTrue(PluginRouterClient.getProvider(MODULE, P3) is RedPackageProvider)
    }

    @Test
    fun aProviderIsMadeOnceAndSharedByEveryLookup() {
        val p2 = PluginRouterClient.getProvider(MODULE, P2)
        // Lookups go by path alone: the module name passed with it does not matter.
        assertSame(p2, Router.getInstance().getProvider("another_module", P2))
        assertSame(p2, IPlayerProvider.insOrNull())
        assertSame(p2, PluginRouterClient.getProvider(MODULE, P2))

        // Host providers the example host registers through the plugin's client are the ones
        // the plugin's code reaches through Router.
        val ab = Router.getInstance().getProvider(MODULE, IABConfigProvider.PATH)
        assertTrue(ab is IABConfigProvider)
        assertSame(ab, IABConfigProvider.getOrNull())
        assertSame(ab, IABConfigProvider.orNull)
        assertSame(IMainProvider.insOrNull(), PluginRouterClient.getProvider(MODULE, IMainProvider.PATH))
    }

    @Test
    fun unknownPathsAndPagePathsGiveNoProvider() {
        assertNull(PluginRouterClient.getRouteClass(MODULE, "/player/noSuchFeed"))
        assertNull(PluginRouterClient.getProvider(MODULE, "/player/noSuchFeed"))
        assertNull(Router.getInstance().getProvider(MODULE, "/player/noSuchFeed"))
        // A page path names a fragment, not a service: nothing is created for it.
        assertNull(PluginRouterClient.getProvider(MODULE, "/player/recommendFeed"))
    }

    @Test
    fun aPathRegisteredByClassNameAloneIsLoadedByName() {
        PluginRouterClient.addPath(MODULE, "/test/byName", RedPackageProvider::class.java.name)
        PluginRouterClient.addPath(MODULE, "/test/missingClass", "com.torbedor.NoSuchProvider")

        val provider = PluginRouterClient.getProvider(MODULE, "/test/byName")
        assertTrue(provider is RedPackageProvider)
        assertSame(provider, Router.getInstance().getProvider(MODULE, "/test/byName"))
        assertNull(PluginRouterClient.getProvider(MODULE, "/test/missingClass"))
    }

    private companion object {
        const val MODULE = ExampleHost.MODULE
        const val P2 = "/plugin/pluginwebdiff_feed_sukan_eva/feed/FeedProviderImpl"
        const val P3 = "/plugin/pluginwebdiff_feed_sukan_eva/player/redPackage"
    }
}
