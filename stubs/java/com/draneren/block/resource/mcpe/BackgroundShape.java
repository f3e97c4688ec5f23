package com.draneren.block.resource.mcpe;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the design library's package-private floating-button types: the shape that a
 * background is drawn in, with its corner radius, whether it pads for a compat shadow, and where
 * the background drawable goes.
 */
public interface BackgroundShape {
    float getRadius();

    boolean isCompatPadding();

    void setBackgroundDrawable(Drawable background);
}
