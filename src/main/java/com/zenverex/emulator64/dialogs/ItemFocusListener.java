/*
 * Mirrors a search-result row's focus onto its download view: the view is marked selected when the
 * row gains focus and cleared when focus leaves, so its selector state follows the row.
 */
package com.zenverex.emulator64.dialogs;

import com.zenverex.emulator64.databinding.ItemSearchResultBinding;

public final class ItemFocusListener implements android.view.View.OnFocusChangeListener {
    public final ItemSearchResultBinding binding;

    public ItemFocusListener(ItemSearchResultBinding itemSearchResultBinding) {
        this.binding = itemSearchResultBinding;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(android.view.View view, boolean z) {
        this.binding.download.setSelected(z);
    }
}
