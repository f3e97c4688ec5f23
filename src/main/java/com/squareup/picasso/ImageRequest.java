/*
 * Base for a pending Picasso image load. It keeps the request data, target size, placeholder,
 * error drawable, cache key and tag, plus cancelled and complete flags. Subclasses define what
 * `onLoadStarted` and `onBitmapLoaded` do with the target. The target is held only through a
 * `TargetRef` weak reference registered on `picasso.referenceQueue`. Once the target is garbage
 * collected, that reference is enqueued carrying its owning request, and `getTarget` returns null.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Represents an meta data associated with an image that is going to be loaded.
 */
abstract class ImageRequest<T> {

    /**
     * The target being loaded into.
     */
    static class TargetRef<M> extends WeakReference<M> {

        /**
         * Lets code draining the reference queue map a cleared reference back to the request it
         * belonged to.
         */
        final ImageRequest owner;

        public TargetRef(ImageRequest owner, M referent, ReferenceQueue<? super M> q) {
            super(referent, q);
            this.owner = owner;
        }
    }

    final Picasso picasso;
    final Request data;
    final WeakReference<T> target;
    final boolean noFade;
    final int width;
    final int height;
    final int placeholderResId;
    final Drawable errorDrawable;
    final String key;
    final Object tag;

    boolean cancelled;
    boolean complete;

    ImageRequest(Picasso picasso, T target, Request data, int width, int height,
                 int placeholderResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
        this.picasso = picasso;
        this.data = data;
        // A null target gets no reference at all, so `getTarget` returns null just as it does
        // after collection.
        this.target = target == null ? null : new TargetRef<>(this, target, picasso.referenceQueue);
        this.width = width;
        this.height = height;
        this.noFade = noFade;
        this.placeholderResId = placeholderResId;
        this.errorDrawable = errorDrawable;
        this.key = key;
        // Without a caller tag the request tags itself, so `getTag` never returns null.
        this.tag = (tag != null ? tag : this);
    }

    abstract void onLoadStarted();

    abstract void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from);

    void cancel() {
        cancelled = true;
    }

    Request getData() {
        return data;
    }

    T getTarget() {
        return target == null ? null : target.get();
    }

    String getKey() {
        return key;
    }

    boolean isCancelled() {
        return cancelled;
    }

    boolean isComplete() {
        return complete;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    Picasso getPicasso() {
        return picasso;
    }

    Picasso.Priority getPriority() {
        return data.priority;
    }

    Object getTag() {
        return tag;
    }
}
