/*
 * Walks the app's activities as they start. After building SplashAc with Robolectric, it waits for
 * each started intent and builds the named activity, until one is MainAc. It then waits for the
 * main list to show rows and lets it settle. It prints one line per row and draws the whole window
 * into a PNG under target/start. The server is stopped in a finally block, so it stops even when a
 * wait times out.
 */
package com.draneren.block.resource.mcpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvefen.citycastlemaps.MainAc;
import com.evvefen.citycastlemaps.SplashAc;
import com.evvefen.skywar.castle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: runs the app in Robolectric as a phone would, against the content server stand-in on
 * stubs/data (or the folder in -Dstart.data). It starts SplashAc, starts each activity of the app
 * that it asks for, prints the rows the main screen shows and writes a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        ContentServer server = new ContentServer(new File(System.getProperty("start.data", "stubs/data")), 0);
        server.useInApp();
        try {
            Activity activity = Robolectric.buildActivity(SplashAc.class).setup().get();
            while (!(activity instanceof MainAc)) {
                Activity current = activity;
                idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null);
                Intent intent = shadowOf(current).getNextStartedActivity();
                // An intent with no component, such as one opening a URI, starts no activity here.
                // It is taken off the queue and the loop waits for the next one.
                if (intent.getComponent() == null) continue;
                // The intent is passed on so the new activity gets the intent it was started with.
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            }
            MainAc main = (MainAc) activity;
            idleUntil(() -> main.findViewById(R.id.recycler_view) != null
                    && ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount() > 0);
            RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
            // Three more seconds of looper time after the first rows appear, so the list can
            // settle before it is printed.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            System.out.println("Rows on the main screen (" + main.getSupportActionBar().getTitle() + "):");
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.txt_list_title);
                TextView creator = list.getChildAt(i).findViewById(R.id.txt_list_creator);
                // A row with no title view is printed as an ad.
                System.out.println(title == null ? "  [ad]" : "  " + title.getText() + " - " + creator.getText());
            }
            View screen = main.getWindow().getDecorView();
            // The decor view has the size set by the qualifiers, and drawing it into the bitmap
            // relies on the native graphics mode set on the class.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start/main-screen.png").getAbsoluteFile();
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png);
        } finally {
            server.stop();
        }
    }

    interface Condition {
        boolean holds();
    }

    /**
     * Advances the main looper 100 ms at a time and sleeps 10 ms between rounds so background
     * threads can move on. It fails with an AssertionError once 20 seconds of wall time have
     * passed.
     */
    static void idleUntil(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the app did not get there");
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
