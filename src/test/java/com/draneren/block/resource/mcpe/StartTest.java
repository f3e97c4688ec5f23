/*
 * Runs the splash activity against configs set through AppTest's helpers. It checks the static
 * AppConfig and MapStore values the splash sets, the five tries when the config cannot be fetched,
 * and the update prompt. Each test ends once the splash has started MainAc, and the first test
 * also starts MainAc to count the maps it loads.
 */
package com.draneren.block.resource.mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.evvefen.citycastlemaps.MainAc;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The splash fetches and applies the config, prompts for updates, opens MainAc. */
public class StartTest extends AppTest {
    /**
     * Three entries: one enabled and named, one disabled, one without a name. Only the first is
     * expected to reach MapStore.resourceEntries.
     */
    static final String MORE_APPS = "\"more_app\":[{\"name\":\"Castle Builder\",\"package\":\"com.example.castle\","
            + "\"icon\":\"castle.png\",\"enable\":true},{\"name\":\"Old\",\"package\":\"com.example.old\",\"icon\":"
            + "\"old.png\",\"enable\":false},{\"package\":\"com.example.nameless\",\"icon\":\"n.png\",\"enable\":true}]";

    @Test
    public void splashAppliesConfigAndHandsOnToMainWhichShowsItsList() throws Exception {
        maps(map(1, "Adventure", "Stone Keep", "Alex", "1234"));
        config("{\"version\":\"1.0\",\"ads_setting\":{\"type\":\"normal\",\"native_begin\":\"facebook\","
                + "\"normal_begin\":\"admob\",\"normal_max_event\":5},\"setting\":{\"log_enable\":true}," + MORE_APPS + "}");
        Intent next = startSplash();
        assertEquals(MainAc.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Type normal turns on normal ads only, normal_begin admob sets admobFirst, and
        // normal_max_event gives maxEvents.
        assertTrue(AppConfig.normalAdsEnabled);
        assertFalse(AppConfig.nativeAdsEnabled);
        assertTrue(AppConfig.admobFirst);
        assertEquals(5, AppConfig.maxEvents);
        assertTrue(AppConfig.loggingEnabled);
        assertEquals(1, MapStore.resourceEntries.size());
        ResourceEntry app = MapStore.resourceEntries.get(0);
        assertEquals("com.example.castle", app.packageName);
        assertEquals("Castle Builder", app.title);
        // The icon URL is the server's base URL, then icon/, then the entry's file name.
        assertEquals(server.baseUrl() + "icon/castle.png", app.iconUrl);
        startMain(next);
        assertEquals(2, MapStore.loadedMaps.size());
    }

    @Test
    public void adsTypeChoosesNativeNormalOrNoneAndVersionMayBeMissing() throws Exception {
        // NATIVE in capitals still turns native ads on, so the type match ignores case. Here
        // admobFirst follows native_begin, and maxEvents is expected to be 20 rather than the 9
        // given.
        config("{\"version\":\"1.0\",\"ads_setting\":{\"type\":\"NATIVE\",\"native_begin\":\"admob\",\"normal_begin\":\"facebook\","
                + "\"normal_max_event\":9}}");
        startSplash();
        assertTrue(AppConfig.nativeAdsEnabled);
        assertFalse(AppConfig.normalAdsEnabled);
        assertTrue(AppConfig.admobFirst);
        assertEquals(20, AppConfig.maxEvents);

        // AppConfig and MapStore are static and still hold the first run's values, so this config
        // must reset both ad flags and the entry list. It also has no version field.
        config("{\"ads_setting\":{\"type\":\"none\"}}");
        assertEquals(MainAc.class.getName(), startSplash().getComponent().getClassName());
        assertFalse(AppConfig.nativeAdsEnabled);
        assertFalse(AppConfig.normalAdsEnabled);
        assertTrue(MapStore.resourceEntries.isEmpty());
    }

    @Test
    public void failedFetchIsTriedFiveTimesThenMainOpens() throws Exception {
        // With the config file deleted every fetch fails. The splash is expected to stop after
        // five tries and still open MainAc.
        new java.io.File(folder.getRoot(), "config/" + PACKAGE + ".json").delete();
        Intent next = startSplash();
        assertEquals(MainAc.class.getName(), next.getComponent().getClassName());
        assertEquals(5, ((SplashActivity) splash).retryCount);
    }

    @Test
    public void higherVersionPromptsForUpdate() throws Exception {
        config("{\"version\":\"2.5\"}");
        splash = Robolectric.buildActivity(com.evvefen.citycastlemaps.SplashAc.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version Update", dialogTitle());
        assertFalse(shadowOf(prompt).isCancelable());
        // While the prompt that cannot be cancelled is up, nothing may have been started.
        assertTrue(shadowOf(splash).peekNextStartedActivity() == null);

        click(DialogInterface.BUTTON_POSITIVE);
        List<String> started = new ArrayList<>();
        // The positive button starts two things in turn: the store page, as a market URI with no
        // component, and then MainAc. Each is recorded in order, by class name or else by URI.
        waitFor(() -> {
            Intent intent = shadowOf(splash).getNextStartedActivity();
            if (intent != null) started.add(intent.getComponent() != null
                    ? intent.getComponent().getClassName() : intent.getData().toString());
            return started.size() == 2;
        });
        assertTrue(started.get(0).startsWith("market://details?id=" + PACKAGE));
        assertEquals(MainAc.class.getName(), started.get(1));
    }
}
