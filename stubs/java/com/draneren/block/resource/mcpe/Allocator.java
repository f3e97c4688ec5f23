package com.draneren.block.resource.mcpe;

/**
 * Stand-in for the media engine's buffer allocator type (not rebuilt here): it trims to a target size
 * in bytes and answers the bytes allocated now.
 */
public interface Allocator {
    void trim(int targetSize);

    int getTotalBytesAllocated();
}
