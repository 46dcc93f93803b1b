// Stand-in for the player kit's event: a code and the object that sent it (the real player engine is not available).
package com.bytedance.playerkit.utils.event;

public class Event {

    private int mCode;
    Object mOwner;
    Dispatcher mDispatcher;

    public Event() {
    }

    public Event(int code) {
        mCode = code;
    }

    public Event(int code, Object owner) {
        mCode = code;
        mOwner = owner;
    }

    public int code() {
        return mCode;
    }

    /** The sender when it is a {@code cls}, else null. */
    public <T> T owner(Class<T> cls) {
        return cls.isInstance(mOwner) ? cls.cast(mOwner) : null;
    }

    /** Sends this event through the dispatcher that obtained it. */
    public void dispatch() {
        if (mDispatcher != null) {
            mDispatcher.dispatchEvent(this);
        }
    }
}
