// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions.permission;

import android.os.Build;

import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.dangerous.StandardDangerousPermission;
import com.hjq.permissions.permission.special.ManageExternalStoragePermission;
import com.hjq.permissions.permission.special.RequestInstallPackagesPermission;

import java.util.HashMap;
import java.util.Map;

/** The permissions the app can ask for, one shared object per permission. */
public final class PermissionLists {
    private static final Map<String, IPermission> CACHE = new HashMap<>();

    private PermissionLists() {
    }

    private static synchronized IPermission cached(String name, IPermission created) {
        IPermission p = CACHE.get(name);
        if (p == null) {
            p = created;
            CACHE.put(name, p);
        }
        return p;
    }

    private static IPermission dangerous(String name, int fromVersion) {
        return cached(name, new StandardDangerousPermission(name, fromVersion));
    }

    public static IPermission getManageExternalStoragePermission() {
        return cached(ManageExternalStoragePermission.PERMISSION_NAME, new ManageExternalStoragePermission());
    }

    public static IPermission getRequestInstallPackagesPermission() {
        return cached(RequestInstallPackagesPermission.PERMISSION_NAME, new RequestInstallPackagesPermission());
    }

    public static IPermission getReadExternalStoragePermission() {
        return dangerous("android.permission.READ_EXTERNAL_STORAGE", Build.VERSION_CODES.M);
    }

    public static IPermission getWriteExternalStoragePermission() {
        return dangerous("android.permission.WRITE_EXTERNAL_STORAGE", Build.VERSION_CODES.M);
    }

    public static IPermission getCameraPermission() {
        return dangerous("android.permission.CAMERA", Build.VERSION_CODES.M);
    }

    public static IPermission getRecordAudioPermission() {
        return dangerous("android.permission.RECORD_AUDIO", Build.VERSION_CODES.M);
    }

    public static IPermission getAccessFineLocationPermission() {
        return dangerous("android.permission.ACCESS_FINE_LOCATION", Build.VERSION_CODES.M);
    }

    public static IPermission getAccessCoarseLocationPermission() {
        return dangerous("android.permission.ACCESS_COARSE_LOCATION", Build.VERSION_CODES.M);
    }

    public static IPermission getPostNotificationsPermission() {
        return dangerous("android.permission.POST_NOTIFICATIONS", 33);
    }

    public static IPermission getReadMediaImagesPermission() {
        return dangerous("android.permission.READ_MEDIA_IMAGES", 33);
    }
}
