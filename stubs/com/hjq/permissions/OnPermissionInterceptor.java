// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions;

import android.app.Activity;

import com.hjq.permissions.core.PermissionRequestMainLogic;
import com.hjq.permissions.fragment.factory.PermissionFragmentFactory;
import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

/** Hooks around a request: its start (e.g. show a dialog first) and its end (deliver the result). */
public interface OnPermissionInterceptor {

    default void onRequestPermissionStart(Activity activity, List<IPermission> requestList,
                                          PermissionFragmentFactory fragmentFactory,
                                          OnPermissionDescription permissionDescription,
                                          OnPermissionCallback callback) {
        PermissionRequestMainLogic.dispatchPermissionRequest(activity, requestList, fragmentFactory,
                permissionDescription, callback);
    }

    default void onRequestPermissionEnd(Activity activity, List<IPermission> requestList,
                                        List<IPermission> grantedList, List<IPermission> deniedList,
                                        OnPermissionCallback callback) {
        if (callback != null) callback.onResult(grantedList, deniedList);
    }
}
