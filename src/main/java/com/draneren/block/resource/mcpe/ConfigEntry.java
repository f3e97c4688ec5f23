package com.draneren.block.resource.mcpe;

/**
 * Holds a named config link together with its display label.
 */
public class ConfigEntry {
    public String name;
    public String url;
    public String label;

    public ConfigEntry(String name, String label, String url) {
        this.name = name;
        this.url = url;
        this.label = label;
    }
}
