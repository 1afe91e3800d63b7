/*
 * Copies the utilcode SDCardUtils volume list into this file's own SDCardInfo values and drops
 * every volume whose state is not "mounted". Each listSdCards call builds a new list, so a caller
 * may change it freely. Each value holds the path, the removable flag and the two sizes as they
 * were read during that call.
 */
package com.zenverex.emulator64.utils;

import com.blankj.utilcode.util.SDCardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The mounted storage volumes (internal storage, SD cards, USB drives) with their free and total
 * space, as the storage chooser and the USB import list them.
 */
public final class SDCardUtils2 {
    /**
     * Shared instance that the private constructor keeps single, though listSdCards is static and
     * needs no instance.
     */
    public static final SDCardUtils2 INSTANCE = new SDCardUtils2();

    private SDCardUtils2() {
    }

    /**
     * Only mounted volumes are listed.
     */
    public static List<SDCardInfo> listSdCards() {
        List<SDCardInfo> cards = new ArrayList<>();
        for (SDCardUtils.SDCardInfo info : SDCardUtils.getSDCardInfo()) {
            // The constant comes first in the comparison, so a volume with a null state is skipped
            // instead of throwing.
            if (!"mounted".equals(info.getState())) continue;
            cards.add(new SDCardInfo(info.getPath(), info.isRemovable(), info.getAvailableSize(), info.getTotalSize()));
        }
        return cards;
    }

    /**
     * Read-only snapshot of one volume; all four fields are final and set once in the constructor.
     */
    public static final class SDCardInfo {
        private final String path;
        private final boolean removable;
        private final long availableSize;
        private final long totalSize;

        public SDCardInfo(String path, boolean removable, long availableSize, long totalSize) {
            this.path = path;
            this.removable = removable;
            this.availableSize = availableSize;
            this.totalSize = totalSize;
        }

        public String getPath() {
            return path;
        }

        public boolean isRemovable() {
            return removable;
        }

        public long getAvailableSize() {
            return availableSize;
        }

        public long getTotalSize() {
            return totalSize;
        }

        @Override
        public String toString() {
            return "SDCardInfo{path=" + path + ", removable=" + removable + ", availableSize=" + availableSize + ", totalSize=" + totalSize + "}";
        }
    }
}
