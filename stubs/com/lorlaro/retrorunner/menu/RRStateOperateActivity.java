// Stand-in for the emulator core's state manager screen: lists the running game's state slots; a slot's dialog loads, saves or deletes that slot's file.
package com.lorlaro.retrorunner.menu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlaro.retrorunner.RetroRunnerInterOp;

import java.io.File;

public class RRStateOperateActivity extends Activity {
    public static final int SLOT_COUNT = 10;
    private static final String[] OPTIONS = {"Load", "Save", "Delete"};
    private int selectedSlot = 0;
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
        refresh();
    }

    private String stateFile(int slot) {
        String prefix = RetroRunnerInterOp.savePrefix();
        return prefix == null ? null : prefix + ".state" + slot;
    }

    private void refresh() {
        list.removeAllViews();
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            final int current = slot;
            String path = stateFile(slot);
            boolean exists = path != null && new File(path).exists();
            Button row = new Button(this);
            row.setText("Slot " + slot + (exists ? "" : " (empty)"));
            row.setOnClickListener(v -> showSlotDialog(current));
            list.addView(row);
        }
    }

    private void showSlotDialog(int slot) {
        selectedSlot = slot;
        Dialog dialog = new Dialog(this);
        LinearLayout options = new LinearLayout(this);
        options.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Slot " + slot);
        options.addView(title);
        for (int i = 0; i < OPTIONS.length; i++) {
            Button option = new Button(this);
            option.setText(OPTIONS[i]);
            option.setOnClickListener(new ActionClickListener(i, 0, this, dialog));
            options.addView(option);
        }
        dialog.setContentView(options);
        dialog.show();
    }

    /**
     * Option 0 loads, 1 saves, 2 deletes the selected slot. Load and save go back to the runner
     * as commands 11 and 10; delete removes the slot's files here.
     */
    private void onSlotDialogClick(Dialog dialog, int option) {
        dialog.dismiss();
        switch (option) {
            case 0:
                setResult(RESULT_OK, new Intent().putExtra("cmd", 11).putExtra("arg", selectedSlot));
                finish();
                return;
            case 1:
                setResult(RESULT_OK, new Intent().putExtra("cmd", 10).putExtra("slot", selectedSlot));
                finish();
                return;
            default:
                String path = stateFile(selectedSlot);
                if (path != null) {
                    new File(path).delete();
                    new File(path + ".png").delete();
                }
                refresh();
        }
    }

    public static void dispatchSlotDialogClick(RRStateOperateActivity activity, Dialog dialog, int option, View view) {
        activity.onSlotDialogClick(dialog, option);
    }
}
