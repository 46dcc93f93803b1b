package com.torbedor.app.contentstore.datasource

import androidx.lifecycle.MutableLiveData
import com.torbedor.app.contentstore.model.local.LocalChannelItemModel

/** The channel (tab) list: [loadTabData] loads it into [getChannelListLiveData]. */
interface ContentStoreNavDataSource {

    fun loadTabData()

    fun getChannelListLiveData(): MutableLiveData<List<LocalChannelItemModel>>
}
