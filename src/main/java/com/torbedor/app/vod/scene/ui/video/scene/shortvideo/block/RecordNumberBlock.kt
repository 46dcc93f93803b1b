/*
 * Shows the filing number from the item's VideoModel in a small translucent white line. The line
 * is filled when the view is created and again on each true "view_holder_bind".
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.torbedor.app.view.block.Block
import com.torbedor.app.vod.scene.data.model.VideoModel

/**
 * The drama's filing-number line (collectionInfo.zyRecordNumber), set on every bind and hidden
 * when the item has none.
 */
open class RecordNumberBlock : Block() {

    override fun onCreateView(inflater: LayoutInflater?, parent: ViewGroup?): View? {
        val context = parent?.context ?: context ?: return null
        return TextView(context).apply {
            setTextColor(Color.parseColor("#99FFFFFF"))
            textSize = 10f
            visibility = View.GONE
            // These are LinearLayout params, not FrameLayout params, so a parent that sorts its
            // children by params type places this line in its column.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { leftMargin = context.dpPx(12) }
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated() {
        super.onViewCreated()
        getObservable("view_holder_bind", Boolean::class.java).subscribe {
            if (it) setRecordNumber()
        }
        // The first fill runs right after subscribing, so the line matches the current data even
        // before any bind.
        setRecordNumber()
    }

    open fun setRecordNumber() {
        // Stops when the view is missing or is not a TextView.
        val textView = getView() as? TextView ?: return
        val recordNumber = getData(VideoModel::class.java)?.collectionInfo?.zyRecordNumber
        // Null and empty both hide the line. The old text stays set but cannot be seen.
        if (recordNumber.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.text = recordNumber
            textView.visibility = View.VISIBLE
        }
    }
}
