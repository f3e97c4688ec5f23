/*
 * Drives the ad flow through the app's screens. ads() writes a config that picks the ad type, the
 * network tried first and the event limit, plus a list of Adventure maps with one Creation map.
 * Each test then starts the splash and main screens and polls until the ad views fill. Clearing a
 * network's unit ID in AppConfig after startSplash and before startMain makes that network fail,
 * so the test can see the other network's ad take its place.
 */
package com.draneren.block.resource.mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvefen.citycastlemaps.MainAc;
import com.evvefen.skywar.castle.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Banners, full-screen and native ads through the ad stand-ins, each with its fallback. */
public class AdsTest extends AppTest {
    void ads(String type, String first, int maxEvents) throws Exception {
        // native_begin and normal_begin get the same network, so whichever ad kind the type
        // selects starts with it; normal_max_event is the event limit that the full-screen test
        // lowers to 9.
        config("{\"version\":\"1.0\",\"ads_setting\":{\"type\":\"" + type + "\",\"native_begin\":\"" + first
                + "\",\"normal_begin\":\"" + first + "\",\"normal_max_event\":" + maxEvents + "}}");
        String[] entries = ListTest.maps("Adventure", 12);
        // Index 10 (map id 11) is moved to Creation, so Adventure keeps 11 of the 12 maps.
        entries[10] = map(11, "Creation", "Harbor", "Noah", "1");
        maps(entries);
    }

    static String banner(MainAc main) {
        // Asserts the banner container holds exactly one child, a text view, and returns that
        // view's text.
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.bannerAds);
        assertEquals(1, banner.getChildCount());
        return ((TextView) banner.getChildAt(0)).getText().toString();
    }

    @Test
    public void bannerComesFromTheFirstNetworkAndFallsBackToTheOther() throws Exception {
        ads("normal", "admob", 20);
        MainAc main = startApp();
        // The banner fills asynchronously, so its text is polled rather than read once.
        waitFor(() -> banner(main).equals("AdMob ad"));

        Intent intent = startSplash();
        // The first network's banner ID is cleared after the splash, so that network fails on the
        // main screen and the banner must come from the other network.
        AppConfig.admobConfig.bannerId = "";
        MainAc fallback = startMain(intent);
        waitFor(() -> banner(fallback).equals("Facebook ad"));

        // The same check in reverse: the other network is tried first, and its ID is the one
        // cleared.
        ads("normal", "facebook", 20);
        intent = startSplash();
        AppConfig.facebookConfig.bannerId = "";
        MainAc other = startMain(intent);
        waitFor(() -> banner(other).equals("AdMob ad"));
    }

    @Test
    public void fullScreenAdShowsWhenTheEventCountIsReachedAndFallsBack() throws Exception {
        // The event limit is lowered to 9, and the interstitial ID of the first network is
        // cleared, so the full-screen ad has to come from the next network.
        ads("normal", "admob", 9);
        Intent intent = startSplash();
        AppConfig.admobConfig.interstitialId = "";
        MainAc main = startMain(intent);
        waitFor(() -> AppConfig.eventCount < 5);
        // adIndex has moved on to 1 once the count has dropped under 5 after startup.
        assertEquals(1, main.adManager.adIndex);

        ListTest.select(main, R.id.btn2);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && listShown(main));
        // Selecting a category raises the count to at least 5; the next selection must bring it
        // back under 5 once the loading dialog has closed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AppConfig.eventCount >= 5);
        ListTest.select(main, R.id.btn1);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && AppConfig.eventCount < 5);
    }

    @Test
    public void nativeAdsFillTheAdRowsAndTheDetail() throws Exception {
        ads("native", "admob", 20);
        Intent intent = startSplash();
        AppConfig.admobConfig.nativeId = "";
        MainAc main = startMain(intent);
        // Row 0 holds a map, so the search for the first ad slot starts at row 1; it relies on
        // allMaps containing one.
        int row = 1;
        while (!MapStore.allMaps.get(row).isAdSlot) row++;
        final int adRow = row;
        ListTest.list(main).scrollToPosition(adRow);
        waitFor(() -> {
            android.support.v7.widget.RecyclerView.ViewHolder holder = ListTest.list(main).findViewHolderForAdapterPosition(adRow);
            // An ad row is ready once its view group has a second child whose text is the fallback
            // native ad.
            return holder != null && ((ViewGroup) holder.itemView).getChildCount() == 2
                    && ((TextView) ((ViewGroup) holder.itemView).getChildAt(1)).getText().toString().equals("Facebook native ad");
        });

        ListTest.list(main).scrollToPosition(0);
        waitFor(() -> ListTest.list(main).findViewHolderForAdapterPosition(0) != null);
        // Tapping the first row opens the detail, whose native ad container must also reach two
        // children.
        ListTest.list(main).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> main.findViewById(R.id.detail_native_ads) != null
                && ((ViewGroup) main.findViewById(R.id.detail_native_ads)).getChildCount() == 2);
    }
}
