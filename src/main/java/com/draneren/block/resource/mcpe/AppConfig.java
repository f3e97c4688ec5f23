package com.draneren.block.resource.mcpe;

/**
 * Process-wide mutable settings that every screen shares.
 */
public class AppConfig {
    public static boolean loggingEnabled = false;
    public static boolean adsEnabled = false;
    public static boolean needsRefresh = false;
    public static boolean admobFirst = false;
    public static ConfigEntry primaryConfig;
    public static ConfigEntry backupConfig;
    public static String userId = "";
    public static String userToken = "";
    public static int maxRetries = 20;
    /**
     * Starts two short of maxRetries, so the first full ad can show after two more retryCount
     * increments.
     */
    public static int retryCount = maxRetries - 2;
    public static String mapsUrl = "http://content.example/maps/";
    public static String baseUrl = "http://content.example/";

    /**
     * Sets loggingEnabled and adsEnabled back to off, and flags that a refresh is needed.
     */
    public static void reset() {
        retryCount = maxRetries - 2;
        loggingEnabled = false;
        adsEnabled = false;
        needsRefresh = true;
    }
}
