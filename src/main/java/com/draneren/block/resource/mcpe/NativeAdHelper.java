/*
 * Loads one native ad into a container. It tries AdMob or Facebook first according to
 * AppConfig.admobFirst, and falls back to the other network once if the first fails. Each failure
 * handler falls back only when its own network was the first choice, so a failed fallback stops
 * instead of looping between the two networks.
 */
package com.draneren.block.resource.mcpe;

import android.graphics.Color;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class NativeAdHelper {
    AdActivity context;

    public NativeAdHelper(AdActivity context) {
        this.context = context;
        // Registers a fixed Facebook test device id every time a helper is constructed.
        AdSettings.addTestDevice("4828dde24aad7060b6954f543a62d46b");
    }

    void loadFacebookNative(final ViewGroup bannerContainer) {
        final NativeAd nativeAd = new NativeAd(this.context, AppConfig.facebookConfig.nativeId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                AppUtils.logMessage("Facebook Native Error", true);
                // Falls back only when Facebook was the first choice. When AdMob went first, this
                // load was already the fallback and the chain ends here.
                if (!AppConfig.admobFirst) {
                    NativeAdHelper.this.loadAdmobNative(bannerContainer);
                    AppUtils.logInfo("Show Admob Native");
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The rendered view is added only after a successful load. It has a white
                // background and black title, and the button and its border use the same parsed
                // color.
                bannerContainer.addView(NativeAdView.render(NativeAdHelper.this.context, nativeAd, NativeAdView.Type.HEIGHT_100, new NativeAdViewAttributes().setBackgroundColor(Color.WHITE).setTitleTextColor(Color.BLACK).setButtonTextColor(Color.WHITE).setButtonBorderColor(Color.parseColor("#8dc73f")).setButtonColor(Color.parseColor("#8dc73f"))));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    void loadAdmobNative(final ViewGroup bannerContainer) {
        // The ad width is the screen width passed through AppUtils.pxToDp minus 15, and the height
        // is fixed at 80.
        int width = AppUtils.getScreenSize(this.context).x;
        NativeExpressAdView bannerView = new NativeExpressAdView(this.context);
        bannerView.setAdSize(new AdSize(AppUtils.pxToDp(this.context, width)  - 15, 80));
        bannerView.setAdUnitId(AppConfig.admobConfig.nativeId);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        // Registers the emulator as the AdMob test device.
        adRequest.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        bannerView.loadAd(adRequest.build());
        // Unlike the Facebook path, the AdMob view is added to the container at once, before its
        // load finishes.
        bannerContainer.addView(bannerView);
        bannerView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AppUtils.logMessage("Admob Native Error", true);
                // Falls back to Facebook only when AdMob was the first choice, which keeps the
                // fallback to a single step.
                if (AppConfig.admobFirst) {
                    AppUtils.logInfo("Show Facebook Native");
                    NativeAdHelper.this.loadFacebookNative(bannerContainer);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    public void loadNative(ViewGroup bannerContainer) {
        if (AppConfig.admobFirst) {
            loadAdmobNative(bannerContainer);
        } else {
            loadFacebookNative(bannerContainer);
        }
    }
}
