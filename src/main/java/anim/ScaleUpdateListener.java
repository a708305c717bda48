/*
 * Copies each frame's animated value onto a view's scale.
 */
package anim;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Scales a view with the animated value. {@code axes}: 1 scales both axes.
 */
public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;
    private final int axes;

    public ScaleUpdateListener(View view, int axes) {
        this.view = view;
        this.axes = axes;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects a float animator such as ValueAnimator.ofFloat; any other value type
        // throws.
        float scale = (Float) animation.getAnimatedValue();
        // Any other axes value leaves the view unchanged.
        if (axes == 1) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
