/*
 * Supplies lazy values for the help screen: kind 0 builds the paging adapter wired to the
 * activity's click handler, kinds 1 and 2 read the "id" and "pid" extras, and every other kind
 * reads "title".
 */
package com.zenverex.emulator64.activities;

import com.zenverex.emulator64.adapter.HelpPagingAdapter;

import kotlin.jvm.functions.Function0;

public final class HelpActivityProvider implements Function0 {
    public final int kind;
    public final HelpActivity target;

    public HelpActivityProvider(HelpActivity helpActivity, int i) {
        this.kind = i;
        this.target = helpActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        HelpActivity target = this.target;
        switch (this.kind) {
            case 0:
                return new HelpPagingAdapter(new HelpItemClickHandler(target));
            case 1:
                return target.getIntent().getStringExtra("id");
            case 2:
                // "pid" falls back to 0 when absent and is boxed to fit the Object result.
                return Integer.valueOf(target.getIntent().getIntExtra("pid", 0));
            default:
                return target.getIntent().getStringExtra("title");
        }
    }
}
