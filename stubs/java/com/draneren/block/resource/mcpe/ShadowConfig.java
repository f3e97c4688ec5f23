package com.draneren.block.resource.mcpe;

/**
 * Stand-in for the design library's package-private floating-button types: a shadow style gives
 * the lift of a background when pressed.
 */
public final class ShadowConfig {
    public static final class ShadowStyle {
        final float pressedTranslationZ;

        public ShadowStyle(float pressedTranslationZ) {
            this.pressedTranslationZ = pressedTranslationZ;
        }
    }
}
