/*
 * Derives the paths of a game's save file, save states and state screenshots next to its ROM, and
 * looks them up or deletes them. Every path comes from getRomWithoutExtSavingPathPrefix. It
 * resolves the core from the argument, a ".core" file beside the ROM or the platform default. It
 * then swaps a _B to _F disk for the _A disk when that file exists, so such disks share disk _A's
 * files.
 */
package com.zenverex.libemucore;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameUtils {

    /**
     * Example "/roms/Game_B.cue" becomes "/roms/Game_A.cue" when Paths.exists reports that path.
     * Suffixes are tried from _B to _F and the first existing match wins; otherwise the input
     * comes back.
     */
    public static String getMultiDiskBootFile(String originalFile) {
        File of = new File(originalFile);
        String oparent = of.getParent();
        boolean is_a = of.getName().contains("_A.");
        if (is_a) {
            return originalFile;
        } else {
            String[] ext = new String[]{"_B.", "_C.", "_D.", "_E.", "_F."};
            for (String ext_name : ext) {
                if (!originalFile.contains(ext_name))
                    continue;
                // String.replace changes every occurrence in the whole path, directory names
                // included.
                String bootParent = originalFile.replace(ext_name, "_A.");
                boolean hasBootFile = Paths.exists(bootParent);
                if (hasBootFile) {
                    return bootParent;
                }
            }
        }
        return originalFile;
    }

    public static String getRomWithoutExtSavingPathPrefix(String originalLocalFile, String platform, String core) {
        // Read from the path as given, before the boot-disk swap below, so the .core file that
        // counts sits beside the disk passed in.
        String installedCoreFile = Paths.readAllTextFromFile(originalLocalFile + ".core");
        String currentPlatform = platform;
        // Only a null core falls back to the file; an empty core skips it and, when a platform is
        // given, gets Launcher's default.
        String currentCore = core == null ? installedCoreFile : core;
        if (TextUtils.isEmpty(currentCore) && !TextUtils.isEmpty(currentPlatform)) {
            currentCore = Launcher.getDefaultCoreName(currentPlatform);
        }

        originalLocalFile = getMultiDiskBootFile(originalLocalFile);

        File romFile = new File(originalLocalFile);
        String name_ext = romFile.getName();
        String parent = romFile.getParent();

        // The file name must contain a '.'; otherwise lastIndexOf gives -1 and substring throws.
        String name = name_ext.substring(0, name_ext.lastIndexOf('.'));

        String romPrefix = parent;

        // 有核心时存档放在以核心名命名的子目录下
        if (!TextUtils.isEmpty(currentCore)) {
            romPrefix += "/" + currentCore;
        }
        // Example "/roms/Game_B.cue" with core "x" and an existing Game_A.cue yields
        // "/roms/x/Game_A".
        romPrefix += "/" + name;

        return romPrefix;
    }

    public static String getStateFileForGame(String originalLocalFile, int stateIndex, String platform, String core) {
        // Only slots 0 to 9 get a path, and any other index returns null; slot 3 gives the prefix
        // plus ".state3".
        if (stateIndex >= 0 && stateIndex <= 9) {
            return getRomWithoutExtSavingPathPrefix(originalLocalFile, platform, core) + ".state" + stateIndex;
        }

        return null;
    }

    public static String getSaveFileForGame(String originalLocalFile, String platform, String core) {
        return getRomWithoutExtSavingPathPrefix(originalLocalFile, platform, core) + ".srm";
    }

    public static String getStateScreenshotForGame(String originalLocalFile, int stateIndex, String platform, String core) {
        if (stateIndex >= 0 && stateIndex <= 9) {
            return getRomWithoutExtSavingPathPrefix(originalLocalFile, platform, core) + ".state" + stateIndex + ".png";
        }

        return null;
    }

    /**
     * Accepts any slot number, and returns true whether or not either file existed or was deleted.
     */
    public static boolean removeStateForGame(String originalLocalFile, String platform, String core, int state) {
        String fileToRemove = getRomWithoutExtSavingPathPrefix(originalLocalFile, platform, core) + ".state" + state;
        File file = new File(fileToRemove);
        if (file.exists()) {
            file.delete();
        }

        String screenshotToRemove = fileToRemove + ".png";
        file = new File(screenshotToRemove);
        if (file.exists()) {
            file.delete();
        }

        return true;
    }

    /**
     * Returns null when no ".srm" file exists; the slot is not set on the result.
     */
    public static GameStateInfo getSaveForGame(String originalLocalFile, String platform, String core) {
        String saveFile = getRomWithoutExtSavingPathPrefix(originalLocalFile, platform, core) + ".srm";
        File file = new File(saveFile);
        if (file.exists()) {
            GameStateInfo info = new GameStateInfo();
            info.setPath(saveFile);
            info.setModifyTime(file.lastModified());
            info.setSize(file.length());

            return info;
        }

        return null;
    }

    @Deprecated
    public static List<GameStateInfo> getStatesForGame(String originalLocalFile) {
        // With null platform and core, the core comes only from the ".core" file and no default is
        // looked up, so if that file yields no text the prefix has no core folder.
        return getStatesForGame(originalLocalFile, null, null);
    }

    /**
     * Probes slots 0 to 20, then 101 to 105, so the list is ordered by slot. Only slots whose state
     * file exists are listed, and the screenshot is set only when its .png exists. The list is
     * never null, only empty.
     */
    public static List<GameStateInfo> getStatesForGame(String originalLocalFile,
                                                       String platform,
                                                       String core) {
        ArrayList<GameStateInfo> infos = new ArrayList<GameStateInfo>();
        // Resolved once; each slot only appends its number, e.g. ".state101".
        String fileToSearch = getRomWithoutExtSavingPathPrefix(originalLocalFile, platform, core) + ".state";

        ArrayList<Integer> idis = new ArrayList<Integer>();
        for (int i = 0; i <= 20; i++) {
            idis.add(i);
        }
        for (int i = 101; i <= 105; i++) {
            idis.add(i);
        }

        for (int idi : idis) {
            String saveFile = fileToSearch + idi;
            File file = new File(saveFile);
            if (file.exists()) {
                GameStateInfo info = new GameStateInfo();
                info.setSlot(idi);
                info.setPath(saveFile);
                info.setModifyTime(file.lastModified());
                info.setSize(file.length());

                String screenshot = saveFile + ".png";
                file = new File(screenshot);
                if (file.exists()) {
                    info.setScreenshot(screenshot);
                }

                infos.add(info);
            }
        }

        return infos;
    }
}
