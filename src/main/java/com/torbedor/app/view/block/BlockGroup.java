/*
 * Passes each manager step to the child blocks after doing it for the group itself: attach,
 * create, view-created, resume, pause and destroy. Child views go into the group's own view, an
 * empty FrameLayout unless a subclass makes another. A child added after the group's view exists
 * is attached, created and told its view is created at once.
 */
package com.torbedor.app.view.block;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A block holding other blocks: their views go into the group's view in add order, and the
 * manager's calls reach them after the group.
 */
public class BlockGroup extends Block {

    private final List<Block> mChildren = new ArrayList<>();

    /** Adds a child and returns this group, so that calls chain. */
    public BlockGroup addBlock(Block block) {
        // A null child is ignored, and the group is still returned so a chain of calls goes on.
        if (block == null) {
            return this;
        }
        mChildren.add(block);
        // Before the group joins a manager, the child is only listed; the group's performAttach
        // attaches it later with the others.
        if (mBlockManager != null) {
            block.performAttach(mBlockManager);
            // Once the group is created, the build pass has already run, so a late child gets its
            // view made here. Otherwise it would never get one.
            if (isCreated()) {
                // Passing null means a group view that is not a ViewGroup leaves the late child's
                // view made but not added anywhere.
                ViewGroup container = container(null);
                block.performCreate(LayoutInflater.from(
                        container != null ? container.getContext() : getContext()), container);
                block.performViewCreated();
            }
        }
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return new FrameLayout(parent != null ? parent.getContext() : getContext());
    }

    /**
     * A subclass view that is not a ViewGroup sends the children's views into the group's own
     * parent instead.
     */
    private ViewGroup container(ViewGroup parent) {
        View view = getView();
        return view instanceof ViewGroup ? (ViewGroup) view : parent;
    }

    @Override
    void performAttach(BlockManager blockManager) {
        super.performAttach(blockManager);
        for (Block child : mChildren) {
            child.performAttach(blockManager);
        }
    }

    @Override
    void performCreate(LayoutInflater inflater, ViewGroup parent) {
        super.performCreate(inflater, parent);
        ViewGroup container = container(parent);
        for (Block child : mChildren) {
            child.performCreate(inflater, container);
        }
    }

    @Override
    void performViewCreated() {
        super.performViewCreated();
        // A copy is iterated because a child's onViewCreated may call addBlock on this group. That
        // would change the list during the loop. Such a late child already gets performViewCreated
        // inside addBlock, since the group is created, so it is not called twice.
        for (Block child : new ArrayList<>(mChildren)) {
            child.performViewCreated();
        }
    }

    @Override
    void performResume() {
        super.performResume();
        for (Block child : mChildren) {
            child.performResume();
        }
    }

    @Override
    void performPause() {
        super.performPause();
        for (Block child : mChildren) {
            child.performPause();
        }
    }

    @Override
    void performDestroy() {
        // super runs first, so the group's onDestroyView and onDestroy come before its children's.
        super.performDestroy();
        for (Block child : mChildren) {
            child.performDestroy();
        }
    }
}
