/*
 * Base for the ad providers. It keeps the activity, the banner container and the shared loading
 * flag, and sends every log line through AppUtils.logMessage prefixed with a per-provider tag.
 * Subclasses must implement the interstitial loaded and failed callbacks and the banner failure
 * callback.
 */
package com.draneren.block.resource.mcpe;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class AdProvider {
    Activity activity;
    ViewGroup bannerContainer;
    public boolean loading;
    public boolean logEnabled = true;
    String tag;

    public AdProvider(Activity activity, String tag) {
        this.logEnabled = true;
        this.tag = tag;
        this.activity = activity;
        log("Init");
    }

    public void log(String message) {
        logOrToast(message, false);
    }

    /**
     * Sends "tag: message" to AppUtils.logMessage, passing isToast through. Nothing at all is
     * emitted, toast included, when logEnabled is false.
     */
    public void logOrToast(String message, boolean isToast) {
        if (this.logEnabled) {
            AppUtils.logMessage(this.tag + ": " + message, isToast);
        }
    }

    public void destroy() {
        log("Destroy");
    }

    public abstract void onFullAdLoaded();

    public abstract void onFullAdFailed();

    public void onBannerLoaded() {
        log("OnBannerSuccess");
    }

    public abstract void onBannerFailed();
}
