// Stand-in for the AndroidAutoSize library (not served by Maven Central): only the members this app calls.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Rewrites the density of an activity's (and the application's) display metrics so that the
 * design size in dp (AutoSizeConfig) spans the screen width or height.
 */
public final class AutoSize {
    private AutoSize() {
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        if (activity == null) return;
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        boolean baseOnWidth = config.isBaseOnWidth();
        int design = baseOnWidth ? config.getDesignWidthInDp() : config.getDesignHeightInDp();
        autoConvertDensity(activity, design, baseOnWidth);
    }

    public static void autoConvertDensityBaseOnWidth(Activity activity, float designWidthInDp) {
        autoConvertDensity(activity, designWidthInDp, true);
    }

    public static void autoConvertDensityBaseOnHeight(Activity activity, float designHeightInDp) {
        autoConvertDensity(activity, designHeightInDp, false);
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        if (activity == null) return;
        convert(activity.getResources(), sizeInDp, isBaseOnWidth);
        Resources appRes = activity.getApplication() != null ? activity.getApplication().getResources() : null;
        if (appRes != null) convert(appRes, sizeInDp, isBaseOnWidth);
    }

    /** Puts the system density back on the activity and the application. */
    public static void cancelAdapt(Activity activity) {
        if (activity == null) return;
        restore(activity.getResources());
        if (activity.getApplication() != null) restore(activity.getApplication().getResources());
    }

    static void convert(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        if (resources == null) return;
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.ensureInitMetrics(dm);
        if (sizeInDp <= 0) return; // no design size known: keep the system density
        int screen = isBaseOnWidth ? dm.widthPixels : dm.heightPixels;
        if (screen <= 0) screen = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        if (screen <= 0) return;
        float density = screen / sizeInDp;
        float fontScale = config.isExcludeFontScale() ? 1f
                : config.getInitScaledDensity() / config.getInitDensity();
        dm.density = density;
        dm.densityDpi = (int) (density * 160);
        dm.scaledDensity = density * fontScale;
    }

    static void restore(Resources resources) {
        if (resources == null) return;
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.ensureInitMetrics(dm);
        dm.density = config.getInitDensity();
        dm.densityDpi = config.getInitDensityDpi();
        dm.scaledDensity = config.getInitScaledDensity();
    }
}
