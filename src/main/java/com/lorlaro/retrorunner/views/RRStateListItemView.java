/*
 * A save-state slot row showing a thumbnail, a title and detail text, with load, save and delete
 * buttons. Each click is reported to one callback as the slot number and an action code. The owner
 * sets the slot, texts, icon and callback after construction, and the static dispatch methods give
 * outside code access to the private click handlers. Until setSlot runs, clicks report slot 0.
 */
package com.lorlaro.retrorunner.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorlaro.retrorunner.R;
import com.lorlaro.retrorunner.misc.RRFunc;

import handlers.StateItemClickListener;

import java.io.File;

public class RRStateListItemView extends LinearLayout {
    /**
     * Action codes sent as the second callback argument. They start at 1, not 0.
     */
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_LOAD = 1;
    public static final int ACTION_SAVE = 2;
    private TextView detailView;
    private ImageView iconView;
    /**
     * Receives (slot, action). While it is null, clicks are ignored.
     */
    private RRFunc.F2<Integer, Integer> onStateAction;
    private int slot;

    private TextView titleView;

    public RRStateListItemView(Context context) {
        super(context);

        init(null, 0);
    }

    public RRStateListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(attrs, 0);
    }

    public RRStateListItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs, defStyle);
    }

    private void init(@Nullable AttributeSet attrs, int defStyle) {
        setOrientation(VERTICAL);

        var inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.rr_emu_state_list_item_view, this, true);

        iconView = findViewById(R.id.rr_emu_state_list_item_icon);
        titleView = findViewById(R.id.rr_emu_state_list_item_title);
        detailView = findViewById(R.id.rr_emu_state_list_item_detail);

        // The listener indices are 0, 1 and 2 for load, save and delete, which differ from the
        // ACTION_ values 1 to 3.
        findViewById(R.id.rr_emu_state_list_item_action_load).setOnClickListener(new StateItemClickListener(this, 0));
        findViewById(R.id.rr_emu_state_list_item_action_save).setOnClickListener(new StateItemClickListener(this, 1));
        findViewById(R.id.rr_emu_state_list_item_action_delete).setOnClickListener(new StateItemClickListener(this, 2));
    }

    private void handleDeleteClick(View v) {
        if (onStateAction != null) {
            // The slot comes first and the action second, in the same order for every button.
            onStateAction.invoke(slot, ACTION_DELETE);
        }
    }

    private void handleLoadClick(View v) {
        if (onStateAction != null) {
            onStateAction.invoke(slot, ACTION_LOAD);
        }
    }

    private void handleSaveClick(View v) {
        if (onStateAction != null) {
            onStateAction.invoke(slot, ACTION_SAVE);
        }
    }

    public int getSlot() {
        return slot;
    }

    public void setDetail(String detail) {
        detailView.setText(detail);
    }

    /**
     * filename must be non-null, because File rejects null. An existing file is decoded as the
     * thumbnail, and a missing one falls back to the bundled icon.
     */
    public void setIcon(String filename) {
        var file = new File(filename);
        if (file.exists()) {
            iconView.setImageDrawable(Drawable.createFromPath(filename));
        } else {
            iconView.setImageResource(R.drawable.rr_state_list_item_icon);
        }
    }

    public void setOnStateAction(RRFunc.F2<Integer, Integer> callback) {
        onStateAction = callback;
    }

    /**
     * The slot is only stored. It applies from the next click on, with no view refresh.
     */
    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * These give outside code access to the private click handlers, and each needs a non-null
     * receiver.
     */
    public static void dispatchSaveClick(RRStateListItemView receiver, View p1) {
        receiver.handleSaveClick(p1);
    }

    public static void dispatchLoadClick(RRStateListItemView receiver, View p1) {
        receiver.handleLoadClick(p1);
    }

    public static void dispatchDeleteClick(RRStateListItemView receiver, View p1) {
        receiver.handleDeleteClick(p1);
    }
}
