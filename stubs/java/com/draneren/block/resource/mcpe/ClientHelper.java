package com.draneren.block.resource.mcpe;

import android.content.Context;

/*
 * Stand-in for the Play-services connection layer, which is not rebuilt here.
 */
public final class ClientHelper {
    final String packageName;

    private ClientHelper(String packageName) {
        this.packageName = packageName;
    }

    public static ClientHelper fromContext(Context context) {
        return new ClientHelper(context.getPackageName());
    }
}
