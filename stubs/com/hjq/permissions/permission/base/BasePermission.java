// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions.permission.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/** Shared parts of the permissions: equality by name and the app-details settings screen. */
public abstract class BasePermission implements IPermission {

    protected static Uri getPackageNameUri(Context context) {
        return Uri.parse("package:" + context.getPackageName());
    }

    protected static Intent getApplicationDetailsSettingIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, getPackageNameUri(context));
    }

    @Override
    public boolean isDoNotAskAgainPermission(Activity activity) {
        return false;
    }

    @Override
    public List<Intent> getPermissionSettingIntents(Context context) {
        List<Intent> intents = new ArrayList<>();
        intents.add(getApplicationDetailsSettingIntent(context));
        return intents;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IPermission && getPermissionName().equals(((IPermission) o).getPermissionName());
    }

    @Override
    public int hashCode() {
        return getPermissionName().hashCode();
    }

    @Override
    public String toString() {
        return getPermissionName();
    }
}
