/*
 * Splits full-screen and banner ads between an AdMob provider and a Facebook provider, with
 * `adIndex` naming the network for the next full ad (0 AdMob, 1 Facebook). A failed full ad
 * advances `adIndex`, but only the network set first by `AppConfig.admobFirst` reloads, so a
 * failure falls over to the other network once. A failed banner on the first network is replaced
 * inside the layout kept by `showBanner`. `showFullAd` is gated by `AppConfig`'s shared event
 * counter. `loadFullAd`, `showBanner` and `showFullAd` do nothing unless `normalAdsEnabled` is
 * set.
 */
package com.draneren.block.resource.mcpe;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdManager {
    AdMobProvider admobAd;
    FacebookAdProvider facebookAd;

    int adIndex;

    Activity activity;
    RelativeLayout bannerLayout;

    public AdManager(Activity activity) {
        this.activity = activity;
        // Starts on the first network: 0 when AdMob is first, 1 otherwise, matching the `adIndex
        // == 1` Facebook branch in `loadFullAd` and `showFullAd`.
        adIndex = AppConfig.admobFirst ? 0 : 1;

        facebookAd = new FacebookAdProvider(activity) {
            @Override
            public void onFullAdFailed() {
                logOrToast("OnFullAdError", true);
                advanceAdIndex();
                // With Facebook first, its failure moves `adIndex` to 0 and loads AdMob; if AdMob
                // then fails, `adIndex` goes back to 1 but that callback does not reload, which
                // ends the chain.
                if (!AppConfig.admobFirst) {
                    AdManager.this.loadFullAd();
                }
            }

            @Override
            public void onFullAdLoaded() {
                log("OnFullAdSuccess");
            }

            @Override
            public void onBannerFailed() {
                logOrToast("OnBannerError", true);
                // Falls back only when Facebook is the first network, reusing the layout saved by
                // the last `showBanner` call.
                if (!AppConfig.admobFirst) {
                    logOrToast("Show admob banner", true);
                    removeBanner();
                    admobAd.showBanner(bannerLayout);
                }
            }
        };

        admobAd = new AdMobProvider(activity) {
            @Override
            public void onFullAdFailed() {
                logOrToast("OnFullAdError", true);
                advanceAdIndex();
                if (AppConfig.admobFirst) {
                    AdManager.this.loadFullAd();
                }
            }

            @Override
            public void onFullAdLoaded() {
                log("OnFullAdSuccess");
            }

            @Override
            public void onBannerFailed() {
                log("OnBannerError");
                if (AppConfig.admobFirst) {
                    logOrToast("Show admob banner", true);
                    removeBanner();
                    facebookAd.showBanner(bannerLayout);
                }
            }
        };
    }

    public void loadFullAd() {
        if (AppConfig.normalAdsEnabled) {
            // A new request starts only when neither provider is loading or holding a loaded full
            // ad, so at most one full ad is pending across both networks.
            if (facebookAd.loading) {
                facebookAd.log(" still loading => Cancel loading");
            } else if (admobAd.loading) {
                admobAd.log(" still loading => Cancel loading");
            } else if (facebookAd.isFullAdLoaded()) {
                facebookAd.log(" already loaded => Cancel loading");
            } else if (admobAd.isFullAdLoaded()) {
                admobAd.log(" already loaded => Cancel loading");
            } else {
                try {
                    if (adIndex == 1) { // Facebook
                        facebookAd.log("Load full Facebook");
                        facebookAd.loadFullAd();
                    } else { //  Admob
                        admobAd.log("Load full Admob");
                        admobAd.loadFullAd();
                    }
                } catch (Exception ex) {
                    AppUtils.logException(ex);
                }
            }
        }
    }

    public void showBanner(RelativeLayout bannerLayout) {
        if (AppConfig.normalAdsEnabled && bannerLayout != null) {
            // Kept so a banner failure callback can show the other network's banner in the same
            // layout.
            this.bannerLayout = bannerLayout;

            if (AppConfig.admobFirst) {
                admobAd.showBanner(bannerLayout);
            } else {
                facebookAd.showBanner(bannerLayout);
            }
        }
    }

    public void showFullAd() {
        // Shows an ad only once eventCount has reached maxEvents, and eventCount is reset to 0
        // after a successful show.
        if (AppConfig.normalAdsEnabled && AppConfig.eventCount >= AppConfig.maxEvents) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (adIndex == 1 ? facebookAd.showFullAd() : admobAd.showFullAd()) {
                            AppConfig.eventCount = 0;
                        } else if (AppConfig.eventCount > AppConfig.maxEvents + 5) { // Force load
                            AppConfig.eventCount = AppConfig.maxEvents;
                            loadFullAd();
                        }
                    } catch (Exception ex) {
                        AppUtils.logException(ex);
                    }
                }
            });
        }
    }

    public void advanceAdIndex() {
        // Cycles 0, 1, 0, toggling which network the next load or show uses.
        adIndex++;
        if (adIndex >= 2) {
            adIndex = 0;
        }
        AppUtils.logMessage("resetFullAdIndex: " + adIndex, true);
    }

    public void destroyAds() {
        admobAd.destroy();
        facebookAd.destroy();
    }

}
