/*
 * Shows one cheat as a row with its description, its code, an enable switch and a delete button,
 * and reports each user action to a single callback as an action code plus the cheat. Switch
 * changes pass through the static dispatchCheckedChange into handleCheckedChange, which writes the
 * new state into the bound cheat before notifying. setData must run before the row does anything,
 * because the switch handler ignores changes until a cheat is bound.
 */
package com.lorlaro.retrorunner.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorlaro.retrorunner.R;
import com.lorlaro.retrorunner.data.Cheat;
import com.lorlaro.retrorunner.menu.MenuClickListener;
import com.lorlaro.retrorunner.misc.RRFunc;

@SuppressLint("UseSwitchCompatOrMaterialCode")

public class RRCheatListCellView extends LinearLayout {
    public static int ACTION_DISABLE = 2;
    public static int ACTION_DELETE = 1;
    public static int ACTION_ENABLE = 3;
    private Cheat cheat;

    private TextView code;
    private TextView desc;
    private Switch cheatEnabled;
    private RRFunc.F2<Integer, Cheat> onActionCallback;

    public RRCheatListCellView(Context context) {
        super(context);

        init(null, 0);
    }

    public RRCheatListCellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(null, 0);
    }

    public RRCheatListCellView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        var inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.rr_emu_cheat_list_cell_view, this, true);

        desc = findViewById(R.id.retro_mod_cheat_list_cell_title);
        code = findViewById(R.id.retro_mod_cheat_list_cell_desc);
        cheatEnabled = findViewById(R.id.rr_cheat_list_cell_enable);
        cheatEnabled.setOnCheckedChangeListener((buttonView, isChecked) -> dispatchCheckedChange(this, buttonView, isChecked));
        findViewById(R.id.rr_cheat_list_cell_delete).setOnClickListener(new MenuClickListener(9, this));
    }

    private void handleCheckedChange(CompoundButton c, boolean checked) {
        // Switch changes made before setData binds a cheat are dropped without calling back.
        if (cheat == null) {
            return;
        }
        // The cheat is updated first so the callback sees the new enabled state.
        cheat.setEnabled(checked);
        if (onActionCallback != null) {
            onActionCallback.invoke(checked ? ACTION_ENABLE : ACTION_DISABLE, cheat);
        }
    }

    private void handleDeleteClick(View v) {
        if (onActionCallback != null) {
            // Passes the bound cheat, which is null if setData has not been called.
            onActionCallback.invoke(ACTION_DELETE, this.cheat);
        }
    }

    /**
     * cheat must be non-null, because its getters run at once. If its enabled state differs from
     * the switch, setChecked fires the change listener, which writes the same value back and
     * reports ENABLE or DISABLE to the callback.
     */
    public void setData(Cheat cheat) {
        this.cheat = cheat;
        desc.setText(this.cheat.getDescription());
        code.setText(this.cheat.getCode());
        cheatEnabled.setChecked(this.cheat.getEnabled());
    }

    public void setOnActionCallback(RRFunc.F2<Integer, Cheat> callback) {
        onActionCallback = callback;
    }

    public static void dispatchCheckedChange(RRCheatListCellView receiver, CompoundButton p1, boolean p2) {
        receiver.handleCheckedChange(p1, p2);
    }

    public static void dispatchDeleteClick(RRCheatListCellView receiver, View p1) {
        receiver.handleDeleteClick(p1);
    }
}
