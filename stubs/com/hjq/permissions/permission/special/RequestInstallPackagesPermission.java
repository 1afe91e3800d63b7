// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions.permission.special;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/** Permission to install packages (Android 8+: "install unknown apps" for this app). */
public class RequestInstallPackagesPermission extends SpecialPermission {
    public static final String PERMISSION_NAME = "android.permission.REQUEST_INSTALL_PACKAGES";

    public RequestInstallPackagesPermission() {
    }

    @Override
    public String getPermissionName() {
        return PERMISSION_NAME;
    }

    @Override
    public boolean isGrantedPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true;
        return context.getPackageManager().canRequestPackageInstalls();
    }

    @Override
    public List<Intent> getPermissionSettingIntents(Context context) {
        List<Intent> intents = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intents.add(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, getPackageNameUri(context)));
        }
        intents.add(getApplicationDetailsSettingIntent(context));
        return intents;
    }
}
