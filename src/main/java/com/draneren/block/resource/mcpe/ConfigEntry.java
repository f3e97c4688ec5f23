package com.draneren.block.resource.mcpe;

/**
 * Holds one ad network's banner, interstitial and native ad ids.
 */
public class ConfigEntry {
    public String bannerId;
    public String nativeId;
    public String interstitialId;

    public ConfigEntry(String bannerId, String interstitialId, String nativeId) {
        this.bannerId = bannerId;
        this.nativeId = nativeId;
        this.interstitialId = interstitialId;
    }
}
