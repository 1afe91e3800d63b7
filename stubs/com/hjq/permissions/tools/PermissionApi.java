// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions.tools;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

/** Checks on lists of permissions. */
public final class PermissionApi {
    private PermissionApi() {
    }

    public static boolean isGrantedPermission(Context context, IPermission permission) {
        return permission.isGrantedPermission(context);
    }

    public static boolean isGrantedPermissions(Context context, List<IPermission> permissions) {
        if (permissions == null || permissions.isEmpty()) return false;
        for (IPermission p : permissions) {
            if (!p.isGrantedPermission(context)) return false;
        }
        return true;
    }

    public static List<IPermission> getGrantedPermissions(Context context, List<IPermission> permissions) {
        List<IPermission> result = new ArrayList<>();
        for (IPermission p : permissions) if (p.isGrantedPermission(context)) result.add(p);
        return result;
    }

    public static List<IPermission> getDeniedPermissions(Context context, List<IPermission> permissions) {
        List<IPermission> result = new ArrayList<>();
        for (IPermission p : permissions) if (!p.isGrantedPermission(context)) result.add(p);
        return result;
    }

    public static boolean isDoNotAskAgainPermissions(Activity activity, List<IPermission> permissions) {
        for (IPermission p : permissions) {
            if (p.isDoNotAskAgainPermission(activity)) return true;
        }
        return false;
    }
}
