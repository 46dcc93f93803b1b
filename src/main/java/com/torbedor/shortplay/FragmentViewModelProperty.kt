package com.torbedor.shortplay

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment property holding the fragment-scoped view model of [clazz] (from the fragment's own
 * ViewModelStore, created on first read and kept, so a detached fragment still reads it).
 */
class FragmentViewModelProperty<T : ViewModel>(private val clazz: Class<T>) : ReadOnlyProperty<Fragment, T> {
    private var value: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return value ?: ViewModelProvider(thisRef).get(clazz).also { value = it }
    }
}
