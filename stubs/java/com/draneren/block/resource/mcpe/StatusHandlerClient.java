package com.draneren.block.resource.mcpe;

import android.content.Context;
import android.os.Handler;

/*
 * Stand-in for the Play-services connection layer, which is not rebuilt here.
 */
public class StatusHandlerClient {
    final Context context;
    final Handler handler;

    public StatusHandlerClient(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
