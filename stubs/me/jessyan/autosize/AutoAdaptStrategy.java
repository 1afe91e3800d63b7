// Stand-in for the AndroidAutoSize library (not served by Maven Central): only the members this app calls.
package me.jessyan.autosize;

import android.app.Activity;

/** Decides how a target (activity or fragment) is adapted; set through AutoSizeConfig. */
public interface AutoAdaptStrategy {
    void applyAdapt(Object target, Activity activity);
}
