// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions;

import android.app.Activity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

/** Explains a request to the user before and while it runs. */
public interface OnPermissionDescription {

    /** Ask the user first; run continueRequestRunnable to go on, breakRequestRunnable to give up. */
    default void askWhetherRequestPermission(Activity activity, List<IPermission> requestList,
                                             Runnable continueRequestRunnable, Runnable breakRequestRunnable) {
        continueRequestRunnable.run();
    }

    default void onRequestPermissionStart(Activity activity, List<IPermission> requestList) {
    }

    default void onRequestPermissionEnd(Activity activity, List<IPermission> requestList) {
    }
}
