/*
 * Tracks which adapter positions of one RecyclerView are on screen and reports changes to an
 * OnItemExposeListener. setRecyclerItemExposeListener stores the list and listener and adds a
 * scroll listener that runs handleCurrentVisibleItems on scroll events. Each pass takes the first
 * and last visible positions from the layout manager, then tests each attached item view's global
 * visible rectangle along the list orientation. viewMap remembers positions already reported
 * visible; mRect and mVisibleRect are scratch rectangles reused by every check.
 */
package com.torbedor.shortplay.player.utils;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.HashMap;

public class RecyclerViewEventUtil {
    private RecyclerView mRecyclerView;
    private final Rect mRect = new Rect();
    /**
     * item在屏幕上的可见区域
     */
    private final Rect mVisibleRect = new Rect();
    /**
     * Only the keys are read: a present key means true was already sent for that position.
     */
    private HashMap<Integer, Integer> viewMap = new HashMap<Integer, Integer>();
    /**
     * Called without a null check, so it must be set before any pass finds an item view.
     */
    private OnItemExposeListener mItemOnExposeListener;

    /**
     * Widest range over all spans: starts {4,2,3} and ends {9,11,10} give {2,11}; both arrays need
     * at least one element.
     */
    private int[] findRange(int[] startPositions, int[] endPositions) {
        int minPosition = startPositions[0];
        int maxPosition = endPositions[0];

        for (int i = 1; i < startPositions.length; i++) {
            if (minPosition > startPositions[i]) {
                minPosition = startPositions[i];
            }
        }

        for (int i = 1; i < endPositions.length; i++) {
            if (maxPosition < endPositions[i]) {
                maxPosition = endPositions[i];
            }
        }

        return new int[]{minPosition, maxPosition};
    }

    private int[] findRangeGrid(GridLayoutManager lm) {
        int firstVisibleItemPosition = lm.findFirstVisibleItemPosition(); //item位置数据
        int lastVisibleItemPosition = lm.findLastVisibleItemPosition();

        return new int[]{firstVisibleItemPosition, lastVisibleItemPosition};
    }

    private int[] findRangeLinear(LinearLayoutManager lm) {
        int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();//item位置数据
        int lastVisibleItemPosition = lm.findLastVisibleItemPosition();

        return new int[]{firstVisibleItemPosition, lastVisibleItemPosition};
    }

    private int[] findRangeStaggeredGrid(StaggeredGridLayoutManager lm) {
        int[] startPositions = new int[lm.getSpanCount()];
        int[] endPositions = new int[lm.getSpanCount()];
        lm.findFirstVisibleItemPositions(startPositions);
        lm.findLastVisibleItemPositions(endPositions);
        int[] range = findRange(startPositions, endPositions);
        //交错布局中，可能出现第一个可见和最后一个可见区域中,若布局的列数为3列则会有3个不同位置的值
        //此处取一个最大范围
        return range;
    }

    /**
     * The visible extent along ori must reach the full measured size, e.g. 300 px for a 300 px
     * tall item in a vertical list; any ori besides VERTICAL or HORIZONTAL gives false.
     */
    private boolean isAllVisible(View view, int ori) {
        boolean ret = false;
        boolean hasRect = view.getGlobalVisibleRect(mVisibleRect);
        boolean visibleVer = ori == LinearLayout.VERTICAL ? (mVisibleRect.height() >= view.getMeasuredHeight()) : false;
        boolean visibleHor = ori == LinearLayout.HORIZONTAL ? (mVisibleRect.width() >= view.getMeasuredWidth()) : false;
        if (hasRect && (visibleVer || visibleHor)) {
            ret = true;
        }
        return ret;
    }

    private boolean isVisible(View view, int ori) {
        boolean ret = false;
        boolean hasRect = view.getGlobalVisibleRect(mVisibleRect);
        boolean visibleVer = ori == LinearLayout.VERTICAL ? (mVisibleRect.height() >= 1) : false;
        boolean visibleHor = ori == LinearLayout.HORIZONTAL ? (mVisibleRect.width() >= 1) : false;
        if (hasRect && (visibleVer || visibleHor)) { //hasRect表示view有可见区域，另外防止有些view没有宽高
            ret = true;
        }
        return ret;
    }

