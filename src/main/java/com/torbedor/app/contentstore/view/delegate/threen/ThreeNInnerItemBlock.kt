package com.torbedor.app.contentstore.view.delegate.threen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.torbedor.app.view.block.Block
import com.torbedor.shortplay.feed.impl.R

/** One cell of a three-column section: inflates [layoutRes]; [initView] fills it from its data. */
open class ThreeNInnerItemBlock(private val layoutRes: Int) : Block() {

    var itemView: View? = null
    var cover: ImageView? = null
    var collect: TextView? = null
    var title: TextView? = null
    var tag: TextView? = null

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val view = inflater?.inflate(layoutRes, parent, false) ?: return null
        itemView = view
        cover = view.findViewById(R.id.iv_cover)
        collect = view.findViewById(R.id.tv_collect)
        title = view.findViewById(R.id.tv_title)
        tag = view.findViewById(R.id.tv_tag)
        return view
    }

    /** Called after each bind, once the cell's short play is stored by class. */
    open fun initView() {
    }
}
