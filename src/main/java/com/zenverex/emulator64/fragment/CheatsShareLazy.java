/*
 * Lazy factory for CheatsShareFragment parts. Kind 0 builds a paging adapter wired to two
 * callbacks bound to the fragment. Kind 1 builds a BasePagingSource backed by a CheatsShareFetcher
 * bound to the fragment. Other kinds return the hosting activity as a PageChangedListener, or
 * null. Each call with kind 0 or 1 creates a new object.
 */
package com.zenverex.emulator64.fragment;

import androidx.fragment.app.FragmentActivity;

import com.valranex.common.base.BasePagingSource;
import com.zenverex.emulator64.adapter.CheatsSharePagingAdapter;
import com.zenverex.emulator64.listener.PageChangedListener;

import kotlin.jvm.functions.Function0;

public final class CheatsShareLazy implements Function0<Object> {
    public final int kind;
    public final CheatsShareFragment fragment;

    public CheatsShareLazy(CheatsShareFragment cheatsShareFragment, int i) {
        this.kind = i;
        this.fragment = cheatsShareFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new CheatsSharePagingAdapter(new CheatChildClickFunction(this.fragment), new CheatActionFunction(this.fragment));
            case 1:
                return new BasePagingSource(new CheatsShareFetcher(this.fragment));
            default:
                FragmentActivity requireActivity = this.fragment.requireActivity();
                return (PageChangedListener) (requireActivity instanceof PageChangedListener ? requireActivity : null);
        }
    }
}
