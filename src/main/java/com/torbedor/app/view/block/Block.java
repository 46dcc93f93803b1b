package com.torbedor.app.view.block;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;

/**
 * One part of a screen. A block may make a view, gets the lifecycle calls of its manager, and talks
 * to the other blocks only through the manager's data bus.
 */
public class Block {

    /** Set when the block is added to a manager. */
    protected BlockManager mBlockManager;

    private View mView;
    private boolean mCreated;

    public Block() {
    }

    public Fragment getFragment() {
        return mBlockManager == null ? null : mBlockManager.getFragment();
    }

    public Context getContext() {
        return mBlockManager == null ? null : mBlockManager.getContext();
    }

    public View getView() {
        return mView;
    }

    /**
     * Makes the block's view; {@code null} for a block without one. The view is added to
     * {@code parent} by the manager.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    /** Called after every view of the build is attached. */
    public void onViewCreated() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    /** Stores the value under its class. */
    public void putData(Object value) {
        if (mBlockManager != null && value != null) {
            mBlockManager.putData(value);
        }
    }

    /** Stores the value under the key and emits it to the key's subscribers. */
    public void putData(String key, Object value) {
        if (mBlockManager != null) {
            mBlockManager.putData(key, value);
        }
    }

    public <T> T getData(Class<T> cls) {
        return mBlockManager == null ? null : mBlockManager.getData(cls);
    }

    /** The last value stored under the key when it is a {@code cls}, else null. */
    public <T> T getData(String key, Class<T> cls) {
        if (mBlockManager == null) {
            return null;
        }
        Object value = mBlockManager.getData(key, (Object) null);
        return boxed(cls).isInstance(value) ? (T) value : null;
    }

    /** The last value stored under the key, or {@code defaultValue} when there is none. */
    public <T> T getData(String key, T defaultValue) {
        if (mBlockManager == null) {
            return defaultValue;
        }
        return mBlockManager.getData(key, defaultValue);
    }

    public <T> Observable<T> getObservable(String key, Class<T> cls) {
        if (mBlockManager == null) {
            return Observable.empty();
        }
        return mBlockManager.getObservable(key, cls);
    }

    /** Joins the manager and registers the block under its class. */
    void performAttach(BlockManager blockManager) {
        mBlockManager = blockManager;
        blockManager.putData(this);
    }

    /**
     * Makes the view and adds it to {@code parent}; a view without layout params fills the parent.
     */
    void performCreate(LayoutInflater inflater, ViewGroup parent) {
        mView = onCreateView(inflater, parent);
        mCreated = true;
        if (mView != null && parent != null && mView.getParent() == null) {
            if (mView.getLayoutParams() == null) {
                parent.addView(mView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                parent.addView(mView);
            }
        }
    }

    boolean isCreated() {
        return mCreated;
    }

    void performViewCreated() {
        onViewCreated();
    }

    void performResume() {
        if (mCreated) onResume();
    }

    void performPause() {
        if (mCreated) onPause();
    }

    void performDestroy() {
        if (mCreated) onDestroyView();
        onDestroy();
    }

    /** {@code boolean.class} and the like stand for their wrapper classes. */
    private static Class<?> boxed(Class<?> cls) {
        if (cls == boolean.class) return Boolean.class;
        if (cls == int.class) return Integer.class;
        if (cls == long.class) return Long.class;
        if (cls == float.class) return Float.class;
        if (cls == double.class) return Double.class;
        if (cls == short.class) return Short.class;
        if (cls == byte.class) return Byte.class;
        if (cls == char.class) return Character.class;
        return cls;
    }
}
