/*
 * A vertical ViewPager2 feed that plays one video at a time: the VideoView of the selected page is
 * bound to a single PlaybackController and started, and the previous one is stopped. Playback also
 * follows the host lifecycle, a manual lifecycle flag and audio focus changes, and it only starts
 * while the bound LifecycleOwner is resumed. Item lists come from the bound VodDataSource's
 * LiveData, are diffed into ShortVideoAdapter and are passed to the preload strategy keyed by
 * pageName. Controller events pass through processPlayerEvent, which forwards them to external
 * listeners and drives the preload engine. Page state is published to a BlockManager and, for some
 * keys, to the child BlockManager of the current page.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.playerkit.player.Player
import com.bytedance.playerkit.player.event.StateError
import com.bytedance.playerkit.player.playback.PlaybackController
import com.bytedance.playerkit.player.playback.VideoView
import com.bytedance.playerkit.player.volcengine.daishu.preload.DsStrategyManager
import com.bytedance.playerkit.player.volcengine.preload.MyStrategyManager
import com.bytedance.playerkit.utils.Asserts
import com.bytedance.playerkit.utils.event.Dispatcher
import com.bytedance.playerkit.utils.event.Event
import com.torbedor.app.view.block.BlockManager
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.app.vod.scene.ShortVideoStrategy
import com.torbedor.app.vod.scene.api.VodDataSource
import com.torbedor.app.vod.scene.api.VodItem
import com.torbedor.app.vod.scene.data.setH265HardwareEnable
import com.torbedor.app.vod.scene.data.model.BaseModel
import com.torbedor.app.vod.scene.event.SceneActionStartPlayback
import com.torbedor.app.vod.scene.event.SceneActionStartPlaybackError
import com.torbedor.app.vod.scene.ui.video.scene.ListDiffCallbackFactory
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.ClickEvent
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block.ViewPagerBlock
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.util.AudioFocusChangeListener
import com.torbedor.app.vod.scene.ui.video.scene.shortvideo.util.AudioFocusManager
import com.torbedor.app.vod.scene.utils.DeviceInfo
import com.torbedor.utils.LOG
import com.torbedor.utils.ToastUtil

/**
 * Acts both as a lifecycle observer, where owner events drive setup, resume, pause and teardown,
 * and as the observer of the data source's item list; bindLifecycleOwnerAndDataSource must run
 * before either takes effect.
 */
class ShortVideoPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleEventObserver, Observer<List<VodItem>> {

    /**
     * Holds the current item captured when the pager starts settling, so it can be compared once
     * the pager goes idle to tell the slide direction.
     */
    internal var scrollStartPosition: Int = 0
    val TAG_PLAYER: String = "TAG_PLAYER"

    val mViewPager: ViewPager2

    /**
     * Its items list is the position source for every lookup in this view, including the selected
     * item, getDataByPosition and getIndexForKey.
     */
    var mAdapter = ShortVideoAdapter()
    private val mPlaybackController = PlaybackController()
    /**
     * Re-dispatches controller events to listeners added through addPlaybackListener, on the main
     * looper.
     */
    private val mDispatcher: Dispatcher

    private var mLifecycleOwner: LifecycleOwner? = null
    private var mDataSource: VodDataSource<*>? = null

    private var mAudioFocusChangeListener: AudioFocusChangeListener? = null

    /**
     * Keys every preload and strategy call; init enables the preload engine with the initial
     * value, so a later change only affects calls made after it.
     */
    var pageName = "play"
    /**
     * When false, losing audio focus leaves playback running; regaining focus still calls
     * onResume.
     */
    var isFocusLossPause = true

    /**
     * An extra gate set through setLifecycleStatus: onResume does nothing unless this is
     * ON_RESUME, even while the owner itself is resumed.
     */
    var manualLifecycle = Lifecycle.Event.ON_RESUME

    var blockManager: BlockManager? = null

