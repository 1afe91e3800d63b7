/*
 * Click listener that finishes the activity hosting the given fragment, with the same action for
 * type 0 and all other types.
 */
package dralanix.listeners;

import android.view.View;

import com.valranex.dralanix.base.BaseFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int type;
    public final BaseFragment fragment;

    public FragmentClickListener(BaseFragment baseFragment, int i) {
        this.type = i;
        this.fragment = baseFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                this.fragment.requireActivity().finish();
                return;
            default:
                this.fragment.requireActivity().finish();
                return;
        }
    }
}
