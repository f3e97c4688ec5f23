/*
 * Base activity that gives subclasses ads and event logging. `setContentView` is the only place
 * `adManager` and `nativeAdHelper` are created, and it also registers a back-stack listener that
 * calls `onScreenChanged`. Because of that, it must run before the show methods or `onDestroy`
 * touch those helpers. Each show method, and the ad teardown in `onDestroy`, acts only when its
 * matching `AppConfig` flag is on.
 */
package com.draneren.block.resource.mcpe;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class AdActivity extends BaseActivity {
    protected AdManager adManager;
    protected NativeAdHelper nativeAdHelper;
    /**
     * Read once in `setContentView`, so a subclass must set it to false before that call to skip
     * preloading a full ad.
     */
    protected boolean autoLoad = true;

    public void showNativeAd(ViewGroup bannerLayout) {
        // The native banner loads only while native ads are on.
        if(AppConfig.nativeAdsEnabled) {
            nativeAdHelper.loadNative(bannerLayout);
        }
    }

    public void showAdBanner(RelativeLayout bannerLayout) {
        if(AppConfig.normalAdsEnabled) adManager.showBanner(bannerLayout);
    }

    public void logEvent(String name) {
        getEventTracker().track(name);
    }

    public abstract void onScreenChanged();

    public void showFullAd() {
        if(AppConfig.normalAdsEnabled) adManager.showFullAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if(AppConfig.normalAdsEnabled) adManager.destroyAds();
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every back-stack change (each screen change) goes through onScreenChanged.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                onScreenChanged();
            }
        });

        adManager = new AdManager(this);
        nativeAdHelper = new NativeAdHelper(this);
        if (autoLoad) {
            adManager.loadFullAd();
        }
    }
}
