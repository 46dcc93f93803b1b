package com.torbedor.router.api

import com.torbedor.base.router.IPlayerProvider
import com.torbedor.eva.main.api.IABConfigProvider
import com.torbedor.eva.main.api.IMainProvider
import com.torbedor.example.ExampleHost
import com.torbedor.modulep.router.PluginRouterClient
import com.torbedor.shortplay.player.player.RedPackageProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Collections
import java.util.IdentityHashMap

/** After the mapping runs, the plugin and the host look routes and providers up by path in one table. */
@RunWith(RobolectricTestRunner::class)
class RouterTest {

    @Before
    fun start() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), false)
    }

    @Test
    fun aProviderIsMadeOnceAndSharedByEveryLookup() {
        val feedProvider = PluginRouterClient.getProvider(MODULE, FEED_PROVIDER)
        // Lookups go by path alone: the module name passed with it does not matter.
        assertSame(feedProvider, Router.getInstance().getProvider("another_module", FEED_PROVIDER))
        assertSame(feedProvider, IPlayerProvider.insOrNull())
        assertSame(feedProvider, PluginRouterClient.getProvider(MODULE, FEED_PROVIDER))

        // Host providers the example host registers through the plugin's client are the ones
        // the plugin's code reaches through Router.
        val ab = Router.getInstance().getProvider(MODULE, IABConfigProvider.PATH)
        assertTrue(ab is IABConfigProvider)
        assertSame(ab, IABConfigProvider.getOrNull())
        assertSame(IMainProvider.insOrNull(), PluginRouterClient.getProvider(MODULE, IMainProvider.PATH))

        // Providers are looked up from IO threads too: still one instance.
        PluginRouterClient.addProvider(MODULE, "/test/shared", RedPackageProvider::class.java)
        val seen = Collections.synchronizedSet(Collections.newSetFromMap(IdentityHashMap<Any, Boolean>()))
        (1..8).map { Thread { seen.add(PluginRouterClient.getProvider(MODULE, "/test/shared")) } }
            .onEach { it.start() }.forEach { it.join() }
        assertEquals(1, seen.size)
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
        const val FEED_PROVIDER = "/plugin/pluginwebdiff_feed_sukan_eva/feed/FeedProviderImpl"
    }
}
