/*
 * Drives a view background through platform elevation. A StateListAnimator sets the view's
 * elevation and animates its translation Z for each state. The ripple drawable is used directly or
 * inside an InsetDrawable. With compat padding, the insets are sized from the current elevation
 * plus the pressed lift. Shape, view, interpolator, state arrays and the ripple come from
 * BaseBackground.
 */
package com.draneren.block.resource.mcpe;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ElevatedRippleBackground extends BaseBackground {
  private InsetDrawable insetDrawable;

  public ElevatedRippleBackground(ViewHost host, BackgroundShape shape, ShadowConfig.ShadowStyle style) {
    super(host, shape, style);
  }

  /**
   * No drawn shadow is needed because the platform renders one from elevation.
   */
  @Override
  boolean hasCompatShadow() {
    return false;
  }

  @Override
  public float getElevation() {
    return view.getElevation();
  }

  @Override
  void setupStateAnimator(float shadowElevation, float pressTranslationZ) {
    // Each state gets its own AnimatorSet; elevation is set instantly and translation Z carries
    // the 100 ms motion.
    StateListAnimator stateListAnimator = new StateListAnimator();

    // pressed, raise Z
    AnimatorSet set = new AnimatorSet();
    set.play(ObjectAnimator.ofFloat(view, "elevation", shadowElevation).setDuration(0))
        .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, pressTranslationZ).setDuration(100));
    set.setInterpolator(interpolator);
    stateListAnimator.addState(pressedStates, set);

    // hovered / focused, raise Z
    set = new AnimatorSet();
    set.play(ObjectAnimator.ofFloat(view, "elevation", shadowElevation).setDuration(0))
        .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, pressTranslationZ).setDuration(100));
    set.setInterpolator(interpolator);
    stateListAnimator.addState(focusedStates, set);

    // unpressed, restore Z
    set = new AnimatorSet();
    // On release, translation Z returns to 0 only after a 100 ms delay, so a quick tap still shows
    // the lift.
    AnimatorSet zSet = new AnimatorSet();
    zSet.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0).setDuration(100)).after(100);
    set.play(ObjectAnimator.ofFloat(view, "elevation", shadowElevation).setDuration(0)).with(zSet);
    set.setInterpolator(interpolator);
    stateListAnimator.addState(unpressedStates, set);

    // Base state. reset
    set = new AnimatorSet();
    // The base state clears both elevation and translation Z with zero duration.
    set.play(ObjectAnimator.ofFloat(view, "elevation", 0).setDuration(0))
        .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0).setDuration(0));
    set.setInterpolator(interpolator);
    stateListAnimator.addState(baseStates, set);

    view.setStateListAnimator(stateListAnimator);

    // Padding depends on the elevation just configured, so it is recomputed here.
    if (shape.isCompatPadding()) {
      updatePadding();
    }
  }

  @Override
  void setRippleColor(int color) {
    // RippleDrawable takes its color as a ColorStateList; any other drawable is left to the base
    // class.
    if (rippleDrawable instanceof RippleDrawable) {
      ((RippleDrawable) rippleDrawable).setColor(ColorStateList.valueOf(color));
    }
    else {
      super.setRippleColor(color);
    }
  }

  @Override
  void calculatePadding(Rect padding) {
    if (shape.isCompatPadding()) {
      final float shadowSize = shape.getRadius();
      // Sized for the raised state, current elevation plus pressedTranslationZ, so the shadow fits
      // while pressed. Values are rounded up with ceil and mirrored: the horizontal offset for
      // left and right, the vertical offset for top and bottom.
      final float maxShadowSize = getElevation() + pressedTranslationZ;
      int hShadowOffset = (int) Math.ceil(ShadowGeometry.horizontalPadding(maxShadowSize, shadowSize, false));
      int vShadowOffset = (int) Math.ceil(ShadowGeometry.verticalPadding(maxShadowSize, shadowSize, false));
      padding.set(hShadowOffset, vShadowOffset, hShadowOffset, vShadowOffset);
    }
    else {
      padding.set(0, 0, 0, 0);
    }
  }

  /**
   * Empty, because the StateListAnimator handles the state changes.
   */
  @Override
  void onStateChange(int[] state) {

  }

  @Override
  void clearState() {

  }

  @Override
  void applyPaddingInsets(Rect padding) {
    if (shape.isCompatPadding()) {
      // The ripple is wrapped with the computed insets so it sits inside the room left for the
      // shadow; without compat padding it is set directly.
      insetDrawable = new InsetDrawable(
          rippleDrawable,
          padding.left,
          padding.top,
          padding.right,
          padding.bottom);
      shape.setBackgroundDrawable(insetDrawable);
    }
    else {
      shape.setBackgroundDrawable(rippleDrawable);
    }
  }

  @Override
  void refreshBackground() {
    updatePadding();
  }
}
