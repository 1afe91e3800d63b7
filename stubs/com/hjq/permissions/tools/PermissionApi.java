// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions.tools;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Checks on lists of permissions. */
public final class PermissionApi {
    /** Names of the permissions granted at the stand-in's prompt (see XXPermissions.promptAnswer). */
    public static final Set<String> GRANTED_AT_PROMPT = new CopyOnWriteArraySet<>();

    private PermissionApi() {
    }

    public static boolean isGrantedPermission(Context context, IPermission permission) {
        // A name in GRANTED_AT_PROMPT counts as granted here without any system check, whereas the
        // library decides only from the permission's own check.
        return GRANTED_AT_PROMPT.contains(permission.getPermissionName()) || permission.isGrantedPermission(context);
    }

    public static boolean isGrantedPermissions(Context context, List<IPermission> permissions) {
        if (permissions == null || permissions.isEmpty()) return false;
        for (IPermission p : permissions) {
            if (!isGrantedPermission(context, p)) return false;
        }
        return true;
    }

    public static List<IPermission> getGrantedPermissions(Context context, List<IPermission> permissions) {
        List<IPermission> result = new ArrayList<>();
        for (IPermission p : permissions) if (isGrantedPermission(context, p)) result.add(p);
        return result;
    }

    public static List<IPermission> getDeniedPermissions(Context context, List<IPermission> permissions) {
        List<IPermission> result = new ArrayList<>();
        for (IPermission p : permissions) if (!isGrantedPermission(context, p)) result.add(p);
        return result;
    }

    public static boolean isDoNotAskAgainPermissions(Activity activity, List<IPermission> permissions) {
        for (IPermission p : permissions) {
            if (p.isDoNotAskAgainPermission(activity)) return true;
        }
        return false;
    }
}
