/*
 * Each key maps to one Channel, made on first request under a lock; the Channel is the sticky
 * LiveData, and its NonStickyLiveData view forwards observers, writes and reads to it. A Channel
 * counts its setValue calls, and the view wraps each observer so it passes on only values set
 * after the count seen at subscription. Both views hold the same value, so a write through either
 * reaches observers of both. All callers share the instance from get().
 */
package com.torbedor.utils.livedatabus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 进程内的消息总线：每个 key 一条通道，不论取用时的类型。
 * [with] 取到的 LiveData 只把订阅之后发出的值交给观察者；[withSticky] 取到的还会先收到订阅前的最后一个值。
 */
class LiveDataBus private constructor() {

    /**
     * Channels are never removed, so one made for a key lasts as long as the bus.
     */
    private val channels = HashMap<String, Channel>()

    fun <T> with(key: String): MutableLiveData<T> {
        @Suppress("UNCHECKED_CAST")
        return channel(key).nonSticky as MutableLiveData<T>
    }

    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> {
        return with(key)
    }

    fun <T> withSticky(key: String, type: Class<T>): MutableLiveData<T> {
        @Suppress("UNCHECKED_CAST")
        return channel(key) as MutableLiveData<T>
    }

    @Synchronized
    private fun channel(key: String): Channel {
        return channels.getOrPut(key) { Channel() }
    }

    /** 一个 key 的通道，本身即粘性视图；version 记录已设置的次数 */
    private class Channel : MutableLiveData<Any?>() {
        var version = 0
            private set

        val nonSticky = NonStickyLiveData(this)

        override fun setValue(value: Any?) {
            // Counted before super.setValue dispatches, so wrappers already see the new version
            // while this value is delivered.
            version++
            super.setValue(value)
        }
    }

    /** 通道的非粘性视图：观察者只收到订阅之后设置的值 */
    private class NonStickyLiveData(private val channel: Channel) : MutableLiveData<Any?>() {

        private val wrappers = HashMap<Observer<in Any?>, Observer<Any?>>()

        override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) {
            channel.observe(owner, wrap(observer))
        }

        override fun observeForever(observer: Observer<in Any?>) {
            channel.observeForever(wrap(observer))
        }

        override fun removeObserver(observer: Observer<in Any?>) {
            val wrapper = wrappers.remove(observer)
            // Falls back to the observer itself when no wrapper was stored for it.
            channel.removeObserver(wrapper ?: observer)
        }

        override fun removeObservers(owner: LifecycleOwner) {
            // Acts on the Channel, so this also removes that owner's sticky observers.
            channel.removeObservers(owner)
        }

        override fun setValue(value: Any?) {
            channel.value = value
        }

        override fun postValue(value: Any?) {
            // LiveData's postValue ends in setValue on the main thread, so posted values are
            // counted too.
            channel.postValue(value)
        }

        override fun getValue(): Any? {
            return channel.value
        }

        private fun wrap(observer: Observer<in Any?>): Observer<Any?> {
            // Example: subscribing at version 3, LiveData still replays the current value, but 3
            // is not above 3 so it is dropped; the next set makes 4 and passes.
            val startVersion = channel.version
            val wrapper = Observer<Any?> { value ->
                if (channel.version > startVersion) {
                    observer.onChanged(value)
                }
            }
            // Keyed by the caller's observer so removeObserver can find the wrapper; subscribing
            // the same observer again replaces the stored entry.
            wrappers[observer] = wrapper
            return wrapper
        }
    }

    companion object {
        private val instance = LiveDataBus()

        @JvmStatic
        fun get(): LiveDataBus {
            return instance
        }
    }
}
