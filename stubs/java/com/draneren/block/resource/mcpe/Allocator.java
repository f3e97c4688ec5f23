package com.draneren.block.resource.mcpe;

/**
 * Stand-in for the media engine's buffer allocator type (not rebuilt here): a(size) sets its
 * target size in bytes, b() answers the bytes allocated now.
 */
public interface Allocator {
    void a(int targetSize);

    int b();
}
