package com.draneren.block.resource.mcpe;

import android.os.Build;

/**
 * 1020 when the platform SDK level is below 23, otherwise 6396. The value is fixed when the class is initialised.
 */
public final class BufferSizes {
    // value depends on the platform SDK level
    public static final int SEGMENT_SIZE = Build.VERSION.SDK_INT < 23 ? 1020 : 6396;
}
