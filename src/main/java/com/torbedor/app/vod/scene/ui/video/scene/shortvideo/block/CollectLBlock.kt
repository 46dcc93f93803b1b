package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.torbedor.app.view.block.Block
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.app.vod.scene.data.model.isCollected
import com.torbedor.shortplay.feed.impl.R

/**
 * The 追剧 (collect) button. A tap asks for "collect_click"; once the click went through,
 * [actionCollectClick] flips the state at once. The request's answer: "collect_add"/"collect_remove"
 * true → [onCollect]/[onUnCollect], false → the flip is undone.
 */
open class CollectLBlock : Block() {
    private var lottie: LottieAnimationView? = null
    private var collectNum: TextView? = null
    private var collected = false

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val context = parent?.context ?: context ?: return null
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = context.dpPx(16) }
            setOnClickListener { putData("on_click", "collect_click") }
        }
        lottie = LottieAnimationView(context).apply {
            id = R.id.iv_collect
            setImageResource(R.drawable.collect)
        }
        root.addView(lottie, LinearLayout.LayoutParams(context.dpPx(40), context.dpPx(40)))
        collectNum = TextView(context).apply {
            id = R.id.tv_collect
            setTextColor(Color.WHITE)
            textSize = 12f
        }
        root.addView(collectNum)
        return root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        getObservable("view_holder_bind", Boolean::class.java).subscribe {
            if (it) refreshCollectStatus()
        }
        getObservable("collect_add", Boolean::class.java).subscribe {
            if (it) onCollect() else updateCollectStatus(false)
        }
        getObservable("collect_remove", Boolean::class.java).subscribe {
            if (it) onUnCollect() else updateCollectStatus(true)
        }
        refreshCollectStatus()
    }

    fun getCollectNum(): TextView? = collectNum

    fun getLottie(): ImageView? = lottie

    fun setCollectStatus(collected: Boolean) {
        this.collected = collected
        view?.isSelected = collected
    }

    /** Sets the icon to a square of [sizeDp]. */
    fun resetLayoutParams(sizeDp: Int) {
        val icon = lottie ?: return
        val size = icon.context.dpPx(sizeDp)
        val params = icon.layoutParams ?: ViewGroup.LayoutParams(size, size)
        if (params.width != size || params.height != size) {
            params.width = size
            params.height = size
            icon.layoutParams = params
        }
    }

    /** Flips the collect state of the item's VideoModel after an accepted click. */
    open fun actionCollectClick() {
        val collect = getData(VideoModel::class.java)?.collect ?: return
        updateCollectStatus(!collect.collected)
        if (collect.collected) playCollectAnim()
    }

    open fun onCollect() {}

    open fun onUnCollect() {}

    /** Plays the collect animation and ends on the collected icon. */
    open fun playCollectAnim() {
        val icon = lottie ?: return
        setCollectStatus(true)
        icon.cancelAnimation()
        try {
            icon.setAnimation(R.raw.lottie_collect_anim)
            icon.repeatCount = 0
            icon.playAnimation()
        } catch (e: Exception) {
            icon.setImageResource(R.drawable.colleted)
        }
    }

    /** Shows the collect state and count the item's VideoModel holds. */
    open fun refreshCollectStatus() {
        val videoModel = getData(VideoModel::class.java)
        val isCollected = videoModel?.isCollected == true
        lottie?.setImageResource(if (isCollected) R.drawable.colleted else R.drawable.collect)
        setCollectStatus(isCollected)
        val count = videoModel?.collect?.count ?: -1
        collectNum?.text = if (count >= 0) count.toString() else "追剧"
    }

    /**
     * Puts [status] into the item's VideoModel (count moved by one on a change) and shows the
     * state; a null status only refreshes the view.
     */
    open fun updateCollectStatus(status: Boolean?) {
        val collect = getData(VideoModel::class.java)?.collect
        if (status != null && collect != null && collect.collected != status) {
            collect.collected = status
            if (collect.count >= 0) {
                collect.count = (collect.count + if (status) 1 else -1).coerceAtLeast(0)
            }
        }
        refreshCollectStatus()
    }
}
