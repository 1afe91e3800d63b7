package com.lorlaro.retrorunner.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorlaro.retrorunner.views.RRCheatListCellView;

/**
 * Click listener shared by runner screens: kind 6 answers the stage-select test screen with the
 * second stage, kind 9 is the delete button of a cheat row.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MenuClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 6: {
                Activity activity = (Activity) this.target;
                Intent intent = new Intent();
                intent.putExtra("cmd", "STAGE_SELECT");
                intent.putExtra("stage", 2);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
            default:
                RRCheatListCellView.dispatchDeleteClick((RRCheatListCellView) this.target, view);
        }
    }
}
