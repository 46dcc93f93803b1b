package com.torbedor.shortplay.feed.impl

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.google.android.material.tabs.TabLayout
import com.torbedor.app.contentstore.view.contentview.ContentStoreTabView
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.ShortVideoSceneView
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.selection.ShortVideoSelectionDialogView
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.selection.ShortVideoSelectionPageView
import com.torbedor.shortplay.feed.impl.databinding.ChaseLayoutEmptyBinding
import com.torbedor.shortplay.feed.impl.databinding.FragmentChaseBinding
import com.torbedor.shortplay.feed.impl.databinding.PlayInfoLayerBinding
import com.torbedor.shortplay.feed.impl.databinding.PlayInfoLayerHBinding
import com.torbedor.shortplay.feed.impl.databinding.ShortVideoFragmentBinding
import com.torbedor.shortplay.feed.impl.databinding.ShortplayLayoutLoadingBinding
import com.torbedor.shortplay.feed.impl.databinding.TimeLimitBinding
import com.torbedor.shortplay.feed.impl.databinding.TimeLimitDialogBinding
import com.torbedor.shortplay.feed.impl.databinding.VideoEpisodesBinding
import com.torbedor.ui.smartrefresh.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_NoActionBar
    )
    private val inflater = LayoutInflater.from(context)

    private fun inflate(layout: Int): View = inflater.inflate(layout, FrameLayout(context), false)

    private inline fun <reified T : View> View.find(id: Int): T {
        val view = findViewById<View>(id)
        assertNotNull(resources.getResourceEntryName(id), view)
        assertTrue(resources.getResourceEntryName(id), view is T)
        return view as T
    }

    @Test
    fun everyRNameHasItsPinnedId() {
        val resources = context.resources
        for (r in listOf(R::class.java, com.torbedor.eva.resource.R::class.java)) {
            for (type in r.declaredClasses) {
                for (field in type.declaredFields) {
                    val id = field.getInt(null)
                    assertEquals("${type.simpleName}/${field.name}", "${type.simpleName}/${field.name}",
                        "${resources.getResourceTypeName(id)}/${resources.getResourceEntryName(id)}")
                }
            }
        }
    }

    @Test
    fun episodesActivityLayoutHasFrameBackAndContainer() {
        val root = inflate(R.layout.activity_video_episodes_play)
        root.find<FrameLayout>(R.id.parent_frame)
        root.find<ImageView>(R.id.iv_video_back)
        root.find<FrameLayout>(R.id.frame_layout)
    }

    @Test
    fun bindingsBindTheirLayouts() {
        assertTrue(ChaseLayoutEmptyBinding.inflate(inflater).root is LinearLayout)
        assertTrue(ShortplayLayoutLoadingBinding.inflate(inflater).root is FrameLayout)
        assertTrue(TimeLimitBinding.inflate(inflater).root is LinearLayout)
        assertTrue(TimeLimitDialogBinding.inflate(inflater).root is FrameLayout)
        assertTrue(VideoEpisodesBinding.inflate(inflater).root is LinearLayout)
        assertTrue(PlayInfoLayerBinding.inflate(inflater).root is android.widget.RelativeLayout)
        assertTrue(PlayInfoLayerHBinding.inflate(inflater).root is ConstraintLayout)
    }

    @Test
    fun feedFragmentRootHoldsSceneAdAndStatus() {
        val root = ShortVideoFragmentBinding.inflate(inflater).root
        root.find<FrameLayout>(R.id.fl_shortvideo_root).find<ShortVideoSceneView>(R.id.video_sceneview)
        root.find<FrameLayout>(R.id.fl_bottom_ad)
        root.find<FrameLayout>(R.id.other_status)
    }

    @Test
    fun selectionPanelMergesIntoItsDialogView() {
        val panel = ShortVideoSelectionDialogView(context)
        for (id in listOf(R.id.title_container, R.id.close, R.id.collectView, R.id.collcet, R.id.collectionStatus)) {
            panel.find<View>(id)
        }
        panel.find<TextView>(R.id.tv_video_name)
        panel.find<TextView>(R.id.video_status)
        panel.find<TabLayout>(R.id.tab)
        assertEquals(panel, panel.find<ShortVideoSelectionPageView>(R.id.selection_page_view).parent)
    }

    @Test
    fun contentTabPageHasStoreAndHiddenLastWatchBar() {
        val root = inflate(R.layout.fragment_short_play)
        root.find<ContentStoreTabView>(R.id.content)
        val bar = root.find<ConstraintLayout>(R.id.lastWatchView)
        assertEquals(View.GONE, bar.visibility)
        bar.find<ImageView>(R.id.ivCover)
        bar.find<ImageView>(R.id.ivClose)
        bar.find<TextView>(R.id.playName)
        bar.find<TextView>(R.id.lastWatchOrder)
        bar.find<TextView>(R.id.goWatch)
    }

    @Test
    fun chaseFragmentHasListAndStates() {
        val root = FragmentChaseBinding.inflate(inflater).root
        root.find<SmartRefreshLayout>(R.id.srl_refresh).find<RecyclerView>(R.id.rv_list)
        root.find<View>(R.id.loading_view)
        root.find<View>(R.id.emptyView)
        root.find<View>(R.id.errorView)
        root.find<TextView>(R.id.network_failed_desc)
        root.find<TextView>(R.id.btn_retry)
    }

    @Test
    fun episodesListDialogHasItsViews() {
        val root = inflate(R.layout.episodes_list_dialog)
        root.find<TextView>(R.id.tv_episodes_name)
        root.find<SmartRefreshLayout>(R.id.smart_layout).find<RecyclerView>(R.id.rv_list)
        root.find<TextView>(R.id.tv_current_num)
        root.find<TextView>(R.id.tv_collect_episodes)
        root.find<ImageView>(R.id.iv_close)
        root.find<RecyclerView>(R.id.rv_top)
        root.find<ConstraintLayout>(R.id.errorView).find<TextView>(R.id.network_failed_icon)
        root.find<LinearLayout>(R.id.loadingView)
    }

    @Test
    fun listItemsHaveTheirViews() {
        inflate(R.layout.item_choose_episode).apply {
            find<TextView>(R.id.order)
            find<ImageView>(R.id.lock_iv)
            find<LottieAnimationView>(R.id.play_iv)
        }
        inflate(R.layout.item_episodes_dialog_list).apply {
            find<ImageView>(R.id.iv_cover)
            find<ImageView>(R.id.iv_bg)
            find<View>(R.id.tv_play_status)
            find<View>(R.id.rl_play_status)
            find<TextView>(R.id.tv_duration)
            find<TextView>(R.id.tv_play_name)
            find<TextView>(R.id.tv_like)
        }
        inflate(R.layout.item_episodes_dialog_tab_list).apply {
            find<TextView>(R.id.tv_episodes_num)
            find<View>(R.id.view_divider)
        }
        inflate(R.layout.shortplay_item_threen_item).apply {
            find<TextView>(R.id.tv_title)
            find<TextView>(R.id.tv_tag)
            find<ImageView>(R.id.iv_cover)
            find<TextView>(R.id.tv_collect)
        }
    }

    @Test
    fun statusViewsCarryRootAndActionIds() {
        assertEquals(R.id.noFollow_root, inflate(R.layout.no_follow).apply { find<View>(R.id.action) }.id)
        assertEquals(R.id.noLogin_root, inflate(R.layout.no_login).apply { find<View>(R.id.go_to_login) }.id)
        assertEquals(R.id.visitor_exit_root, inflate(R.layout.visitor_exit).apply { find<View>(R.id.action_root) }.id)
        val teenager = inflate(R.layout.teenager_exit)
        assertEquals(R.id.visitor_exit_root, teenager.id)
        teenager.find<View>(R.id.action_root)
        assertTrue(teenager.find<View>(R.id.top_View).layoutParams is LinearLayout.LayoutParams)
    }

    @Test
    fun visitorExitDialogTipsNameBothAgreements() {
        val root = inflate(R.layout.visitor_exit_dialog)
        root.find<View>(R.id.exit_visitor)
        root.find<View>(R.id.disagreed)
        val tips = root.find<TextView>(R.id.tips).text.toString()
        assertTrue(tips, tips.contains("隐私政策") && tips.contains("用户协议"))
    }

    @Test
    fun timeLimitDialogHasItsButtons() {
        val root = inflate(R.layout.time_limit_dialog)
        root.find<TextView>(R.id.tv_desc)
        root.find<TextView>(R.id.tv_amount)
        root.find<TextView>(R.id.tv_continue)
        root.find<ImageView>(R.id.iv_close)
    }

    @Test
    fun layoutsWithoutIdsInflate() {
        inflate(R.layout.play_shadow_layer)
        inflate(R.layout.refresh_loading)
        inflate(R.layout.shortplay_layout_error)
    }

    @Test
    fun playingAnimationsParseAsLottie() {
        for (raw in listOf(R.raw.lottie_playing_daishu, R.raw.lottie_playing_yimi)) {
            val result = LottieCompositionFactory.fromRawResSync(context, raw)
            assertTrue(result.exception?.toString(), result.value!!.duration > 0)
        }
    }

    @Test
    fun stringsReadById() {
        assertEquals("网络异常，请检查网络", context.getString(R.string.net_error))
        assertEquals("追剧", context.getString(R.string.episodes_list_dialog_btn_text_nor))
        assertEquals("已追剧", context.getString(R.string.episodes_list_dialog_btn_text_sel))
    }

    @Test
    fun bottomAnimSlidesInAndOut() {
        val attrs = context.obtainStyledAttributes(
            R.style.bottomAnim, intArrayOf(android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation)
        )
        assertEquals("anim", context.resources.getResourceTypeName(attrs.getResourceId(0, 0)))
        assertEquals("anim", context.resources.getResourceTypeName(attrs.getResourceId(1, 0)))
        attrs.recycle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // for the pixels of a bitmap
    fun codeNamedDrawablesLoadAndStatesDiffer() {
        for (id in listOf(
            R.drawable.bg_dialog_selections, R.drawable.bg_last_watch_tip_cover, R.drawable.ic_up_guide,
            R.drawable.shape_default_cover, R.drawable.video_banner_bottom
        )) assertNotNull(context.getDrawable(id))
        fun color(id: Int) = (context.getDrawable(id) as android.graphics.drawable.GradientDrawable).color!!.defaultColor
        assertNotEquals(color(R.drawable.collect), color(R.drawable.colleted))
        assertNotEquals(color(R.drawable.ic_lock_default), color(R.drawable.ic_lock_select))
        assertNotEquals(color(R.drawable.shape_default_cover), color(R.drawable.shape_default_cover_white))
        fun solid(id: Int) = (context.getDrawable(id) as android.graphics.drawable.ColorDrawable).color
        assertNotEquals(solid(R.drawable.like), solid(R.drawable.liked))
        val follow = (context.getDrawable(R.drawable.follow) as android.graphics.drawable.BitmapDrawable).bitmap
        assertNotEquals(solid(R.drawable.default_cover), follow.getPixel(follow.width / 2, 1))
        assertNotEquals(0xFF999999.toInt(), context.getColor(com.torbedor.eva.resource.R.color.content_store_tab_select_color))
        assertEquals(0xFF000000.toInt(), context.getColor(R.color.color_000000))
        assertEquals(0xFF111111.toInt(), context.getColor(R.color.color_111111))
    }
}
