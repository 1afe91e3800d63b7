package tasks

/** The same error checks as runnables.ErrorRunnable. */
typealias ErrorRunnable = runnables.ErrorRunnable
