package app.runnables

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.room.InvalidationTracker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.WorkConstraintsTrackerKt
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.ConstraintTrackingWorkerKt

import com.valranex.common.extension.loggerFor
import com.valranex.common.gamepad.JoyStickManager2
import com.valranex.common.utils.CommonCallback
import com.valranex.common.utils.ViewUtils2
import com.github.nukc.stateview.StateView
import com.google.android.material.carousel.CarouselLayoutManager
import com.hjq.permissions.core.PermissionChannelImpl
import com.hjq.permissions.core.PermissionChannelImplByRequestPermissions
import com.hjq.permissions.core.PermissionRequestMainLogic
import com.hjq.permissions.manager.ActivityOrientationManager
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.helper.PriorityListProcessorImpl
import com.tonyodev.fetch2core.FetchAndroidExtensions
import com.tonyodev.fetch2core.FetchCoreUtils
import com.tonyodev.fetch2core.Func
import com.zenverex.emulator64.download.DlMgr
import com.zenverex.emulator64.view.FocusRecyclerView
import com.zenverex.libemucore.Launcher

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.JobImpl

/**
 * The kind selects the action and the expected type of target. A mismatched target throws
 * ClassCastException in run().
 */
class RunnableTask(val kind: Int, val target: Any?) : Runnable {
    
    // Creates a task of kind 18 for the given download; the first parameter only tells this constructor apart.
    constructor(marker: CommonCallback?, download: Download?) : this(18, download)
    
    /**
     * This does nothing once l() is false, and calls m() at the end only while l() still holds.
     */
    private fun runPriorityLoop() {
        with(target as PriorityListProcessorImpl) {
            if (!l()) {
                return@with
            }
            
            // l() is checked again because it can change after the first check.
            if (c.c() && l()) {
                // The list is read while holding j. A failed read becomes an empty list, which
                // counts as waiting and grows the backoff.
                val downloads = synchronized(j) {
                    try {
                        b.a.R(i)
                    } catch (exception: Exception) {
                        e.b(exception)
                        emptyList<Download>()
                    }
                }
                
                // With no downloads or no connection, every download is skipped and this pass
                // counts as waiting.
                var haltingWaiting = downloads.isEmpty() || !FetchAndroidExtensions.a(d.a)
                
                if (!haltingWaiting) {
                    // The pass counts as waiting until at least one download qualifies below.
                    haltingWaiting = true
                    for (download in downloads) {
                        if (!c.c() || !l()) {
                            break
                        }
                        val isFileUrl = FetchCoreUtils.o(download.url)
                        // A file URL needs no connection. Any other URL stops the pass once
                        // connectivity is lost.
                        if ((!isFileUrl && !FetchAndroidExtensions.a(d.a)) || !l()) {
                            break
                        }
                        // The processor-wide type k overrides each download's own type unless k is
                        // GLOBAL_OFF. A download set to GLOBAL_OFF is then treated as ALL.
                        val networkTypeToCheckForExecution = if (k != NetworkType.GLOBAL_OFF) {
                            k
                        } else if (download.e0() == NetworkType.GLOBAL_OFF) {
                            NetworkType.ALL
                        } else {
                            download.e0()
                        }
                        val context = d.a
                        // Wi-Fi only: the active network must use the Wi-Fi transport
                        val onWifi = if (networkTypeToCheckForExecution == NetworkType.WIFI_ONLY) {
                            val manager = context.getSystemService("connectivity") as ConnectivityManager
                            // API 23+ checks NetworkCapabilities for TRANSPORT_WIFI (1). Older
                            // releases check the active NetworkInfo for TYPE_WIFI (1).
                            if (Build.VERSION.SDK_INT >= 23) {
                                val activeNetwork = manager.activeNetwork
                                activeNetwork != null &&
                                    manager.getNetworkCapabilities(activeNetwork)?.hasTransport(1) == true
                            } else {
                                val activeNetworkInfo = manager.activeNetworkInfo
                                activeNetworkInfo != null && activeNetworkInfo.isConnected &&
                                    activeNetworkInfo.type == 1
                            }
                        } else {
                            false
                        }
                        val unmetered = networkTypeToCheckForExecution == NetworkType.UNMETERED &&
                            !(context.getSystemService("connectivity") as ConnectivityManager).isActiveNetworkMetered
                        val downloadInQueue = onWifi || unmetered ||
                            (networkTypeToCheckForExecution == NetworkType.ALL && FetchAndroidExtensions.a(context))
                        // A download the current network does not allow is handed to f.i.h instead
                        // of being started.
                        if (!downloadInQueue) {
                            f.i.h(download)
                        }
                        if (isFileUrl || downloadInQueue) {
                            // c.G is called only when c.x(download.id) is false and l() still
                            // holds.
                            if (!c.x(download.id) && l()) {
                                c.G(download)
                            }
                            // This clears waiting even when c.x(download.id) was true and nothing
                            // new was started.
                            haltingWaiting = false
                        }
                    }
                }
                
                if (haltingWaiting) {
                    // The backoff goes from 500 ms straight to 60000 ms, then doubles: 60000,
                    // 120000, 240000 and so on.
                    n = if (n == 500L) {
                        60000L
                    } else {
                        n * 2
                    }
                    // toMinutes truncates, so 90000 ms would log as 1 minute.
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(n)
                    e.d("PriorityIterator backoffTime increased to $minutes minute(s)")
                }
            }
            if (!l()) {
                return@with
            }
            // m() also runs when c.c() was false and no downloads were read.
            m()
        }
    }
    
