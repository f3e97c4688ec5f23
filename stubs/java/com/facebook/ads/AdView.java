/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: a banner view that
 * shows a plain placeholder once loaded.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements AdLoader.Target {
    final String placementId;
    AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setMinHeight(adSize.height * (int) context.getResources().getDisplayMetrics().density);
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
        setText("Facebook ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x3B, 0x59, 0x98));
    }

    public void destroy() {
        adListener = null;
    }
}
