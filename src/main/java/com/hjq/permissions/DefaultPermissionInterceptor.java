/*
 * Default interceptor: a request builds a PermissionRequestMainLogic around the activity,
 * permission list, fragment factory and callbacks, and starts it. A finished request reports its
 * granted and denied lists straight to the callback.
 */
package com.hjq.permissions;

import android.app.Activity;

import com.valranex.common.permission.PermissionHelper$request$myOnPermissionCallback$1;
import com.hjq.permissions.core.PermissionRequestMainLogic;
import com.hjq.permissions.fragment.factory.PermissionFragmentFactory;

import java.util.ArrayList;

/**
 *    desc   : 权限请求拦截器
 */
final class DefaultPermissionInterceptor implements OnPermissionInterceptor {

    @Override
    public final void b(Activity activity, ArrayList arrayList, PermissionFragmentFactory permissionFragmentFactory, OnPermissionDescription callback, PermissionHelper$request$myOnPermissionCallback$1 onPermissionCallback) {
        // Passes itself as the interceptor, so the request logic keeps a reference back to this
        // object.
        PermissionRequestMainLogic tempLogic = new PermissionRequestMainLogic(activity, arrayList, permissionFragmentFactory, this, callback, onPermissionCallback);
        // The logic object is started and not kept here.
        tempLogic.b();
    }

    @Override
    public final void a(Activity activity, ArrayList requestList, ArrayList grantedList, ArrayList deniedList, PermissionHelper$request$myOnPermissionCallback$1 onPermissionCallback) {
        // Only the granted and denied lists are passed on; the request list is not forwarded.
        onPermissionCallback.a(grantedList, deniedList);
    }

}
