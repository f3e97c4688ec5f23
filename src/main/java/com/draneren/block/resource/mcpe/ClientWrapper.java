package com.draneren.block.resource.mcpe;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Forwards the service interface, action and descriptor to its factory.
 */
public class ClientWrapper<T extends IInterface> extends BaseClient<T> {

    private Api.ApiServiceFactory<T> mClientHelper;

    @Override
    protected T createServiceInterface(IBinder service) {
        return mClientHelper.createInterface(service);
    }

    @Override
    protected String getServiceAction() {
        return mClientHelper.getServiceAction();
    }

    @Override
    protected String getServiceDescriptor() {
        return mClientHelper.getServiceDescriptor();
    }

    public Api.ApiServiceFactory<T> getServiceFactory() {
        return mClientHelper;
    }

    protected ClientWrapper(Api.ApiServiceFactory<T> serviceFactory) {
        // Passes null and 0 for every base constructor argument.
        super(null, null, 0, null, null, null);
        mClientHelper = serviceFactory;
    }

}
