/*
 * Collects the launch parameters for an emulator run, read from Intent extras by createWithIntent,
 * plus a map of core option variables. createWithIntent sets the ROM and platform first, derives a
 * fallback save path from the ROM, and reads orientation before calling
 * buildDefaultPlatformVariables. That method picks per-platform option defaults from the platform
 * and orientation. Setting the platform also decides whether analog axes are mapped to the dpad.
 * Callers can later add or replace variables through setVariable and setVariables, or drop them
 * all with clearVariables.
 */
package com.lorlaro.retrorunner;

import android.content.Intent;
import android.text.TextUtils;

import com.zenverex.libemucore.GameUtils;
import com.zenverex.libemucore.Paths;

import java.io.File;
import java.util.HashMap;

public class RunnerArgument {
    private String corePath;
    private String coreName;
    private String romPath;
    private String savePath;
    private String platform;

    /**
     * 运行库需要用到的系统文件存放路径
     */
    private String dataPath;

    /**
     * language code, "zh" when not set
     */
    private String language;

    private String startWithSRAM;// play last played game when user using save, sram

    private String startWithState;// play last played game when user using game state

    private boolean isTvMode = false;// runner安装在电视盒子上

    private boolean isCarMode = false;// runner安装在车机上

    private boolean stageSelect = false;

    private boolean fastCast = false;

    /**
     * Read from the Orientation extra with a default of 0; it drives the nds screen layout choice
     * in buildDefaultPlatformVariables.
     */
    private int initOrientation = 0;

    private String externalMenuActivityClass = null;

    private int counterCallbackInterval = 0;// 通知倒计时的回调的间隔，不设置为0

    private boolean mapAxisToDpad = false;

    /**
     * Core option key/value pairs, seeded with platform defaults by createWithIntent and extended
     * through setVariable or setVariables.
     */
    private final HashMap<String, String> variables = new HashMap<>();

    public static RunnerArgument createWithIntent(Intent intent) {
        RunnerArgument runArg = new RunnerArgument();

        // setRomPath stores the result of GameUtils.getMultiDiskBootFile, so getRomPath returns
        // that result rather than the raw ROM extra.
        runArg.setRomPath(intent.getStringExtra("ROM"));
        runArg.setCorePath(intent.getStringExtra("LIBRETRO"));
        runArg.setCoreName(intent.getStringExtra("CORENAME"));
        // setPlatform calls equalsIgnoreCase on the value, so the PLATFORM extra must be present
        // or a NullPointerException is thrown here.
        runArg.setPlatform(intent.getStringExtra("PLATFORM"));

        runArg.setDataPath(intent.getStringExtra("DATADIR"));
        runArg.setLanguage(intent.getStringExtra("LANGUAGE"));

        String savePath = intent.getStringExtra("SAVEPATH");
        // When SAVEPATH is null or empty, saves go in the ROM's directory: a ROM at
        // /sdcard/roms/game.zip gives /sdcard/roms. This reads the already-resolved romPath, so
        // the ROM must be set before this line.
        runArg.setSavePath(TextUtils.isEmpty(savePath) ? new File(runArg.getRomPath()).getParent() : savePath);

        runArg.setStartWithSRAM(intent.getStringExtra("SRAM"));
        runArg.setStartWithState(intent.getStringExtra("STATE"));

        runArg.setTvMode(intent.getBooleanExtra("TVMODE", false));
        runArg.setCarMode(intent.getBooleanExtra("CARMODE", false));
        runArg.setStageSelect(intent.getBooleanExtra("STAGESELECT", false));
        runArg.setFastCast(intent.getBooleanExtra("FASTCAST", false));
        runArg.setExternalMenuActivityClass(intent.getStringExtra("EXTERNALMENUCLS"));
        // Must run before buildDefaultPlatformVariables, which reads initOrientation for the nds
        // layout.
        runArg.setInitOrientation(intent.getIntExtra("Orientation", 0));
        runArg.setCounterCallbackInterval(intent.getIntExtra("COUNTERCBINTERVAL", 0));

        // setup default platform specified runner variables
        runArg.buildDefaultPlatformVariables();

        return runArg;
    }

    /**
     * Adds option defaults only for the ps, psp, nds and dc platforms, matched case-insensitively;
     * other platforms get none. setVariable overwrites existing keys, so calling this again resets
     * these keys to their defaults and leaves all other keys alone.
     */
    public void buildDefaultPlatformVariables() {
        if ("ps".equalsIgnoreCase(platform)) {
            this.setVariable("pcsx_rearmed_show_bios_bootlogo", "enabled");

            this.setVariable("pcsx_rearmed_neon_enhancement_enable", "enabled");
            this.setVariable("pcsx_rearmed_neon_enhancement_no_main", "enabled");

            this.setVariable("pcsx_rearmed_neon_interlace_enable_v2", "auto");
        } else if ("psp".equalsIgnoreCase(platform)) {
            this.setVariable("ppsspp_internal_resolution", "960x544");
            this.setVariable("ppsspp_auto_frameskip", "enabled");
        } else if ("nds".equalsIgnoreCase(platform)) {
            // 0 and 8 are the landscape and reverse landscape screen orientations
            if(initOrientation != 0 && initOrientation != 8) {
                // For example, initOrientation 1 selects Top/Bottom, while 0 or 8 selects
                // Left/Right.
                this.setVariable("melonds_screen_layout", "Top/Bottom");
            } else {
                this.setVariable("melonds_screen_layout", "Left/Right");
            }
        } else if("dc".equalsIgnoreCase(platform)) {
            this.setVariable("reicast_hle_bios", "enabled");
        }
    }

