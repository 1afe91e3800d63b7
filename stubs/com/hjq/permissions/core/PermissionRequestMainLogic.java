// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions.core;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionDescription;
import com.hjq.permissions.fragment.factory.PermissionFragmentFactory;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

/** The request itself: ask through the description, run the fragment, sort the result. */
public final class PermissionRequestMainLogic {
    private PermissionRequestMainLogic() {
    }

    public static void dispatchPermissionRequest(Activity activity, List<IPermission> requestList,
                                                 PermissionFragmentFactory fragmentFactory,
                                                 OnPermissionDescription description,
                                                 OnPermissionCallback callback) {
        OnPermissionDescription desc = description != null ? description : new OnPermissionDescription() { };
        PermissionFragmentFactory factory = fragmentFactory != null ? fragmentFactory : new PermissionFragmentFactory(activity);
        Runnable report = () -> {
            if (callback != null) callback.onResult(granted(activity, requestList, true), granted(activity, requestList, false));
        };
        desc.askWhetherRequestPermission(activity, requestList, () -> {
            desc.onRequestPermissionStart(activity, requestList);
            factory.createAndCommitFragment(requestList, () -> {
                desc.onRequestPermissionEnd(activity, requestList);
                report.run();
            });
        }, report);
    }

    /** The permissions of [list] that are granted (or, with granted false, denied) now. */
    public static List<IPermission> granted(Activity activity, List<IPermission> list, boolean granted) {
        List<IPermission> result = new ArrayList<>();
        for (IPermission p : list) {
            if (p.isGrantedPermission(activity) == granted) result.add(p);
        }
        return result;
    }
}
