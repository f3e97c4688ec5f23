/*
 * Checks the API client classes without any screen. An anonymous ApiClient subclass registers with
 * the shared ClientManager when it is built, and its submit and enqueue calls are recorded there
 * as requests of type 1 and 2. A ConnectionForwarder passes connection events to its listener and
 * adds its Api and request code to failures. A ClientWrapper answers from its service factory.
 */
package com.draneren.block.resource.mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The API client hands its actions to its manager; the forwarder passes connection events on. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    static class Options implements Api.ApiOptions {
    }

    /**
     * Action with no behaviour; its prepared flag must be set by the client before the action is
     * queued.
     */
    static class Action extends ApiActions.BaseAction<ApiResult, Api.AnyClient> {
    }

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * One Api instance is shared so the forwarder test can compare the failed Api by identity.
     */
    final Api<Options> api = new Api<>("maps", null);

    /**
     * Each call builds a new client, which registers itself with the manager as part of
     * construction.
     */
    ApiClient<Options> client(Context context, Api<Options> api, Looper looper) {
        return new ApiClient<Options>(context, api, new Options(), looper, new ClientSettings()) {
        };
    }

    @Test
    public void clientRegistersAndHandsItsActionsToItsManager() {
        ApiClient<Options> client = client(context, api, Looper.getMainLooper());
        // getInstance returns the manager that holds every registered client; IDs are handed out
        // one after another, so the next client's ID is one higher.
        ClientManager manager = ClientManager.getInstance(context);
        assertTrue(manager.clients.contains(client));
        assertEquals(client.getClientId() + 1, client(context, api, Looper.getMainLooper()).getClientId());

        Action submitted = new Action(), enqueued = new Action();
        assertSame(submitted, client.submit(submitted));
        assertSame(enqueued, client.enqueue(enqueued));
        assertTrue(submitted.prepared && enqueued.prepared);
        // submit and enqueue append to the request list in call order, so the last two entries are
        // the submit and then the enqueue.
        ClientManager.Request first = manager.requests.get(manager.requests.size() - 2);
        ClientManager.Request second = manager.requests.get(manager.requests.size() - 1);
        assertSame(client, first.client);
        assertEquals(1, first.requestType);
        assertSame(submitted, first.action);
        assertEquals(2, second.requestType);
        assertSame(enqueued, second.action);

        // Each null argument is refused with its own message.
        assertEquals("Null context is not permitted.",
                assertThrows(NullPointerException.class, () -> client(null, api, Looper.getMainLooper())).getMessage());
        assertEquals("Api must not be null.",
                assertThrows(NullPointerException.class, () -> client(context, null, Looper.getMainLooper())).getMessage());
        assertEquals("Looper must not be null.",
                assertThrows(NullPointerException.class, () -> client(context, api, null)).getMessage());
    }

    @Test
    public void forwarderPassesConnectionEventsOnOnlyOnceCallbacksAreAttached() {
        ConnectionForwarder forwarder = new ConnectionForwarder(api, 42);
        // Before callbacks are set, a connection event throws a NullPointerException instead of
        // being passed on.
        assertThrows(NullPointerException.class, () -> forwarder.onConnected(null));
        List<Object> events = new ArrayList<>();
        forwarder.setCallbacks(new ConnectionListener() {
            public void deliverResult(ResolutionInfo resolutionInfo, Api<?> failed, int requestCode) {
                events.add(resolutionInfo);
                events.add(failed);
                events.add(requestCode);
            }

            public void onConnected(Bundle connectionHint) {
                events.add(connectionHint);
            }

            public void onConnectionSuspended(int cause) {
                events.add("suspended " + cause);
            }
        });
        Bundle hint = new Bundle();
        ResolutionInfo resolution = new ResolutionInfo();
        forwarder.onConnected(hint);
        forwarder.onConnectionSuspended(2);
        forwarder.onConnectionFailed(resolution);
        // Events arrive in call order; a failure passes on the resolution info, the forwarder's
        // Api and its request code, 42.
        assertEquals(List.of(hint, "suspended 2", resolution, api, 42), events);
    }

    @Test
    public void clientWrapperAsksItsServiceFactory() {
        ClientWrapper<IInterface> wrapper = new ClientWrapper<IInterface>(new Api.ApiServiceFactory<IInterface>() {
            public IInterface createInterface(IBinder service) {
                return service.queryLocalInterface("maps.service");
            }

            public String getServiceAction() {
                return "maps.START";
            }

            public String getServiceDescriptor() {
                return "maps.service";
            }
        }) {
        };
        Binder service = new Binder();
        IInterface local = () -> service;
        // The binder's local interface is registered under the descriptor the factory asks for, so
        // createServiceInterface returns that same object.
        service.attachInterface(local, "maps.service");
        assertSame(local, wrapper.createServiceInterface(service));
        assertEquals("maps.START", wrapper.getServiceAction());
        assertEquals("maps.service", wrapper.getServiceDescriptor());
    }
}
