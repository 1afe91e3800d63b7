/*
 * Actions bound to a MyArchiveFragment, selected by kind. Kind 0 returns the adapter and kind 1
 * the hosting activity as a PageChangedListener, or null. Kinds 2 and 3 refresh the adapter, and
 * kind 4 refreshes it and posts an ArchiveShared event on the default EventBus. Any other kind
 * tells the activity its tab was selected, when the activity implements TabFocusListener.
 */
package com.zenverex.emulator64.fragment;

import androidx.fragment.app.FragmentActivity;

import com.valranex.common.utils.Events;
import com.zenverex.emulator64.adapter.MyArchiveAdapter;
import com.zenverex.emulator64.listener.PageChangedListener;
import com.zenverex.emulator64.listener.TabFocusListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;

public final class MyArchiveLazy implements Function0<Object> {
    public final int kind;
    public final MyArchiveFragment fragment;

    public MyArchiveLazy(MyArchiveFragment myArchiveFragment, int i) {
        this.kind = i;
        this.fragment = myArchiveFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MyArchiveFragment myArchiveFragment = this.fragment;
                return myArchiveFragment.getAdapter();
            case 1:
                FragmentActivity requireActivity = this.fragment.requireActivity();
                return (PageChangedListener) (requireActivity instanceof PageChangedListener ? requireActivity : null);
            case 2:
            case 3:
                this.fragment.getAdapter().refresh();
                return Unit.INSTANCE;
            case 4:
                this.fragment.getAdapter().refresh();
                // The post comes after the refresh, so subscribers receive the event once this
                // list has been asked to reload; when each subscriber handles it depends on its
                // EventBus thread mode.
                EventBus.getDefault().post(new Events.ArchiveShared());
                return Unit.INSTANCE;
            default:
                TabFocusListener tabFocusListener = null;
                // Like kind 1, this needs the fragment attached, since requireActivity throws
                // otherwise; an activity that is not a TabFocusListener makes this branch do
                // nothing.
                FragmentActivity activity = this.fragment.requireActivity();
                if (activity instanceof TabFocusListener) {
                    tabFocusListener = (TabFocusListener) activity;
                }
                if (tabFocusListener != null) {
                    tabFocusListener.onTabSelected();
                }
                return Unit.INSTANCE;
        }
    }
}
