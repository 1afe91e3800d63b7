/*
 * Wraps a coroutine launched at construction time, so work runs on one context and its result or
 * failure reaches callbacks on another. Each instance starts its job in scope plus context at once
 * and runs the block inside withContext(startContext). It then calls the success or error callback
 * back in the outer context. Callbacks are attached afterwards through onSuccess, onError or the
 * companion setters, and they are read only once the block has finished. After cancel(), neither
 * callback runs, because both are gated on isActive.
 */
package com.valranex.common.utils.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * 带有取消的协程
 * @param scope CoroutineScope
 */
class Coroutine<T> internal constructor(
    val scope: CoroutineScope,
    startContext: CoroutineContext,
    startStart: CoroutineStart,
    val context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) {
    //提交的协程
    val job: Job = (scope + context).launch(start = startStart) {
        // executeInternal is the launched coroutine's whole body, so the block and both callbacks
        // run inside this one job.
        executeInternal(startContext, block)
    }

    /**
     * Each setter replaces the callback rather than chaining it, so the last one set wins.
     */
    private var errorCallback: Callback<Throwable>? = null
    private var successCallback: Callback<T>? = null

    data class Result<T>(val value: T?)

    inner class VoidCallback {

    }

    /**
     * A null context means the callback runs in the coroutine's own context, which is
     * Dispatchers.Main for the companion launch helpers.
     */
    inner class Callback<VALUE>(
        val context: CoroutineContext?,
        val block: suspend CoroutineScope.(VALUE) -> Unit
    )

    /**
     * Returns this so it can be chained right after launch; the callback is read only after the
     * block returns, so attaching it while the block runs is still in time.
     */
    fun onSuccess(block: suspend CoroutineScope.(T) -> Unit): Coroutine<T> {
        successCallback = Callback(null, block)
        return this
    }

    fun onError(block: suspend CoroutineScope.(Throwable) -> Unit): Coroutine<T> {
        errorCallback = Callback(null, block)
        return this
    }

    /** Cancels the work; the callbacks are not called any more. */
    fun cancel() {
        // Delegates to the companion cancel, which uses ActivelyCancelException as the cause.
        cancel(this)
    }

    private suspend fun CoroutineScope.executeInternal(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T
    ) {
        // The try yields null on success or the caught Throwable, and that value decides whether
        // the error callback runs.
        val error = try {
            coroutineContext.ensureActive()
            // For the companion launch helpers, the outer context carries Dispatchers.Main and
            // startContext is Dispatchers.IO. The block therefore runs on IO, and execution
            // returns to Main afterwards.
            val value = withContext(coroutineContext + context) {
                block()
            }
            // A cancel that lands while the block is finishing throws here, before the result
            // reaches the success callback.
            coroutineContext.ensureActive()
            // Copied to a local so that a concurrent onSuccess cannot swap it between the null
            // check and the call.
            val successCallback = successCallback
            if (successCallback != null && isActive) {
                val callbackContext = successCallback.context
                if (callbackContext == null) {
                    // A throw from the success callback is caught below and delivered to the error
                    // callback.
                    successCallback.block.invoke(this, value)
                } else {
                    withContext(coroutineContext + callbackContext) {
                        successCallback.block.invoke(this, value)
                    }
                }
            }
            null
        } catch (e: Throwable) {
            e.printStackTrace()
            // Cancellations carrying ActivelyCancelException skip this branch; other cancellations
            // go on to the job.isCancelled check.
            if (e is CancellationException && e !is ActivelyCancelException) {
                if (job.isCancelled) {
                    cancel(this@Coroutine)
                }
            }
            // Cancellation exceptions are also returned as the error; the isActive check below
            // keeps them from reaching the error callback.
            e
        }
        val errorCallback = errorCallback
        if (error != null) {
            if (errorCallback != null) {
                // Returns without calling the callback once the job is cancelled, whatever caused
                // the cancellation.
                if (!isActive) return
                val callbackContext = errorCallback.context
                if (callbackContext == null) {
                    errorCallback.block.invoke(this, error)
                } else {
                    withContext(coroutineContext + callbackContext) {
                        errorCallback.block.invoke(this, error)
                    }
                }
            }
        }
    }


    companion object {

        /**
         * MainScope pairs a SupervisorJob with Dispatchers.Main, so one failed task does not
         * cancel the other tasks in this scope.
         */
        @JvmField
        val globalScope: CoroutineScope = MainScope()

        /** Same scope as [globalScope]. */
        @JvmField
        val defaultScope: CoroutineScope = globalScope
        //cancel : 主动取消，本质是取消任务
        @JvmStatic
        fun cancel(job: Coroutine<*>) {
            // Job.cancel takes a CancellationException, so ActivelyCancelException must be one;
            // its type lets executeInternal tell a cancel() call apart from other cancellations.
            val removeCanceledTasksCompletely = ActivelyCancelException()
            // Calling cancel twice does nothing more, because a job that is already cancelled is
            // left alone.
            if (!job.job.isCancelled) {
                job.job.cancel(removeCanceledTasksCompletely)
            }
        }

        /**
         * Same effect as onError but returns nothing, so it cannot be chained.
         */
        @JvmStatic
        fun <T> Coroutine<T>.setErrorCallback(block: suspend CoroutineScope.(Throwable) -> Unit) {
            errorCallback = Callback(null, block)
        }
        @JvmStatic
        fun <T> Coroutine<T>.setSuccessCallback(block: suspend CoroutineScope.(T) -> Unit) {
            successCallback = Callback(null, block)
        }

        /**
         * Example: Coroutine.launch { load() }.onSuccess { show(it) } runs load() on IO and then
         * show on Main, both under globalScope's job.
         */
        fun <T> launch(block: suspend CoroutineScope.() -> T): Coroutine<T> = Coroutine(
            globalScope, Dispatchers.IO, CoroutineStart.DEFAULT, Dispatchers.Main,
            block = block
        )

        /** As [launch], in the given scope. */
        fun <T> launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Coroutine<T> = Coroutine(
            scope, Dispatchers.IO, CoroutineStart.DEFAULT, Dispatchers.Main,
            block = block
        )

        /** Same as [launch]: the block runs on Dispatchers.IO, nothing waits for it. */
        fun <T> async(block: suspend CoroutineScope.() -> T): Coroutine<T> = launch(block)

        /** Same as [launch]. */
        fun <T> io(block: suspend CoroutineScope.() -> T): Coroutine<T> = launch(block)

        /** Same as [launch]. */
        fun <T> execute(block: suspend CoroutineScope.() -> T): Coroutine<T> = launch(block)

        @JvmName("setSuccessCallbackOf")
        fun <T> setSuccessCallback(coroutine: Coroutine<T>, block: suspend CoroutineScope.(T) -> Unit) {
            coroutine.successCallback = coroutine.Callback(null, block)
        }

        /**
         * Same as setErrorCallbackOf's extension twin; it replaces any earlier error callback on
         * that coroutine.
         */
        @JvmName("setErrorCallbackOf")
        fun <T> setErrorCallback(coroutine: Coroutine<T>, block: suspend CoroutineScope.(Throwable) -> Unit) {
            coroutine.errorCallback = coroutine.Callback(null, block)
        }
    }
}
