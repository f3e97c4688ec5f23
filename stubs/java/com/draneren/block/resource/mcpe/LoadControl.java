package com.draneren.block.resource.mcpe;

/**
 * Stand-in for the media engine's load-control type (not rebuilt here), with the members that
 * BufferingLoadControl implements: a() trims the allocator to the registered total, a(source)
 * unregisters a source, a(source, size) registers one, a(source, buffered, target, loading) says
 * whether the source should keep loading, b() hands out the allocator.
 */
public interface LoadControl {
    void a();

    void a(Object source);

    void a(Object source, int bufferSize);

    boolean a(Object source, long bufferedDurationUs, long targetTimeUs, boolean isReadingAndNotEnded);

    Allocator b();
}
