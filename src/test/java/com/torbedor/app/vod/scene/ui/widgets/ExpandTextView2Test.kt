/*
 * Robolectric tests, with native graphics so text is really measured, of ExpandTextView2 as a
 * two-line description 200 px wide, with the first eight characters bold, a listener recording
 * each collapsed state it reports, and layout run by hand after every tap. A long text must fold
 * to two lines ending in 展开 and expand to the whole text plus 收起; a short one must stay as given
 * and report nothing.
 */
package com.torbedor.app.vod.scene.ui.widgets

import android.graphics.Typeface
import android.text.Spannable
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import com.torbedor.example.ExampleHost
import com.torbedor.example.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The feed item's description "第N集·全M集 | desc", set up as the SuKan name block does: two lines, a tap toggles. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExpandTextView2Test {

    /**
     * Collapsed states passed to the listener, in order.
     */
    private val reported = ArrayList<Boolean>()

    private fun description(text: String): ExpandTextView2 {
        ExampleHost.start(RuntimeEnvironment.getApplication(), true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = ExpandTextView2(activity)
        // 200 px wide, matching the exact width that layout measures with.
        view.layoutParams = ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.setCollapsedMaxLine(2)
        view.setSourceText(text) {
            // In the long text the first eight characters are exactly 第3集·全25集.
            setSpan(StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.setOnCollapsedListener(object : ExpandTextView2.OnCollapsedListener {
            override fun onCollapsed(collapsed: Boolean) {
                reported.add(collapsed)
            }
        })
        // Lays out once so the view can fold the text before the test reads it.
        layout(view)
        return view
    }

    /** Laid out 200 px wide, as its parent would after each change. */
    private fun layout(view: View) {
        // Exact 200 px width and unspecified height, so the height follows the line count.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, 200, view.measuredHeight)
    }

    @Test
    fun longDescriptionFoldsToTwoLinesAndTapsToggleIt() {
        val text = "第3集·全25集 | " + "落魄设计师回到故乡，从一间旧工坊重新开始。".repeat(4)
        val view = description(text)
        // Collapsed, the shown text is cut and ends with 展开, on exactly two lines.
        assertTrue(view.text.endsWith("展开"))
        assertEquals(2, view.lineCount)

        view.performClick()
        // Laid out again after each tap, as a parent would, before the text is read.
        layout(view)
        // Expanded, the text is the whole source, a space and 收起.
        assertEquals("$text 收起", view.text.toString())
        view.performClick()
        layout(view)
        assertTrue(view.text.endsWith("展开"))
        assertEquals(2, view.lineCount)
        // The state each tap leads to: expanded, then collapsed.
        assertEquals(listOf(false, true), reported)
    }

    @Test
    fun shortDescriptionStaysWholeAndTapsReportNothing() {
        // Short enough to fit in two lines, so no marker is added.
        val view = description("第1集·全2集 | 晚风")
        assertEquals("第1集·全2集 | 晚风", view.text.toString())
        view.performClick()
        layout(view)
        assertEquals("第1集·全2集 | 晚风", view.text.toString())
        // Taps on text that needs no folding report no state.
        assertTrue(reported.isEmpty())
    }
}
