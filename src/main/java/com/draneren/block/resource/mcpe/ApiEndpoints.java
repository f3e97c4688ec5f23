/*
 * Relative API paths, each ending in an open query parameter (package or type).
 */
package com.draneren.block.resource.mcpe;

public class ApiEndpoints {
    public static String configPath = "api/getConfig?package=";
    public static String mapsPath = "api/getMaps?type=";
}
