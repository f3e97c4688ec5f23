/*
 * Tracks registered loading sources and decides whether each may keep loading, using two levels of
 * pressure: the share of the allocator's bytes in use against the sum of registered buffer sizes,
 * and each source's gap between its target time and its buffered time. register and unregister
 * keep loadingSources, loaderStates and totalBufferedBytes in step. update records one source's
 * state, recomputes the allocator level and reruns updateBufferingState only when something
 * changed. updateBufferingState sets the shared buffering flag, holds or releases priority 0 in
 * PriorityManager, posts listener events and stores the earliest target time that update then
 * compares against.
 */
package com.draneren.block.resource.mcpe;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Decides whether registered sources should keep loading, based on the allocator's usage and
 * on each source's target time.
 */
public final class BufferingLoadControl implements LoadControl {
    /**
     * Levels rise with urgency, so Math.max over them picks the most pressing one: NONE means no
     * need to load, MAX means load now, and MIN keeps loading only if buffering is already on.
     */
    private static final int LEVEL_NONE = 0;
    private static final int LEVEL_MIN = 1;
    private static final int LEVEL_MAX = 2;

    private final Allocator allocator;
    private final Handler eventHandler;
    private final BufferingListener listener;

    private final List<Object> loadingSources;
    private final HashMap<Object, LoaderState> loaderStates;

    /**
     * Stored in microseconds; the defaults of 15000 and 30000 ms become 15,000,000 and 30,000,000.
     */
    private final long minBufferUs;
    private final long maxBufferUs;
    private final float lowWatermarkRatio;
    private final float highWatermarkRatio;

    /**
     * Allocator-derived level from the last update call; it seeds the maximum taken in
     * updateBufferingState.
     */
    private int bufferLevel;
    private boolean buffering;
    /**
     * True while priority 0 is held in PriorityManager, so add and remove are each issued once per
     * buffering period.
     */
    private boolean priorityHeld;
    /**
     * Sum of allocatedSize over registered sources; it is both the denominator for the allocator
     * level and the size passed to trim.
     */
    private int totalBufferedBytes;
    /**
     * Smallest target time over sources that have one, or -1 when not buffering or when no source
     * has a target; the field starts at 0 until updateBufferingState first runs.
     */
    private long earliestTargetTimeUs;

    public BufferingLoadControl(Allocator allocator) {
        this(allocator, null, null);
    }

    public BufferingLoadControl(Allocator allocator, Handler eventHandler,
                                BufferingListener bufferingListenerListener) {
        this(allocator, eventHandler, bufferingListenerListener, 15000, 30000, 0.2f, 0.8f);
    }

    public BufferingLoadControl(Allocator allocator, Handler eventHandler,
                                BufferingListener listener, int minBufferMs, int maxBufferMs, float lowWatermarkRatio,
                                float highWatermarkRatio) {
        this.allocator = allocator;
        this.eventHandler = eventHandler;
        this.listener = listener;

        loadingSources = new ArrayList<>();
        loaderStates = new HashMap<>();

        this.minBufferUs = minBufferMs * 1000L;
        this.maxBufferUs = maxBufferMs * 1000L;
        this.lowWatermarkRatio = lowWatermarkRatio;
        this.highWatermarkRatio = highWatermarkRatio;
    }

    /**
     * Compares allocated bytes with totalBufferedBytes. With a total of 1000 and the default
     * ratios 0.2 and 0.8, 900 bytes gives 0.9, which is above 0.8, so NONE; 100 bytes gives 0.1,
     * so MAX; 500 bytes gives MIN.
     */
    private int bufferLevelForBytes(int bytes) {
        float ratio = bytes / (float) totalBufferedBytes;
        if (ratio > highWatermarkRatio) {
            return LEVEL_NONE;
        } else if (ratio < lowWatermarkRatio) {
            return LEVEL_MAX;
        } else {
            return LEVEL_MIN;
        }
    }

    /**
     * A target of -1 yields NONE. Otherwise the gap, target minus buffered, picks the level: with
     * the defaults a 35 s gap exceeds 30 s and gives NONE, a 10 s gap is under 15 s and gives MAX,
     * and a 20 s gap gives MIN.
     */
    private int timeBufferLevel(long bufferedDurationUs, long targetTimeUs) {
        if (targetTimeUs == -1L
                || (targetTimeUs - bufferedDurationUs > maxBufferUs)) {
            return LEVEL_NONE;
        } else {
            return (targetTimeUs - bufferedDurationUs < minBufferUs) ? LEVEL_MAX : LEVEL_MIN;
        }
    }

    /**
     * Posting runs the listener on the handler's thread rather than the caller's; with no handler
     * or no listener nothing is sent.
     */
    private void notifyBufferingChanged(final boolean isBuffering) {
        if (eventHandler != null && listener != null) {
            eventHandler.post(new Runnable() {

                @Override
                public void run() {
                    listener.onBufferingChanged(isBuffering);
                }

            });
        }
    }

