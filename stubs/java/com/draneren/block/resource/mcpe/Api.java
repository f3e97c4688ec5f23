/*
 * Holds only a name, given back by toString, and the client builder passed to the constructor.
 */
package com.draneren.block.resource.mcpe;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/*
 * Stand-in for the Play-services connection layer, which is not rebuilt here.
 */
public final class Api<O extends Api.ApiOptions> {
    public interface ApiOptions {
    }

    public interface AnyClient {
    }

    public interface Client extends AnyClient {
    }

    public interface ApiServiceFactory<T extends IInterface> {
        T createInterface(IBinder service);

        String getServiceAction();

        String getServiceDescriptor();
    }

    public interface ClientBuilder<O> {
        Client buildClient(Context context, Looper looper, ClientHelper helper, O options,
                           ApiHandlerRegistry.ConnectionCallbacks callbacks,
                           ApiHandlerRegistry.ConnectionFailedListener failedListener);
    }

    private final String name;
    private final ClientBuilder<O> clientBuilder;

    public Api(String name, ClientBuilder<O> clientBuilder) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    public ClientBuilder<O> getClientBuilder() {
        return clientBuilder;
    }

    @Override
    public String toString() {
        return name;
    }
}
