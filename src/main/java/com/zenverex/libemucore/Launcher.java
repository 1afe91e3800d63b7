/*
 * Collects the settings for one emulator run through chained with* setters, then start checks that
 * the content file exists and that a core file name can be formed, stores the listener and hands
 * the core check to a single background thread. The check looks for the core library in four
 * places in turn and unpacks any system archives the platform needs. When the core is not found, a
 * download Diagnosis may be recorded for getDiagnosis. The result code is posted to the main
 * thread: a negative code goes to the listener as a failure, while any other code builds an
 * explicit Intent for the runner activity in this app's package, starts it and reports success.
 * The setters' fields are read later by the worker thread and the main thread without locking.
 */
package com.zenverex.libemucore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Launcher {
    /**
     * Describes one file action: action holds one of the Action* codes, fromPath is the source and
     * toPath the destination. In this class only generateCoreDownloadDiagnosis creates one, with
     * ActionDownload.
     */
    public static class Diagnosis {
        public static int ActionCopyFromAssets = 4;
        public static int ActionCopyTo = 2;
        public static int ActionDownload = 1;
        public static int ActionExtract = 3;
        private final int action;
        private final String fromPath;
        private final String toPath;

        public Diagnosis(int action, String fromPath, String toPath) {
            this.action = action;
            this.fromPath = fromPath;
            this.toPath = toPath;
        }

        public int getAction() {
            return action;
        }

        public String getFromPath() {
            return fromPath;
        }

        public String getToPath() {
            return toPath;
        }
    }

    /**
     * Headless fragment, added by tag with no view, that hosts an OpenDocument launcher for the
     * activity it is attached to and removes itself once a result arrives.
     */
    public static class FilePickerInjectFragment extends Fragment {
        private Functions.F1<Uri> callback;
        private ActivityResultLauncher<String[]> launcher;

        public FilePickerInjectFragment(Functions.F1<Uri> callback) {
            this.callback = callback;
        }

        // Removes this fragment again and hands the picked document on.
        private void handlePickedUri(Uri uri) {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commit();
            // The callback is read into a local before the null check, so the check and the call
            // use the same reference.
            Functions.F1<Uri> currentCallback = this.callback;
            if (currentCallback != null) {
                currentCallback.invoke(uri);
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registration happens in onCreate so the launcher exists before the fragment starts.
            // OpenDocument delivers a null uri when the user cancels, and the callback still
            // receives it.
            this.launcher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> handlePickedUri(uri));
        }

        public void openPicker() {
            ActivityResultLauncher<String[]> activityResultLauncher = this.launcher;
            if (activityResultLauncher != null) {
                activityResultLauncher.launch(new String[]{"*/*"});
            }
        }
    }

    /**
     * All error codes are negative, so callers test rc < 0 for failure. checkCoreAndCopy returns 1
     * to 4 on success, telling where the core came from.
     */
    public static final int Error_ArgumentError = -51997;
    public static final int Error_ContentNotFound = -51999;
    public static final int Error_CoreNotFound = -51998;
    public static final int Error_None = 0;
    /**
     * Holds the same class name that onCheckCoreAndCopyComplete writes literally into the Intent.
     */
    public static final String RetroActivity = "com.lorlaro.retrorunner.RetroRunnerActivity";
    /**
     * Maps a platform short name to a core base name. Keys are lower case, which matches
     * withPlatform lowercasing its argument.
     */
    private static final Map<String, String> _defaultPlatformCoreMap = new HashMap();
    private String _arch;
    private boolean _canFastCast = false;
    private boolean _canSelectStage = false;
    private String _contentPath;
    private String _core;
    private String _coreFullName;
    private String _corePath;
    private int _counterCallbackInterval = 0;
    private Diagnosis _diagnosis;
    private final Context _context;
    /**
     * A single thread, so checks from repeated start calls run one after another in submission
     * order.
     */
    Executor _executor = Executors.newSingleThreadExecutor();
    private String _externalMenuActivityClassName = null;
    /**
     * Main-looper handler, so the listener and startActivity run on the UI thread.
     */
    Handler _handler = new Handler(Looper.getMainLooper());
    private boolean _isCarMode = false;
    private boolean _isTvMode = false;
    private String _language;
    private Functions.F2<Boolean, Integer> _listener;
    private ArrayList<KeySprite> _macroKeys;
    /**
     * -1 means unset. The Intent gets an Orientation extra only when this is >= 0, or 1 for "nds".
     */
    private int _orientation = -1;
    private String _platform;
    private ArrayList<Integer> _ports;
    private String _sram;
    private String _state;
    private ArrayList<KeyTurbo> _turboKeys;
    private String test_core;
    private String test_file;

    static {
        _defaultPlatformCoreMap.put("gb", "gambatte");
        _defaultPlatformCoreMap.put("fc", "fceumm");
        _defaultPlatformCoreMap.put("gg", "genesisplusgx");
        _defaultPlatformCoreMap.put("md", "genesisplusgx");
        _defaultPlatformCoreMap.put("ws", "mednafenwswan");
        _defaultPlatformCoreMap.put("ps", "pcsxrearmed");
        _defaultPlatformCoreMap.put("ss", "mednafensaturn");
        _defaultPlatformCoreMap.put("dc", "flycast");
        _defaultPlatformCoreMap.put("sfc", "snes9x");
        _defaultPlatformCoreMap.put("gba", "vbanext");
        _defaultPlatformCoreMap.put("gbc", "gambatte");
        _defaultPlatformCoreMap.put("wsc", "mednafenwswan");
        _defaultPlatformCoreMap.put("nes", "fceumm");
        _defaultPlatformCoreMap.put("nds", "melonds");
        _defaultPlatformCoreMap.put("pce", "mednafenpce");
        _defaultPlatformCoreMap.put("ngc", "dolphin");
        _defaultPlatformCoreMap.put("ngp", "mednafenngp");
        _defaultPlatformCoreMap.put("wii", "dolphin");
        _defaultPlatformCoreMap.put("psp", "ppsspp");
        _defaultPlatformCoreMap.put("n64", "mupen64plusnextgles3");
        _defaultPlatformCoreMap.put("dos", "dosboxcore");
        _defaultPlatformCoreMap.put("mame", "mame2003plus");
        _defaultPlatformCoreMap.put("mameplus", "mame2010");
        _defaultPlatformCoreMap.put("arcade", "fba2012");
    }

    public Launcher(Context context) {
        this._context = context;
    }

    /**
     * Returns false without doing anything when no listener is stored.
     */
    private boolean callListener(Boolean isSuccess, int rc) {
        Functions.F2<Boolean, Integer> f2 = this._listener;
        if (f2 == null) {
            return false;
        }
        f2.invoke(isSuccess, Integer.valueOf(rc));
        return true;
    }

    // Looks for the core embedded, installed, in the download folder and finally in the assets.
    private int checkCoreAndCopy() {
        // Returns 1 for an embedded core, 2 for an installed one, 3 when copied from the download
        // folder, 4 when copied from assets, or Error_CoreNotFound. _corePath is set only on
        // success. checkSystemFiles runs on every return path.
        int nResult;
        Logger.w("Launching , check core.");
        this._coreFullName = getCoreFullName();
        Logger.w("Launching , step 1: %s", this._coreFullName);
        // The bare file name is tried first. Any positive result counts as found, and then the
        // name itself becomes the core path.
        int checkResult = Native.checkLibrary(this._coreFullName);
        Logger.w("Launching , step 1 result: %d", Integer.valueOf(checkResult));
        if (checkResult > 0) {
            this._corePath = this._coreFullName;
            Logger.w("Embed core found: " + this._coreFullName);
            nResult = 1;
        } else {
            Logger.w("Launching , step 2: %s", this._coreFullName);
            String path = Paths.getPathForCore(this._coreFullName);
            Logger.w("Launching , step 2 result: %s", path);
            if (Native.checkLibrary(path) > 0) {
                this._corePath = path;
                Logger.i("Installed core found: " + path);
                nResult = 2;
            } else {
                Logger.w("Launching , step 3 : %s", this._coreFullName);
                String pathDownload = Paths.getPathInCoreDownloadFolder(this._coreFullName);
                if (Paths.exists(pathDownload)) {
                    File f = new File(pathDownload);
                    // A download under 10240 bytes is deleted and reported as not found at once,
                    // without trying the assets.
                    if (f.length() < 10240) {
                        f.delete();
                        Logger.e("Downloaded core file may be corrupted: " + pathDownload);
                        nResult = Error_CoreNotFound;
                        checkSystemFiles();
                        return nResult;
                    } else if (Paths.copy(pathDownload, path)) {
                        this._corePath = path;
                        Logger.i("Core copied from download folder: " + pathDownload);
                        nResult = 3;
                        checkSystemFiles();
                        return nResult;
                    } else {
                        Logger.e("Failed to copy core from download folder: " + pathDownload);
                    }
                }
                // For example, arch "arm64-v8a" with "libsnes9x.so" gives
                // "cores/arm64-v8a/libsnes9x.so", copied to the same installed path that step 2
                // checked.
                String coreInAssets = "cores/" + getArch() + "/" + this._coreFullName;
                Logger.w("Launching , step 4 : %s", coreInAssets);
                if (Paths.copyFileFromAssets(this._context, coreInAssets, path)) {
                    this._corePath = path;
                    Logger.w("Launching , step 4 result: %s , ok!", path);
                    nResult = 4;
                } else {
                    Logger.w("Launching , step 4 result: failed, %s -> %s", coreInAssets, path);
                    nResult = Error_CoreNotFound;
                }
            }
        }
        checkSystemFiles();
        return nResult;
    }

    private void checkSystemFiles() {
        // Without a platform nothing is unpacked.
        if (!TextUtils.isEmpty(this._platform)) {
            ArrayList<String> files = new ArrayList<>();
            ArrayList<String> archiveFiles = new ArrayList<>();
            if ("dc".equalsIgnoreCase(this._platform)) {
                archiveFiles.add("dc.zip");
            } else if ("arcade".equalsIgnoreCase(this._platform) || "fba".equalsIgnoreCase(this._platform) || this._platform.contains("mame")) {
                archiveFiles.add("arcade.zip");
            } else if ("ps".equalsIgnoreCase(this._platform)) {
                archiveFiles.add("ps.zip");
            } else if ("psp".equalsIgnoreCase(this._platform)) {
                archiveFiles.add("ppsspp.zip");
            }
            for (String file : files) {
                Paths.copyFileFromAssets(this._context, file, Paths.getPathInWorkspace("system/" + file));
            }
            for (String archiveFile : archiveFiles) {
                // Each archive is extracted into the workspace "system/" folder.
                Paths.unzipFile(this._context, archiveFile, Paths.getPathInWorkspace("system/"));
            }
        }
    }

    /**
     * Builds the download step that targets the folder checkCoreAndCopy looks in at step 3. Does
     * nothing when no core file name can be formed or the catalogue does not know the core.
     */
    private void generateCoreDownloadDiagnosis() {
        String coreFullName = getCoreFullName();
        if (coreFullName != null) {
            String arch = getArch();
            String downloadToPath = Paths.getPathInCoreDownloadFolder(coreFullName);
            // For example, "libsnes9x.so" becomes "snes9x", which is the key used to look up the
            // catalogue entry.
            String coreName = coreFullName.replace(".so", "").replace("lib", "");
            CoreInfo coreInfo = CoreUtils.getCoreInfo(this._platform, coreName);
            // If the catalogue has no entry, any earlier _diagnosis stays as it was.
            if (coreInfo == null) {
                return;
            }
            this._diagnosis = new Diagnosis(Diagnosis.ActionDownload, "https://dl.corehost.example/emulatorfile/" + coreInfo.getXjCategory() + "/" + arch + "/lib" + coreName + ".zip", downloadToPath);
        }
    }

    /**
     * With no core set, the platform default is used, for example "nds" gives "libmelonds.so". A
     * name such as "snes9x" becomes "libsnes9x.so", and a name already containing ".so" is kept as
     * given. Returns null when there is neither a core nor a mapped platform.
     */
    private String getCoreFullName() {
        String fullName;
        String core = this._core;
        if (core == null || core.isEmpty()) {
            String defaultCoreName = getDefaultPlatformMappedCore();
            if (defaultCoreName != null) {
                fullName = "lib" + defaultCoreName + ".so";
            } else {
                return null;
            }
        } else if (this._core.contains(".so")) {
            fullName = this._core;
        } else {
            fullName = "lib" + this._core + ".so";
        }
        return fullName;
    }

    /**
     * The lookup is case sensitive and does not lowercase, unlike withPlatform. An unknown
     * platform gives null.
     */
    public static String getDefaultCoreName(String platform) {
        if (_defaultPlatformCoreMap.containsKey(platform)) {
            return _defaultPlatformCoreMap.get(platform);
        }
        return null;
    }

    private String getDefaultPlatformMappedCore() {
        String platform = this._platform;
        if (platform == null || platform.isEmpty()) {
            return null;
        }
        if (_defaultPlatformCoreMap.containsKey(this._platform)) {
            return _defaultPlatformCoreMap.get(this._platform);
        }
        return null;
    }

    /**
     * Inserts underscores into known joined core names, for example "pcsxrearmed" becomes
     * "pcsx_rearmed". Any other name is returned unchanged.
     */
    private String getRetroArchCoreName(String coreName) {
        switch (coreName) {
            case "dosboxcore":
                return "dosbox_core";
            case "genesisplusgx":
                return "genesis_plus_gx";
            case "mednafenngp":
                return "mednafen_ngp";
            case "mednafenpce":
                return "mednafen_pce";
            case "mednafensaturn":
                return "mednafen_saturn";
            case "mednafenwswan":
                return "mednafen_wswan";
            case "paralleln64":
                return "parallel_n64";
            case "pcsxrearmed":
                return "pcsx_rearmed";
            default:
                return coreName;
        }
    }

    // Shows a document picker on top of the current activity, found through UtilsBridge by reflection.
    private void injectSelectFile(Functions.F1<Uri> callback) {
        try {
            // UtilsBridge is reached by reflection. A missing class or method, or a failed call,
            // is caught below, and the callback then gets null.
            Method getActivityList = Class.forName("com.blankj.utilcode.util.UtilsBridge").getDeclaredMethod("getActivityList", new Class[0]);
            getActivityList.setAccessible(true);
            List activityList = (List) getActivityList.invoke(null, new Object[0]);
            if (activityList != null && !activityList.isEmpty()) {
                // The last element of the list is taken as the top activity.
                Activity activity = (Activity) activityList.get(activityList.size() - 1);
                if (activity instanceof AppCompatActivity) {
                    FragmentManager fm = ((AppCompatActivity) activity).getSupportFragmentManager();
                    FilePickerInjectFragment picker = new FilePickerInjectFragment(uri -> callback.invoke(uri));
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.add(picker, "G_FILE_PICKER");
                    // commitNow runs the fragment's onCreate at once, so the launcher is
                    // registered before openPicker is called.
                    transaction.commitNow();
                    picker.openPicker();
                    return;
                }
                Logger.w("injectSelectFile, top activity: " + activity);
            }
        } catch (Exception e) {
            Logger.e("failed to run injectSelectFile: " + e);
        }
        // Reached when the list is empty, the top activity is not an AppCompatActivity, or
        // reflection failed.
        callback.invoke(null);
    }

    private void handleInjectedUri(int rc, Uri uri) {
        Logger.w("selected file: " + uri);
        if (uri != null) {
            // getEncodedPath gives the path part of the URI with percent escapes kept, and that
            // becomes the content path.
            this._contentPath = uri.getEncodedPath();
            Logger.w("redirect content path to : " + this._contentPath);
        }
        onCheckCoreAndCopyComplete(rc);
    }

    /**
     * Runs the scheduled core check of the given launcher (the job start hands to the executor).
     */
    public static void runScheduled(Launcher launcher) {
        launcher.checkAndPostResult();
    }

    /**
     * Runs on the executor thread. The diagnosis is built before the result is posted, so a
     * listener reading getDiagnosis on failure sees it.
     */
    private void checkAndPostResult() {
        int rc = checkCoreAndCopy();
        Logger.w("Launching check: %d", Integer.valueOf(rc));
        // -51998 is Error_CoreNotFound.
        if (rc == -51998) {
            generateCoreDownloadDiagnosis();
        }
        this._handler.post(() -> onInjectStartProcess(rc));
    }

    private void onCheckCoreAndCopyComplete(int rc) {
        if (rc < 0) {
            callListener(false, Integer.valueOf(rc));
            return;
        }
        Intent intent = new Intent();
        String packageName = this._context.getPackageName();
        intent.setClassName(packageName, "com.lorlaro.retrorunner.RetroRunnerActivity");
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets _context start the activity even
        // when it is not an Activity.
        intent.addFlags(268435456);
        String contentPath = this._contentPath;
        if (contentPath != null) {
            intent.putExtra("ROM", contentPath);
        }
        intent.putExtra("PLATFORM", this._platform);
        intent.putIntegerArrayListExtra("PORTS", this._ports);
        intent.putExtra("CORENAME", this._core);
        intent.putExtra("COREFULLNAME", this._coreFullName);
        intent.putExtra("LIBRETRO", this._corePath);
        // The config file sits beside the content, for example "/roms/a.gba" gives
        // "/roms/a.gba.retro.cfg".
        intent.putExtra("CONFIGFILE", this._contentPath + ".retro.cfg");
        intent.putExtra("IME", Settings.Secure.getString(this._context.getContentResolver(), "default_input_method"));
        intent.putExtra("DATADIR", Paths.getWorkspace());
        intent.putExtra("APK", this._context.getApplicationInfo().sourceDir);
        intent.putExtra("CARMODE", this._isCarMode);
        intent.putExtra("TVMODE", this._isTvMode);
        intent.putExtra("STAGESELECT", this._canSelectStage);
        intent.putExtra("FASTCAST", this._canFastCast);
        intent.putExtra("LANGUAGE", this._language);
        intent.putExtra("COUNTERCBINTERVAL", this._counterCallbackInterval);
        intent.putParcelableArrayListExtra("KEYSPRITES", this._macroKeys);
        intent.putParcelableArrayListExtra("KEYTURBOS", this._turboKeys);
        String sram = this._sram;
        // Paths of four characters or fewer are left out, and the same rule applies to STATE
        // below.
        if (sram != null && sram.length() > 4) {
            intent.putExtra("SRAM", this._sram);
        }
        String state = this._state;
        if (state != null && state.length() > 4) {
            intent.putExtra("STATE", this._state);
        }
        int orientation = this._orientation;
        if (orientation >= 0) {
            intent.putExtra("Orientation", orientation);
        } else if ("nds".equals(this._platform)) {
            intent.putExtra("Orientation", 1);
        }
        if (!TextUtils.isEmpty(this._externalMenuActivityClassName)) {
            intent.putExtra("EXTERNALMENUCLS", this._externalMenuActivityClassName);
        }
        Logger.d("Launching: %s, %s", this._contentPath, this._corePath);
        this._context.startActivity(intent);
        // The listener is called after startActivity returns, with the success code 1 to 4.
        callListener(true, Integer.valueOf(rc));
    }

    /**
     * Runs on the main thread from the posted result and sends it to the failure path or to the
     * launch.
     */
    private void onInjectStartProcess(int rc) {
        if (rc < 0) {
            callListener(false, Integer.valueOf(rc));
        } else {
            onCheckCoreAndCopyComplete(rc);
        }
    }

    /**
     * Logs the installed cores grouped by platform. If none are installed, it logs the catalogued
     * cores for "mame".
     */
    private void test() {
        Map<PlatformInfo, List<CoreInfo>> coreInfosMap = CoreUtils.getInstalledCoreInfos();
        Logger.w("test installed cores:");
        for (PlatformInfo platformInfo : coreInfosMap.keySet()) {
            Logger.w("Platform: %s", platformInfo.getShortName());
            for (CoreInfo coreInfo : coreInfosMap.get(platformInfo)) {
                Logger.w("core:  %s, %s", coreInfo.getName(), coreInfo.getLaunchName());
            }
        }
        if (coreInfosMap.isEmpty()) {
            List<CoreInfo> infos = CoreUtils.getCoreInfosByPlatform("mame");
            Logger.w("test finding cores for: %s", "mame");
            for (CoreInfo info : infos) {
                Logger.w(" %s: %s", info.getLaunchName(), info.getName());
            }
        }
    }

    /**
     * A fixed arch set through withFixedArch takes precedence over the device ABI.
     */
    public String getArch() {
        return TextUtils.isEmpty(this._arch) ? Native.getAbi() : this._arch;
    }

    /**
     * Null until a check ends in core-not-found and the catalogue knows the core.
     */
    public Diagnosis getDiagnosis() {
        return this._diagnosis;
    }

    public void start(Functions.F2<Boolean, Integer> listener) {
        // Cleared so a core path from an earlier run is never passed on.
        this._corePath = null;
        if (!Paths.exists(this._contentPath)) {
            Logger.e("Content file not found: " + this._contentPath);
            // The listener passed here is called; a listener stored by an earlier start is used
            // only when none is given. The new one is stored only once both checks pass.
            if (listener != null) {
                listener.invoke(false, Integer.valueOf(Error_ContentNotFound));
                return;
            }
            callListener(false, Integer.valueOf(Error_ContentNotFound));
            return;
        }
        String coreFullName = getCoreFullName();
        if (coreFullName == null || coreFullName.isEmpty()) {
            Logger.e("Core is not specified for platform: %s", this._platform);
            if (listener != null) {
                listener.invoke(false, Integer.valueOf(Error_ArgumentError));
                return;
            }
            callListener(false, Integer.valueOf(Error_ArgumentError));
            return;
        }
        this._listener = listener;
        // Returns at once. The result reaches the listener later on the main thread.
        this._executor.execute(() -> checkAndPostResult());
    }

    public Launcher withCarMode(boolean isCarMode) {
        this._isCarMode = isCarMode;
        return this;
    }

    public Launcher withContent(String contentPath) {
        this._contentPath = contentPath;
        // For example, "/roms/a.gba" with test_file "b.gba" becomes "/roms/b.gba".
        if (!TextUtils.isEmpty(this.test_file)) {
            this._contentPath = new File(this._contentPath).getParent() + "/" + this.test_file;
        }
        return this;
    }

    public Launcher withCore(String coreName) {
        this._core = coreName;
        // The aliases are matched without regard to case, for example "SFC" becomes "snes9x".
        if (!TextUtils.isEmpty(coreName)) {
            if (this._core.equalsIgnoreCase("fc")) {
                this._core = "fceumm";
            } else if (this._core.equalsIgnoreCase("sfc")) {
                this._core = "snes9x";
            } else if (this._core.equalsIgnoreCase("fbn")) {
                this._core = "fbneo";
            }
        }
        // A non-empty test_core replaces whatever was set, including null.
        if (!TextUtils.isEmpty(this.test_core)) {
            this._core = this.test_core;
        }
        return this;
    }

    public Launcher withCounterCallbackInterval(int interval) {
        this._counterCallbackInterval = interval;
        return this;
    }

    public Launcher withExternalMenuActivity(String className) {
        this._externalMenuActivityClassName = className;
        return this;
    }

    public Launcher withFastCast() {
        this._canFastCast = true;
        return this;
    }

    public Launcher withFixedArch(String arch) {
        this._arch = arch;
        return this;
    }

    public Launcher withLanguage(String language) {
        this._language = language;
        return this;
    }

    public Launcher withMacroKeys(ArrayList<KeySprite> keys) {
        this._macroKeys = keys;
        return this;
    }

    public Launcher withOrientation(int orientation) {
        this._orientation = orientation;
        return this;
    }

    public Launcher withPlatform(String platform) {
        if (platform != null) {
            // Lowercased so lookups in _defaultPlatformCoreMap and the "nds" check match.
            this._platform = platform.toLowerCase();
        } else {
            this._platform = platform;
        }
        return this;
    }

    public Launcher withPorts(ArrayList<Integer> ports) {
        this._ports = ports;
        return this;
    }

    public Launcher withSRAM(String sramPath) {
        this._sram = sramPath;
        return this;
    }

    public Launcher withStageSelect() {
        this._canSelectStage = true;
        return this;
    }

    public Launcher withState(String statePath) {
        this._state = statePath;
        return this;
    }

    public Launcher withTurboKeys(ArrayList<KeyTurbo> keys) {
        this._turboKeys = keys;
        return this;
    }

    public Launcher withTvMode(boolean isTvMode) {
        this._isTvMode = isTvMode;
        return this;
    }
}
