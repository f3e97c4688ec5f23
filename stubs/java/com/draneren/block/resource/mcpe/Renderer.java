package com.draneren.block.resource.mcpe;

/**
 * Stand-in for the media engine's renderer type (not rebuilt here), which a Player is prepared
 * with.
 */
public interface Renderer {
}
