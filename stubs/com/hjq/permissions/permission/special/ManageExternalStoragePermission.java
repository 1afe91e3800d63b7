// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions.permission.special;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/** All-files access (Android 11+); below Android 11 it stands for the legacy storage permissions. */
public class ManageExternalStoragePermission extends SpecialPermission {
    public static final String PERMISSION_NAME = "android.permission.MANAGE_EXTERNAL_STORAGE";

    public ManageExternalStoragePermission() {
    }

    @Override
    public String getPermissionName() {
        return PERMISSION_NAME;
    }

    @Override
    public boolean isGrantedPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public List<Intent> getPermissionSettingIntents(Context context) {
        List<Intent> intents = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intents.add(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, getPackageNameUri(context)));
            intents.add(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
        }
        intents.add(getApplicationDetailsSettingIntent(context));
        return intents;
    }
}
