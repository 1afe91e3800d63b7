package com.valranex.common.utils.coroutine

import com.valranex.common.entities.BaseResp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * A request coroutine: the block runs on [context] (IO by default) and the callbacks run on the
 * scope's dispatcher (Main for the default scope) or on the context given with the callback.
 * Callbacks are read only after the block returns, so they are set right after creating the
 * instance. With a fail callback set, a [BaseResp] whose status is not positive goes to it instead
 * of the success callback.
 */
class ReqCoroutine<T>(
    val scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) {
    private class Callback<V>(
        val context: CoroutineContext?,
        val block: suspend CoroutineScope.(V) -> Unit
    )

    private var successCallback: Callback<T>? = null
    private var errorCallback: Callback<Throwable>? = null
    private var finallyCallback: Callback<Unit>? = null
    private var failCallback: Callback<T>? = null

    val job: Job = scope.launch {
        try {
            val value = withContext(context) { block() }
            ensureActive()
            val fail = failCallback
            if (fail != null && value is BaseResp<*> && value.status <= 0) {
                run(fail, value)
            } else {
                successCallback?.let { run(it, value) }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            if (e !is CancellationException && isActive) {
                errorCallback?.let { run(it, e) }
            }
        } finally {
            finallyCallback?.let { run(it, Unit) }
        }
    }

    private suspend fun <V> CoroutineScope.run(callback: Callback<V>, value: V) {
        val callbackContext = callback.context
        if (callbackContext == null) {
            callback.block.invoke(this, value)
        } else {
            withContext(coroutineContext + callbackContext) {
                callback.block.invoke(this, value)
            }
        }
    }

    fun onSuccess(context: CoroutineContext? = null, block: suspend CoroutineScope.(T) -> Unit): ReqCoroutine<T> {
        successCallback = Callback(context, block)
        return this
    }

    /** Same as [onSuccess]. */
    fun onResult(context: CoroutineContext? = null, block: suspend CoroutineScope.(T) -> Unit): ReqCoroutine<T> =
        onSuccess(context, block)

    /** Same as [onSuccess]. */
    fun handle(context: CoroutineContext? = null, block: suspend CoroutineScope.(T) -> Unit): ReqCoroutine<T> =
        onSuccess(context, block)

    /** Called with a [BaseResp] result whose status is not positive. */
    fun onFail(context: CoroutineContext? = null, block: suspend CoroutineScope.(T) -> Unit): ReqCoroutine<T> {
        failCallback = Callback(context, block)
        return this
    }

    fun onError(context: CoroutineContext? = null, block: suspend CoroutineScope.(Throwable) -> Unit): ReqCoroutine<T> {
        errorCallback = Callback(context, block)
        return this
    }

    /** Same as [onError]. */
    fun then(context: CoroutineContext? = null, block: suspend CoroutineScope.(Throwable) -> Unit): ReqCoroutine<T> =
        onError(context, block)

    fun onFinally(context: CoroutineContext? = null, block: suspend CoroutineScope.() -> Unit): ReqCoroutine<T> {
        finallyCallback = Callback(context) { block() }
        return this
    }

    /** Same as [onFinally]. */
    fun onComplete(context: CoroutineContext? = null, block: suspend CoroutineScope.() -> Unit): ReqCoroutine<T> =
        onFinally(context, block)

    fun cancel() {
        if (!job.isCancelled) {
            job.cancel(ActivelyCancelException())
        }
    }

    companion object {
        /** The shared scope; MainScope uses a SupervisorJob, so one failing request does not cancel the others. */
        val scope: CoroutineScope = MainScope()

        fun <T> launch(
            scope: CoroutineScope = Companion.scope,
            context: CoroutineContext = Dispatchers.IO,
            block: suspend CoroutineScope.() -> T
        ): ReqCoroutine<T> = ReqCoroutine(scope, context, block)

        fun <T> create(
            scope: CoroutineScope = Companion.scope,
            context: CoroutineContext = Dispatchers.IO,
            block: suspend CoroutineScope.() -> T
        ): ReqCoroutine<T> = launch(scope, context, block)

        fun <T> request(
            scope: CoroutineScope = Companion.scope,
            context: CoroutineContext = Dispatchers.IO,
            block: suspend CoroutineScope.() -> T
        ): ReqCoroutine<T> = launch(scope, context, block)

        fun <T> onSuccess(req: ReqCoroutine<T>, block: suspend CoroutineScope.(T) -> Unit): ReqCoroutine<T> =
            req.onSuccess(null, block)

        fun <T> onError(req: ReqCoroutine<T>, block: suspend CoroutineScope.(Throwable) -> Unit): ReqCoroutine<T> =
            req.onError(null, block)

        fun <T> onFinally(req: ReqCoroutine<T>, block: suspend CoroutineScope.() -> Unit): ReqCoroutine<T> =
            req.onFinally(null, block)
    }
}
