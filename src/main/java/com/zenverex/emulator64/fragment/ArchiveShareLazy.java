/*
 * Function object bound to an ArchiveShareFragment, where kind picks the result. Kind 0 returns
 * the fragment's adapter, and kind 1 returns the hosting activity if it implements
 * PageChangedListener, otherwise null. Every other kind refreshes the adapter and returns Unit.
 */
package com.zenverex.emulator64.fragment;

import androidx.fragment.app.FragmentActivity;

import com.zenverex.emulator64.adapter.ArchiveShareAdapter;
import com.zenverex.emulator64.listener.PageChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ArchiveShareLazy implements Function0<Object> {
    public final int kind;
    public final ArchiveShareFragment fragment;

    public ArchiveShareLazy(ArchiveShareFragment archiveShareFragment, int i) {
        this.kind = i;
        this.fragment = archiveShareFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.fragment.getAdapter();
            case 1:
                FragmentActivity requireActivity = this.fragment.requireActivity();
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so kind 1 must run while the fragment is attached.
                return (PageChangedListener) (requireActivity instanceof PageChangedListener ? requireActivity : null);
            case 2:
                this.fragment.getAdapter().refresh();
                return Unit.INSTANCE;
            default:
                this.fragment.getAdapter().refresh();
                return Unit.INSTANCE;
        }
    }
}
