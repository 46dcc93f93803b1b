/*
 * Supplies a block whose view is the play_shadow_layer layout, inflated fresh on each call.
 */
package com.torbedor.shortplay.player.adapter.sukan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbedor.app.view.block.Block
import com.torbedor.shortplay.feed.impl.R

class SuKanShadowBlock : Block() {
    override fun onCreateView(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): View? {
        // Uses the parent's context rather than the given inflater, so a null parent throws;
        // attachToRoot is false, so the view is returned without being added to the parent.
        return LayoutInflater.from(parent!!.context).inflate(R.layout.play_shadow_layer, parent, false)
    }
}
