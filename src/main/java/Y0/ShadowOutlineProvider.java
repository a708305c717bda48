package Y0;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of a card whose shadow is drawn with the given elevation: the view's rounded bounds
 * (radius from the CardView when it is one), with an alpha that fades the shadow for small
 * elevations.
 */
public final class ShadowOutlineProvider extends ViewOutlineProvider {
    private final float elevation;

    public ShadowOutlineProvider(float elevation) {
        this.elevation = elevation;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        float radius = view instanceof androidx.cardview.widget.CardView
                ? ((androidx.cardview.widget.CardView) view).getRadius() : 0f;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        outline.setAlpha(Math.max(0f, Math.min(1f, elevation)));
    }
}
