package com.draneren.block.resource.mcpe;

import java.util.ArrayList;

public class MapEntry {
    public int id;
    public String name;
    public String description;
    public ArrayList<String> fileList = new ArrayList<>();
    public String mainPath;
    public String packageName;
    public String iconPath;

    public boolean singleFile;
    public boolean isDefault;
    public boolean isSelected;
    public boolean usesTextures;

    public MapEntry() {
        // The default entry has no paths and an empty file list.
        this.isDefault = true;
        this.isSelected = false;
    }

    public MapEntry(int entryId, String tags, String title, String desc,
                    String iconFile, String mainFile, String pkg,
                    String files, boolean useTex, boolean single) {
        this.id = entryId;
        // Tags are appended untrimmed and blank ones are skipped; for example, "A,,B" gives " | A
        // | B  Maps for Minecraft PE". tags must not be null.
        this.name = "";

        // parse tags
        String[] parts = tags.split(",");
        for (int i1 = 0; i1 < parts.length; i1++) {
            if (parts[i1].trim().length() > 0) {
                name = name + " | " + parts[i1] + " ";
            }
        }
        name = name + " Maps for Minecraft PE";

        description = desc;
        fullTitle = title + name;

        // Construct main path
        if (useTex) {
            // mainPath always gets the server prefix, even for single-file entries.
            mainPath = AppConfig.baseUrl + "textures/textures/" + this.id + "/" + mainFile;
        } else {
            mainPath = AppConfig.mapsUrl + "Map/" + this.id + "/" + mainFile;
        }

        packageName = pkg;
        fileList.clear();

        if (single) {
            // For a single-file entry, files and iconFile are used as given, without a prefix.
            fileList.add(files);
            iconPath = iconFile;
        } else {
            if (useTex) {
                iconPath = AppConfig.baseUrl + "textures/textures/" + this.id + "/" + iconFile;
            } else {
                iconPath = AppConfig.mapsUrl + "Map/" + this.id + "/" + iconFile;
            }
            // files is comma-separated. Blank names are skipped, and the rest are prefixed
            // untrimmed.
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
        isDefault = false;
        isSelected = false;
        usesTextures = useTex;
    }

    public String fullTitle;
}
