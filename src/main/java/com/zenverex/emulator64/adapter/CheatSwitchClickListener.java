/*
 * Forwards a click on a cheat row's switch to the adapter's action handler, passing four values in
 * a fixed order: the switch id, the row's cheat, the switch's checked state and the row position.
 */
package com.zenverex.emulator64.adapter;

import android.view.View;

import com.valranex.common.entities.CheatResp;
import com.zenverex.emulator64.databinding.ItemCheatsInGamesShareBinding;
import com.zenverex.tv64.R;

public final class CheatSwitchClickListener implements View.OnClickListener {
    public final CheatsSharePagingAdapter adapter;
    public final CheatResp cheat;
    public final ItemCheatsInGamesShareBinding binding;
    public final int position;

    public CheatSwitchClickListener(CheatsSharePagingAdapter adapter, CheatResp cheat, ItemCheatsInGamesShareBinding binding, int position) {
        this.adapter = adapter;
        this.cheat = cheat;
        this.binding = binding;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The checked state is read at click time, while the position is the one captured when
        // this listener was built.
        this.adapter.actionHandler.invoke(Integer.valueOf(R.id.swt), this.cheat, Boolean.valueOf(this.binding.swt.isChecked()), Integer.valueOf(this.position));
    }
}