    init {
        /**
         * 初始化DS预加载引擎
         */
        DsStrategyManager.instance().enable(
            1, 0,
            context.applicationContext, pageName
        )
        // The adapter and this view are stored as data so blocks can reach them, and the pager is
        // then added as a block and built into the hosted layout.
        blockManager = BlockManager(context).also { blockManager ->
            blockManager.putData(mAdapter)
            blockManager.putData(this)
        }


        mViewPager = ViewPager2(context).also {
           it.orientation = ViewPager2.ORIENTATION_VERTICAL
            it.adapter = mAdapter
            it.registerOnPageChangeCallback(object : OnPageChangeCallbackCompat(it) {
                override fun onPageScrollStateChanged(state: Int) {

                    Log.e("PagerScroll", "onPageScrollStateChanged===$state" + ",viewPager().currentItem=" + viewPager().currentItem + ",mAdapter.size= " + mAdapter.items.size)


                    // Example: if settling starts at item 3 and the pager goes idle at 4, it
                    // counts as a downward slide; going idle at 2 counts as upward, and idle at
                    // the same item reports nothing.
                    if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                        scrollStartPosition = viewPager().currentItem
                    } else if (state == ViewPager2.SCROLL_STATE_IDLE && scrollStartPosition != viewPager().currentItem) {
                        val isSlideDown = scrollStartPosition < viewPager().currentItem
                        trackSlide(isSlideDown)
                    }
                }

                // Every page selection hands its position to togglePlayback, which decides whether
                // to bind, switch or stop.
                override fun onPageSelected(position: Int, viewPager: ViewPager2) {
                    Log.e("ShortVideoPageView","onPageSelected")
                    togglePlayback(position)
                }
            })
        }
        blockManager?.addBlock(ViewPagerBlock(mViewPager))
        addView(blockManager?.build(FrameLayout(context)), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))


        // Every controller event goes through processPlayerEvent, so outside listeners only see
        // events by way of mDispatcher.
        mPlaybackController.addPlaybackListener { event ->
            processPlayerEvent(event)
        }
        mDispatcher = Dispatcher(Looper.getMainLooper())
    }

    private fun ownerLifecycle(): Lifecycle? {
        return mLifecycleOwner?.lifecycle
    }

    /**
     * Turns H265 hardware decoding off, clears this page's preload tasks, then notifies every item
     * with the "updateUrl" payload so the adapter can rebind them with new URLs.
     */
    private fun onChangedDecode() {
        setH265HardwareEnable(false)
        DsStrategyManager.instance().clearAll(pageName)
        mAdapter.notifyItemRangeChanged(0,mAdapter.items.size,
            "updateUrl")
    }

    private fun processPlayerEvent(event: Event) {
        // Forwarded before the code switch, so listeners receive every event whatever its code.
        mDispatcher.dispatchEvent(event)
        when (event.code()) {

            1003 -> {
                DsStrategyManager.instance().updatePage(pageName)
            }
            20001 -> {
                DsStrategyManager.instance().updatePage(pageName)
            }
            // Passes the bound view's media id to the preload engine, or an empty string when no
            // view or data source is bound.
            3004 -> {
                val videoView = mPlaybackController.videoView()
                DsStrategyManager.instance().changePlay(
                    videoView?.dataSource?.mediaId ?: "",
                    pageName
                )
            }
            // Only a non-looping player publishes completed_event; a looping one never does.
            2008 -> {
                val player= event.owner(Player::class.java)
                if(player!=null&&!player.isLooping){
                    blockManager?.putData("completed_event",true)
                }

            }
            else -> {}
        }

        // 解码出错时关闭 H265 硬解并刷新播放地址
        if (event.code() == 2009) {
            // Events that are not a StateError give null here and skip the decode change.
            val playerError = (event as? StateError)?.e
            if(playerError?.code==-499981){
                onChangedDecode()
            }
        }
    }

    /**
     * Dispatches the start event before calling startPlayback, so listeners hear of it first; with
     * no bound VideoView only an error event is sent.
     */
    private fun startPlaybackInner() {
        Log.e("ShortVideoPageView","startPlaybackInner")
        if (mPlaybackController.videoView() == null) {
            Log.e("ShortVideoPageView","onPageSelected_error2")
            mDispatcher.obtain<SceneActionStartPlaybackError>(SceneActionStartPlaybackError::class.java, this)
                .apply { errorMsg = "未绑定 videoView" }.dispatch()
            return
        }
        mDispatcher.obtain<SceneActionStartPlayback>(SceneActionStartPlayback::class.java, this).dispatch()
        mPlaybackController.startPlayback()
    }

     /**
      * Order matters: a non-BaseModel current item stops playback; then the owner must be resumed
      * and the page must expose a VideoView; audio focus is requested; then the view is bound if
      * none is bound, or swapped if it differs; and only then is the selection published.
      */
     internal fun togglePlayback(position: Int) {
        if (!mAdapter.items.isEmpty()) {
            // Checks the pager's current item, not the position argument.
            if (mViewPager.currentItem < mAdapter.items.size && mAdapter.items[mViewPager.currentItem] !is BaseModel) {
                // 当前 item 不是 BaseModel，不触发播放逻辑
                blockManager?.putData("onPage_selected",position)
                mPlaybackController.stopPlayback()
                return
            }
        }

        val lifecycle = ownerLifecycle()
        // A null lifecycle means no owner has been bound yet, so nothing plays.
        if (lifecycle == null || !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // 宿主页面没有处于 Resumed 状态
            return
        }

        // Only pages the RecyclerView has laid out can be found; a page not yet laid out gives
        // null and an error event.
        val itemView = findItemViewByPosition(mViewPager, position)
        // 当前页面未找到 VideoView
        if (itemView !is VideoView) {
            Log.e("ShortVideoPageView","onPageSelected_error")
            mDispatcher.obtain<SceneActionStartPlaybackError>(SceneActionStartPlaybackError::class.java, this)
                .apply { errorMsg = "当前页面未找到 VideoView" }.dispatch()

            return
        }

        // 进行子页面之里的 VideoView 切换
        AudioFocusManager.requestAudioFocus()
        if (mPlaybackController.videoView() == null) {
            // 当前未绑定 videoView，则进行绑定 & 播放操作
            LOG.E(TAG_PLAYER, "ShortVideoPageView#togglePlayback()  bind() & startPlayback()  mController 中无videoView，开始播放")
            mPlaybackController.bind(itemView)
            startPlaybackInner()
        } else {
            // An index past the list, or a null entry, sends an error event and keeps the current
            // binding.
            if(position >= mAdapter.items.size || mAdapter.items[position] == null ) {
                LOG.E(TAG_PLAYER, "ShortVideoPageView#togglePlayback()  当前没有item 或 item 不可播放")
                mDispatcher.obtain<SceneActionStartPlaybackError>(SceneActionStartPlaybackError::class.java, this)
                    .apply { errorMsg = "当前页面未找到 数据" }.dispatch()
              return
            }

            // Compared by reference: when the same view is still bound, playback is started again
            // without stop or rebind.
            if (itemView != mPlaybackController.videoView()) {
                LOG.E(TAG_PLAYER, "ShortVideoPageView#togglePlayback() stopPlayback() &  bind()  mController 有不同的中不同的videoView ")
                mPlaybackController.stopPlayback()
                mPlaybackController.bind(itemView)
            }
            LOG.E(TAG_PLAYER, "ShortVideoPageView#togglePlayback() startPlayback()   开始播放")
            startPlaybackInner()
        }

        if(position < mAdapter.items.size){
            blockManager?.putData("page_item",mAdapter.items[position])
        }
        // The default -1 makes the first selection always publish; repeated calls for the same
        // position, such as from onResume, do not publish it to the child manager again.
        if(blockManager?.getData("onPage_selected",-1)!=position){
            blockManager?.putData("onPage_selected",position)
            putItemData("onPage_selected",position)
        }

    }

     /**
      * Sent when the pager goes idle, so the current page's child manager, the page slid to,
      * receives the ClickEvent.
      */
     internal fun trackSlide(isDown: Boolean) {
        Log.e("trackSlide","trackSlide :"+isDown)
        putItemData("on_click_extra", ClickEvent("page_slide", mutableMapOf("slide_type" to if (isDown) "slidedown" else "slideup")))
    }

    /**
     * 外部数据操作
     */
    fun adapterApply(block: ShortVideoAdapter.() -> Unit) {
        // Runs the block with the adapter as receiver, so callers can change items and send
        // notifications directly.
        block.invoke(mAdapter)
    }

    /**
     * 设置播放事件监听
     *
     * 详情参考 [Dispatcher]，以及其在 [PlaybackController] 中的应用
     *
     * @param listener see [Dispatcher.EventListener]
     */
    fun addPlaybackListener(listener: Dispatcher.EventListener) {
        // Listener changes must happen on the main thread, the same looper mDispatcher delivers
        // on.
        Asserts.checkMainThread()
        mDispatcher.addEventListener(listener)
    }

    /**
     * 一定要在使用前，绑定 LifecycleOwner
     *
     * @see bindLifecycleOwnerAndDataSource
     */
    fun bindLifecycleOwnerAndDataSource(
        lifecycleOwner: LifecycleOwner,
        dataSource: VodDataSource<out Any>,
    ) {
        // When the owner changes, this view detaches from the old owner and data source first; the
        // new lifecycle replays its events up to the current state, and an unchanged data source
        // is observed again under the new owner.
        if (mLifecycleOwner != lifecycleOwner) {
            mLifecycleOwner?.lifecycle?.removeObserver(this)
            mDataSource?.dataSource?.removeObserver(this)

            mLifecycleOwner = lifecycleOwner
            mLifecycleOwner?.lifecycle?.addObserver(this)
            if (mDataSource == dataSource) {
                mDataSource?.dataSource?.observe(mLifecycleOwner!!, this)
            }
        }

        // Swaps the data source and observes it with the current owner, which is always set by now
        // because the first call always takes the owner branch above.
        if (mDataSource != dataSource) {
            mDataSource?.dataSource?.removeObserver(this)

            mDataSource = dataSource
            mDataSource?.dataSource?.observe(mLifecycleOwner!!, this)

        }

    }


    fun controller(): PlaybackController {
        return mPlaybackController
    }

    fun dataSource(): VodDataSource<*>? {
        return mDataSource
    }

    fun getAdapter(): ShortVideoAdapter {
        return mAdapter
    }

    /**
     * 选中当前 Item 子 BlockManger
     *
     * @return [BlockManager]
     */
    fun getCurrentChildManager(): BlockManager? {
        // Reads the BlockManager stored as a tag under R.id.light_fragmentManager on the current
        // page's video view; gives null when that page is not laid out or has no such tag.
        val itemView = findItemViewByPosition(mViewPager, viewPager().currentItem)
        return itemView?.getTag(R.id.light_fragmentManager) as? BlockManager
    }


    /**
     * 按给定的 <T> 获取当前 Item，类型不符时返回 null
     */
    inline fun <reified T> getCurrentItem(): T?{
        // The reified cast is checked, so a wrong type or an index out of range both end in the
        // catch and return null.
        try {
            return mAdapter.items[mViewPager.currentItem] as T?
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 获取指定位置的 Item
     *
     * @return [VodItem]
     */
    fun getDataByPosition(position:Int): VodItem? {
        try {
            // A wrong type gives null through the safe cast; an index out of range is caught
            // below.
            return mAdapter.items[position] as? VodItem

        } catch (e: java.lang.Exception) {
        }
        return null
    }

    /**
     * 在 VodItem 中查找第一个满足条件的索引
     *
     * @return 索引
     */
    fun getIndexForKey(block: (VodItem) -> Boolean): Int {

        // The index is the adapter position; entries of other item types never match.
        mAdapter.items.forEachIndexed { index, vodItem ->
            if (vodItem is VodItem && block.invoke(vodItem)) {
                // forEachIndexed is inline, so this returns from getIndexForKey itself with the
                // first matching index.
                return index
            }
        }

        //没找到返回 -1
        return -1
    }

    /**
     * Reads the player from the current page's view, which may differ from the one held by the
     * controller.
     */
    fun getPlayer(): Player? {
        val itemView = findItemViewByPosition(mViewPager, viewPager().currentItem)
        if (itemView !is VideoView) {
            return null
        }
        return itemView.player()
    }


    fun hasVideoView(): Boolean {
        val itemView = findItemViewByPosition(mViewPager, viewPager().currentItem)
        if (itemView is VideoView) return true
        return false
    }

    fun onPause() {

        // Pauses only a running player; a finished non-looping player is left as it is, while a
        // looping one is always paused.
        controller().player()?.apply {
            if (!isPaused && (isLooping || !isCompleted)) {
                controller().pausePlayback()
            }
        }
    }

    /**
     * Applies the same gates as togglePlayback, manual flag first, then restarts the current item;
     * an empty list starts nothing.
     */
    fun onResume() {

        if (manualLifecycle != Lifecycle.Event.ON_RESUME) {
            return
        }

        if (!mAdapter.items.isEmpty()) {
            if (mViewPager.currentItem < mAdapter.items.size && mAdapter.items[mViewPager.currentItem] !is BaseModel) {
                // 当前 item 不是 BaseModel，恢复时不触发播放逻辑
                return
            }
        }

        val lifecycle = ownerLifecycle()
        if (lifecycle == null || !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            // 宿主页面没有处于 Resumed 状态
            return
        }

        if (!mAdapter.items.isEmpty() && viewPager().currentItem < mAdapter.items.size) {
            togglePlayback(mViewPager.currentItem)
        }

    }

    /**
     * ON_CREATE sets up audio focus and strategies, resume and pause map to onResume and onPause,
     * and ON_DESTROY tears everything down.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // A new owner replays ON_CREATE: the previous owner's listener goes first.
                mAudioFocusChangeListener?.let { AudioFocusManager.unregisterObserver(it) }
                mAudioFocusChangeListener = object : AudioFocusChangeListener {
                    override fun onAudioFocusChanged(focusChange: Int) {
                        when (focusChange) {
                            AudioManager.AUDIOFOCUS_LOSS,
                            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                                // Any of the three loss kinds pauses when allowed; a gain goes
                                // through onResume, so the manual and owner gates still apply.
                                if (isFocusLossPause)
                                    onPause()
                            }
                            AudioManager.AUDIOFOCUS_GAIN -> onResume()
                            else -> {}
                        }
                    }
                }

                mAudioFocusChangeListener?.let{
                    AudioFocusManager.registerObserver(it)
                }
                // On devices DeviceInfo flags that are also below Android 8, the render strategy
                // keeps one render and no previous render.
                if (DeviceInfo.isHuaweiDevice() && DeviceInfo.isBelowAndroid8()) {
                    MyStrategyManager.setRenderCount(1)
                    MyStrategyManager.setRenderPrevious(false)
                }
                ShortVideoStrategy.setEnabled(true,pageName, context.applicationContext)
            }
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_DESTROY -> {
                DsStrategyManager.instance().clearAll(pageName)
                blockManager?.onDestroy()
                // Teardown unregisters the focus listener and gives up focus before stopping
                // playback, so a late focus change cannot resume it.
                AudioFocusManager.unregisterObserver(mAudioFocusChangeListener!!)
                AudioFocusManager.abandonAudioFocus()
                controller().stopPlayback()
            }
            else -> {}
        }
    }

    /**
     * Does nothing when the current page is not laid out or has no child manager.
     */
    fun putItemData(key: String?, value: Any?) {
        getCurrentChildManager()?.putData(key, value)
    }

    /**
     * 移除所有播放事件监听
     *
     * @see removePlaybackListener
     */
    fun removeAllPlaybackListeners() {
        Asserts.checkMainThread()
        mDispatcher.removeAllEventListener()
    }

    /**
     * 移除播放事件监听
     *
     * @see addPlaybackListener
     *
     * @param listener see [Dispatcher.EventListener]
     */
    fun removePlaybackListener(listener: Dispatcher.EventListener) {
        Asserts.checkMainThread()
        mDispatcher.removeEventListener(listener)
    }

    /**
     * Any event other than ON_RESUME is only stored and does not pause; ON_RESUME also tries to
     * restart playback right away.
     */
    fun setLifecycleStatus(event: Lifecycle.Event){
        manualLifecycle = event

        if(event == Lifecycle.Event.ON_RESUME)
            onResume()

    }

    /**
     * Any exception from togglePlayback is swallowed, so a failed start leaves no trace here.
     */
    fun startPlayback() {
        try {
            togglePlayback(viewPager().currentItem)
        }catch (e:Exception){

        }
    }


    /**
     *  @param block 条件-过滤
     */

    fun swipeToKeyVideo(block: (VodItem) -> Boolean){
        // A key with no match gives -1, which the bounds check turns into the no-more-content
        // toast.
        swipeToSpecifiedVideo(getIndexForKey(block))
    }

    fun swipeToNextVideo(){
        swipeToSpecifiedVideo(mViewPager.currentItem+1, true)
    }
    fun swipeToPreVideo(){
        swipeToSpecifiedVideo(mViewPager.currentItem-1, true)
    }


    /**
     *  @param position 索引位置
     *  @param isSmooth 是否动画
     */

    fun swipeToSpecifiedVideo(position: Int, isSmooth:Boolean = false) {
        // Bounds use the adapter's itemCount; for example, swipeToNextVideo on the last page shows
        // the toast and does not move.
        if(position<0 || position>=mAdapter.itemCount){
            ToastUtil.showShort("没有更多内容了")
            return
        }
        viewPager().setCurrentItem(position,isSmooth)
    }

    /**
     * The "updateUrl" payload lets the adapter rebind only that position.
     */
    fun updateUrl(position:Int){
        mAdapter.notifyItemChanged(position, "updateUrl")
    }

    fun viewPager(): ViewPager2 {
        return mViewPager
    }

    private fun findItemViewByPosition(pager: ViewPager2, position: Int): View? {
        // ViewPager2's first child is its internal RecyclerView; the result is the view stored
        // under the R.id.video_view tag on the page root, not the page root itself.
        val manager = (pager.getChildAt(0) as RecyclerView).layoutManager as LinearLayoutManager?
        val itemView = manager?.findViewByPosition(position)
        return itemView?.getTag(R.id.video_view) as View?
    }

    override fun onChanged(list: List<VodItem>?) {
        // The diff is computed against the old items before they are replaced, so the dispatched
        // updates describe old to new; a null list is treated as empty, while the strategy gets
        // the list as received.
        val diffResult = DiffUtil.calculateDiff(ListDiffCallbackFactory.FACTORY.create(mAdapter.items, list ?: listOf()))

        mAdapter.items = (list ?: listOf())
        diffResult.dispatchUpdatesTo(mAdapter)
        ShortVideoStrategy.setItems(list,pageName)
    }
}
