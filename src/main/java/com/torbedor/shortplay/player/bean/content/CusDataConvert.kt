/*
 * Maps content-store response models into local models for the player. Callers turn a channel
 * response into LocalChannelItemModel items with convertChannelModel, then pass one channel and a
 * content response to convertPlayModel, which builds sections of short plays that each carry that
 * channel. Null entries are skipped, and null fields become empty strings or zero.
 */
package com.torbedor.shortplay.player.bean.content

import com.torbedor.app.contentstore.model.local.LocalChannelItemModel
import com.torbedor.app.contentstore.model.local.LocalSection
import com.torbedor.app.contentstore.model.local.LocalShortPlay
import com.torbedor.app.contentstore.model.local.LocalTag

object CusDataConvert {

    /**
     * Each missing field becomes an empty string, so a channel with only a key yields an empty
     * title, url, icon and cateIds.
     */
    private fun convertChannelItemModel(channelItemModel: CusChannelItemModel): LocalChannelItemModel {
        return LocalChannelItemModel(
            channelItemModel.key ?: "",
            channelItemModel.title ?: "",
            channelItemModel.url ?: "",
            channelItemModel.icon ?: "",
            channelItemModel.cateIds ?: ""
        )
    }

    private fun convertLocalSection(
        channel: LocalChannelItemModel,
        section: CusSection
    ): LocalSection {
        val list = mutableListOf<LocalShortPlay>()
        // Null items in the play list are dropped rather than converted.
        section.shortPlayerList?.forEach {
            it?.let {
                list.add(convertShortPlay(channel, it))
            }
        }
        return LocalSection(
            shortPlayerInfoList = list
        )
    }

    private fun convertShortPlay(
        channel: LocalChannelItemModel,
        shortPlay: CusShortPlay
    ): LocalShortPlay {
        val tagList = mutableListOf<LocalTag>()
        // Only the category name becomes a tag, so the list holds exactly one entry, which is
        // empty when the category is missing.
        tagList.add(LocalTag(shortPlay.category_name ?: ""))
        // Both counts come from video_count, and the source object itself is kept as exposureInfo.
        return LocalShortPlay(
            title = shortPlay.collection_title ?: "",
            totalCount = shortPlay.video_count ?: 0,
            updateCount = shortPlay.video_count ?: 0,
            cover = shortPlay.collection_cover ?: "",
            collectCount = shortPlay.socialize_info?.collect_count ?: 0,
            collectionDesc = shortPlay.collection_desc ?: "",
            tags = tagList,
            channel = channel,
            exposureInfo = shortPlay
        )
    }

    fun convertChannelModel(
        channelModel: CusChannelModel?
    ): MutableList<LocalChannelItemModel> {
        val list: MutableList<LocalChannelItemModel> = mutableListOf()
        channelModel?.list?.forEach {
            it?.let {
                list.add(convertChannelItemModel(it))
            }
        }
        return list
    }

    fun convertPlayModel(
        channel: LocalChannelItemModel,
        content: CusContentStore?
    ): MutableList<LocalSection> {
        val list: MutableList<LocalSection> = mutableListOf()
        content?.section?.forEach { section ->
            section?.let {
                // Sections whose play list is null or empty are left out of the result.
                if (!it.shortPlayerList.isNullOrEmpty()) {
                    list.add(convertLocalSection(channel, it))
                }
            }
        }
        return list
    }
}
