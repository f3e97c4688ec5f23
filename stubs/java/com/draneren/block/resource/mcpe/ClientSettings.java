package com.draneren.block.resource.mcpe;

/*
 * Stand-in for the Play-services connection layer, which is not rebuilt here.
 */
public class ClientSettings {
}
