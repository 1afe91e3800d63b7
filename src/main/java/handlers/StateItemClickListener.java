/*
 * Routes a click on a save-state row's button to one of three static dispatch methods of
 * RRStateListItemView, chosen by the kind fixed at construction. Each call passes both the row and
 * the clicked view.
 */
package handlers;

import android.view.View;
import com.lorlaro.retrorunner.views.RRStateListItemView;

/**
 * Click listener of a save-state row's buttons: kind 0 loads the state, 1 saves to it, 2 deletes
 * it.
 */
public final class StateItemClickListener implements View.OnClickListener {
    private final RRStateListItemView view;
    private final int kind;

    public StateItemClickListener(RRStateListItemView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                RRStateListItemView.dispatchLoadClick(view, v);
                break;
            case 1:
                RRStateListItemView.dispatchSaveClick(view, v);
                break;
            // Any kind other than 0 or 1 falls through to delete.
            default:
                RRStateListItemView.dispatchDeleteClick(view, v);
                break;
        }
    }
}
