/*
 * Hosts the collection episode screen. onCreate builds a black, immersive layout, makes the back
 * icon call finish, and places an EpisodesDetailsFeedFragment into frame_layout. That fragment's
 * arguments are copied from the launching intent's extras. Callers, this activity and the fragment
 * all share the companion keys, so renaming a key in one place stops its value from arriving.
 * finish runs GoldGuideManager.resolveGetGold before the normal finish.
 */
package com.torbedor.shortplay.player.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.torbedor.incentive.redpackage.floatView.coinTask.GoldGuideManager
import com.torbedor.modulep.proxy.a as ProxyActivity
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.ui.fragment.EpisodesDetailsFeedFragment

class EpisodesSetPlayActivity : ProxyActivity() {

    companion object {

        /**
         * 短视频播放路径
         */
        var VIDEO_SET_DETAILS_FRAGMENT_PATH = "/plugin/pluginwebdiff_feed_sukan_eva/player/videoDetailsSetFeed"

        /**
         * Each key below is read from the intent and written into the fragment arguments under the
         * same name.
         */
        const val EPISODES_ID = "episodesId"

        const val FEED_VIDEO_INFO_DATA = "feed_video_info_data"

        const val VIDEO_SORT = "VIDEO_SORT"

        const val VIDEO_INFO = "videoInfo"

        // 视频播放进度
        const val FEED_NOW_VIDEO_PROGRESS: String = "feed_now_video_progress"

    }

    override fun getThemeName(): String {
        return "Theme_AppCompat_NoActionBar"
    }

    override fun finish() {
        GoldGuideManager.resolveGetGold()
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_episodes_play)
        // Tags the root frame so that a findViewWithTag lookup with this exact string reaches the
        // container.
        findViewById<FrameLayout>(R.id.parent_frame).tag = "tag_red_float_parent"
        ImmersionBar.with(this)
            .barColor(R.color.color_000000)
            .statusBarDarkFont(false)
            .fitsSystemWindows(true)
            .init()
        findViewById<ImageView>(R.id.iv_video_back).setOnClickListener {
            finish()
        }

        // 添加集和短视频详情页面
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val episodesDetailsFeed = EpisodesDetailsFeedFragment()
        val bundle = Bundle()
        // Missing extras fall back to defaults: sort becomes 1 and progress becomes 0. The string,
        // bundle and serializable values stay null when absent.
        bundle.putString(EPISODES_ID, intent.getStringExtra(EPISODES_ID))
        bundle.putInt(VIDEO_SORT, intent.getIntExtra(VIDEO_SORT, 1))
        bundle.putBundle(VIDEO_INFO, intent.getBundleExtra(VIDEO_INFO))
        bundle.putLong(FEED_NOW_VIDEO_PROGRESS, intent.getLongExtra(FEED_NOW_VIDEO_PROGRESS, 0))
        bundle.putSerializable(FEED_VIDEO_INFO_DATA, intent.getSerializableExtra(FEED_VIDEO_INFO_DATA))
        episodesDetailsFeed.arguments = bundle
        fragmentTransaction.replace(R.id.frame_layout, episodesDetailsFeed)
        fragmentTransaction.commit()
    }
}