    /**
     * A null, non-VISIBLE or fully hidden view is skipped and its map entry kept. A visible item
     * reports true only on its first pass; one failing isVisible is removed and reports false on
     * every such pass.
     */
    private void setCallbackForLogicVisibleView(View view, int position, int ori, boolean isUseCurrentWindowSize) {
        mRect.set(0, 0, 0, 0);
        mVisibleRect.set(0, 0, 0, 0);
        if (view != null && view.getVisibility() == View.VISIBLE &&
                (mRecyclerView.isShown() || isUseCurrentWindowSize)//mRecyclerView.isShown()判断自身及所有父容器visibility是否都可见
                && view.getGlobalVisibleRect(mRect)) {
            if (isVisible(view, ori)) { //判断当前view的可见高度或者宽度至少为1
                if (!viewMap.containsKey(position)) {
                    mItemOnExposeListener.onItemViewVisible(true, position);
                    viewMap.put(position, 1);
                }
            } else {
                viewMap.remove(position);
                mItemOnExposeListener.onItemViewVisible(false, position);
            }
        }
    }

    /**
     * The next pass then reports true again for every position still visible.
     */
    public void clearCacheMap() {
        viewMap.clear();
    }

    /**
     * Passing true skips the isShown checks on the list and its items; any exception is printed
     * and ends the pass early.
     */
    public void handleCurrentVisibleItems(boolean isUseCurrentWindowSize) {
        mRect.set(0, 0, 0, 0); //重置recyclerview在屏幕的偏移量
        if (mRecyclerView != null && mRecyclerView.getVisibility() == View.VISIBLE &&
                (mRecyclerView.isShown() || isUseCurrentWindowSize)//isUseCurrentWindowSize为true时忽略mRecyclerView.isShown()的结果
                && mRecyclerView.getGlobalVisibleRect(mRect)) {//获取到的是距离屏幕的偏移量
            try {
                int[] range = {0, 0};
                // Stays -1 for other layout managers, so with range {0,0} only position 0 is
                // checked and it can only be reported not visible.
                int ori = -1;
                RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so grid managers are handled by
                // this branch.
                if (lm instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) lm;
                    range = findRangeLinear(llm);
                    ori = llm.getOrientation();
                } else if (lm instanceof GridLayoutManager) {
                    GridLayoutManager glm = (GridLayoutManager) lm; //表格
                    range = findRangeGrid(glm);
                    ori = glm.getOrientation();
                } else if (lm instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) lm; //交叉
                    range = findRangeStaggeredGrid(slm);
                    ori = slm.getOrientation();
                }

                if (range == null || range.length < 2) {
                    return;
                }

                // Positions outside this range are not visited, so an item scrolled off keeps its
                // map entry and reports no new true on return until clearCacheMap. An empty list
                // gives -1 for both ends; the null view found there reports nothing.
                for (int i = range[0]; i <= range[1]; i++) {
                    View view = lm.findViewByPosition(i); //当前存在的View
                    setCallbackForLogicVisibleView(view, i, ori, isUseCurrentWindowSize);//par2-找到可视区域view 对应数据列表中的位置
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * @return view的可见高度或宽度达到其测量尺寸的percent时返回true
     */
    public boolean isViewShowOverPercent(View view, int ori, float percent) {
        // E.g. measured height 200 and percent 0.5 in a vertical list need a visible height of at
        // least 100; this overwrites the shared mVisibleRect.
        boolean ret = false;
        boolean hasRect = view.getGlobalVisibleRect(mVisibleRect);
        boolean visibleVer = ori == LinearLayout.VERTICAL ? (mVisibleRect.height() >= view.getMeasuredHeight() * percent) : false;
        boolean visibleHor = ori == LinearLayout.HORIZONTAL ? (mVisibleRect.width() >= view.getMeasuredWidth() * percent) : false;
        if (hasRect && (visibleVer || visibleHor)) {
            ret = true;
        }
        return ret;
    }

    /**
     * The scroll listener is added only if the list is non-null and VISIBLE now, and each call
     * adds another, so two calls on one list run every pass twice.
     */
    public void setRecyclerItemExposeListener(RecyclerView recyclerView, OnItemExposeListener itemOnExposeListener) {
        mItemOnExposeListener = itemOnExposeListener;
        mRecyclerView = recyclerView;
        if (mRecyclerView != null && mRecyclerView.getVisibility() == View.VISIBLE) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // All three states, like every onScrolled, run a pass with
                    // isUseCurrentWindowSize false, so a list hidden by a parent reports nothing.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:  //0
                        case RecyclerView.SCROLL_STATE_DRAGGING: //1
                        case RecyclerView.SCROLL_STATE_SETTLING://2
                            handleCurrentVisibleItems(false);
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    handleCurrentVisibleItems(false);
                }
            });
        }
    }

}
