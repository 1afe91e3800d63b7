/*
 * Wraps an optional confirm action as a click handler that runs the action and then closes the
 * dialog.
 */
package com.zenverex.emulator64.channel.commonImpl;

import android.view.View;

import com.zenverex.emulator64.base.BaseDialogAutoSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogConfirmClickListener implements View.OnClickListener {
    public final Function0<Unit> onConfirm;
    public final BaseDialogAutoSize $dialog;

    public DialogConfirmClickListener(Function0<Unit> function0, BaseDialogAutoSize baseDialogAutoSize) {
        this.onConfirm = function0;
        this.$dialog = baseDialogAutoSize;
    }

    @Override
    public final void onClick(View it) {
        Function0<Unit> function0 = this.onConfirm;
        // A null action is skipped and the dialog still closes; if the action throws, dismiss is
        // not reached.
        if (function0 != null) {
            function0.invoke();
        }
        this.$dialog.dismiss();
    }
}
