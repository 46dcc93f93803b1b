package com.torbedor.shortplay.player.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A description shown on two lines until tapped; a tap shows it whole, another folds it again. */
class ExpandTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var collapsed = true

    init {
        maxLines = COLLAPSED_LINES
        setOnClickListener {
            collapsed = !collapsed
            maxLines = if (collapsed) COLLAPSED_LINES else Int.MAX_VALUE
        }
    }

    companion object {
        private const val COLLAPSED_LINES = 2
    }
}
