// Stand-in for the AndroidAutoSize library (not served by Maven Central): only the members this app calls.
package me.jessyan.autosize;

import android.app.Activity;

/** The default strategy: adapt every target to the global design size. */
public class DefaultAutoAdaptStrategy implements AutoAdaptStrategy {
    @Override
    public void applyAdapt(Object target, Activity activity) {
        AutoSize.autoConvertDensityOfGlobal(activity);
    }
}
