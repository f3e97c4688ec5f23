package com.draneren.block.resource.mcpe;

/**
 * Stand-in for the media engine's load-control type (not rebuilt here), with the members that
 * BufferingLoadControl implements.
 */
public interface LoadControl {
    void trimAllocator();

    void unregister(Object source);

    void register(Object source, int bufferSize);

    boolean update(Object source, long bufferedDurationUs, long targetTimeUs, boolean isReadingAndNotEnded);

    Allocator getAllocator();
}
