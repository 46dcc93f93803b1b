/*
 * Publishes a pager's items as a LiveData list of VodItem.
 */
package com.torbedor.app.vod.scene.api

import androidx.lifecycle.LiveData

/**
 * 分页器的数据源
 */
interface VodDataSource<T> {
    val dataSource: LiveData<List<VodItem>>
}