    override fun run() {
        when (kind) {
            0 -> {
                with(target as FocusRecyclerView) {
                    // View.NO_ID (-1) marks that there is no saved focus position.
                    if (focusPosition != View.NO_ID) {
                        adapter?.let {
                            // The position is clamped into [0, itemCount-1]. With 5 items, 8
                            // becomes 4. With 0 items, -1 then becomes 0, no holder exists, and
                            // focus stays put.
                            if (focusPosition >= it.itemCount) {
                                focusPosition = it.itemCount - 1
                            }
                            if (focusPosition < 0) {
                                focusPosition = 0
                            }
                            //指定选中
                            val vh = findViewHolderForAdapterPosition(focusPosition)
                            vh?.let {
                                Log.d("FRV", "【APP】restoreFocus: $focusPosition")
                                vh.itemView.requestFocus()
                            }
                        }
                    }
                }
            }
            
            1 -> {
                (target as ProcessLifecycleOwner).run {
                    // ON_PAUSE is dispatched before ON_STOP. ON_STOP needs c, which the first
                    // branch can set in the same run.
                    if (b == 0) {
                        c = true
                        f.f(Lifecycle.Event.ON_PAUSE)
                    }
                    if (a == 0 && c) {
                        f.f(Lifecycle.Event.ON_STOP)
                        d = true
                    }
                }
            }
            2 -> {
                with(target as DefaultAnalyticsCollector) {
                    val time = k0()
                    // The same timestamp from k0() is used for the event time and the event
                    // argument.
                    p0(time, 1028, androidx.media3.exoplayer.analytics.a_2(time, 9))
                    f.d()
                }
            }
            
            3 -> {
                InvalidationTracker.a(target as InvalidationTracker)
            }
            4 -> {
                with(target as CoroutineWorker) {
                    if (f.isCancelled) {
                        e.c(null)
                    }
                }
            }
            
            5 -> {
                with(target as ConstraintTrackingWorker) {
                    // When already cancelled, no result is set and no delegate is created.
                    if (h.isCancelled) {
                        return
                    }
                    
                    val className = b.b.a.get(
                        "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"
                    ) as? String
                    val logger = Logger.e()
                    // A missing or empty class name fails the work instead of retrying it.
                    if (className.isNullOrEmpty()) {
                        logger.c(
                            ConstraintTrackingWorkerKt.a,
                            "No worker to delegate to."
                        )
                        h.j(
                            ListenableWorker.Result.Failure()
                        )
                        return
                    }
                    i = b.e
                        .b(a, className, e)
                    // A delegate that cannot be created also fails rather than retries.
                    if (i == null) {
                        logger.a(
                            ConstraintTrackingWorkerKt.a,
                            "No worker to delegate to."
                        )
                        h.j(
                            ListenableWorker.Result.Failure()
                        )
                        return
                    }
                    val workManagerImpl = WorkManagerImpl.c(
                        a
                    )
                    val workDatabase = workManagerImpl.c
                    val workSpec = workDatabase.f()
                        .t(b.a.toString())
                    // Without a stored WorkSpec the constraints cannot be checked, so the work
                    // fails.
                    if (workSpec == null) {
                        h.j(
                            ListenableWorker.Result.Failure()
                        )
                        return
                    }
                    val trackers = workManagerImpl.j
                    val constraintsTracker = WorkConstraintsTracker(
                        trackers
                    )
                    val coroutineScope = workManagerImpl.d.a()
                    val listener =
                        WorkConstraintsTrackerKt.a(
                            constraintsTracker,
                            workSpec,
                            coroutineScope,
                            this
                        )
                    // SynchronousExecutor runs kind 6 on whichever thread triggers it, which calls
                    // c(null) on the job from WorkConstraintsTrackerKt.a.
                    h.e(
                        RunnableTask(6 , listener)
                        , SynchronousExecutor()
                    )
                    // Unmet constraints give Retry, not Failure, so the work can run again later.
                    if (!constraintsTracker.a(workSpec)) {
                        logger.a(
                            ConstraintTrackingWorkerKt.a,
                            "Constraints not met for delegate $className. Requesting retry."
                        )
                        h.j(
                            ListenableWorker.Result.Retry()
                        )
                        return
                    }
                    logger.a(
                        ConstraintTrackingWorkerKt.a,
                        "Constraints met for delegate $className"
                    )
                    try {
                        val result = i!!.c()
                        result.e(
                            androidx.core.content.res.a_2(14 , this, result)
                            , b.c
                        )
                    } catch (throwable: Throwable) {
                        val message = "Delegated worker $className threw exception in startWork."
                        logger.b(ConstraintTrackingWorkerKt.a, message, throwable)
                        // g is read while holding f. When g is set, a throwing delegate gives
                        // Retry. Otherwise it gives Failure.
                        synchronized(f) {
                            if (g) {
                                logger.a(ConstraintTrackingWorkerKt.a, "Constraints were unmet, Retrying.")
                                h.j(
                                    ListenableWorker.Result.Retry()
                                )
                            } else {
                                h.j(
                                    ListenableWorker.Result.Failure()
                                )
                            }
                        }
                    }
                }
            }
            6 -> {
                with(target as JobImpl) {
                    c(null)
                }
            }
            7 -> {
                with(target as CarouselLayoutManager) {
                    G()
                }
            }
            8 -> {
                with(target as EditText) {
                    requestFocus()
                    // The keyboard request is posted after requestFocus, so it runs on a later
                    // message than the focus change.
                    post(RunnableTask(9, this))
                }
            }
            
            9 -> {
                with(target as View) {
                    val imm = ContextCompat.f(
                        this.context, InputMethodManager::class.java
                    ) as InputMethodManager
                    // 1 is InputMethodManager.SHOW_IMPLICIT.
                    imm.showSoftInput(this, 1)
                }
            }
            
            10 -> {
                with(target as PermissionChannelImpl) {
                    a()
                }
            }
            
            11 -> {
                with(target as PermissionChannelImplByRequestPermissions) {
                    a()
                }
            }
            
            12 -> {
                with(target as PermissionRequestMainLogic) {
                    a()
                }
            }
            
            13 -> {
                with(target as Activity) {
                    ActivityOrientationManager.b(this)
                }
            }
            
            14 -> {
                with(target as PriorityListProcessorImpl) {
                    runPriorityLoop()
                }
            }
            
            15 -> {
                Launcher.runScheduled(target as Launcher)
            }
            
            16 -> {
                with(ViewUtils2) {
                    // When topView is null, the key event is dropped and only the SDK level is
                    // logged.
                    topView?.let {
                        val parent = JoyStickManager2
                        loggerFor(parent).c(
                            3
                            , "top view $it"
                        )
                        (it.tag as? BaseInputConnection ?: BaseInputConnection(it, false))
                            .sendKeyEvent(target as KeyEvent)
                    } ?: with(JoyStickManager2){
                        "top view is null(${Build.VERSION.SDK_INT})".run {
                            loggerFor(this@with).a(this)
                        }
                    }
                }
            }
            
            17 -> {
                val mOnRetryClickListener = target as StateView.OnRetryClickListener
                mOnRetryClickListener.a()
            }
            
            18 -> {
                val download = target as Download?
                if (download == null) {
                    // A null download is ignored, and listeners are not notified.
                    return
                }
                // The store call comes before listeners are notified.
                DlMgr.store.s(download)
                DlMgr.listeners.d(CommonCallback(16))
            }
            
            else -> {
                // A null Func is ignored. Otherwise it receives ENQUEUE_NOT_SUCCESSFUL.
                with(target as Func?) {
                    if (this != null) {
                        c(com.tonyodev.fetch2.Error.ENQUEUE_NOT_SUCCESSFUL)
                    }
                }
            }
        }
    }
}
