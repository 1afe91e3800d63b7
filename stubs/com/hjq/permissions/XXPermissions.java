// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.fragment.factory.PermissionFragmentFactory;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.tools.PermissionApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Requests permissions: {@code XXPermissions.with(activity).permissions(list).request(callback)}.
 * Permissions already granted are not asked again; the interceptor and the description hook in
 * before and after the request.
 */
public final class XXPermissions {
    private static OnPermissionInterceptor globalInterceptor;
    private static OnPermissionDescription globalDescription;

    private final Context context;
    private final List<IPermission> requestList = new ArrayList<>();
    private OnPermissionInterceptor interceptor;
    private OnPermissionDescription description;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public static void setPermissionInterceptor(OnPermissionInterceptor interceptor) {
        globalInterceptor = interceptor;
    }

    public static void setPermissionDescription(OnPermissionDescription description) {
        globalDescription = description;
    }

    public XXPermissions permission(IPermission permission) {
        if (permission != null && !requestList.contains(permission)) requestList.add(permission);
        return this;
    }

    public XXPermissions permissions(List<IPermission> permissions) {
        if (permissions != null) for (IPermission p : permissions) permission(p);
        return this;
    }

    public XXPermissions permissions(IPermission... permissions) {
        return permissions(Arrays.asList(permissions));
    }

    public XXPermissions interceptor(OnPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public XXPermissions description(OnPermissionDescription description) {
        this.description = description;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (requestList.isEmpty()) throw new IllegalArgumentException("The requested permission cannot be empty");
        Activity activity = findActivity(context);
        OnPermissionInterceptor icp = interceptor != null ? interceptor
                : globalInterceptor != null ? globalInterceptor : new OnPermissionInterceptor() { };
        OnPermissionDescription desc = description != null ? description
                : globalDescription != null ? globalDescription : new OnPermissionDescription() { };
        List<IPermission> list = new ArrayList<>(requestList);
        if (PermissionApi.isGrantedPermissions(context, list)) {
            icp.onRequestPermissionEnd(activity, list, list, new ArrayList<>(), callback);
            return;
        }
        if (activity == null) {
            throw new IllegalArgumentException("The context has to be an Activity to request permissions");
        }
        icp.onRequestPermissionStart(activity, list, new PermissionFragmentFactory(activity), desc,
                new OnPermissionCallback() {
                    @Override
                    public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                        icp.onRequestPermissionEnd(activity, list, grantedList, deniedList, callback);
                    }
                });
    }

    public static boolean isGrantedPermission(Context context, IPermission permission) {
        return permission.isGrantedPermission(context);
    }

    public static boolean isGrantedPermissions(Context context, List<IPermission> permissions) {
        return PermissionApi.isGrantedPermissions(context, permissions);
    }

    public static boolean isDoNotAskAgainPermissions(Activity activity, List<IPermission> permissions) {
        return PermissionApi.isDoNotAskAgainPermissions(activity, permissions);
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