    public void clearVariables() {
        this.variables.clear();
    }

    public String getCoreName() {
        return coreName;
    }

    public String getCorePath() {
        return corePath;
    }

    /**
     * Strips the directory, then removes every occurrence of lib and .so anywhere in the name. For
     * example, /data/cores/libfoo_libretro_android.so becomes foo_retro_android. Returns null when
     * corePath is null.
     */
    public String getCoreRawName() {
        if (corePath != null) {
            String rawName;
            int p = this.corePath.lastIndexOf("/");
            rawName = p != -1 ? this.corePath.substring(p + 1) : this.corePath;
            rawName = rawName.replace("lib", "");
            rawName = rawName.replace(".so", "");
            return rawName;
        }
        return null;
    }

    public int getCounterCallbackInterval() {
        return counterCallbackInterval;
    }

    public String getDataPath() {
        return dataPath;
    }

    public String getExternalMenuActivityClass() {
        return externalMenuActivityClass;
    }

    public boolean getFastCast() {
        return this.fastCast;
    }

    /**
     * Throws a NullPointerException if platform is null. Matches arcade or fba exactly, ignoring
     * case, or any platform name containing mame, such as mameplus.
     */
    public boolean getIsARCADE() {
        return platform.equalsIgnoreCase("arcade") ||
                platform.equalsIgnoreCase("fba") ||
                platform.toLowerCase().contains("mame") ||
                platform.toLowerCase().contains("mameplus");
    }

    public String getLanguage() {
        // TextUtils.isEmpty treats an empty string the same as null, so both fall back to zh.
        if (TextUtils.isEmpty(this.language)) {
            return "zh";
        }
        return this.language;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRomPath() {
        return romPath;
    }

    public String getSavePath() {
        return savePath;
    }

    public boolean getStageSelect() {
        return this.stageSelect;
    }

    public String getStartWithSRAM() {
        return startWithSRAM;
    }

    public String getStartWithState() {
        return startWithState;
    }

    public String getSystemPath() {
        return Paths.combine(dataPath, "system");
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes alter this argument's
     * variables.
     */
    public HashMap<String, String> getVariables() {
        return variables;
    }

    public boolean haveVariables() {
        return !variables.isEmpty();
    }

    public boolean isCarMode() { return this.isCarMode;}

    public boolean isMapAxisToDpad() {
        return this.mapAxisToDpad;
    }

    public boolean isTvMode() {
        return this.isTvMode;
    }

    /**
     * @param isCarMode true on vehicles
     */
    public void setCarMode(boolean isCarMode) {
        this.isCarMode = isCarMode;
    }

    /**
     * @param coreName core name
     */
    public void setCoreName(String coreName) {
        this.coreName = coreName;
    }

    /**
     * @param corePath core lib path
     */
    public void setCorePath(String corePath) {
        this.corePath = corePath;
    }

    /**
     * set counter callback interval
     *
     * @param counterCallbackInterval interval
     */
    public void setCounterCallbackInterval(int counterCallbackInterval) {
        this.counterCallbackInterval = counterCallbackInterval;
    }

    /**
     * @param dataPath data path
     */
    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public void setExternalMenuActivityClass(String cls) {
        this.externalMenuActivityClass = cls;
    }

    public void setFastCast(boolean value) {
        this.fastCast = value;
    }

    public void setInitOrientation(int ori) {
        this.initOrientation = ori;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPlatform(String platform) {
        this.platform = platform;

        // ps, psp and n64, matched case-insensitively, keep analog axes unmapped; every other
        // platform maps axes to the dpad. Because the flag is derived only here, each call to
        // setPlatform recomputes it.
        if (this.platform.equalsIgnoreCase("ps") || this.platform.equalsIgnoreCase("psp") ||
                this.platform.equalsIgnoreCase("n64")) {
            this.mapAxisToDpad = false;
        } else {
            this.mapAxisToDpad = true;
        }
    }

    /**
     * @param romPath rom path
     */
    public void setRomPath(String romPath) {
        this.romPath = GameUtils.getMultiDiskBootFile(romPath);
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setStageSelect(boolean value) {
        this.stageSelect = value;
    }

    public void setStartWithSRAM(String sram) {
        this.startWithSRAM = sram;
    }

    public void setStartWithState(String state) {
        this.startWithState = state;
    }

    public void setTvMode(boolean mode) {
        this.isTvMode = mode;
    }

    public void setVariable(String key, String value) {
        this.variables.put(key, value);
    }

    /**
     * Merges into the existing map: keys already present are overwritten and all others are kept.
     */
    public void setVariables(HashMap<String, String> values) {
        this.variables.putAll(values);
    }
}
