// Stand-in for the AndroidAutoSize library (not served by Maven Central): only the members this app calls.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Global settings: the design size (from the manifest meta-data "design_width_in_dp" /
 * "design_height_in_dp" or the setters), whether adaptation follows the width or the height,
 * and the strategy applied to each activity as it is created.
 */
public final class AutoSizeConfig {
    private static final String KEY_DESIGN_WIDTH_IN_DP = "design_width_in_dp";
    private static final String KEY_DESIGN_HEIGHT_IN_DP = "design_height_in_dp";
    private static volatile AutoSizeConfig instance;

    private Application application;
    private int designWidthInDp;
    private int designHeightInDp;
    private boolean baseOnWidth = true;
    private boolean excludeFontScale;
    private boolean stop;
    private boolean log;
    private boolean customFragment;
    private boolean useDeviceSize = true;
    private float initDensity = -1;
    private int initDensityDpi;
    private float initScaledDensity;
    private int screenWidth;
    private int screenHeight;
    private AutoAdaptStrategy autoAdaptStrategy = new DefaultAutoAdaptStrategy();
    private Application.ActivityLifecycleCallbacks callbacks;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        if (instance == null) {
            synchronized (AutoSizeConfig.class) {
                if (instance == null) instance = new AutoSizeConfig();
            }
        }
        return instance;
    }

    public AutoSizeConfig init(Application application) {
        return init(application, true, null);
    }

    public AutoSizeConfig init(Application application, boolean baseOnWidth) {
        return init(application, baseOnWidth, null);
    }

    public AutoSizeConfig init(Application application, boolean baseOnWidth, AutoAdaptStrategy strategy) {
        // A second call returns this config unchanged and ignores its arguments, unlike
        // AndroidAutoSize, which throws when init is called more than once.
        if (this.application != null) return this;
        this.application = application;
        this.baseOnWidth = baseOnWidth;
        if (strategy != null) autoAdaptStrategy = strategy;
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        initDensity = dm.density;
        initDensityDpi = dm.densityDpi;
        initScaledDensity = dm.scaledDensity;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        readMetaData(application);
        callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!stop && autoAdaptStrategy != null) autoAdaptStrategy.applyAdapt(activity, activity);
            }
            @Override public void onActivityStarted(Activity activity) {
                if (!stop && autoAdaptStrategy != null) autoAdaptStrategy.applyAdapt(activity, activity);
            }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        };
        application.registerActivityLifecycleCallbacks(callbacks);
        return this;
    }

    private void readMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                if (designWidthInDp <= 0) designWidthInDp = info.metaData.getInt(KEY_DESIGN_WIDTH_IN_DP, 0);
                if (designHeightInDp <= 0) designHeightInDp = info.metaData.getInt(KEY_DESIGN_HEIGHT_IN_DP, 0);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    /** Stops adapting new activities (and lets AutoSize keep the system density). */
    public void stop(Activity activity) {
        stop = true;
        AutoSize.cancelAdapt(activity);
    }

    public void restart() {
        stop = false;
    }

    public boolean isStop() {
        return stop;
    }

    public Application getApplication() {
        return application;
    }

    public AutoSizeConfig setAutoAdaptStrategy(AutoAdaptStrategy strategy) {
        autoAdaptStrategy = strategy;
        return this;
    }

    public AutoAdaptStrategy getAutoAdaptStrategy() {
        return autoAdaptStrategy;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    public boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    /**
     * Only stored: nothing in these classes logs, unlike AndroidAutoSize, which turns its log
     * output on with this flag.
     */
    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    public boolean isLog() {
        return log;
    }

    /** Whether fragments may carry their own adaptation (kept for the strategy to read). */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public boolean isCustomFragment() {
        return customFragment;
    }

    /**
     * Only stored here: the screen size always comes from the display metrics' widthPixels and
     * heightPixels, whereas AndroidAutoSize reads this flag to choose between the full device size
     * and the size without the status bar.
     */
    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    public boolean isUseDeviceSize() {
        return useDeviceSize;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public AutoSizeConfig setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public float getInitDensity() {
        return initDensity;
    }

    public int getInitDensityDpi() {
        return initDensityDpi;
    }

    public float getInitScaledDensity() {
        return initScaledDensity;
    }

    /** Reads the initial (system) metrics from [dm] if init() was not called. */
    void ensureInitMetrics(DisplayMetrics dm) {
        if (initDensity <= 0) {
            initDensity = dm.density;
            initDensityDpi = dm.densityDpi;
            initScaledDensity = dm.scaledDensity;
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }
}
