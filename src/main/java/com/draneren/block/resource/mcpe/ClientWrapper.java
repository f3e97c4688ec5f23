/*
 * A base client whose service interface, service action and descriptor all come from one
 * ApiServiceFactory supplied at construction.
 */
package com.draneren.block.resource.mcpe;

import android.os.IBinder;
import android.os.IInterface;

public class ClientWrapper<T extends IInterface> extends BaseClient<T> {

    private Api.ApiServiceFactory<T> mServiceFactory;

    @Override
    protected T createServiceInterface(IBinder service) {
        return mServiceFactory.createInterface(service);
    }

    @Override
    protected String getServiceAction() {
        return mServiceFactory.getServiceAction();
    }

    @Override
    protected String getServiceDescriptor() {
        return mServiceFactory.getServiceDescriptor();
    }

    public Api.ApiServiceFactory<T> getServiceFactory() {
        return mServiceFactory;
    }

    protected ClientWrapper(Api.ApiServiceFactory<T> serviceFactory) {
        // Every BaseClient argument is null or 0, leaving the factory as the only source of this
        // client's configuration.
        super(null, null, 0, null, null, null);
        mServiceFactory = serviceFactory;
    }

}
