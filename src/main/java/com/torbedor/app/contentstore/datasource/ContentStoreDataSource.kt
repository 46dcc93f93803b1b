package com.torbedor.app.contentstore.datasource

import androidx.lifecycle.MutableLiveData
import com.torbedor.app.contentstore.model.local.LocalChannelItemModel
import com.torbedor.app.contentstore.model.local.LocalSection

/**
 * The sections of each channel: per channel key one LiveData with the whole list loaded so far and
 * one "no more data" flag; [loadPageData] starts loading a page.
 */
interface ContentStoreDataSource {

    fun loadPageData(channelItemModel: LocalChannelItemModel, pageIndex: Int)

    fun getPageIndexStart(): Int

    fun getNoMoreDataListLiveData(key: String): MutableLiveData<Boolean>?

    fun getPageListLiveData(key: String): MutableLiveData<List<LocalSection>>
}
