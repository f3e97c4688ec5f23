package com.draneren.block.resource.mcpe;

import android.view.View;

/**
 * Stand-in for the design library's package-private floating-button types: the view whose
 * background a BaseBackground drives.
 */
public interface ViewHost {
    View getView();
}
