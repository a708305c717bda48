/*
 * Image view used as a tab icon that tints itself dark when selected and light otherwise, with a
 * quick scale bounce on selection.
 */
package com.brarero.app;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.runtime.internal.StabilityInferred;

import anim.ScaleUpdateListener;

@StabilityInferred(parameters = 0)
public final class HomeTabItemView extends AppCompatImageView {

    public static final int unselectedColor = Color.parseColor("#C9CEDA");
    public static final int selectedColor = Color.parseColor("#1C1F1E");
    public boolean selected;

    public HomeTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateSelected(boolean isSelected) {
        if (isSelected) {
            setColorFilter(selectedColor);
            // short bounce when the tab becomes selected
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.3f, 1f);
            // The scale runs 1 to 1.3 and back to 1 within 100 ms, so the icon ends at its normal
            // size.
            animator.setDuration(100);
            animator.addUpdateListener(new ScaleUpdateListener(this, 1));
            animator.start();
        } else {
            setColorFilter(unselectedColor);
        }
        // Nothing compares against the previous state, so selecting an already selected tab
        // replays the bounce.
        this.selected = isSelected;
    }
}
