/*
 * Tests ImageRequest through a small subclass whose target is a StringBuilder. The getters must
 * return the Picasso, target and priority given, and a null tag falls back to the request itself.
 * The target is held through a TargetRef owned by the request, and once that reference is cleared
 * there is no target.
 */
package com.squareup.picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An image request holds its target weakly, on Picasso's queue, with its request data. */
@RunWith(RobolectricTestRunner.class)
public class ImageRequestTest {
    /**
     * Fixed values fill the other constructor arguments, and the two callbacks do nothing since no
     * image is loaded.
     */
    static class TextRequest extends ImageRequest<StringBuilder> {
        TextRequest(Picasso picasso, StringBuilder target, Request data, Object tag) {
            super(picasso, target, data, 10, 20, 0, null, "key", tag, false);
        }

        @Override
        void onLoadStarted() {
        }

        @Override
        void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        }
    }

    @Test
    public void holdsItsTargetWeaklyWithItsData() {
        Picasso picasso = Picasso.with(RuntimeEnvironment.getApplication());
        Request data = new Request.Builder(Uri.parse("http://127.0.0.1/a.png")).priority(Picasso.Priority.HIGH).build();
        StringBuilder target = new StringBuilder();
        TextRequest request = new TextRequest(picasso, target, data, null);
        assertSame(target, request.getTarget());
        assertSame(request, request.getTag());
        assertSame(picasso, request.getPicasso());
        assertEquals(Picasso.Priority.HIGH, request.getPriority());
        assertSame(request, ((ImageRequest.TargetRef<?>) request.target).owner);
        // Clearing the reference acts as if the target had been garbage collected.
        request.target.clear();
        assertNull(request.getTarget());
        assertNull(new TextRequest(picasso, null, data, "tag").getTarget());
    }
}
