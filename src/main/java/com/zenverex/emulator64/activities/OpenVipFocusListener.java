/*
 * Keeps a list item's selected state in step with its focus and, when the item gains focus,
 * reports its position through the adapter's click callback, so moving focus acts like choosing
 * the item.
 */
package com.zenverex.emulator64.activities;

import android.view.View;

public final class OpenVipFocusListener implements View.OnFocusChangeListener {
    public final OpenVipActivity.OpenVipAdapter.VH holder;
    public final OpenVipActivity.OpenVipAdapter adapter;
    public final int position;

    public OpenVipFocusListener(OpenVipActivity.OpenVipAdapter.VH holder, OpenVipActivity.OpenVipAdapter adapter, int position) {
        this.holder = holder;
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        holder.itemView.setSelected(z);
        // Losing focus only clears the selection; the callback is not called.
        if (z) {
            adapter.getOnItemClick().invoke(position);
        }
    }
}
