/*
 * Checks the feed module's R class and the shared resource module's R class against the runtime
 * resource table. It also checks that drawables and colors used for paired control states are told
 * apart. Drawables are resolved through an AppCompat-themed wrapper of the application.
 */
package com.torbedor.shortplay.feed.impl

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The resources keep the ids the code was built with, and a control's states can be told apart. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_NoActionBar
    )

    @Test
    fun everyRNameHasItsPinnedId() {
        val resources = context.resources
        // Walks every nested type class of both R classes by reflection, and reads each static
        // field as an int id.
        for (r in listOf(R::class.java, com.torbedor.eva.resource.R::class.java)) {
            for (type in r.declaredClasses) {
                for (field in type.declaredFields) {
                    val id = field.getInt(null)
                    // The message and the expected value are both the R name. The actual value is
                    // what the resources report for the id, so an id pointing at another entry
                    // fails: drawable/collect must come back as drawable/collect.
                    assertEquals("${type.simpleName}/${field.name}", "${type.simpleName}/${field.name}",
                        "${resources.getResourceTypeName(id)}/${resources.getResourceEntryName(id)}")
                }
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // for the pixels of a bitmap
    fun aControlsStatesDiffer() {
        // Reads the default color of the shape's fill; a shape with no fill color fails on the
        // non-null assertion.
        fun color(id: Int) = (context.getDrawable(id) as GradientDrawable).color!!.defaultColor
        assertNotEquals(color(R.drawable.collect), color(R.drawable.colleted))
        assertNotEquals(color(R.drawable.ic_lock_default), color(R.drawable.ic_lock_select))
        assertNotEquals(color(R.drawable.shape_default_cover), color(R.drawable.shape_default_cover_white))
        fun solid(id: Int) = (context.getDrawable(id) as ColorDrawable).color
        assertNotEquals(solid(R.drawable.like), solid(R.drawable.liked))
        val follow = (context.getDrawable(R.drawable.follow) as BitmapDrawable).bitmap
        // Samples the follow bitmap at its middle column, one row from the top; real pixel values
        // need the native graphics mode set above.
        assertNotEquals(solid(R.drawable.default_cover), follow.getPixel(follow.width / 2, 1))
        // Both values are compared as ARGB ints, so the alpha byte counts as well.
        assertNotEquals(0xFF999999.toInt(), context.getColor(com.torbedor.eva.resource.R.color.content_store_tab_select_color))
    }
}
