/*
 * Subscribes in onViewCreated to the item's data keys and turns each value into a call to an open
 * hook that does nothing by default, so a subclass only overrides the hooks it needs. Click
 * strings are mapped in onClick. Some of them are wrapped by intercepted, which passes the action
 * to the item's HandleInterceptorBlock when one is registered, so an interceptor can swallow it.
 * Follow, like and collect request results reach their hooks as plain booleans. Like and collect
 * clicks also update LikeLBlock or CollectLBlock right after their hook runs.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.annotation.SuppressLint
import com.torbedor.app.view.block.Block
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.data.model.isLiked
import org.json.JSONObject

/**
 * Turns the item's clicks ("on_click"), slides ("on_click_extra") and request results into calls
 * of its open methods, which subclasses fill in. Clicks that need a login, consent or adult mode
 * pass through the item's interceptors first.
 */
open class InnerClickBlock : Block() {

    /**
     * Reified shortcut, so data<VideoModel>() is the same as getData(VideoModel::class.java).
     */
    inline fun <reified T> data(): T? = getData(T::class.java)

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        getObservable("on_click", String::class.java).subscribe { onClick(it) }
        // Only ClickEvents named "page_slide" reach a hook; every other name is dropped.
        getObservable("on_click_extra", ClickEvent::class.java).subscribe { event ->
            if (event.name == "page_slide") pageSlide(event)
        }
        getObservable("follow_add", Boolean::class.java).subscribe { followResult(it) }
        // LikeLBlock also listens to "like_add" and "like_remove" and flips its shown state back
        // on false, whatever these hooks do.
        getObservable("like_add", Boolean::class.java).subscribe { likeResult(it) }
        getObservable("like_remove", Boolean::class.java).subscribe { cancelLikeResult(it) }
        getObservable("collect_add", Boolean::class.java).subscribe { collectResult(it) }
        getObservable("collect_remove", Boolean::class.java).subscribe { cancelCollectResult(it) }
    }

    private fun onClick(event: String) {
        when (event) {
            "like_click" -> intercepted(event) {
                // The hook runs before the heart flips its state. If an interceptor swallows the
                // click, neither of them runs.
                likeClick()
                getData(LikeLBlock::class.java)?.toggleLike()
            }
            "double_tap_event" -> intercepted(event) {
                // A double tap can only like, never unlike. With no VideoModel the check still
                // passes, so likeClick runs, but toggleLike returns without changing anything.
                if (getData(VideoModel::class.java)?.isLiked != true) {
                    likeClick()
                    getData(LikeLBlock::class.java)?.toggleLike()
                }
            }
            "collect_click" -> intercepted(event) {
                collectClick()
                getData(CollectLBlock::class.java)?.actionCollectClick()
            }
            "follow_click" -> intercepted(event) { followClick() }
            "name_click" -> intercepted(event) { nameClick() }
            "head_click" -> intercepted(event) { headClick() }
            "episodes_set_click" -> intercepted(event) { episodesSetClick() }
            "right_slide_event" -> intercepted(event) { rightSlideEvent() }
            "long_press_event" -> intercepted(event) { longPress() }
            "menu_click" -> menuClick()
            "episodes_next_click" -> episodesNextVideoClick()
            "single_tap" -> singleTap()
            "seek_start" -> seekStartClick()
            "seek_end" -> seekClick()
            "item_data_invalid" -> itemDataInvalid()
        }
    }

    /**
     * With no HandleInterceptorBlock in the item's data, the action runs at once, just as if no
     * interceptor had claimed it.
     */
    private fun intercepted(event: String, action: () -> Unit) {
        val handler = getData(HandleInterceptorBlock::class.java)
        if (handler != null) {
            handler.intercept(event, action)
        } else {
            action()
        }
    }

    open fun singleTap() {}

    open fun seekStartClick() {}

    open fun seekClick() {}

    open fun longPress() {}

    open fun itemDataInvalid() {}

    open fun collectClick() {}

    open fun collectResult(isSuccess: Boolean) {}

    open fun cancelCollectResult(isSuccess: Boolean) {}

    open fun likeClick() {}

    open fun likeResult(isSuccess: Boolean) {}

    open fun cancelLikeResult(isSuccess: Boolean) {}

    open fun nameClick() {}

    open fun headClick() {}

    open fun menuClick() {}

    open fun episodesSetClick() {}

    open fun episodesNextVideoClick() {}

    open fun followClick() {}

    open fun followResult(isSuccess: Boolean) {}

    open fun rightSlideEvent() {}

    open fun pageSlide(event: ClickEvent) {}

    open fun trackPlayTime(json: JSONObject?) {}
}
