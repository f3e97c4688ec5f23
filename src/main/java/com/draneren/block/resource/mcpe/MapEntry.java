/*
 * Holds one list row: either a map or texture entry built from server fields, or, with the
 * no-argument constructor, an ad slot with every other field left at its default. The full
 * constructor derives the display title, the content URL, the link and the file URL list. Textures
 * use AppConfig.baseUrl with "textures/textures/<id>/", and maps use AppConfig.mapsUrl with
 * "Map/<id>/".
 */
package com.draneren.block.resource.mcpe;

import java.util.ArrayList;

public class MapEntry {
    public int id;
    public String tagLine;
    public String creator;
    public ArrayList<String> fileList = new ArrayList<>();
    public String contentUrl;
    public String size;
    public String link;

    public boolean singleFile;
    public boolean isAdSlot;
    public boolean adLoaded;
    public boolean usesTextures;

    public MapEntry() {
        this.isAdSlot = true;
        this.adLoaded = false;
    }

    public MapEntry(int entryId, String tags, String title, String creator,
                    String linkFile, String contentFile, String size,
                    String files, boolean useTex, boolean single) {
        this.id = entryId;
        this.tagLine = "";

        // parse tags
        String[] parts = tags.split(",");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].trim().length() > 0) {
                // Blank tags are skipped, but kept ones are not trimmed: "pvp,,castle" gives " |
                // pvp  | castle " before the suffix; tags must be non-null for split.
                tagLine = tagLine + " | " + parts[i] + " ";
            }
        }
        tagLine = tagLine + " Maps for Minecraft PE";

        this.creator = creator;
        fullTitle = title + tagLine;

        // Construct the content URL
        if (useTex) {
            // contentUrl always gets the server prefix, even for single-file entries.
            contentUrl = AppConfig.baseUrl + "textures/textures/" + this.id + "/" + contentFile;
        } else {
            contentUrl = AppConfig.mapsUrl + "Map/" + this.id + "/" + contentFile;
        }

        this.size = size;
        fileList.clear();

        if (single) {
            // For a single-file entry, files and linkFile are used as given, without a prefix.
            fileList.add(files);
            link = linkFile;
        } else {
            if (useTex) {
                link = AppConfig.baseUrl + "textures/textures/" + this.id + "/" + linkFile;
            } else {
                link = AppConfig.mapsUrl + "Map/" + this.id + "/" + linkFile;
            }
            // Blank names are skipped; for id 7 and "a.zip,b.zip" on the maps path this adds
            // mapsUrl + "Map/7/a.zip" and mapsUrl + "Map/7/b.zip".
            String[] fileArr = files.split(",");
            for (int i = 0; i < fileArr.length; i++) {
                if (fileArr[i].trim().length() > 0) {
                    if (useTex) {
                        fileList.add(AppConfig.baseUrl + "textures/textures/" + this.id + "/" + fileArr[i]);
                    } else {
                        fileList.add(AppConfig.mapsUrl + "Map/" + this.id + "/" + fileArr[i]);
                    }
                }
            }
        }

        singleFile = single;
        isAdSlot = false;
        adLoaded = false;
        usesTextures = useTex;
    }

    /**
     * Set only by the full constructor, so it stays null on ad slots.
     */
    public String fullTitle;
}
