package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.torbedor.app.view.block.Block
import com.torbedor.shortplay.feed.impl.R

/**
 * The strip at the bottom of the feed page (under the bottom ad): its height follows
 * "ad_bottom_margin", it shows while "page_bottom_place_visibility" is true, and its image is
 * chosen by the page ([setImageResource]). [onCreated] runs once the strip exists.
 */
class BottomPlaceBlock(private val onCreated: BottomPlaceBlock.() -> Unit = {}) : Block() {
    private var imageView: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val context = parent?.context ?: context ?: return null
        imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageResource(R.drawable.video_banner_bottom)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, context.dpPx(DEFAULT_HEIGHT_DP), Gravity.BOTTOM
            )
        }
        return imageView
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        val margin = getData("ad_bottom_margin", -1)
        if (margin > 0) setHeight(margin)
        setVisible(getData("page_bottom_place_visibility", false))
        getObservable("ad_bottom_margin", Int::class.java).subscribe { setHeight(it) }
        getObservable("page_bottom_place_visibility", Boolean::class.java).subscribe { setVisible(it) }
        onCreated.invoke(this)
    }

    fun setImageResource(res: () -> Int) {
        imageView?.setImageResource(res())
    }

    private fun setHeight(height: Int) {
        val view = imageView ?: return
        val params = view.layoutParams ?: return
        if (height > 0 && params.height != height) {
            params.height = height
            view.layoutParams = params
        }
    }

    private fun setVisible(visible: Boolean) {
        imageView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        private const val DEFAULT_HEIGHT_DP = 50
    }
}
