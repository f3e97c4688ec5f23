/*
 * showBanner builds and loads a fixed-height banner, centres it in the given container and keeps
 * that container for removeBanner. The interstitial is created only when a Facebook interstitial
 * id is configured. Its listener clears the shared loading flag on load or error, and on dismissal
 * calls onFullAdClosed, which starts the next load. This class implements onBannerFailed itself.
 * Its destroy releases the interstitial as well as the banner.
 */
package com.draneren.block.resource.mcpe;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook Audience Network version of the ad provider, using the Facebook ids.
 */
public abstract class FacebookAdProvider extends AdProvider {
    /**
     * Null until showBanner creates a view, and reset to null by removeBanner.
     */
    AdView bannerView = null;
    InterstitialAd fullAd;

    public void removeBanner() {
        log("RemoveBanner");
        if (this.bannerView == null) {
            logOrToast("RemoveBanner error", true);
            return;
        }
        // Uses the container saved by showBanner. The field is cleared afterwards so a repeated
        // call takes the error branch.
        bannerContainer.removeView(this.bannerView);
        this.bannerView.destroy();
        this.bannerView = null;
    }

    public void showBanner(ViewGroup bannerContainer) {
        log("ShowBanner");
        // Without a configured id, no view is created and the saved container is not replaced.
        if (AppConfig.facebookConfig.bannerId == null) {
            AppUtils.logMessage("Utils.Facebook.BannerId  NULL ", true);
            return;
        }
        this.bannerContainer = bannerContainer;
        // The placement id and size are fixed at construction, and loadAd takes no request object.
        this.bannerView = new AdView(this.activity.getApplicationContext(), AppConfig.facebookConfig.bannerId, AdSize.BANNER_HEIGHT_50);
        this.bannerView.loadAd();
        // Errors go to onBannerFailed after logging the SDK message, and successful loads go to
        // onBannerLoaded.
        this.bannerView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                FacebookAdProvider.this.log("Banner Error Message " + error.getErrorMessage());
                FacebookAdProvider.this.onBannerFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FacebookAdProvider.this.onBannerLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        bannerContainer.addView(this.bannerView, params);
    }

    public void onFullAdClosed() {
        log("OnFullAdClose=>Load Ad");
        loadFullAd();
    }

    /**
     * Reports the SDK's loaded state. showFullAd reaches it only after checking fullAd for null.
     */
    public boolean isFullAdLoaded() {
        return this.fullAd.isAdLoaded();
    }

    /**
     * The loading flag rejects a new request while one is pending. It is cleared only in the
     * listener's onAdLoaded and onError.
     */
    public void loadFullAd() {
        if (this.fullAd == null) {
            logOrToast(" LoadFullAd error", true);
        } else if (this.loading) {
            logOrToast("Ad is loading => cancel load", true);
        } else {
            this.loading = true;
            this.fullAd.loadAd();
        }
    }

    /**
     * Here the result is the return value of fullAd.show(), so true means the ad was loaded and
     * the SDK accepted the show call.
     */
    public boolean showFullAd() {
        boolean result ;
        if (this.fullAd == null) {
            logOrToast("ShowFullAd error", true);
            result = false;
        } else {
            log("ShowFullAd Admob");
            result = isFullAdLoaded();
            if (result) {
                result = this.fullAd.show();
            }
            log("ShowFullAd Result: " + result);
        }
        return result;
    }

    @Override
    public void destroy() {
        log("Destroy");
        if (this.bannerView != null) {
            this.bannerView.destroy();
        }
        // The interstitial is released and the field nulled, so later loadFullAd and showFullAd
        // calls take their error branches instead of using a destroyed ad.
        if (this.fullAd != null) {
            this.fullAd.destroy();
        }
        this.fullAd = null;
    }

    public FacebookAdProvider(Activity activity) {
        super(activity, "## FACEBOOK");
        // The configured test device is registered with the SDK before any ad object is created.
        AdSettings.addTestDevice(AppConfig.facebookTestDevice);
        if (AppConfig.facebookConfig.interstitialId != null) {
            this.fullAd = new InterstitialAd(activity.getApplicationContext(), AppConfig.facebookConfig.interstitialId);
            this.fullAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissal starts loading the next interstitial through onFullAdClosed.
                    FacebookAdProvider.this.onFullAdClosed();
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    FacebookAdProvider.this.log("Full Error Message " + error.getErrorMessage());
                    // Cleared on error so that a retry through loadFullAd is not rejected as still
                    // loading.
                    FacebookAdProvider.this.loading = false;
                    FacebookAdProvider.this.onFullAdFailed();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    FacebookAdProvider.this.loading = false;
                    FacebookAdProvider.this.onFullAdLoaded();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }
            });
        }
    }

    /**
     * Banner failures appear as a toast through logOrToast, and only when logging is enabled.
     */
    @Override
    public void onBannerFailed() {
        logOrToast("OnBannerError", true);
    }
}
