/*
 * Exercises the detail screen. openDetail writes one map and its HTML, starts the app, records the
 * event count and taps the first row, then waits for the size and the content shown as plain text.
 * The tests check the size format and tracking, installing a zip into the worlds folder on
 * external storage, the Play dialog with and without the game installed, the toast for a missing
 * archive, and the refusal of an entry whose path climbs out of its folder.
 */
package com.draneren.block.resource.mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.evvefen.citycastlemaps.MainAc;
import com.evvefen.skywar.castle.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A map's detail, its download and install, Play, and Back to the list. */
public class DetailTest extends AppTest {
    static File worlds() {
        return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
    }

    /**
     * Names ending in / become folder entries; each file's content is its own name, which lets the
     * install test compare content with path.
     */
    void zip(String path, String... names) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) zip.write(name.getBytes());
                zip.closeEntry();
            }
        }
    }

    /**
     * Event count just before the detail opens; opening it must add exactly one.
     */
    int eventsBeforeDetail;

    MainAc openDetail() throws IOException {
        maps(map(1, "Adventure", "Stone Keep", "Alex", "1234567"));
        // Content is served from maps/Map/<id>/; the tags must be stripped, leaving the sentence
        // as plain text.
        write("maps/Map/1/content.html", "<p>A <b>castle</b> on a hill</p>");
        MainAc main = startApp();
        eventsBeforeDetail = AppConfig.eventCount;
        ListTest.list(main).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> main.findViewById(R.id.txtSize) != null
                && ((TextView) main.findViewById(R.id.txtContent)).getText().toString().trim().equals("A castle on a hill"));
        return main;
    }

    Button download(MainAc main) {
        Button button = (Button) main.findViewById(R.id.btnDownload);
        button.performClick();
        return button;
    }

    @Test
    public void detailShowsSizeAndContentAndBackReturnsToTheList() throws Exception {
        MainAc main = openDetail();
        // The size field 1234567 is shown with digit grouping and a Kb suffix.
        assertEquals("Size: 1,234,567Kb", ((TextView) main.findViewById(R.id.txtSize)).getText().toString());
        // The tracked title is the name, a bar, the type and a fixed suffix.
        assertTrue(ListTest.tracked().contains("Stone Keep | Adventure  Maps for Minecraft PE"));
        assertEquals(eventsBeforeDetail + 1, AppConfig.eventCount);
        main.onBackPressed();
        waitFor(() -> listShown(main));
        assertEquals(null, main.findViewById(R.id.txtSize));
    }

    @Test
    public void downloadInstallsTheMapAndPlayStartsTheGame() throws Exception {
        // The archive holds a folder entry and two files; it is written before openDetail so the
        // download finds it.
        zip("maps/Map/1/map.zip", "Stone Keep/", "Stone Keep/levelname.txt", "Stone Keep/db/CURRENT");
        MainAc main = openDetail();
        download(main);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertEquals("Map install success", dialogTitle());
        assertEquals("Stone Keep/levelname.txt", new String(java.nio.file.Files.readAllBytes(
                new File(worlds(), "Stone Keep/levelname.txt").toPath())));
        assertTrue(new File(worlds(), "Stone Keep/db/CURRENT").isFile());

        // The success dialog's positive button tries to start the game; with no game package
        // installed, an Error dialog follows.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Error", dialogTitle());

        // Registers the game package with a launcher activity so the package manager can resolve a
        // launch intent for it.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        shadowOf(main.getPackageManager()).installPackage(game);
        ComponentName launcher = new ComponentName(game.packageName, game.packageName + ".MainActivity");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        // With the map already installed, this download shows the open dialog at once without
        // waiting.
        download(main);
        assertEquals("Open Minecraft PE", dialogTitle());
        click(DialogInterface.BUTTON_POSITIVE);
        // Confirming launches that launcher activity.
        assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void failedDownloadShowsItsToast() throws Exception {
        MainAc main = openDetail();
        // No map.zip is written, so the download fails; the button stays disabled while it runs
        // and is enabled again once the toast shows.
        Button button = download(main);
        assertFalse(button.isEnabled());
        waitFor(() -> "Can not download map! Please try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(button.isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void zipEntryOutsideItsFolderIsRefused() throws Exception {
        // The entry's name climbs two folders up; the install must stop with a toast and write
        // nothing outside the worlds folder.
        zip("maps/Map/1/map.zip", "../../escaped.txt");
        MainAc main = openDetail();
        download(main);
        waitFor(() -> "Install error! Please try again!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(worlds(), "../../escaped.txt").exists());
    }
}
