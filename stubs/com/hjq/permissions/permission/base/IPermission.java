// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions.permission.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hjq.permissions.permission.PermissionChannel;

import java.util.List;

/** One permission the app can ask for. */
public interface IPermission {

    /** The manifest name, e.g. android.permission.CAMERA. */
    String getPermissionName();

    PermissionChannel getPermissionChannel(Context context);

    boolean isGrantedPermission(Context context);

    /** True when the system will no longer show the dialog for it (denied with "don't ask again"). */
    boolean isDoNotAskAgainPermission(Activity activity);

    /** The settings screens that grant it (empty for runtime permissions). */
    List<Intent> getPermissionSettingIntents(Context context);
}
