/*
 * Shared lazy factory for two fragment types. Kinds 0 and 1 cast the fragment to
 * SearchResultFragment and return either its adapter or a SpacingItemDecoration of 17 dp converted
 * to pixels. Other kinds cast it to GameFragment and return its adapter.
 */
package com.zenverex.emulator64.fragment;

import com.valranex.common.decoration.SpacingItemDecoration;
import com.zenverex.emulator64.adapter.DlGamePagingAdapter;
import com.zenverex.emulator64.adapter.GamePagingAdapter;
import com.zenverex.emulator64.base.BaseVMFragment;

import kotlin.jvm.functions.Function0;

import me.jessyan.autosize.utils.AutoSizeUtils;

public final class FragmentLazy implements Function0<Object> {
    public final int kind;
    public final BaseVMFragment fragment;

    /**
     * The kind must match the fragment passed in, because invoke casts without checking and a
     * mismatch throws ClassCastException.
     */
    public FragmentLazy(BaseVMFragment baseVMFragment, int i) {
        this.kind = i;
        this.fragment = baseVMFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((SearchResultFragment) this.fragment).getAdapter();
            case 1:
                int dp2px = AutoSizeUtils.dp2px(((SearchResultFragment) this.fragment).getContext(), 17.0f);
                return new SpacingItemDecoration(dp2px, 1);
            default:
                GameFragment gameFragment = (GameFragment) this.fragment;
                return gameFragment.getAdapter();
        }
    }
}