    private void updateBufferingState() {
        int maxSourceBufferLevel = bufferLevel;
        boolean recentlyLoading = false;
        boolean allSourcesReadyForPlayback = false;
        // The loop ORs the loading flag over all sources, sets allSourcesReadyForPlayback as soon
        // as one source has a target time, and keeps the highest level seen.
        for (int i = 0; i < loadingSources.size(); i++) {
            LoaderState loaderState = loaderStates.get(loadingSources.get(i));
            recentlyLoading |= loaderState.loading;
            allSourcesReadyForPlayback |= loaderState.targetTimeUs != -1L;
            maxSourceBufferLevel = Math.max(maxSourceBufferLevel, loaderState.bufferLevel);
        }

        // Buffering needs at least one source, some source that is loading or has a target, and
        // either a MAX level or a MIN level while already buffering; the MIN case gives
        // hysteresis, so the flag does not flap between the two thresholds.
        buffering = !loadingSources.isEmpty()
                && (recentlyLoading || allSourcesReadyForPlayback)
                && (maxSourceBufferLevel == LEVEL_MAX
                || (maxSourceBufferLevel == LEVEL_MIN && buffering));

        if (buffering && !priorityHeld) {
            PriorityManager.instance.add(0);
            priorityHeld = true;
            notifyBufferingChanged(true);
        } else if (!buffering && priorityHeld) {
            // The priority release and the false event wait while any source is still loading, so
            // a stop is reported only once loading has ceased.
            if (!recentlyLoading) {
                PriorityManager.instance.remove(0);
                priorityHeld = false;
                notifyBufferingChanged(false);
            }
        }

        // Reset first, so a pass that ends without buffering leaves -1, and update then returns
        // false for any non-negative target.
        earliestTargetTimeUs = -1L;
        if (buffering) {
            for (int i = 0; i < loadingSources.size(); i++) {
                Object loadingSource = loadingSources.get(i);
                long loaderTargetTimeUs = loaderStates.get(loadingSource).targetTimeUs;
                if (loaderTargetTimeUs != -1L
                        && (earliestTargetTimeUs == -1L || loaderTargetTimeUs < earliestTargetTimeUs)) {
                    earliestTargetTimeUs = loaderTargetTimeUs;
                }
            }
        }
    }

    @Override
    public void trimAllocator() {
        // Trims the allocator down to the summed registered buffer sizes.
        allocator.trim(totalBufferedBytes);
    }

    @Override
    public void unregister(Object source) {
        // Removes the source's bytes from the total and reevaluates buffering at once; register
        // does not, so a new source takes effect on the next update.
        loadingSources.remove(source);
        LoaderState removedState = loaderStates.remove(source);
        totalBufferedBytes -= removedState.allocatedSize;
        updateBufferingState();
    }

    @Override
    public void register(Object source, int bufferSize) {
        loadingSources.add(source);
        loaderStates.put(source, new LoaderState(bufferSize));
        totalBufferedBytes += bufferSize;
    }

    /**
     * Returns true when the allocator is below the registered total, this source has a target, and
     * that target is no later than the stored earliest one. For example, while buffering with
     * targets of 4 s and 6 s, the earliest is 4 s and only the 4 s source gets true. When nothing
     * changed, the earliest value from the previous pass is used.
     */
    @Override
    public boolean update(Object source, long bufferedDurationUs, long targetTimeUs,
                                         boolean isReadingAndNotEnded) {
        int sourceBufferLevel = timeBufferLevel(bufferedDurationUs, targetTimeUs);
        LoaderState sourceState = loaderStates.get(source);
        // Compared field by field, so updateBufferingState runs only on a real change.
        boolean stateUpdated = sourceState.bufferLevel != sourceBufferLevel
                || sourceState.targetTimeUs != targetTimeUs
                || sourceState.loading != isReadingAndNotEnded;
        if (stateUpdated) {
            sourceState.bufferLevel = sourceBufferLevel;
            sourceState.targetTimeUs = targetTimeUs;
            sourceState.loading = isReadingAndNotEnded;
        }

        int allocatedBytes = allocator.getTotalBytesAllocated();
        int totalBufferLevel = bufferLevelForBytes(allocatedBytes);
        boolean totalBufferLevelUpdated = bufferLevel != totalBufferLevel;
        if (totalBufferLevelUpdated) {
            bufferLevel = totalBufferLevel;
        }

        if (stateUpdated || totalBufferLevelUpdated) {
            updateBufferingState();
        }

        return allocatedBytes < totalBufferedBytes
                && targetTimeUs != -1
                && targetTimeUs <= earliestTargetTimeUs;
    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    /**
     * Listener notified when buffering starts or stops.
     */
    public interface BufferingListener {

        /**
         * Invoked when the buffering state changes.
         * @param buffering the new buffering state.
         */
        void onBufferingChanged(boolean buffering);

    }

    /**
     * Per-source record: allocatedSize is fixed at registration and the rest is overwritten by
     * update; a new source starts at NONE, not loading, with target -1.
     */
    static class LoaderState {
        public final int allocatedSize;

        public int bufferLevel;
        public boolean loading;
        public long targetTimeUs;

        public LoaderState(int bufferSize) {
            allocatedSize = bufferSize;
            bufferLevel = LEVEL_NONE;
            loading = false;
            targetTimeUs = -1L;
        }

    }

}
