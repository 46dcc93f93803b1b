/*
 * Publishes the select panel's items as LiveData whose list may be null.
 */
package com.torbedor.app.vod.scene.api

import androidx.lifecycle.LiveData

/**
 * 选集面板的数据源
 */
interface VodSelectDataSource<T> {
    val dataOriginal: LiveData<List<VodItem>?>
}
