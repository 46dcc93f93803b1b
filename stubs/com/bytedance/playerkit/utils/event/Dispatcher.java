// Stand-in for the player kit's event dispatcher: delivers events to its listeners on its looper.
package com.bytedance.playerkit.utils.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.util.concurrent.CopyOnWriteArrayList;

public class Dispatcher {

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Handler mHandler;
    private final CopyOnWriteArrayList<EventListener> mListeners = new CopyOnWriteArrayList<>();

    public Dispatcher(Looper looper) {
        mHandler = new Handler(looper);
    }

    public void addEventListener(EventListener listener) {
        if (listener != null) {
            mListeners.addIfAbsent(listener);
        }
    }

    public void removeEventListener(EventListener listener) {
        mListeners.remove(listener);
    }

    public void removeAllEventListener() {
        mListeners.clear();
    }

    /** At once on the dispatcher's looper thread; from another thread, posted to it. */
    public void dispatchEvent(Event event) {
        if (Looper.myLooper() != mHandler.getLooper()) {
            mHandler.post(() -> dispatchEvent(event));
            return;
        }
        for (EventListener listener : mListeners) {
            listener.onEvent(event);
        }
    }

    /** A new event of the class (through its no-arg constructor), sent by {@code owner}. */
    public <T extends Event> T obtain(Class<T> cls, Object owner) {
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            T event = constructor.newInstance();
            event.mOwner = owner;
            event.mDispatcher = this;
            return event;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no no-arg constructor: " + cls, e);
        }
    }
}
