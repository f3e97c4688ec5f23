package com.draneren.block.resource.mcpe;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Stand-in for the design library's package-private floating-button background base: it holds the
 * view, its shape, the animators' interpolator and state sets, the ripple and the pressed lift,
 * and pads the background for its shadow.
 */
abstract class BaseBackground {
    static final int[] PRESSED = {android.R.attr.state_pressed, android.R.attr.state_enabled};

    final View view;
    final BackgroundShape shape;
    final Interpolator interpolator = new FastOutSlowInInterpolator();
    final int[] pressedStates = PRESSED;
    final int[] focusedStates = {android.R.attr.state_focused, android.R.attr.state_enabled};
    final int[] unpressedStates = {android.R.attr.state_enabled};
    final int[] baseStates = new int[0];
    Drawable rippleDrawable;
    float pressedTranslationZ;
    private final Rect padding = new Rect();

    BaseBackground(ViewHost host, BackgroundShape shape, ShadowConfig.ShadowStyle style) {
        this.view = host.getView();
        this.shape = shape;
        this.pressedTranslationZ = style.pressedTranslationZ;
    }

    abstract boolean hasCompatShadow();

    float getElevation() {
        return 0;
    }

    abstract void setupStateAnimator(float shadowElevation, float pressTranslationZ);

    /** Tints a ripple that is no platform RippleDrawable. */
    void setRippleColor(int color) {
        if (rippleDrawable != null) {
            rippleDrawable = DrawableCompat.wrap(rippleDrawable);
            DrawableCompat.setTintList(rippleDrawable, ColorStateList.valueOf(color));
        }
    }

    abstract void calculatePadding(Rect padding);

    abstract void onStateChange(int[] state);

    abstract void clearState();

    abstract void applyPaddingInsets(Rect padding);

    abstract void refreshBackground();

    final void updatePadding() {
        calculatePadding(padding);
        applyPaddingInsets(padding);
    }
}
