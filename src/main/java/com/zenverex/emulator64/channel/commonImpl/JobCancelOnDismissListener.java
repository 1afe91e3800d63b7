package com.zenverex.emulator64.channel.commonImpl;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Job;

/**
 * Dismiss listener that ties a dialog to a coroutine Job: dismissing cancels the job.
 */
public final class JobCancelOnDismissListener implements DialogInterface.OnDismissListener {
    public final Job job;
    public final AtomicBoolean completed;
    public final Function0<Unit> onDismissed;

    public JobCancelOnDismissListener(Job job, AtomicBoolean completed, Function0<Unit> function0) {
        this.job = job;
        this.completed = completed;
        this.onDismissed = function0;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Cancel the pending job; the callback only runs if the flag was set.
        this.job.cancel((java.util.concurrent.CancellationException) null);
        // The flag is read once per dismissal, and a null onDismissed is skipped.
        if (this.completed.get()) {
            Function0<Unit> function0 = this.onDismissed;
            if (function0 != null) {
                function0.invoke();
            }
        }
    }
}
