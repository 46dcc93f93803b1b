/*
 * Registers the routes of one plugin, keyed by the string "pluginwebdiff_feed_sukan_eva", with
 * PluginRouterClient when map() runs. Each of the 18 routes takes two calls in a row: addFragment
 * or addProvider binds the route string to a Class object, then addPath binds the same string to
 * that class's fully qualified name. Fifteen routes are "/player/..." fragment paths, and the
 * three provider paths start with "/plugin/" followed by the plugin key. The class holds no state,
 * so its whole effect is which calls map() makes and with what arguments.
 */
package com.torbedor.router.stub;

import com.torbedor.modulep.router.PluginRouterClient;
import com.torbedor.router.api.IBinder;
import com.torbedor.router.api.Router;
import com.torbedor.shortplay.player.player.RedPackageProvider;
import com.torbedor.shortplay.player.provider.FeedProviderApi;
import com.torbedor.shortplay.player.provider.PlayerVideoViewProviderImpl;
import com.torbedor.shortplay.player.ui.fragment.AuthorWorkFeedFragment;
import com.torbedor.shortplay.player.ui.fragment.ChaseMainFragment;
import com.torbedor.shortplay.player.ui.fragment.ChaseMineFragment;
import com.torbedor.shortplay.player.ui.fragment.CollectFeedFragment;
import com.torbedor.shortplay.player.ui.fragment.ContentItemFragment;
import com.torbedor.shortplay.player.ui.fragment.ContentStoreFragment2;
import com.torbedor.shortplay.player.ui.fragment.ContentTabFragment;
import com.torbedor.shortplay.player.ui.fragment.EpisodesDetailsFeedFragment;
import com.torbedor.shortplay.player.ui.fragment.FollowFeedFragment;
import com.torbedor.shortplay.player.ui.fragment.HistoryVideoFeedFragment;
import com.torbedor.shortplay.player.ui.fragment.LikeFeedFragment;
import com.torbedor.shortplay.player.ui.fragment.RecommendFeedFragment;
import com.torbedor.shortplay.player.ui.fragment.TeenagerFeedFragment;
import com.torbedor.shortplay.player.ui.fragment.TheaterFeedFragment;
import com.torbedor.shortplay.player.ui.fragment.VisitorFeedFragment;

/**
 * Its only behaviour is map(); it declares no fields and no constructor logic.
 */
public class TorbedorRouterMapping_pluginwebdiff_feed_sukan_eva implements IBinder {

    /**
     * Runs every registration in one fixed sequence with no branching, so each invocation makes
     * every call below. Each route string appears in two adjacent calls, so renaming a route means
     * editing both literals, or the class lookup and the name lookup will answer to different
     * keys.
     */
    @Override
    public void map() {
        // The returned Router instance is discarded; the same bare call comes before each of the
        // 36 registration calls below.
        Router.getInstance();
        // Provider routes pass the Class object to addProvider, while fragment routes below use
        // addFragment; both kinds are followed by addPath with the string from getName().
        PluginRouterClient.addProvider("pluginwebdiff_feed_sukan_eva", "/plugin/pluginwebdiff_feed_sukan_eva/feed/PlayerVideoViewProviderImpl", PlayerVideoViewProviderImpl.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/plugin/pluginwebdiff_feed_sukan_eva/feed/PlayerVideoViewProviderImpl", PlayerVideoViewProviderImpl.class.getName());
        Router.getInstance();
        // Fragment routes use short "/player/..." paths that do not embed the plugin key, unlike
        // the provider paths; here the key is given only as the first argument.
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/theaterFeed", TheaterFeedFragment.class);
        Router.getInstance();
        // getName() yields the binary name, e.g.
        // "com.torbedor.shortplay.player.ui.fragment.TheaterFeedFragment"; for a nested class it
        // would contain "$".
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/theaterFeed", TheaterFeedFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/followFeed", FollowFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/followFeed", FollowFeedFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/chase_main", ChaseMainFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/chase_main", ChaseMainFragment.class.getName());
        Router.getInstance();
        // "/player/contentStore2" and "/player/contentStore" are separate keys
        // bound to different classes.
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/contentStore2", ContentStoreFragment2.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/contentStore2", ContentStoreFragment2.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/videoDetailsSetFeed", EpisodesDetailsFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/videoDetailsSetFeed", EpisodesDetailsFeedFragment.class.getName());
        Router.getInstance();
        // "/player/chase_mine" and "/player/chase_main" differ by one letter and are bound to
        // different fragments, ChaseMineFragment and ChaseMainFragment.
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/chase_mine", ChaseMineFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/chase_mine", ChaseMineFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/collectFeed", CollectFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/collectFeed", CollectFeedFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/contentitem", ContentItemFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/contentitem", ContentItemFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/historyVideoFeed", HistoryVideoFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/historyVideoFeed", HistoryVideoFeedFragment.class.getName());
        Router.getInstance();
        // This route binds ContentTabFragment, not ContentStoreFragment2, which is bound to
        // "/player/contentStore2" above.
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/contentStore", ContentTabFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/contentStore", ContentTabFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/recommendFeed", RecommendFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/recommendFeed", RecommendFeedFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/teenagerFeed", TeenagerFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/teenagerFeed", TeenagerFeedFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/authorWorkVideoFeed", AuthorWorkFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/authorWorkVideoFeed", AuthorWorkFeedFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/likeFeed", LikeFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/likeFeed", LikeFeedFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/visitorFeed", VisitorFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/visitorFeed", VisitorFeedFragment.class.getName());
        Router.getInstance();
        // The path ends in "FeedProviderImpl" while the bound class is FeedProviderApi; the path
        // is only a key, so a caller must use this exact string to reach FeedProviderApi.
        PluginRouterClient.addProvider("pluginwebdiff_feed_sukan_eva", "/plugin/pluginwebdiff_feed_sukan_eva/feed/FeedProviderImpl", FeedProviderApi.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/plugin/pluginwebdiff_feed_sukan_eva/feed/FeedProviderImpl", FeedProviderApi.class.getName());
        Router.getInstance();
        // Unlike the other provider paths, this one sits under "/player/" rather than "/feed/".
        PluginRouterClient.addProvider("pluginwebdiff_feed_sukan_eva", "/plugin/pluginwebdiff_feed_sukan_eva/player/redPackage", RedPackageProvider.class);
        Router.getInstance();
        // Last pair of registrations; adding a route means adding both an add call and its addPath
        // call with the same plugin key and path.
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/plugin/pluginwebdiff_feed_sukan_eva/player/redPackage", RedPackageProvider.class.getName());
    }
}
