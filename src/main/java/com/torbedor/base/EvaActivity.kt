/*
 * Keeps ActivityStack in step with activity lifetime: each instance is added once super.onCreate
 * has run and removed before the superclass starts tearing down.
 */
package com.torbedor.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torbedor.utils.ActivityStack

/**
 * 承载插件页面的 Activity 基类，存活期间登记在 [ActivityStack]
 */
open class EvaActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().add(this)
    }

    override fun onDestroy() {
        ActivityStack.getInstance().remove(this)
        super.onDestroy()
    }
}
