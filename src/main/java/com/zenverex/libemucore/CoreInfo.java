package com.zenverex.libemucore;

/**
 * One core of the core catalogue (c_info.xml): launchName is the name the launcher takes
 * ("snes9x"), fileName the core's name games store ("snes9x", library "libsnes9x.so"), xjCategory the
 * download folder.
 */
public class CoreInfo {
    String platform;
    String version;
    String name;
    String description;
    String icon;
    String xjCategory;
    String fileName;
    String retroFileName;
    String launchName;
    String url;

    public String getPlatform() {
        return platform;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getXjCategory() {
        return xjCategory;
    }

    public String getFileName() {
        return fileName;
    }

    public String getRetroFileName() {
        return retroFileName;
    }

    public String getLaunchName() {
        return launchName;
    }

    /**
     * The download address given in the catalogue, or null.
     */
    public String getUrl() {
        return url;
    }
}
