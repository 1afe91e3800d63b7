// Stand-in for the AndroidAutoSize library (not served by Maven Central): only the members this app calls.
package me.jessyan.autosize;

import android.content.res.Resources;

/** The same conversions as AutoSize, on a Resources object (for getResources() overrides). */
public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        boolean baseOnWidth = config.isBaseOnWidth();
        AutoSize.convert(resources, baseOnWidth ? config.getDesignWidthInDp() : config.getDesignHeightInDp(), baseOnWidth);
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSize.convert(resources, sizeInDp, isBaseOnWidth);
    }

    public static void autoConvertDensityBaseOnWidth(Resources resources, float designWidthInDp) {
        AutoSize.convert(resources, designWidthInDp, true);
    }

    public static void autoConvertDensityBaseOnHeight(Resources resources, float designHeightInDp) {
        AutoSize.convert(resources, designHeightInDp, false);
    }

    public static void cancelAdapt(Resources resources) {
        AutoSize.restore(resources);
    }
}
