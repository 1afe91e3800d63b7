// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a request. {@link #onResult} is the current form; the older
 * onGranted/onDenied pair (permission names) is still called from its default.
 */
public interface OnPermissionCallback {

    default void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
        List<String> granted = new ArrayList<>();
        for (IPermission p : grantedList) granted.add(p.getPermissionName());
        List<String> denied = new ArrayList<>();
        for (IPermission p : deniedList) denied.add(p.getPermissionName());
        if (!granted.isEmpty()) onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) onDenied(denied, false);
    }

    /** Some (allGranted: all) of the requested permissions were granted. */
    default void onGranted(List<String> permissions, boolean allGranted) {
    }

    /** Some of the requested permissions were denied. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
