package com.draneren.block.resource.mcpe;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/*
 * Stand-in for the Play-services connection layer, which is not rebuilt here.
 */
public abstract class BaseClient<T extends IInterface> implements Api.Client {
    /**
     * Every argument is dropped and nothing connects, where a Play-services client keeps its
     * context, looper and settings for binding to the service.
     */
    protected BaseClient(Context context, Looper looper, int serviceId,
                         ApiHandlerRegistry.ConnectionCallbacks callbacks,
                         ApiHandlerRegistry.ConnectionFailedListener failedListener, ClientSettings settings) {
    }

    protected abstract T createServiceInterface(IBinder service);

    protected abstract String getServiceAction();

    protected abstract String getServiceDescriptor();
}
