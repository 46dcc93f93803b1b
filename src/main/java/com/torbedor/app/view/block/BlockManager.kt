package com.torbedor.app.view.block

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds a tree of blocks and their data bus: values by class, values by key, and a stream per key
 * that publishes every value put under it (no replay).
 */
class BlockManager private constructor(val fragment: Fragment?, context: Context?) {

    constructor(context: Context) : this(null, context)

    /** Touches neither the fragment's context nor its view, so it can run in field initialisers. */
    constructor(fragment: Fragment) : this(fragment, null)

    /** The context views are made with; by default the fragment's. */
    var context: Context? = context
        get() = field ?: fragment?.context

    private val blocks = mutableListOf<Block>()
    private val classData = LinkedHashMap<Class<*>, Any>()
    private val keyData = HashMap<String, Any?>()
    private val subjects = ConcurrentHashMap<String, Subject<Any>>()
    private var root: ViewGroup? = null
    private var destroyed = false

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> blocks.toList().forEach { it.performResume() }
            Lifecycle.Event.ON_PAUSE -> blocks.toList().forEach { it.performPause() }
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    init {
        fragment?.lifecycle?.addObserver(lifecycleObserver)
    }

    /** A null block is ignored. After [build] the block's view is made and attached at once. */
    fun addBlock(block: Block?) {
        block ?: return
        blocks.add(block)
        block.performAttach(this)
        root?.let { root ->
            block.performCreate(LayoutInflater.from(context ?: root.context), root)
            block.performViewCreated()
        }
    }

    /**
     * Makes every block's view into [root] (a group's children into the group's view), then calls
     * `onViewCreated()` in add order.
     */
    fun build(root: ViewGroup): View? {
        this.root = root
        val inflater = LayoutInflater.from(context ?: root.context)
        val built = blocks.toList()
        built.forEach { it.performCreate(inflater, root) }
        built.forEach { it.performViewCreated() }
        return root
    }

    /** Stores the value under its class. */
    fun putData(value: Any) {
        synchronized(classData) {
            classData.remove(value.javaClass)
            classData[value.javaClass] = value
        }
    }

    /** Stores the value under the key and publishes it, equal values too, on the calling thread. */
    fun putData(key: String?, value: Any?) {
        key ?: return
        synchronized(keyData) {
            keyData[key] = value
        }
        if (value != null) {
            subject(key).onNext(value)
        }
    }

    /** The last value stored under the key, or [default]. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getData(key: String, default: T): T {
        val value = synchronized(keyData) { keyData[key] }
        return (value ?: default) as T
    }

    /** The value stored under exactly this class, else the last stored value that is one. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getData(cls: Class<T>): T? {
        val type = boxed(cls)
        synchronized(classData) {
            classData[type]?.let { return it as T }
            return classData.values.lastOrNull { type.isInstance(it) } as T?
        }
    }

    /** Values put under the key from now on that are a [cls]. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getObservable(key: String, cls: Class<T>): Observable<T> {
        val type = boxed(cls)
        return subject(key).filter { type.isInstance(it) }.map { it as T }
    }

    /** Blocks get `onDestroyView` and `onDestroy`; the key streams complete. */
    fun onDestroy() {
        if (destroyed) return
        destroyed = true
        fragment?.lifecycle?.removeObserver(lifecycleObserver)
        blocks.toList().forEach { it.performDestroy() }
        subjects.values.forEach { it.onComplete() }
    }

    /** `Boolean::class.java` and the like are primitive classes: their wrappers are stored. */
    @Suppress("UNCHECKED_CAST")
    private fun boxed(cls: Class<*>): Class<*> = (cls as Class<Any>).kotlin.javaObjectType

    private fun subject(key: String): Subject<Any> =
        subjects.getOrPut(key) { PublishSubject.create<Any>().toSerialized() }
}
