package com.draneren.block.resource.mcpe;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/*
 * Stand-in for the Play-services connection layer, which is not rebuilt here.
 */
public final class ClientManager {
    /** A request handed to the manager: the client, its request type and the action. */
    static final class Request {
        final ApiClient<?> client;
        final int requestType;
        final ApiActions.BaseAction<?, ?> action;

        Request(ApiClient<?> client, int requestType, ApiActions.BaseAction<?, ?> action) {
            this.client = client;
            this.requestType = requestType;
            this.action = action;
        }
    }

    public interface ApiCallback<O> extends ApiHandlerRegistry.ConnectionCallbacks, ApiHandlerRegistry.ConnectionFailedListener {
    }

    private static ClientManager instance;

    private final AtomicInteger nextClientId = new AtomicInteger();
    final List<ApiClient<?>> clients = new ArrayList<>();
    final List<Request> requests = new ArrayList<>();

    public static synchronized ClientManager getInstance(Context context) {
        if (instance == null) instance = new ClientManager();
        return instance;
    }

    public int getNextClientId() {
        return nextClientId.getAndIncrement();
    }

    public synchronized void registerClient(ApiClient<?> client) {
        clients.add(client);
    }

    /**
     * Only records the request in a list and never runs the action, unlike Play services' manager,
     * which hands it to the client's connection to run.
     */
    public synchronized void executeRequest(ApiClient<?> client, int requestType, ApiActions.BaseAction<?, ?> action) {
        requests.add(new Request(client, requestType, action));
    }
}
