/*
 * Keeps a map from each activity to its floats' managers by name, filled by addFloatManager and
 * read by the show, hide and refresh calls. Showing checks the orientation: for a landscape
 * orientation the manager is hidden instead, so these calls never show a float over landscape
 * content. Activities are held as weak keys and are also dropped on ON_DESTROY when they are
 * lifecycle owners. Every call returns quietly when no manager is registered for the name.
 */
package com.torbedor.incentive.redpackage.floatView

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.torbedor.incentive.redpackage.floatView.floatManager.FloatManager
import com.torbedor.utils.ActivityStack
import java.util.WeakHashMap

/**
 * One FloatManager per activity and float name. The floats show only in portrait.
 */
object FloatManagerProxy {
    private const val COIN_FLOAT = "coin_float_view"

    private val managers = WeakHashMap<Activity, MutableMap<String, FloatManager>>()

    /**
     * The managers of an activity go when it is destroyed (its floats hold it).
     */
    fun addFloatManager(activity: Activity, name: String, manager: FloatManager?) {
        // A null manager is ignored, and any earlier manager under that name stays.
        manager ?: return
        // The observer is added only when an activity's first manager arrives, so each activity
        // gets one observer; an activity that is not a LifecycleOwner relies on the weak key
        // alone.
        managers.getOrPut(activity) {
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    managers.remove(activity)
                }
            })
            // LinkedHashMap keeps insertion order, so forceHide and refreshCurrentFloat visit
            // floats in the order they were added; a second add under the same name replaces the
            // first.
            LinkedHashMap()
        }[name] = manager
    }

    fun getFloatManager(activity: Activity, name: String): FloatManager? {
        return managers[activity]?.get(name)
    }

    /**
     * Shows the coin float.
     */
    fun show(activity: Activity, orientation: Int) {
        show(activity, COIN_FLOAT, orientation)
    }

    fun show(activity: Activity, floatName: String, orientation: Int) {
        val manager = getFloatManager(activity, floatName) ?: return
        // Only the four landscape constants hide; portrait, unspecified and every other value show
        // the float.
        if (isLandscape(orientation)) {
            manager.tempForceHide()
        } else {
            manager.show()
        }
    }

    /**
     * Hides the coin float.
     */
    fun hide(activity: Activity, orientation: Int) {
        // orientation is not used here; the coin float is hidden in any orientation.
        getFloatManager(activity, COIN_FLOAT)?.tempForceHide()
    }

    /**
     * Hides every float of the activity.
     */
    fun forceHide(activity: Activity) {
        managers[activity]?.values?.forEach { it.tempForceHide() }
    }

    fun forceHide(activity: Activity, floatName: String, orientation: Int) {
        getFloatManager(activity, floatName)?.tempForceHide()
    }

    fun isShowing(activity: Activity, floatName: String): Boolean {
        return getFloatManager(activity, floatName)?.isShowing == true
    }

    /**
     * The floats shown in the top activity re-read their state.
     */
    fun refreshCurrentFloat() {
        // Only the top activity's floats are refreshed.
        val activity = ActivityStack.getInstance().topActivity ?: return
        managers[activity]?.values?.forEach {
            // Hidden floats are skipped, and a manager without a floatView does nothing.
            if (it.isShowing) {
                it.floatView?.refreshState()
            }
        }
    }

    private fun isLandscape(orientation: Int): Boolean {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
            orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
            orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
            orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
    }
}
