package com.draneren.block.resource.mcpe;

/**
 * Process-wide mutable settings that every screen shares.
 */
public class AppConfig {
    public static boolean loggingEnabled = false;
    public static boolean normalAdsEnabled = false;
    public static boolean nativeAdsEnabled = false;
    public static boolean admobFirst = false;
    public static ConfigEntry admobConfig;
    public static ConfigEntry facebookConfig;
    public static String admobTestDevice = "";
    public static String facebookTestDevice = "";
    public static int maxEvents = 20;
    /**
     * Starts two short of maxEvents, so the first full ad can show after two more eventCount
     * increments.
     */
    public static int eventCount = maxEvents - 2;
    public static String mapsUrl = "http://content.example/maps/";
    public static String baseUrl = "http://content.example/";

    /**
     * Sets loggingEnabled and normalAdsEnabled back to off, and turns native ads on.
     */
    public static void reset() {
        eventCount = maxEvents - 2;
        loggingEnabled = false;
        normalAdsEnabled = false;
        nativeAdsEnabled = true;
    }
}
