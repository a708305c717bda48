/*
 * Lays out adapter items as a stack of centered cards. Each deeper card is scaled down and shifted
 * lower, and only the front card is given touchListener. Every layout pass scraps the attached
 * views and rebuilds the stack. Deeper positions are added first, so position 0 is added last and
 * drawn on top.
 */
package com.brarero.home.test.swipe;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import card.CardSwipeListener;

public class CardLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Highest position laid out once there are more than this many items, so at most four cards
     * (positions 0 to 3) are shown.
     */
    private static final int DEFAULT_ITEM_COUNT = 3;
    public CardSwipeListener touchListener;
    public RecyclerView recyclerView;
    public ItemTouchHelper itemTouchHelper;
    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children wrap their content, and onLayoutChildren then centers each one in the
        // RecyclerView.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 实现 item 布局管理
     */
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // 缓存屏幕上所有item的View
        detachAndScrapAttachedViews(recycler);
        // With 0 to 3 items every item is laid out. With 4 or more, only positions 0 to 3 are laid
        // out.
        final int itemCount = getItemCount();
        if (itemCount > DEFAULT_ITEM_COUNT) {
            for (int position = DEFAULT_ITEM_COUNT; position >= 0; position--) {
                View view = recycler.getViewForPosition(position);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);

                // Centering example: a 1080-wide layout holding a 900-wide card gives a leftOffset
                // of 90.
                int leftOffset = widthSpace / 2;
                int topOffset = heightSpace / 2;

                layoutDecoratedWithMargins(view, leftOffset, topOffset,
                        leftOffset + getDecoratedMeasuredWidth(view),
                        topOffset + getDecoratedMeasuredHeight(view));
                // The deepest card copies the scale and offset of position 2 (scale 0.8, offset
                // two sixteenths of its height), so it sits exactly behind that card.
                if (position == DEFAULT_ITEM_COUNT) {
                    // 最底下一张与上一张重叠
                    view.setScaleX(1 - (position - 1) * 0.1f);
                    view.setScaleY(1 - (position - 1) * 0.1f);
                    view.setTranslationY((view.getMeasuredHeight() * (position - 1)) / 16);
                } else if (position > 0) {
                    // Position 1 gets a scale of 0.9. For a measured height of 800 it gets a
                    // translation of 800 * 1 / 16 = 50 pixels, and integer division drops any
                    // remainder.
                    view.setScaleX(1 - position * 0.1f);
                    view.setScaleY(1 - position * 0.1f);
                    view.setTranslationY((view.getMeasuredHeight() * position) / 16);
                } else {
                    view.setScaleX(1);
                    view.setScaleY(1);
                    view.setTranslationY(0);
                    // Only the front card is given touchListener in this pass.
                    view.setOnTouchListener(touchListener);
                }
            }
        } else {
            // Same centering and depth rules, starting from the last item. With three items the
            // cards end up at scales 0.8, 0.9 and 1.0.
            for (int position = itemCount - 1; position >= 0; position--) {
                View view = recycler.getViewForPosition(position);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
                int leftOffset = widthSpace / 2;
                int topOffset = heightSpace / 2;
                layoutDecoratedWithMargins(view, leftOffset, topOffset,
                        leftOffset + getDecoratedMeasuredWidth(view),
                        topOffset + getDecoratedMeasuredHeight(view));

                if (position > 0) {
                    // 不是最后一张则缩小布局
                    view.setScaleX(1 - position * 0.1f);
                    view.setScaleY(1 - position * 0.1f);
                    view.setTranslationY((view.getMeasuredHeight() * position) / 16);
                } else {
                    // 处于顶层 -- 滑动ItemView
                    view.setScaleX(1);
                    view.setScaleY(1);
                    view.setTranslationY(0);
                    view.setOnTouchListener(touchListener);
                }
            }
        }
    }
}
