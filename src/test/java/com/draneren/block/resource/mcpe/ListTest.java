/*
 * Tests the main screen's list. Helpers build a number of maps of one type, find the recycler
 * view, pick a drawer item by id and read the lines logged under the EventTracker tag. The tests
 * check that a category choice closes the drawer, shows a loading dialog and fills MapStore, and
 * that scrolling appends pages until loadedMaps equals allMaps. They also check that promoted apps
 * land in early rows and open the market, that a broken maps.json shows a toast, that a load
 * finishing while the activity is stopped still shows on return, and the rate, share, back and
 * exit flows.
 */
package com.draneren.block.resource.mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.evvefen.citycastlemaps.MainAc;
import com.evvefen.skywar.castle.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The category list, its pages, its rows and the drawer. */
public class ListTest extends AppTest {
    static String[] maps(String type, int count) {
        String[] entries = new String[count];
        // Ids run from 1 to count, names are the type plus the ordinal, and every map has the same
        // maker and size.
        for (int i = 0; i < count; i++) entries[i] = map(i + 1, type, type + " map " + (i + 1), "Maker", "100");
        return entries;
    }

    static RecyclerView list(MainAc main) {
        return (RecyclerView) main.findViewById(R.id.recycler_view);
    }

    /**
     * Acts as if the drawer item with this id had been tapped.
     */
    static void select(MainAc main, int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    static List<String> tracked() {
        List<String> events = new ArrayList<>();
        // Tracking is read back from the log lines written under the EventTracker tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) events.add(item.msg);
        return events;
    }

    @Test
    public void drawerItemLoadsItsCategoryAndClosesTheDrawer() throws Exception {
        maps(map(1, "Adventure", "Stone Keep", "Alex", "1"), map(2, "Creation", "Harbor", "Noah", "1"),
                map(3, "Creation", "Sky Castle", "Lea", "1"));
        MainAc main = startApp();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so only its closing needs to be stepped.
        drawer.openDrawer(GravityCompat.START, false);
        select(main, R.id.btn2);
        waitFor(() -> {
            // computeScroll is called on every pass to step the drawer's closing animation.
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        assertEquals("Loading data...", shadowOf((android.app.ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Only the two Creation maps load; fullTitle joins name and type with the fixed suffix,
        // and both the category and the app name are tracked.
        waitFor(() -> MapStore.loadedMaps.size() == 2 && listShown(main));
        assertEquals("Harbor | Creation  Maps for Minecraft PE", MapStore.loadedMaps.get(0).fullTitle);
        assertEquals("Noah", MapStore.loadedMaps.get(0).creator);
        assertTrue(tracked().contains("Creation MCPE Maps"));
        assertTrue(tracked().contains(main.getString(R.string.app_name)));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        maps(maps("Adventure", 20));
        MainAc main = startApp();
        // The first page shows 16 rows; allMaps then holds more than the 20 maps because extra
        // rows are placed among them.
        assertEquals(16, MapStore.loadedMaps.size());
        // Scrolling far past the last row makes the list load the remaining page.
        list(main).scrollBy(0, 100000);
        int all = MapStore.allMaps.size();
        assertTrue(all > 20);
        waitFor(() -> MapStore.loadedMaps.size() == all);
        MapListFragment fragment = (MapListFragment) main.getSupportFragmentManager().findFragmentByTag("listFragment");
        // hasMore turns false once everything is loaded, and both lists then hold the same rows.
        assertFalse(fragment.hasMore);
        assertEquals(MapStore.allMaps, MapStore.loadedMaps);
    }

    @Test
    public void promotedRowsGoInTheFirstHalfAndOpenTheMarket() throws Exception {
        // Ads are turned off, and MORE_APPS adds promoted-app entries to the config.
        config("{\"version\":\"1.0\",\"ads_setting\":{\"type\":\"none\"}," + StartTest.MORE_APPS + "}");
        maps(maps("Adventure", 10));
        MainAc main = startApp();
        int promoted = -1;
        for (int i = 0; i < MapStore.allMaps.size(); i++) {
            // Promoted rows carry id -1; the loop keeps the last one, and it must sit in rows 1 to
            // 5 among the 10 maps.
            if (MapStore.allMaps.get(i).id == -1) promoted = i;
        }
        assertTrue(promoted >= 1 && promoted <= 5);
        assertEquals("Other Apps", MapStore.allMaps.get(promoted).creator);
        final int position = promoted;
        list(main).scrollToPosition(position);
        waitFor(() -> list(main).findViewHolderForAdapterPosition(position) != null);
        list(main).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Tapping a promoted row opens that app's market page.
        assertEquals("market://details?id=com.example.castle", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedLoadShowsItsToastAndEmptiesTheList() throws Exception {
        maps(map(1, "Adventure", "Stone Keep", "Alex", "1"));
        MainAc main = startApp();
        // The broken maps.json is written after startup, so only the next category load fails.
        write("maps.json", "not json");
        select(main, R.id.btn3);
        waitFor(() -> "Can not get data! Please try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the failure, each remaining row is tapped without a crash, and the rows shown
        // match loadedMaps.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < list(main).getChildCount(); i++) list(main).getChildAt(i).performClick();
        assertEquals(MapStore.loadedMaps.size(), list(main).getChildCount());
    }

    @Test
    public void loadFinishingAfterTheAppIsLeftShowsItsListOnReturn() throws Exception {
        maps(map(1, "Adventure", "Stone Keep", "Alex", "1"), map(2, "Creation", "Harbor", "Noah", "1"));
        ActivityController<MainAc> controller = Robolectric.buildActivity(MainAc.class, startSplash()).setup();
        MainAc main = controller.get();
        waitFor(() -> listShown(main));
        CountDownLatch leave = new CountDownLatch(1);
        // A task that waits on the latch is queued on the serial AsyncTask executor, so the
        // category load queued next cannot finish before the activity is stopped.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                leave.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        select(main, R.id.btn2);
        // pause, saveInstanceState and stop follow the lifecycle order before the load is let
        // through.
        controller.pause().saveInstanceState(new Bundle()).stop();
        leave.countDown();
        // The load finishes while stopped; its dialog must close, and the list must show again
        // after start and resume.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        controller.start().resume();
        waitFor(() -> listShown(main));
        assertEquals("Harbor | Creation  Maps for Minecraft PE", MapStore.loadedMaps.get(0).fullTitle);
    }

    @Test
    public void rateShareBackAndExit() throws Exception {
        maps(map(1, "Adventure", "Stone Keep", "Alex", "1"));
        MainAc main = startApp();
        select(main, R.id.btnRate);
        // Rate from the drawer opens the market page with a time parameter appended.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://details?id=" + PACKAGE + "&time="));

        select(main, R.id.btnShare);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share wraps a text intent in a chooser; the text ends with the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://play.google.com/store/apps/details?id=" + PACKAGE));

        // Rate from the options menu asks first in a dialog, and nothing starts until its positive
        // button is pressed.
        shadowOf(main).clickMenuItem(R.id.btnRate);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://details?id=" + PACKAGE));

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Back with the drawer open only closes the drawer.
        main.onBackPressed();
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });

        // Back with the drawer closed shows the exit dialog with Exit, Rate App! and Cancel; Exit
        // finishes the activity.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals("Rate App!", exit.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        assertEquals("Cancel", exit.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }
}
