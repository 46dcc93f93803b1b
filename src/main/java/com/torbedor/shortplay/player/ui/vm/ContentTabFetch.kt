package com.torbedor.shortplay.player.ui.vm

import com.torbedor.app.contentstore.model.local.LocalChannelItemModel
import com.torbedor.app.net.api.http
import com.torbedor.shortplay.player.bean.content.CusChannelModel
import com.torbedor.shortplay.player.bean.content.CusContentStore
import com.torbedor.shortplay.player.bean.content.CusDataConvert
import com.torbedor.shortplay.player.ui.content.ContentConstant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the channel list of [ContentTabViewModel.navKey]; a failure posts an empty list. */
suspend fun fetchTabData(vm: ContentTabViewModel) = withContext(Dispatchers.IO) {
    val response = http().fetch<CusChannelModel> {
        url = http().getHostPath() + ContentConstant.URL_TAB_LIST
        params = mapOf("key" to vm.navKey)
    }
    vm.getChannelListLiveData().postValue(
        if (response.isSuccess) CusDataConvert.convertChannelModel(response.data) else emptyList()
    )
}

/**
 * Loads page [pageIndex] (from 1) of [channel]'s sections, cut to rows of three, and posts the
 * list so far under [key]; "no more data" when the page has no section. A failure posts the
 * current list again, which ends the spinners.
 */
suspend fun fetchPageData(key: String, pageIndex: Int, vm: ContentTabViewModel, channel: LocalChannelItemModel) =
    withContext(Dispatchers.IO) {
        val response = http().fetch<CusContentStore> {
            url = http().getHostPath() + ContentConstant.URL_SHORT_PLAY_LIST
            params = mapOf("key" to channel.key, "page" to "$pageIndex")
        }
        val pageList = vm.getPageListLiveData(key)
        if (!response.isSuccess) {
            pageList.postValue(pageList.value.orEmpty())
            return@withContext
        }
        vm.checkList(response.data)
        val sections = CusDataConvert.convertPlayModel(channel, response.data)
        pageList.postValue(if (pageIndex > 1) pageList.value.orEmpty() + sections else sections)
        vm.getNoMoreDataListLiveData(key).postValue(sections.isEmpty())
    }
