/*
 * Callbacks that an archive fragment hands out, chosen by variant. Variant 0 yields the fragment's
 * adapter. Variant 1 yields the hosting activity if it is a PageChangedListener. Variants 2 to 4
 * refresh the adapter. Any other variant tells the host that its tab was selected. Variants that
 * touch the host fetch it through requireActivity, which throws if the fragment is not attached at
 * that moment.
 */
package com.zenverex.emulator64.adapter;

import androidx.fragment.app.FragmentActivity;

import com.valranex.common.utils.Events;
import com.zenverex.emulator64.listener.PageChangedListener;
import com.zenverex.emulator64.listener.TabFocusListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

public final class ArchiveAdapterCallbacks implements Function0 {
    public final int variant;
    public final AutoArchiveFragment fragment;

    public ArchiveAdapterCallbacks(AutoArchiveFragment autoArchiveFragment, int i) {
        this.variant = i;
        this.fragment = autoArchiveFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.variant;
        AutoArchiveFragment fragment = this.fragment;
        switch (i) {
            case 0:
                return fragment.getAdapter();
            case 1:
                FragmentActivity requireActivity = fragment.requireActivity();
                if (requireActivity instanceof PageChangedListener) {
                    return (PageChangedListener) requireActivity;
                }
                // Null tells the caller that the host does not listen for page changes.
                return null;
            case 2:
                // Variants 2 and 3 do exactly the same thing.
                fragment.getAdapter().refresh();
                return unit;
            case 3:
                fragment.getAdapter().refresh();
                return unit;
            case 4:
                fragment.getAdapter().refresh();
                // Variant 4 also posts an ArchiveShared event on the default EventBus after
                // starting the refresh, so subscribers elsewhere learn of the share.
                EventBus.getDefault().post(new Events.ArchiveShared());
                return unit;
            default:
                FragmentActivity requireActivity2 = fragment.requireActivity();
                // A host that is not a TabFocusListener is skipped without error.
                TabFocusListener tabFocusListener = requireActivity2 instanceof TabFocusListener ? (TabFocusListener) requireActivity2 : null;
                if (tabFocusListener != null) {
                    tabFocusListener.onTabSelected();
                }
                return unit;
        }
    }
}
