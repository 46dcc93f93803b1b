package com.torbedor.app.vod.scene.ui.widgets

import android.content.Context
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text shown collapsed to a number of lines, ending in "…展开" when it does not fit. A tap shows
 * it whole with a trailing "收起", another tap collapses it again; each toggle reports the state it
 * leads to.
 */
class ExpandTextView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    interface OnCollapsedListener {
        fun onCollapsed(collapsed: Boolean)
    }

    private var collapsedMaxLine = Int.MAX_VALUE
    private var source: CharSequence = ""
    private var collapsed = true
    private var collapsible = false
    private var listener: OnCollapsedListener? = null

    // What the shown text was last built for.
    private var builtWidth = -1
    private var builtTextSize = 0f
    private var dirty = true

    init {
        setOnClickListener {
            if (collapsible) {
                collapsed = !collapsed
                dirty = true
                requestLayout()
                listener?.onCollapsed(collapsed)
            }
        }
    }

    fun setCollapsedMaxLine(maxLine: Int) {
        collapsedMaxLine = maxLine
        dirty = true
        requestLayout()
    }

    /** Shows text after spanBlock styled it; it starts collapsed. */
    fun setSourceText(text: String, spanBlock: Spannable.() -> Unit) {
        val spannable = SpannableString(text)
        spannable.spanBlock()
        source = spannable
        collapsed = true
        dirty = true
        setText(source)
    }

    fun setOnCollapsedListener(listener: OnCollapsedListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val available = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            0
        } else {
            MeasureSpec.getSize(widthMeasureSpec) - compoundPaddingLeft - compoundPaddingRight
        }
        if (dirty || available != builtWidth || textSize != builtTextSize) {
            dirty = false
            builtWidth = available
            builtTextSize = textSize
            setText(buildShownText(available))
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun buildShownText(width: Int): CharSequence {
        if (width <= 0 || source.isEmpty()) {
            collapsible = false
            return source
        }
        val full = layoutOf(source, width)
        collapsible = full.lineCount > collapsedMaxLine
        if (!collapsible) {
            return source
        }
        if (!collapsed) {
            return SpannableStringBuilder(source).append(tail(" 收起"))
        }
        // Cut the text at the end of the last allowed line, then shorten it until the tail fits.
        var end = full.getLineEnd(collapsedMaxLine - 1)
        while (end > 0) {
            val shown = SpannableStringBuilder(source, 0, end).append("…").append(tail("展开"))
            if (layoutOf(shown, width).lineCount <= collapsedMaxLine) {
                return shown
            }
            end--
        }
        return SpannableStringBuilder("…").append(tail("展开"))
    }

    private fun tail(text: String): CharSequence {
        val tail = SpannableString(text)
        tail.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return tail
    }

    private fun layoutOf(text: CharSequence, width: Int): Layout =
        StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()
}
