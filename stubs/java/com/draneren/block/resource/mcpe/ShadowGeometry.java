package com.draneren.block.resource.mcpe;

/**
 * Stand-in for the design library's package-private shadow arithmetic: the room a rounded shadow
 * of a given size needs beside and below a shape. A shadow falls downward, so it takes half again
 * as much room vertically; padding for the corners adds the part of the radius that the rounding
 * leaves outside the straight edge (1 - cos 45°).
 */
final class ShadowGeometry {
    static final float VERTICAL_FACTOR = 1.5f;
    private static final double CORNER_FACTOR = 1 - Math.cos(Math.toRadians(45));

    static float horizontalPadding(float shadowSize, float cornerRadius, boolean padForCorners) {
        return padForCorners ? (float) (shadowSize + CORNER_FACTOR * cornerRadius) : shadowSize;
    }

    static float verticalPadding(float shadowSize, float cornerRadius, boolean padForCorners) {
        float vertical = shadowSize * VERTICAL_FACTOR;
        return padForCorners ? (float) (vertical + CORNER_FACTOR * cornerRadius) : vertical;
    }
}
