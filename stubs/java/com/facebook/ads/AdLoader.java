/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: answers a load on the
 * main looper, failing when the placement id is empty. The listener is read when the answer comes,
 * so it may be set after the load call.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class AdLoader {
    static final Handler handler = new Handler(Looper.getMainLooper());

    interface Target extends Ad {
        AdListener listener();

        void loaded();
    }

    static void load(final Target ad, final String placementId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = ad.listener();
                if (listener == null) return;
                if (placementId == null || placementId.isEmpty()) {
                    listener.onError(ad, new AdError("Invalid placement id"));
                } else {
                    ad.loaded();
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
