package com.draneren.block.resource.mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The asset request handler, the buffering load control and the decoder info. */
@RunWith(RobolectricTestRunner.class)
public class ImagePlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Allocator whose usage the test sets directly; trim only records the size it is asked for.
     */
    static class TestAllocator implements Allocator {
        int used;
        int target;

        @Override
        public void trim(int targetSize) {
            target = targetSize;
        }

        @Override
        public int getTotalBytesAllocated() {
            return used;
        }
    }

    static Request request(String uri) {
        return new Request.Builder(Uri.parse(uri)).build();
    }

    @Test
    public void assetHandlerAcceptsOnlyAndroidAssetUrisAndLoadsTheAsset() throws Exception {
        File apk = folder.newFile("assets.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/maps/logo.txt"));
            zip.write("castle".getBytes());
            zip.closeEntry();
        }
        // A fresh AssetManager gets the archive as an asset path through reflection, so
        // assets/maps/logo.txt becomes readable as maps/logo.txt.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        // The handler reads from the AssetManager of the context it is given, so the wrapper
        // supplies the one built above.
        AssetRequestHandler handler = new AssetRequestHandler(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
        Request request = request("file:///android_asset/maps/logo.txt");
        assertTrue(handler.canHandleRequest(request));
        assertFalse(handler.canHandleRequest(request("file:///sdcard/android_asset/logo.txt")));
        assertFalse(handler.canHandleRequest(request("content://android_asset/logo.txt")));
        assertFalse(handler.canHandleRequest(request("file:///")));
        com.squareup.picasso.RequestHandler.Result result = handler.load(request, 0);
        assertEquals(Picasso.LoadedFrom.DISK, result.getLoadedFrom());
        assertEquals("castle", new String(result.getStream().readAllBytes()));
    }

    @Test
    public void loadControlDecidesLoadingAndBufferingAndHoldsThePriorityOnce() {
        TestAllocator allocator = new TestAllocator();
        BufferingLoadControl control = new BufferingLoadControl(allocator);
        Object first = new Object();
        Object second = new Object();
        control.register(first, 600);
        control.register(second, 400);
        // Registered sizes add up: 600 + 400 gives a trim target of 1000.
        control.trimAllocator();
        assertEquals(1000, allocator.target);
        // PriorityManager.instance is shared, so its count is read first and every later check is
        // relative to it.
        int held = PriorityManager.instance.held(0);

        // Under the low watermark and under the minimum buffer: MAX starts buffering.
        allocator.used = 100;
        // Buffering starts here, so priority 0 is taken once and its count rises by one.
        assertTrue(control.update(first, 0, 10_000_000L, true));
        assertEquals(held + 1, PriorityManager.instance.held(0));
        // A later target than the earliest one does not load.
        assertFalse(control.update(second, 0, 12_000_000L, false));
        // Between the watermarks and between the buffer bounds: MIN keeps buffering.
        control.update(second, 0, -1L, false);
        allocator.used = 500;
        // Clearing second's target with -1 leaves first's target as the earliest for the calls
        // that follow.
        assertTrue(control.update(first, 0, 9_000_000L, true));
        assertTrue(control.update(first, 0, 20_000_000L, true));
        // Over the high watermark and past the maximum buffer: buffering ends, but the priority
        // stays held while the source is still loading, and is released once.
        allocator.used = 900;
        assertFalse(control.update(first, 0, 40_000_000L, true));
        assertEquals(held + 1, PriorityManager.instance.held(0));
        // Only when the source reports it is no longer loading is the slot released, bringing the
        // count back down.
        control.update(first, 0, 40_000_000L, false);
        assertEquals(held, PriorityManager.instance.held(0));
        // The allocator full: no loading even with the earliest target, though buffering starts.
        allocator.used = 1000;
        // At 1000 of 1000 nothing loads, but the short 1M buffer starts buffering again and takes
        // the slot anew.
        assertFalse(control.update(first, 0, 1_000_000L, true));
        assertEquals(held + 1, PriorityManager.instance.held(0));

        // MIN alone does not start buffering.
        BufferingLoadControl idle = new BufferingLoadControl(allocator);
        // A fresh control at 500 of 1000 with 20M buffered is in the middle zone, which can keep
        // buffering but never start it, so the count stays where control left it.
        idle.register(first, 1000);
        allocator.used = 500;
        assertFalse(idle.update(first, 0, 20_000_000L, true));
        assertEquals(held + 1, PriorityManager.instance.held(0));

        // With first unregistered, only second's 400 is left as the trim target.
        control.unregister(first);
        control.trimAllocator();
        assertEquals(400, allocator.target);
    }

    @Test
    public void decoderWithoutCapabilitiesIsNotAdaptive() {
        // Null capabilities leave adaptive false instead of failing.
        assertFalse(new DecoderInfo("decoder", null).adaptive);
        assertEquals(6396, BufferSizes.SEGMENT_SIZE);
    }
}
