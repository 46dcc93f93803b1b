/*
 * Plain holder; null until set, and nothing notifies readers of changes.
 */
package com.torbedor.base.reload

import androidx.lifecycle.ViewModel
import com.torbedor.app.vod.scene.api.VodItem

/**
 * 宿主预取的首屏数据，Activity 级共享
 */
class ReloadViewModel : ViewModel() {

    var reloadItems: List<VodItem>? = null
}
