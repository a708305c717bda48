/*
 * CardView whose outline comes from a ShadowOutlineProvider, built from one float attribute read
 * when the view is inflated from XML.
 */
package com.brarero.common.widget;

import I0.ShadowCardStyleable;

import Y0.ShadowOutlineProvider;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ShadowCardView extends CardView {

    /**
     * @param context 上下文
     * @param attrs attrs.xml中的属性
     */
    public ShadowCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ShadowCardStyleable.ATTRS selects the attributes to read. Index 0 below refers to its
        // first entry.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, ShadowCardStyleable.ATTRS);
        // 取ATTRS数组中第0个属性，默认值为1
        setOutlineProvider(obtainStyledAttributes.getFloat(0, 1));
        // Recycled only after the float is read, since a recycled TypedArray must not be used
        // again.
        obtainStyledAttributes.recycle();
    }

    /**
     * @param shadowElevation 阴影
     */
    private final void setOutlineProvider(float shadowElevation) {
        // Overload resolution picks View's setOutlineProvider(ViewOutlineProvider) here, so this
        // does not recurse. With no XML value, it receives 1.0f.
        setOutlineProvider(new ShadowOutlineProvider(shadowElevation));
    }
}
