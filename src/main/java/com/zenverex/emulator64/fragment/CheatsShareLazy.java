package com.zenverex.emulator64.fragment;

import androidx.fragment.app.FragmentActivity;

import com.valranex.common.base.BasePagingSource;
import com.zenverex.emulator64.adapter.CheatsSharePagingAdapter;
import com.zenverex.emulator64.listener.PageChangedListener;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0 builds the adapter, 1 a paging source, and any other value gives the host as
 * PageChangedListener, or null.
 */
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
                return new CheatsSharePagingAdapter(new CheatsShareFragment$adapter$2$1(4, this.fragment, CheatsShareFragment.class, "onItemChildClick", "onItemChildClick(ILcom/valranex/common/entities/CheatResp;Ljava/lang/Boolean;I)V", 0), new CheatsShareFragment$adapter$2$2(1, this.fragment, CheatsShareFragment.class, "onItemLongClicked", "onItemLongClicked(Lcom/valranex/common/entities/CheatResp;)V", 0));
            case 1:
                // Each call builds a new source. A PagingSource cannot be reused once it has been
                // invalidated, so this result must not be cached.
                return new BasePagingSource(new CheatsShareFragment$fetchData$1$1(this.fragment, null));
            default:
                FragmentActivity requireActivity = this.fragment.requireActivity();
                return (PageChangedListener) (requireActivity instanceof PageChangedListener ? requireActivity : null);
        }
    }
}
