/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: a native ad whose
 * load answers on the main looper.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements AdLoader.Target {
    final String placementId;
    AdListener adListener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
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
    }
}
