// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions.fragment.factory;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.fragment.PermissionFragment;
import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

/** Adds the request fragment to the activity that asks. */
public class PermissionFragmentFactory {
    private final Activity activity;

    public PermissionFragmentFactory(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Starts the request of [requestList]; [onFinished] runs on the main thread when it is over.
     * An activity that cannot host fragments cannot ask: it finishes at once.
     */
    public void createAndCommitFragment(List<IPermission> requestList, Runnable onFinished) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing() || activity.isDestroyed()) {
            onFinished.run();
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.setup(requestList, onFinished::run);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, PermissionFragment.class.getName() + "@" + System.identityHashCode(fragment))
                .commitAllowingStateLoss();
    }
}
