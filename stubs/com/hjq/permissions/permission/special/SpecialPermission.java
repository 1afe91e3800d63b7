// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions.permission.special;

import android.content.Context;

import com.hjq.permissions.permission.PermissionChannel;
import com.hjq.permissions.permission.base.BasePermission;

/** A permission granted on a settings screen, opened for a result. */
public abstract class SpecialPermission extends BasePermission {
    @Override
    public PermissionChannel getPermissionChannel(Context context) {
        return PermissionChannel.START_ACTIVITY_FOR_RESULT;
    }
}
