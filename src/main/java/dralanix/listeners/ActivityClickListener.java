/*
 * Click listener that closes the given activity; type 0 and every other type take the same path
 * and call finish.
 */
package dralanix.listeners;

import android.app.Activity;
import android.view.View;

import com.valranex.dralanix.base.BaseLorlaroActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int type;
    public final BaseLorlaroActivity activity;

    public ActivityClickListener(BaseLorlaroActivity baseLorlaroActivity, int i) {
        this.type = i;
        this.activity = baseLorlaroActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        switch (this.type) {
            case 0: {
                // finish only asks for the activity to close, and its lifecycle callbacks run
                // after this method returns.
                activity.finish();
                return;
            }
            default: {
                activity.finish();
                return;
            }
        }
    }
}
