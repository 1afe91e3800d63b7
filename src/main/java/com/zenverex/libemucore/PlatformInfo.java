package com.zenverex.libemucore;

/**
 * A platform of the core catalogue, such as "sfc" or "arcade". Equal by short name.
 */
public class PlatformInfo {
    private final String shortName;
    private final String name;

    public PlatformInfo(String shortName, String name) {
        this.shortName = shortName;
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlatformInfo && shortName != null && shortName.equalsIgnoreCase(((PlatformInfo) o).shortName);
    }

    @Override
    public int hashCode() {
        return shortName == null ? 0 : shortName.toLowerCase().hashCode();
    }
}
