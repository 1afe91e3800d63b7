package handlers;

import android.view.View;

import com.lorlaro.retrorunner.views.RRStateListItemView;

/**
 * Click listener of the state row buttons: kind 0 load, 1 save, 2 delete.
 */
public final class StateItemClickListener implements View.OnClickListener {
    public final RRStateListItemView view;
    public final int kind;

    public StateItemClickListener(RRStateListItemView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                RRStateListItemView.dispatchLoadClick(this.view, v);
                return;
            case 1:
                RRStateListItemView.dispatchSaveClick(this.view, v);
                return;
            default:
                RRStateListItemView.dispatchDeleteClick(this.view, v);
        }
    }
}
