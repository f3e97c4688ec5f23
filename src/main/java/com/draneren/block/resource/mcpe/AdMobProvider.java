/*
 * Shows Google Mobile Ads banners and interstitials for an activity, using the AdMob ids from
 * AppConfig. showBanner creates and loads a smart banner, centres it in the container it is given
 * and remembers that container so removeBanner can detach the view later. The constructor builds
 * the interstitial only when an interstitial id is configured. Its listener clears the shared
 * loading flag on load or failure and calls onFullAdClosed after each dismissal, so loadFullAd,
 * showFullAd and onFullAdClosed form a load, show and reload cycle. Subclasses supply the load and
 * failure callbacks declared by AdProvider.
 */
package com.draneren.block.resource.mcpe;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public abstract class AdMobProvider extends AdProvider {
    /**
     * Null until showBanner creates a view, and set back to null by removeBanner.
     */
    AdView bannerView = null;
    /**
     * Stays null when no interstitial id is configured, so each method that uses it checks for
     * null first.
     */
    InterstitialAd fullAd;

    public void removeBanner() {
        log("RemoveBanner");
        if (this.bannerView == null) {
            logOrToast("RemoveBanner error", true);
            return;
        }
        // Uses the container saved by the earlier showBanner call. The view is detached before it
        // is destroyed, and the field is cleared so a second call takes the error branch above.
        bannerContainer.removeView(this.bannerView);
        this.bannerView.destroy();
        this.bannerView = null;
    }

    public void showBanner(ViewGroup bannerContainer) {
        log("ShowBanner");
        // Without a configured id, no view is created and the previously saved container is left
        // unchanged.
        if (AppConfig.admobConfig.bannerId == null) {
            AppUtils.logMessage("Utils.Admob.BannerId  NULL ", true);
            return;
        }
        this.bannerContainer = bannerContainer;
        this.bannerView = new AdView(this.activity.getApplicationContext());
        this.bannerView.setAdUnitId(AppConfig.admobConfig.bannerId);
        this.bannerView.setAdSize(AdSize.SMART_BANNER);
        // The request registers the configured AdMob test device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AppConfig.admobTestDevice).build();
        this.bannerView.loadAd(adRequest);
        // Failures reach the subclass's onBannerFailed, and successful loads reach onBannerLoaded.
        this.bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdMobProvider.this.log("Banner Error Code " + errorCode);
                AdMobProvider.this.onBannerFailed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdMobProvider.this.onBannerLoaded();
            }
        });
        // These are RelativeLayout parameters, so the centring rule only takes effect when the
        // container is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        bannerContainer.addView(this.bannerView, params);
    }

    /**
     * Called by the interstitial listener's onAdClosed, so the next interstitial starts loading as
     * soon as one is dismissed.
     */
    public void onFullAdClosed() {
        log("OnFullAdClose=>Load Ad");
        loadFullAd();
    }

    /**
     * False when no interstitial exists; otherwise the SDK's own loaded state.
     */
    public boolean isFullAdLoaded() {
        if (this.fullAd == null) {
            return false;
        }
        return this.fullAd.isLoaded();
    }

    /**
     * The loading flag blocks a second request while one is in flight. It is set here and cleared
     * only by the listener's onAdLoaded and onAdFailedToLoad.
     */
    public void loadFullAd() {
        if (this.fullAd == null) {
            logOrToast("LoadFullAd error", true);
        } else if (this.loading) {
            logOrToast("Ad is loading => cancel load", true);
        } else {
            this.loading = true;
            this.fullAd.loadAd(new AdRequest.Builder().addTestDevice(AppConfig.admobTestDevice).build());
        }
    }

    /**
     * Returns true only when a loaded interstitial was shown. When nothing is loaded it returns
     * false and does not start a load itself.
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
                this.fullAd.show();
            }
            log("ShowFullAd Result: " + result);
        }
        return result;
    }

    @Override
    public void destroy() {
        if (this.logEnabled) {
            this.log("Destroy");
        }
        if (this.bannerView != null) {
            this.bannerView.destroy();
        }
    }

    public AdMobProvider(Activity activity) {
        // The tag prefixes every log line, for example "## ADMOB: Init".
        super(activity, "## ADMOB");
        if (AppConfig.admobConfig.interstitialId != null) {
            this.fullAd = new InterstitialAd(activity.getApplicationContext());
            this.fullAd.setAdUnitId(AppConfig.admobConfig.interstitialId);
            this.fullAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Cleared before the subclass callback runs, so the callback can call
                    // loadFullAd again without being rejected as still loading.
                    AdMobProvider.this.loading = false;
                    AdMobProvider.this.onFullAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    AdMobProvider.this.loading = false;
                    AdMobProvider.this.log("Full Error Code " + errorCode);
                    AdMobProvider.this.onFullAdFailed();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdMobProvider.this.onFullAdClosed();
                }
            });
        }
    }
}
