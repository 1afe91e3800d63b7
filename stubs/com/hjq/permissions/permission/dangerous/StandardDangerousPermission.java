// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions.permission.dangerous;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.hjq.permissions.permission.PermissionChannel;
import com.hjq.permissions.permission.base.BasePermission;

/** A runtime ("dangerous") permission, asked for with the system dialog. */
public class StandardDangerousPermission extends BasePermission {
    private final String permissionName;
    private final int fromAndroidVersion;

    public StandardDangerousPermission(String permissionName, int fromAndroidVersion) {
        this.permissionName = permissionName;
        this.fromAndroidVersion = fromAndroidVersion;
    }

    @Override
    public String getPermissionName() {
        return permissionName;
    }

    public int getFromAndroidVersion() {
        return fromAndroidVersion;
    }

    @Override
    public PermissionChannel getPermissionChannel(Context context) {
        return PermissionChannel.REQUEST_PERMISSIONS;
    }

    @Override
    public boolean isGrantedPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT < fromAndroidVersion) {
            return true;
        }
        return context.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean isDoNotAskAgainPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        return !isGrantedPermission(activity) && !activity.shouldShowRequestPermissionRationale(permissionName);
    }
}
