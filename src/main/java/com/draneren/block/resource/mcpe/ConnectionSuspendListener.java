/*
 * An abstract callback for suspended connections, carrying a static weak-keyed map and a lock
 * object.
 */
package com.draneren.block.resource.mcpe;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ConnectionSuspendListener {

    public abstract void onConnectionSuspended(int reason);

    /**
     * Weak keys let entries drop once a key is no longer referenced elsewhere.
     */
    private static final Map<Object, ConnectionSuspendListener> sInstances =
            new WeakHashMap<>();
    private static final Object sLock = new Object();
}
