/*
 * Binds one LocalShortPlay to a three-column grid cell. It loads the cover in ARGB_8888 and shows
 * a formatted collect count, which is hidden when isCollectEmpty is set. It also shows the title
 * and an episode-count-plus-tag line. A tap puts the item back under "ON_ITEM_CLICK".
 */
package com.torbedor.shortplay.player.ui.content

import android.annotation.SuppressLint
import android.view.View
import com.bumptech.glide.load.DecodeFormat
import com.torbedor.app.contentstore.model.local.LocalShortPlay
import com.torbedor.app.contentstore.utils.NumberUtils
import com.torbedor.app.contentstore.view.delegate.threen.ThreeNInnerItemBlock
import com.torbedor.imageloader.ZYImageLoader
import com.torbedor.imageloader.config.RequestOptionsConfig
import com.torbedor.shortplay.feed.impl.R

/**
 * 三列内部item
 */
internal class CusThreeNInnerItemBlock : ThreeNInnerItemBlock(R.layout.shortplay_item_threen_item) {

    /**
     * Only the first content tag is used. For currentCount 12 and first tag "都市" this returns "12集
     * · 都市". With no tags, or an empty first tag, it returns "12集".
     */
    private fun getCountAndTags(shortPlay: LocalShortPlay): String {
        val episodeCount = "${shortPlay.currentCount}集"
        val tagName = shortPlay.contentTag.getOrNull(0)?.tag.orEmpty()
        val separator = if (tagName.isNotEmpty()) " · " else ""
        return episodeCount + separator + tagName
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Nothing is bound when the block holds no LocalShortPlay.
        val data = this.getData(LocalShortPlay::class.java) ?: return

        ZYImageLoader.loadImage(
            cover,
            data.coverUrl,
            RequestOptionsConfig.RequestConfig(decodeFormat = DecodeFormat.PREFER_ARGB_8888)
        )

        collect?.text =
            StringBuilder().append(NumberUtils.getNumStr(data.collectCount)).append('人').append(context?.resources?.getString(R.string.content_tab_item_collect)).toString()

        collect?.visibility = if (data.isCollectEmpty) View.GONE else View.VISIBLE

        title?.text = data.shortPlayName

        tag?.text = getCountAndTags(data)

        itemView?.setOnClickListener {
            this.putData("ON_ITEM_CLICK", data)
        }
    }

}
