/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: renders a native ad as
 * a plain placeholder in the given colours and height.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    public enum Type {
        HEIGHT_100(100);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    /**
     * Ignores the ad; the SDK renders its content.
     */
    public static View render(Context context, NativeAd ad, Type type, NativeAdViewAttributes attributes) {
        TextView view = new TextView(context);
        view.setText("Facebook native ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(attributes.backgroundColor);
        view.setTextColor(attributes.titleTextColor);
        view.setMinHeight(type.height * (int) context.getResources().getDisplayMetrics().density);
        return view;
    }
}
