// Stand-in for the XXPermissions library (not served by Maven Central): only the members this app calls.
package com.hjq.permissions.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.permission.PermissionChannel;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * A view-less fragment that runs one request: first the runtime dialog for the runtime permissions,
 * then, one after the other, the settings screen of each special permission; then it reports and
 * removes itself.
 */
public final class PermissionFragment extends Fragment {

    /** Receives the end of the request; the lists are filled by checking each permission again. */
    public interface Listener {
        void onRequestFinished();
    }

    private static final int REQUEST_CODE_RUNTIME = 0x4A1;
    private static final int REQUEST_CODE_SPECIAL = 0x4A2;

    private final List<IPermission> permissions = new ArrayList<>();
    private Listener listener;
    private int specialIndex = -1;
    private int intentIndex = 0;
    private boolean started;

    public PermissionFragment() {
    }

    public void setup(List<IPermission> requestList, Listener listener) {
        permissions.clear();
        permissions.addAll(requestList);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            // recreated by the system without its request: nothing to do
            finish(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started || listener == null) return;
        started = true;
        List<String> runtime = new ArrayList<>();
        for (IPermission p : permissions) {
            if (p.getPermissionChannel(requireContext()) == PermissionChannel.REQUEST_PERMISSIONS
                    && !p.isGrantedPermission(requireContext())) {
                runtime.add(p.getPermissionName());
            }
        }
        if (runtime.isEmpty()) {
            nextSpecial();
        } else {
            //noinspection deprecation
            requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE_RUNTIME);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, names, grantResults);
        if (requestCode == REQUEST_CODE_RUNTIME) nextSpecial();
    }

    /** Opens the settings screen of the next special permission that is not granted yet. */
    private void nextSpecial() {
        if (getContext() == null) return;
        intentIndex = 0;
        while (++specialIndex < permissions.size()) {
            IPermission p = permissions.get(specialIndex);
            if (p.getPermissionChannel(requireContext()) == PermissionChannel.START_ACTIVITY_FOR_RESULT
                    && !p.isGrantedPermission(requireContext())) {
                if (startSettings(p)) return;
            }
        }
        finish(true);
    }

    private boolean startSettings(IPermission p) {
        List<Intent> intents = p.getPermissionSettingIntents(requireContext());
        while (intentIndex < intents.size()) {
            Intent intent = intents.get(intentIndex++);
            if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                //noinspection deprecation
                startActivityForResult(intent, REQUEST_CODE_SPECIAL);
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SPECIAL) nextSpecial();
    }

    private void finish(boolean report) {
        Listener l = listener;
        listener = null;
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (report && l != null) l.onRequestFinished();
    }
}
