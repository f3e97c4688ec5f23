/*
 * Base of the screen tests. Before each test it resets the static AppConfig ad settings, starts a
 * ContentServer that serves the temporary folder and writes a minimal config. After each test it
 * stops the server. Subclasses write JSON and content files into the folder, start SplashAc, pass
 * the intent it starts to MainAc, and then poll with waitFor while the main looper runs until the
 * list or a dialog appears.
 */
package com.draneren.block.resource.mcpe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.evvefen.citycastlemaps.MainAc;
import com.evvefen.citycastlemaps.SplashAc;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs the app against the content server stand-in on a data folder that each test writes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The config file is named after this package, and the rate and share links are checked
     * against it.
     */
    static final String PACKAGE = "com.evvefen.skywar.castle";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected ContentServer server;
    protected SplashAc splash;

    @Before
    public void startServer() throws IOException {
        // AppConfig is static and survives from one test to the next, so its event limit and
        // network order are reset first.
        AppConfig.maxEvents = 20;
        AppConfig.admobFirst = false;
        server = new ContentServer(folder.getRoot(), 0);
        server.useInApp();
        // Default config with only a version; tests that need ads or promoted apps overwrite it
        // before starting the app.
        config("{\"version\":\"1.0\"}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void write(String path, String text) throws IOException {
        File file = new File(folder.getRoot(), path);
        // Parent folders are created so that nested paths such as maps/Map/1/content.html can be
        // written directly.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    protected void config(String json) throws IOException {
        write("config/" + PACKAGE + ".json", json);
    }

    /**
     * Builds one map entry as JSON; the image is named after the id, and the content and archive
     * names are fixed, so tests put files under those names.
     */
    static String map(int id, String type, String name, String creator, String size) {
        return "{\"id\":" + id + ",\"type\":\"" + type + "\",\"creator\":\"" + creator + "\",\"name\":\"" + name
                + "\",\"image\":\"" + id + ".png\",\"content\":\"content.html\",\"size\":\"" + size
                + "\",\"map\":\"map.zip\"}";
    }

    protected void maps(String... entries) throws IOException {
        write("maps.json", "[" + String.join(",", entries) + "]");
    }

    /** Lets the main looper run (and its clock advance) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // Wall-clock limit of 15 s; each pass advances the looper clock by 100 ms and sleeps 5 ms
        // so that background threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts SplashAc and waits for the activity it asks for. */
    protected Intent startSplash() {
        // peek waits without taking the intent; get then removes it, so later checks on started
        // activities see only new starts.
        splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Starts MainAc as the splash asks for it and waits for its list to show. */
    protected MainAc startMain(Intent intent) {
        // Building with the splash's intent gives MainAc the same extras a real launch would
        // carry.
        ActivityController<MainAc> controller = Robolectric.buildActivity(MainAc.class, intent).setup();
        MainAc main = controller.get();
        waitFor(() -> listShown(main));
        return main;
    }

    protected MainAc startApp() {
        return startMain(startSplash());
    }

    static boolean listShown(MainAc main) {
        // Counts as shown only when the list fragment is visible and the recycler view has an
        // adapter and at least one laid-out row.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("listFragment");
        if (fragment == null || !fragment.isVisible()) return false;
        RecyclerView list = (RecyclerView) main.findViewById(com.evvefen.skywar.castle.R.id.recycler_view);
        return list != null && list.getAdapter() != null && list.getChildCount() > 0;
    }

    static String dialogTitle() {
        return ((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** Clicks a button of the latest dialog, as a person would, and lets the click's message run. */
    static void click(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs the click's posted work so the caller can inspect the dialog or activity that
        // follows.
        ShadowLooper.idleMainLooper();
    }
}
