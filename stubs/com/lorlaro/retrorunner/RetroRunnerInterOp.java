// Stand-in for the emulator core's runner interface: cheats, arcade cheat switches and save states of the running game kept in files beside the game.
package com.lorlaro.retrorunner;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlaro.retrorunner.data.Cheat;
import com.zenverex.libemucore.GameStateInfo;
import com.zenverex.libemucore.GameUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RetroRunnerInterOp {

    /**
     * One save state of the running game.
     */
    public static class StateInfo {
        public final int slot;
        public final String savePath;
        public final String screenshotPath;
        public final long lastModifyTime;

        public StateInfo(int slot, String savePath, String screenshotPath, long lastModifyTime) {
            this.slot = slot;
            this.savePath = savePath;
            this.screenshotPath = screenshotPath;
            this.lastModifyTime = lastModifyTime;
        }

        public int getSlot() {
            return slot;
        }

        public String getSavePath() {
            return savePath;
        }

        public String getScreenshotPath() {
            return screenshotPath;
        }

        public long getLastModifyTime() {
            return lastModifyTime;
        }
    }

    private static final Gson GSON = new Gson();
    private static volatile RunnerArgument running;

    private RetroRunnerInterOp() {
    }

    /**
     * Called by the runner when a game starts (null when it ends).
     */
    static void setRunning(RunnerArgument argument) {
        running = argument;
    }

    public static RunnerArgument getRunning() {
        return running;
    }

    /**
     * Called by the in-game menu; the stand-in runner lives in the same process, so nothing is
     * bound.
     */
    public static void init(Activity activity) {
    }

    /**
     * Saving path prefix of the running game (folder/core/name), or null when no game runs.
     */
    public static String savePrefix() {
        RunnerArgument arg = running;
        if (arg == null || arg.getRomPath() == null) {
            return null;
        }
        return GameUtils.getRomWithoutExtSavingPathPrefix(arg.getRomPath(), arg.getPlatform(), arg.getCoreName());
    }

    public static synchronized List<Cheat> getCheats(Context context) {
        String prefix = savePrefix();
        if (prefix == null) {
            return new ArrayList<>();
        }
        List<Cheat> cheats = read(new File(prefix + ".cheats.json"), new TypeToken<List<Cheat>>() {
        }.getType());
        return cheats == null ? new ArrayList<>() : cheats;
    }

    /**
     * Returns the new cheat's id, or -1 when no game runs.
     */
    public static synchronized long addCheat(Context context, Cheat cheat) {
        String prefix = savePrefix();
        if (prefix == null || cheat == null) {
            return -1L;
        }
        List<Cheat> cheats = getCheats(context);
        long id = 1;
        for (Cheat c : cheats) {
            id = Math.max(id, c.getId() + 1);
        }
        Cheat stored = new Cheat(cheat.getCode(), cheat.getDescription(), id, cheat.getEnabled(), cheat.getUserTag());
        cheats.add(stored);
        return write(new File(prefix + ".cheats.json"), cheats) ? id : -1L;
    }

    /**
     * Replaces the cheat with the same id. Returns 1, or -1 when no game runs or no such cheat.
     */
    public static synchronized int updateCheat(Context context, Cheat cheat) {
        String prefix = savePrefix();
        if (prefix == null || cheat == null) {
            return -1;
        }
        List<Cheat> cheats = getCheats(context);
        for (int i = 0; i < cheats.size(); i++) {
            if (cheats.get(i).getId() == cheat.getId()) {
                cheats.set(i, cheat);
                return write(new File(prefix + ".cheats.json"), cheats) ? 1 : -1;
            }
        }
        return -1;
    }

    public static synchronized void removeCheat(Context context, Cheat cheat) {
        String prefix = savePrefix();
        if (prefix == null || cheat == null) {
            return;
        }
        List<Cheat> cheats = getCheats(context);
        List<Cheat> kept = new ArrayList<>();
        for (Cheat c : cheats) {
            if (c.getId() != cheat.getId()) {
                kept.add(c);
            }
        }
        write(new File(prefix + ".cheats.json"), kept);
    }

    /**
     * Stores an arcade cheat switch (key to option value) for the running game.
     */
    public static synchronized boolean setArcadeCheat(Context context, String key, int value) {
        String prefix = savePrefix();
        if (prefix == null || key == null) {
            return false;
        }
        Map<String, Integer> values = arcadeValues(prefix);
        values.put(key, value);
        return write(new File(prefix + ".arcade.json"), values);
    }

    /**
     * The arcade cheat keys the running game offers: the names of the cheats (lines {@code cheat "name"}) in the game's
     * cheat file beside the ROM (name.ini), then any other key already set; null when no game runs.
     */
    public static synchronized List<String> getArcadeCheatKeys(Context context) {
        String prefix = savePrefix();
        if (prefix == null) {
            return null;
        }
        LinkedHashSet<String> keys = new LinkedHashSet<>();
        String rom = running.getRomPath();
        File ini = new File(rom.replaceAll("\\.[^./]*$", "") + ".ini");
        if (ini.isFile()) {
            try {
                Matcher m = Pattern.compile("(?m)^\\s*cheat\\s+\"([^\"]*)\"").matcher(new String(Files.readAllBytes(ini.toPath()), "UTF-8"));
                while (m.find()) {
                    keys.add(m.group(1));
                }
            } catch (Exception ignored) {
            }
        }
        keys.addAll(arcadeValues(prefix).keySet());
        return new ArrayList<>(keys);
    }

    /**
     * The value set for each arcade cheat key of the running game (empty when no game runs).
     */
    public static synchronized Map<String, Integer> getArcadeCheats() {
        String prefix = savePrefix();
        return prefix == null ? new LinkedHashMap<>() : arcadeValues(prefix);
    }

    public static List<StateInfo> getSaveStates(Activity activity) {
        ArrayList<StateInfo> result = new ArrayList<>();
        RunnerArgument arg = running;
        if (arg == null || arg.getRomPath() == null) {
            return result;
        }
        for (GameStateInfo info : GameUtils.getStatesForGame(arg.getRomPath(), arg.getPlatform(), arg.getCoreName())) {
            result.add(new StateInfo(info.getSlot(), info.getPath(), info.getScreenshot(), info.getModifyTime()));
        }
        return result;
    }

    private static Map<String, Integer> arcadeValues(String prefix) {
        Map<String, Integer> values = read(new File(prefix + ".arcade.json"), new TypeToken<LinkedHashMap<String, Integer>>() {
        }.getType());
        return values == null ? new LinkedHashMap<>() : values;
    }

    private static <T> T read(File file, java.lang.reflect.Type type) {
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new FileReader(file)) {
            return GSON.fromJson(reader, type);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean write(File file, Object value) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (Writer writer = new FileWriter(file)) {
            GSON.toJson(value, writer);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
