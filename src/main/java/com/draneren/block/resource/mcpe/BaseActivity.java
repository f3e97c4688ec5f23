package com.draneren.block.resource.mcpe;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompat activity that holds the analytics event tracker.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Each activity instance gets its own tracker, created along with the activity.
     */
    private final EventTracker eventTracker = new EventTracker();

    public EventTracker getEventTracker() {
        return eventTracker;
    }
}
