package com.draneren.block.resource.mcpe;

import java.util.ArrayList;

/**
 * The maps of the current category (allMaps), the part of them the list shows so far
 * (loadedMaps), and the promoted apps from the config (resourceEntries).
 */
public class MapStore {
    /**
     * These lists are static, so every screen and every test in the same process shares them.
     */
    public static ArrayList<MapEntry> allMaps = new ArrayList<>();
    public static ArrayList<MapEntry> loadedMaps = new ArrayList<>();
    public static ArrayList<ResourceEntry> resourceEntries = new ArrayList<>();

    /**
     * Empties both map lists but keeps resourceEntries; init() empties those as well.
     */
    public static void clear() {
        allMaps.clear();
        loadedMaps.clear();
    }

    public static void init() {
        clear();
        resourceEntries.clear();
    }
}
