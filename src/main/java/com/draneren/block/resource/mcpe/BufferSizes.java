package com.draneren.block.resource.mcpe;

/**
 * 1020 when uu.a is below 23, otherwise 6396. The value is fixed when the class is initialised.
 */
public final class BufferSizes {
    // value depends on the platform SDK level
    public static final int SEGMENT_SIZE = uu.a < 23 ? 1020 : 6396;
}
