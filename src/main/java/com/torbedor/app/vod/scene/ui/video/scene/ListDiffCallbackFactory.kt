package com.torbedor.app.vod.scene.ui.video.scene

import androidx.recyclerview.widget.DiffUtil
import com.torbedor.app.vod.scene.api.VodItem

/**
 * Builds DiffUtil callbacks for pager and list items: two VodItems are the same item when their
 * uuids match, any other pair when they are equal; contents are the same when the items are equal.
 */
class ListDiffCallbackFactory {

    fun create(oldList: List<Any?>, newList: List<Any?>): DiffUtil.Callback {
        return object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldList.size

            override fun getNewListSize(): Int = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldList[oldItemPosition]
                val newItem = newList[newItemPosition]
                if (oldItem is VodItem && newItem is VodItem) {
                    return oldItem.uuid == newItem.uuid
                }
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == newList[newItemPosition]
            }
        }
    }

    companion object {
        val FACTORY = ListDiffCallbackFactory()
    }
}
