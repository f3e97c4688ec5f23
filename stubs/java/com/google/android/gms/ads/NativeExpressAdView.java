/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a native express ad view,
 * loading like the banner view.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
