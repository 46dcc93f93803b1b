package com.torbedor.router.stub;

import androidx.fragment.app.Fragment;

import com.torbedor.modulep.router.PluginRouterClient;
import com.torbedor.router.api.IBinder;
import com.torbedor.router.api.IProvider;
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
 * Registers every route of the "pluginwebdiff_feed_sukan_eva" plugin with PluginRouterClient when
 * map() runs. Each path is registered twice: once with its class (addFragment or addProvider) and
 * once with the class name (addPath). Both calls must use the same plugin key and path string, or
 * the two registrations will disagree about that route.
 */
public class TorbedorRouterMapping_pluginwebdiff_feed_sukan_eva implements IBinder {

    @Override
    public void map() {
        // Router.getInstance() runs before every single registration and its result is discarded.
        // Removing any of these calls changes what runs before the PluginRouterClient call that
        // follows it.
        Router.getInstance();
        // The cast through raw Class compiles whatever the class really is. So nothing here checks
        // at compile time that PlayerVideoViewProviderImpl implements IProvider, and the same
        // holds for every double cast below.
        PluginRouterClient.addProvider("pluginwebdiff_feed_sukan_eva", "/plugin/pluginwebdiff_feed_sukan_eva/feed/PlayerVideoViewProviderImpl", (Class<? extends IProvider>) (Class) PlayerVideoViewProviderImpl.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/plugin/pluginwebdiff_feed_sukan_eva/feed/PlayerVideoViewProviderImpl", PlayerVideoViewProviderImpl.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/theaterFeed", (Class<? extends Fragment>) (Class) TheaterFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/theaterFeed", TheaterFeedFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/followFeed", (Class<? extends Fragment>) (Class) FollowFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/followFeed", FollowFeedFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/chase_main", (Class<? extends Fragment>) (Class) ChaseMainFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/chase_main", ChaseMainFragment.class.getName());
        Router.getInstance();
        // ContentStoreFragment2 is passed without the raw cast, so the compiler does check it
        // against Fragment. "/player/contentStore2" and "/player/contentStore" are separate keys
        // bound to different classes.
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/contentStore2", ContentStoreFragment2.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/contentStore2", ContentStoreFragment2.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/videoDetailsSetFeed", (Class<? extends Fragment>) (Class) EpisodesDetailsFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/videoDetailsSetFeed", EpisodesDetailsFeedFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/chase_mine", (Class<? extends Fragment>) (Class) ChaseMineFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/chase_mine", ChaseMineFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/collectFeed", (Class<? extends Fragment>) (Class) CollectFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/collectFeed", CollectFeedFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/contentitem", (Class<? extends Fragment>) (Class) ContentItemFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/contentitem", ContentItemFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/historyVideoFeed", (Class<? extends Fragment>) (Class) HistoryVideoFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/historyVideoFeed", HistoryVideoFeedFragment.class.getName());
        Router.getInstance();
        // "/player/contentStore" resolves to ContentTabFragment, not ContentStoreFragment2. Routes
        // are matched by the exact path string, so the class name need not resemble the path.
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/contentStore", (Class<? extends Fragment>) (Class) ContentTabFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/contentStore", ContentTabFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/recommendFeed", (Class<? extends Fragment>) (Class) RecommendFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/recommendFeed", RecommendFeedFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/teenagerFeed", (Class<? extends Fragment>) (Class) TeenagerFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/teenagerFeed", TeenagerFeedFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/authorWorkVideoFeed", (Class<? extends Fragment>) (Class) AuthorWorkFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/authorWorkVideoFeed", AuthorWorkFeedFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/likeFeed", (Class<? extends Fragment>) (Class) LikeFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/likeFeed", LikeFeedFragment.class.getName());
        Router.getInstance();
        PluginRouterClient.addFragment("pluginwebdiff_feed_sukan_eva", "/player/visitorFeed", (Class<? extends Fragment>) (Class) VisitorFeedFragment.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/player/visitorFeed", VisitorFeedFragment.class.getName());
        Router.getInstance();
        // The path ends in FeedProviderImpl, but the class registered under it is FeedProviderApi,
        // so lookups of this path get FeedProviderApi.
        PluginRouterClient.addProvider("pluginwebdiff_feed_sukan_eva", "/plugin/pluginwebdiff_feed_sukan_eva/feed/FeedProviderImpl", (Class<? extends IProvider>) (Class) FeedProviderApi.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/plugin/pluginwebdiff_feed_sukan_eva/feed/FeedProviderImpl", FeedProviderApi.class.getName());
        Router.getInstance();
        // Unlike the other provider paths, this one sits under "/player/" rather than "/feed/".
        // RedPackageProvider is passed without a raw cast, so its IProvider type is checked at
        // compile time.
        PluginRouterClient.addProvider("pluginwebdiff_feed_sukan_eva", "/plugin/pluginwebdiff_feed_sukan_eva/player/redPackage", RedPackageProvider.class);
        Router.getInstance();
        PluginRouterClient.addPath("pluginwebdiff_feed_sukan_eva", "/plugin/pluginwebdiff_feed_sukan_eva/player/redPackage", RedPackageProvider.class.getName());
    }
}
