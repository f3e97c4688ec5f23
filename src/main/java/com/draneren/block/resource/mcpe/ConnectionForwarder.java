package com.draneren.block.resource.mcpe;

import android.os.Bundle;

import com.google.common.base.Preconditions;

/**
 * Routes connection events from the client to the attached ConnectionListener, adding the api
 * and request code to failures.
 */
public class ConnectionForwarder implements ApiHandlerRegistry.ConnectionCallbacks, ApiHandlerRegistry.ConnectionFailedListener {
    private ConnectionListener callbacks;
    public final Api<?> api;
    private final int requestCode;

    public ConnectionForwarder(Api<?> api, int requestCode) {
        this.api = api;
        this.requestCode = requestCode;
    }

    /**
     * Every callback requires setCallbacks to have been called first; otherwise Preconditions
     * fails before any forwarding.
     */
    private void checkCallbacksAttached() {
        Preconditions.checkNotNull(this.callbacks, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        checkCallbacksAttached();
        this.callbacks.onConnectionSuspended(cause);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        checkCallbacksAttached();
        this.callbacks.onConnected(connectionHint);
    }

    public void setCallbacks(ConnectionListener callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Failures carry the api and requestCode given at construction so the listener can tell
     * which request failed.
     */
    @Override
    public void onConnectionFailed(ResolutionInfo resolution) {
        checkCallbacksAttached();
        this.callbacks.deliverResult(resolution, this.api, this.requestCode);
    }
}
