/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a banner view. A load answers
 * on the main looper; it fails as an invalid request when the ad unit id is empty, else the view
 * shows a plain placeholder and reports loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    String adUnitId;
    AdSize adSize;
    AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the request and the ad size; the SDK throws when size or unit id is unset.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) return;
                if (adUnitId == null || adUnitId.isEmpty()) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                } else {
                    setText("AdMob ad");
                    setGravity(Gravity.CENTER);
                    setTextColor(Color.WHITE);
                    setBackgroundColor(Color.rgb(0x42, 0x85, 0xF4));
                    setMinHeight(50 * (int) getResources().getDisplayMetrics().density);
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        adListener = null;
    }
}
