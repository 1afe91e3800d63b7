package com.lorlaro.retrorunner.data;

/**
 * A cheat as the emulator runner keeps it: code, description, id, on/off and the tag of its
 * source (userTag).
 */
public class Cheat {
    private String code;
    private String description;
    private long id;
    private boolean enabled;
    private int userTag;

    public Cheat() {
    }

    public Cheat(String code, String description, long id, boolean enabled, int userTag) {
        this.code = code;
        this.description = description;
        this.id = id;
        this.enabled = enabled;
        this.userTag = userTag;
    }

    /**
     * address is the id of the cheat in the runner's list.
     */
    public Cheat(String code, String description, long address, boolean enabled) {
        this(code, description, address, enabled, 0);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getUserTag() {
        return userTag;
    }

    public void setUserTag(int userTag) {
        this.userTag = userTag;
    }
}
