/*
 * Provides both the navigation and the content-store data source. Loads are launched in
 * viewModelScope and receive this instance, so results land in its LiveData. Per-channel LiveData
 * is created on first request and kept in maps keyed by channel key. navKey is picked by
 * setNavKey, and checkList trims section lists.
 */
package com.torbedor.shortplay.player.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torbedor.app.contentstore.datasource.ContentStoreDataSource
import com.torbedor.app.contentstore.datasource.ContentStoreNavDataSource
import com.torbedor.app.contentstore.model.local.LocalChannelItemModel
import com.torbedor.app.contentstore.model.local.LocalSection
import com.torbedor.app.host.api.host
import com.torbedor.eva.config.impl.ChannelConfigManager
import com.torbedor.shortplay.player.bean.content.CusContentStore
import com.torbedor.shortplay.player.bean.content.CusPageInfo

import kotlinx.coroutines.launch

class ContentTabViewModel : ViewModel(), ContentStoreNavDataSource, ContentStoreDataSource {

    private val channelListLiveData = MutableLiveData<List<LocalChannelItemModel>>()
    private val pageListLiveDataMap = mutableMapOf<String, MutableLiveData<List<LocalSection>>>()
    private val noMoreDataLiveDataMap = mutableMapOf<String, MutableLiveData<Boolean>>()
    /**
     * Stays empty until setNavKey is called.
     */
    var navKey = ""
    private val pageInfoMap = mutableMapOf<String, CusPageInfo>()

    override fun loadPageData(channel: LocalChannelItemModel, pageIndex: Int) {
        val key = channel.key
        // viewModelScope runs on the main dispatcher and cancels the fetch once the ViewModel is
        // cleared.
        viewModelScope.launch {
            fetchPageData(key, pageIndex, this@ContentTabViewModel, channel)
        }
    }

    override fun loadTabData() {
        viewModelScope.launch {
            fetchTabData(this@ContentTabViewModel)
        }
    }

    /**
     * Page numbering for loadPageData starts at 1.
     */
    override fun getPageIndexStart(): Int {
        return PAGE_INDEX_START
    }

    override fun getChannelListLiveData(): MutableLiveData<List<LocalChannelItemModel>> {
        return channelListLiveData
    }

    override fun getNoMoreDataListLiveData(key: String): MutableLiveData<Boolean> {

        // Get-or-create: the first call for a key stores a new instance, and later calls return
        // that same instance, so the loader and the observers share it.
        return noMoreDataLiveDataMap[key] ?: MutableLiveData<Boolean>().also {
            noMoreDataLiveDataMap[key] = it
        }
    }

    override fun getPageListLiveData(key: String): MutableLiveData<List<LocalSection>> {

        return pageListLiveDataMap[key] ?: MutableLiveData<List<LocalSection>>().also {
            pageListLiveDataMap[key] = it
        }
    }

    // 每个分区的短剧数量截断为 3 的整数倍
    internal fun checkList(data: CusContentStore?) {
        // Null data, null sections or null lists are left untouched.
        if (data != null) {
            data.section?.forEach { section ->
                section?.shortPlayerList?.let {
                    // Sizes round down to a multiple of 3, so 7 items become 6 and 2 become none.
                    if (it.size % 3 != 0) section.shortPlayerList = it.subList(0, it.size / 3 * 3)
                }
            }
        }
    }

    /**
     * 设置navKey
     */
    fun setNavKey(){
        // The first key is chosen whenever isInReviewing() returns true, and the second one
        // otherwise.
        navKey = if (if (host().dg == 3) ChannelConfigManager.isInReviewing() else ChannelConfigManager.isInReviewing()){
            // 非过审：推荐流 ID
            "nav_special_zy1efb9e"
        }else {
            // 过审：剧场ID
            "nav_short_play_zy1efb9e"
        }
    }

    companion object {
        private const val PAGE_INDEX_START: Int = 1
    }

}
