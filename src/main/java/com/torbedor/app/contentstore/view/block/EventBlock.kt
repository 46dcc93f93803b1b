/*
 * Sends click, collect and exposure events from the block's observables to open hooks, which do
 * nothing by default. Subclasses override only the hooks they need. Both the collect action and
 * the collect-status query post their return value under "ON_GET_ITEM_COLLECT_STATUS_RESULT". The
 * "ON_EXPOSURE_ITEM" and "ON_EXPOSURE_PAGE" keys are the same ones ContentStoreBlock posts.
 */
package com.torbedor.app.contentstore.view.block

import android.annotation.SuppressLint
import com.torbedor.app.contentstore.model.local.LocalChannelItemModel
import com.torbedor.app.contentstore.model.local.LocalSection
import com.torbedor.app.contentstore.model.local.LocalShortPlay
import com.torbedor.app.view.block.Block

open class EventBlock : Block() {

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        getObservable("ON_ITEM_CLICK", LocalShortPlay::class.java).subscribe {
            openShortPlayPage(it)
        }
        getObservable("ON_SEE_MORE_CLICK", LocalSection::class.java).subscribe {
            clickSeeMore(it)
        }
        getObservable("ON_ITEM_COLLECT_CLICK", LocalShortPlay::class.java).subscribe {
            // A collect click and a status query post under the same result key, so a listener
            // cannot tell which request a result answers.
            putData("ON_GET_ITEM_COLLECT_STATUS_RESULT", collectShortPlay(it))
        }
        getObservable("ON_GET_ITEM_COLLECT_STATUS", LocalShortPlay::class.java).subscribe {
            putData("ON_GET_ITEM_COLLECT_STATUS_RESULT", getCollectShortPlay(it))
        }
        getObservable("ON_EXPOSURE_ITEM", LocalShortPlay::class.java).subscribe {
            exposureShortPlay(it)
        }
        getObservable("ON_EXPOSURE_PAGE", LocalChannelItemModel::class.java).subscribe {
            exposurePage(it)
        }
    }

    open fun clickSeeMore(section: LocalSection) {
    }

    /**
     * Whatever this returns is posted as the collect result. The default gives back the same item
     * unchanged, so subscribers see no change in state.
     */
    open fun collectShortPlay(shortPlay: LocalShortPlay): LocalShortPlay {
        return shortPlay
    }

    /**
     * The default returns the item as passed, so the reported status is whatever the item already
     * holds.
     */
    open fun getCollectShortPlay(shortPlay: LocalShortPlay): LocalShortPlay {
        return shortPlay
    }

    open fun openShortPlayPage(shortPlay: LocalShortPlay) {
    }

    open fun exposureShortPlay(shortPlay: LocalShortPlay) {
    }

    open fun exposurePage(channel: LocalChannelItemModel) {

    }
}
