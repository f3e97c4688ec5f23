/*
 * Holds one listed resource's package, title, description and icon URL. The URL is
 * `AppConfig.baseUrl` at construction time, followed by "icon/" and the given image name.
 */
package com.draneren.block.resource.mcpe;

public class ResourceEntry {
    public String packageName;
    public String iconUrl;
    public String title;
    public String description;

    public ResourceEntry(String packageName, String imageUrl, String title, String description) {
        this.packageName = packageName;
        this.iconUrl = AppConfig.baseUrl + "icon/" + imageUrl;
        this.title = title;
        this.description = description;
    }
}
