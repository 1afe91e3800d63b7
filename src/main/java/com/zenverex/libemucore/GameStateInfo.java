/*
 * Plain holder for one save state's slot, file path, screenshot path, modification time and size.
 * Fields start at zero or null and change only through their setters, which check nothing.
 */
package com.zenverex.libemucore;

/**
 * One save state (or the battery save) of a game: its slot, file, screenshot, time and size.
 */
public class GameStateInfo {
    /**
     * Stored as given, with no range check, so negative values pass through unchanged.
     */
    private int slot;
    private String path;
    private String screenshot;
    private long modifyTime;
    private long size;

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
