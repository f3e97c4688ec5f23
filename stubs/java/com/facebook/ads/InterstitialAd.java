/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: a full-screen ad. A
 * load answers on the main looper; show reports displayed and then dismissed.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements AdLoader.Target {
    final String placementId;
    InterstitialAdListener adListener;
    boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void loadAd() {
        AdLoader.load(this, placementId);
    }

    @Override
    public AdListener listener() {
        return adListener;
    }

    @Override
    public void loaded() {
        loaded = true;
    }

    /**
     * No screen is shown here, and dismissed follows displayed at once; in the SDK, dismissal
     * waits for the user to close the ad.
     */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        final InterstitialAdListener listener = adListener;
        AdLoader.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }

    public void destroy() {
        adListener = null;
        loaded = false;
    }
}
