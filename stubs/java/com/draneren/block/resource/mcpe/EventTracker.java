package com.draneren.block.resource.mcpe;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt here: each tracked event is logged to
 * Logcat under the tag "EventTracker".
 */
public class EventTracker {
    public void track(String name) {
        Log.i("EventTracker", name);
    }
}
