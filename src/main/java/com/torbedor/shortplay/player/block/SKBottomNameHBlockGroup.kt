/*
 * Builds the empty vertical LinearLayout that holds a group of child blocks and tags it with
 * R.id.id_name_group. Its width is the screen width minus a right-hand allowance, so the children
 * keep clear of whatever sits to the right.
 */
package com.torbedor.shortplay.player.block

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.torbedor.app.view.block.BlockGroup
import com.torbedor.shortplay.feed.impl.R
import com.torbedor.shortplay.player.utils.isEpisodesDetails
import com.torbedor.utils.ScreenUtils
import com.torbedor.utils.extension.getDp

class SKBottomNameHBlockGroup : BlockGroup() {
    var layout: LinearLayout? = null
    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        layout = LinearLayout(parent!!.context)
        layout?.orientation = LinearLayout.VERTICAL
        val screenWidth = ScreenUtils.getScreenWidth(context)

        // The allowance is getDp(128) in episodes details and getDp(134) elsewhere, so the group
        // is a little narrower outside episodes details.
        val paddingRight = if (isEpisodesDetails){
            getDp(128).toInt()
        }else{
            getDp(134).toInt()
        }
        // WRAP_CONTENT height lets the group grow with the rows added to it. The width is computed
        // once, when the view is created.
        layout?.layoutParams = LinearLayout.LayoutParams(screenWidth - paddingRight,LinearLayout.LayoutParams.WRAP_CONTENT)
        layout?.id =R.id.id_name_group

        return layout
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        getObservable("clear_screen", Boolean::class.java).subscribe{
        }
    }
}
