/*
 * Holds single-kind branches of DispatchRunnable, each an extension that acts only when this.kind
 * equals its number and does nothing for any other kind. Each branch reads its inputs from the two
 * untyped slots, primary and secondary, and casts them to the types its kind was built with, so a
 * runnable whose kind and slot contents disagree fails with a ClassCastException. The branches
 * cover coroutine resumption, draining a bounded dispatcher in batches, accessibility focus,
 * service and sign-in connection callbacks, a slider tick check, first-draw tracking, app set id
 * storage and card corner rounding. The private worker class drives an OrderedExecutor. Its
 * runWorker calls drainQueue, which claims the executor by setting its state to 4, runs queued
 * tasks one at a time outside the queue lock, and sets the state back to 1 when the queue empties
 * or an Error escapes.
 */
package app.dispatch2

import a11y.ChildViewSequence
import app.ui2.ValueSupplier
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterViewHolder
import anim.Interpolators
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.IBinder
import android.os.RemoteException
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import apimanager.ApiManager
import apimanager.ClientConnection
import apimanager.ClientKey
import apimanager.SignInSession
import app.blockitem.BlockItem
import app.core.ItemListAdapter
import app.reader.ChapterListFragment
import app.reader.ScrollToChapterJob
import app.reader3.BookReaderFragment
import app.reader3.CommentTailView
import app.reader3.DimmingFrameLayout
import app.reader3.ReaderOverlayAction
import app.ui.binding.CardBinding2
import app.ui.binding.ExtendedItemBinding
import app.ui.binding.ItemDetailBinding
import app.ui.binding.ListFabBinding
import app.ui.binding.PreviewBinding
import app.ui.binding.ProgressListBinding
import app.ui.media.LoadingDrawable
import appset.AppSetIdException
import app.appset.AppSetIdManager
import kotlin.Unit as UnitValue
import callbacks.WidthCallback
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.signin.internal.zak
import kotlin.coroutines.EmptyCoroutineContext as EmptyTaskContext
import coroutines.CoroutineSupport
import kotlinx.coroutines.Dispatchers as DispatcherRegistry
import kotlinx.coroutines.CancellableContinuation as SuspendedTask
import delegates.ItemHolder
import details.ExpandableItem
import diagnostics.ErrorCollector
import kotlinx.coroutines.CoroutineDispatcher as TaskDispatcher
import draw.DrawTracker
import executor.ExecutorWorker
import firstdraw.FirstDrawListener
import com.google.android.gms.common.api.Api.Client as ApiClient
import gmsclient.ServiceConnectionState
import gmsinternal.AccessorStub
import gmsinternal.AccountAccessor
import gmsinternal.AccountAccessorProxy
import gmsinternal.Checks
import app.holder.LoadingHolder as GuideOverlay
import com.google.android.gms.appset.AppSetIdInfo
import ipc.IpcException
import java.util.UUID
import java.util.concurrent.ScheduledExecutorService
import java.util.logging.Level
import kotlin.jvm.internal.v_2
import lifecycle.ScopeProvider
import listitems.CardItem
import listitems.ListItem
import ui.reader.adapter.Text as ParagraphItem
import view.walk.IterableWrapper
import app.comments.ui.ScrollRunnable
import rpc.ConnectionTask
import rpc.MessengerConnection
import rpc.PendingRequest
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.widgets.LibLinearLayoutManager
import scheduling.BoundedDispatcher
import scheduling.MainDispatcherHolder
import app.bookmarks.notes.NotesBookmarkFragment as ConfigurableScreenFragment
import select.SelectOption
import select.SelectState
import select.SelectTarget
import sequences.SequenceHelpers
import sequential.OrderedExecutor
import com.google.android.material.shape.RoundedCornerTreatment as CornerShape
import com.google.android.material.shape.EdgeTreatment as EdgeShape
import com.google.android.material.shape.AbsoluteCornerSize as FixedCornerSize
import com.google.android.material.shape.ShapeAppearanceModel as ShapeModel
import slider.TickSlider
import com.google.android.material.badge.BadgeDrawable as StyleSpec
import com.google.android.material.badge.BadgeUtils as StyleApplier
import com.google.android.gms.tasks.TaskCompletionSource as ResultSink
import app.work.data.ThemeAttrs
import threads.ThreadChecks
import app.download.adapter.TouchHandler
import util.thread.DimensionUtils
import validation.SliderValidator
import androidx.core.view.OneShotPreDrawListener as PreDrawRunner
import androidx.work.impl.utils.SerialExecutorImpl as SerialExecutor

// Library-internal copies: DispatchRunnable branches whose kind no app code constructs (moved verbatim,
// left out of the build).

fun DispatchRunnable.dispatchRunnableKind1() {
    // Resumes the suspended continuation in primary with Unit as its value. The dispatcher from
    // secondary goes to resumeDirectly with it, and this branch switches no thread itself.
    when (this.kind) {
            1 -> {
                val unitValue = UnitValue.INSTANCE
                (this.primary as SuspendedTask).resumeDirectly(this.secondary as TaskDispatcher, unitValue)
                return
            }
            else -> {}
    }
}

fun DispatchRunnable.dispatchRunnableKind2() {
    when (this.kind) {
            2 -> {
                // runAndRelease runs the Runnable in secondary. In a finally block it then calls
                // scheduleNext on the SerialExecutor in primary, under that executor's lock, so a
                // task that throws still lets the serial queue move on.
                this.runAndRelease()
                return
            }
            else -> {}
    }
}

fun DispatchRunnable.dispatchRunnableKind3() {
    when (this.kind) {
            3 -> {
                var target = this.primary as View
                // If primary is a FrameLayout, its first child (taken from ChildViewSequence
                // starting at index 0) receives the focus calls instead. A FrameLayout with no
                // children keeps them itself, and any other view is used as it is.
                val layout: FrameLayout? = if (target is FrameLayout) target else null
                if (layout != null) {
                    val child = SequenceHelpers.firstOrNull(ChildViewSequence(0, layout)) as View?
                    if (child != null) {
                        target = child
                    }
                }
                // The same target gets an accessibility event, then action 64 with no arguments,
                // then a second event, in that order.
                target.sendAccessibilityEvent(8)
                target.performAccessibilityAction(64, null)
                target.sendAccessibilityEvent(32768)
                return
            }
            else -> {}
    }
}

/**
 * Runs a batch of tasks in one dispatch. The first task is in primary, and each later one is
 * pulled from the BoundedDispatcher in secondary and stored back into primary.
 */
fun DispatchRunnable.dispatchRunnableKind4() {
    when (this.kind) {
            4 -> {
                var dispatcher: BoundedDispatcher
                do {
                    try {
                        (this.primary as Runnable).run()
                    } catch (e: Throwable) {
                        // An exception from a task goes to the coroutine exception handler with an
                        // empty context. The loop does not stop, so the next queued task still
                        // runs.
                        CoroutineSupport.handleException(EmptyTaskContext.INSTANCE, e)
                    }
                    dispatcher = this.secondary as BoundedDispatcher
                    val runnable: Runnable? = dispatcher.nextTask()
                    // An empty dispatcher queue ends the batch, and nothing is re-dispatched.
                    if (runnable == null) {
                        return
                    }
                    this.primary = runnable
                } while (++count < 16)
                // When the counter reaches 16, this runnable is handed back to the inner
                // dispatcher, still holding the next task, so other work can interleave. Worked
                // example with the counter starting at 0 and 20 tasks queued: tasks 1 to 16 run
                // here, task 17 is already in primary when the runnable is re-dispatched, and
                // tasks 17 to 20 run in the next batch.
                val inner = dispatcher.inner
                inner.dispatchTask(dispatcher, this)
                return
            }
            else -> {}
    }
}

fun DispatchRunnable.dispatchRunnableKind5() {
    when (this.kind) {
            5 -> {
                // Reads field b of primary. When it is set, it is applied as a badge through
                // StyleApplier to the content view of the PreviewBinding in secondary. When it is
                // null, nothing is attached.
                val value = (this.primary as v_2).b
                if (value != null) {
                    StyleApplier.apply(value as StyleSpec, (this.secondary as PreviewBinding).content)
                }
                return
            }
            else -> {}
    }
}

fun DispatchRunnable.dispatchRunnableKind6() {
    when (this.kind) {
            6 -> {
                // handleServiceConnected locks the MessengerConnection in primary. A non-null
                // binder in secondary becomes its messenger, the state is set to 2 and a
                // ConnectionTask is queued on the client's executor. A null binder, or a
                // RemoteException while wrapping it, fails the connection with a message.
                this.handleServiceConnected()
                return
            }
            else -> {}
    }
}

fun DispatchRunnable.dispatchRunnableKind7() {
    when (this.kind) {
            7 -> {
                // handleTimeout looks up the PendingRequest's id in the connection's pending map
                // while holding the connection's lock. Only a request still present is removed,
                // failed with an IpcException and reported finished. A timeout that arrives after
                // a reply has already removed the request does nothing.
                this.handleTimeout()
                return
            }
            else -> {}
    }
}

fun DispatchRunnable.dispatchRunnableKind8() {
    when (this.kind) {
            8 -> {
                val unitValue = UnitValue.INSTANCE
                ((this.primary as SelectTarget) as SelectState).complete(this.secondary as SelectOption, unitValue)
                return
            }
            else -> {}
    }
}

fun DispatchRunnable.dispatchRunnableKind9() {
    when (this.kind) {
            9 -> {
                val state = this.secondary as ServiceConnectionState
                // Handles one API's connection result. If the manager no longer holds a connection
                // for the state's key, the result is dropped.
                val connection = (state.manager as ApiManager).connections.get(state.apiKey as ClientKey) as ClientConnection?
                if (connection != null) {
                    val result = this.primary as ConnectionResult
                    // A result code of 0 counts as success and marks the state ready. Any other
                    // code is passed to the connection as a failure, unchanged.
                    if (result.c == 0) {
                        state.ready = true
                        val client = state.client as ApiClient
                        // A client that needs sign-in gets its remote service here only if an
                        // account accessor is already stored in the state, using the stored
                        // scopes. With none stored, nothing is requested.
                        if (client.requiresSignIn()) {
                            if (state.ready) {
                                val accessor = state.accountAccessor as AccountAccessor?
                                if (accessor != null) {
                                    client.getRemoteService(accessor, state.scopes as Set<*>)
                                }
                            }
                        } else {
                            // A client without sign-in asks with no accessor and its own scopes. A
                            // SecurityException is logged, disconnects the client and is reported
                            // to the connection as a failed result with code 10.
                            try {
                                client.getRemoteService(null, client.getScopes())
                            } catch (e: SecurityException) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e)
                                client.disconnect("Failed to get service from broker.")
                                connection.onConnectionFailed(ConnectionResult(10), null)
                            }
                        }
                    } else {
                        connection.onConnectionFailed(result, null)
                    }
                }
                return
            }
            else -> {}
    }
}

fun DispatchRunnable.dispatchRunnableKind10() {
    when (this.kind) {
            10 -> {
                // Processes the sign-in response in primary for the SignInSession in secondary.
                // Every path, including the resolve failure and the plain failure, ends by
                // disconnecting the session's sign-in client.
                val response = this.primary as zak
                val connectionResult = response.c
                val success = if (connectionResult.c != 0) 0 else visible
                val session = this.secondary as SignInSession
                if (success != 0) {
                    val resolveResponse = response.d
                    Checks.checkNotNull(resolveResponse)
                    val resolveResult = resolveResponse.d
                    // A nonzero resolve result code is logged with a stack trace and reported to
                    // the connection state as that result. The sign-in client is then disconnected
                    // and nothing else happens.
                    if (resolveResult.c != 0) {
                        val s = resolveResult.toString()
                        val e = Exception()
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: $s", e)
                        session.connectionState.onFailure(resolveResult)
                        session.signInClient.disconnect()
                        return
                    }
                    val connectionState = session.connectionState
                    val binder = resolveResponse.c
                    if (binder != null) {
                        val stubCode = AccessorStub.code
                        // If the binder's local interface is already an AccountAccessor, it is
                        // used directly. Otherwise the binder is wrapped in an
                        // AccountAccessorProxy for the same interface descriptor.
                        val localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor")
                        accountAccessor = if (localInterface is AccountAccessor) localInterface
                                else AccountAccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 2)
                        found = accountAccessor
                    }
                    val scopes: Set<*>? = session.requiredScopes
                    // An accessor and the required scopes must both be present. They are stored on
                    // the connection state, and the remote service is requested at once only if
                    // that state is already ready. If either is missing, the state fails with
                    // result code 4.
                    if (found != null && scopes != null) {
                        connectionState.accountAccessor = found
                        connectionState.scopes = scopes
                        if (connectionState.ready) {
                            (connectionState.client as ApiClient).getRemoteService(accountAccessor, scopes)
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", Exception())
                        connectionState.onFailure(ConnectionResult(4))
                    }
                } else {
                    session.connectionState.onFailure(connectionResult)
                }
                session.signInClient.disconnect()
                return
            }
            else -> {}
    }
}

fun DispatchRunnable.dispatchRunnableKind11() {
    when (this.kind) {
            11 -> {
                val fragment = this.secondary as ConfigurableScreenFragment
                val binding = fragment.binding
                // Reading itemAnimatorLazy.value creates the animator on first access. The
                // animator is then set on the fragment's list, so it is only attached once this
                // runnable runs.
                val value = fragment.itemAnimatorLazy.value
                (binding.list as RecyclerView).itemAnimator = value
                return
            }
            else -> {}
    }
}

fun DispatchRunnable.dispatchRunnableKind12() {
    when (this.kind) {
            12 -> {
                val slider = this.primary as TickSlider
                // With neither tick drawable set there is nothing to overlap, and the check is
                // skipped.
                if (slider.activeTickMarkDrawable != null || slider.inactiveTickMarkDrawable != null) {
                    val range = slider.maxValue - slider.minValue
                    val activeTickMarkDrawable = slider.activeTickMarkDrawable
                    val activeWidth = activeTickMarkDrawable?.intrinsicWidth ?: 0
                    val inactiveTickMarkDrawable = slider.inactiveTickMarkDrawable
                    // Compares the wider of the two tick drawables' intrinsic widths, multiplied
                    // by the value range, with the slider's width. Example: 12 px ticks, a range
                    // from 0 to 50 and a 500 px slider give 12 × 50 = 600, which is over 500, so
                    // the overlap warning applies.
                    if (Math.max(activeWidth, inactiveTickMarkDrawable?.intrinsicWidth ?: 0) * range > slider.width) {
                        val validator = this.secondary as SliderValidator
                        val collector = validator.collector
                        if (collector != null) {
                            // The collector's errors are scanned for an earlier "Slider ticks
                            // overlap each other." message, so that a warning already present is
                            // not added and published again.
                            val iterator = collector.errors.listIterator()
                            while (iterator.hasNext()) {
                                if ((iterator.next() as Throwable).message == "Slider ticks overlap each other.") {
                                    count = 1
                                }
                            }
                            if (count == 0) {
                                val currentCollector: ErrorCollector? = validator.collector
                                if (currentCollector != null) {
                                    val error = Throwable("Slider ticks overlap each other.")
                                    currentCollector.errors.add(error)
                                    currentCollector.publish()
                                }
                            }
                        }
                    }
                }
                return
            }
            else -> {}
    }
}

fun DispatchRunnable.dispatchRunnableKind13() {
    when (this.kind) {
            13 -> {
                val worker = this.secondary as ExecutorWorker
                // When the worker is flagged strictNetwork, a thread policy that ends the process
                // on any network access is installed on the current thread before the task runs.
                if (worker.strictNetwork) {
                    StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build())
                }
                // Any throwable from the task is caught, so the executor thread survives. It is
                // logged under GlideExecutor only when that tag is loggable at the checked level.
                try {
                    (this.primary as Runnable).run()
                } catch (e: Throwable) {
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", e)
                    }
                }
                return
            }
            else -> {}
    }
}

fun DispatchRunnable.dispatchRunnableKind14() {
    when (this.kind) {
            14 -> {
                // Passes the ViewPager2's current width to the callback in primary. Before the
                // pager is laid out, View.getWidth returns 0.
                val width: Int = (this.secondary as ViewPager2).width
                (this.primary as WidthCallback).invoke(width)
                return
            }
            else -> {}
    }
}

fun DispatchRunnable.dispatchRunnableKind15() {
    when (this.kind) {
            15 -> {
                val fragment = this.primary as ChapterListFragment
                val scope = ScopeProvider.scopeOf(fragment)
                val defaultDispatcher = DispatcherRegistry.defaultDispatcher
                val mainDispatcher = MainDispatcherHolder.dispatcher
                val binding = this.secondary as ListFabBinding
                // Launches ScrollToChapterJob with the list binding and the fragment, in the
                // fragment's scope and on the main dispatcher, so the scroll work starts on the UI
                // thread.
                CoroutineSupport.launchDefault(scope, mainDispatcher, 0, ScrollToChapterJob(binding, fragment, null), 2)
                return
            }
            else -> {}
    }
}

fun DispatchRunnable.dispatchRunnableKind19() {
    when (this.kind) {
            19 -> {
                // Marks the first frame as drawn in two places: the global DrawTracker flag and
                // the listener's own state. The draw listener is then removed and its pending
                // callbacks cleared, so this work is not repeated on later frames.
                val tracker = DrawTracker.getInstance()
                ThreadChecks.assertMainThread()
                tracker.firstDrawDone.set(true)
                (this.secondary as FirstDrawListener).state.drawn = true
                val view = (this.secondary as FirstDrawListener).view
                val listener = this.primary as FirstDrawListener
                view.viewTreeObserver.removeOnDrawListener(listener)
                (this.secondary as FirstDrawListener).state.callbacks.clear()
                return
            }
            else -> {}
    }
}

fun DispatchRunnable.dispatchRunnableKind21() {
    when (this.kind) {
            21 -> {
                // Produces the app set id through the task completion sink in secondary. A stored
                // id is reused while it is not expired; otherwise a new UUID is generated.
                val manager = this.primary as AppSetIdManager
                val context = manager.context as Context
                var string: String? = AppSetIdManager.getPreferences(context).getString("app_set_id", null)
                val lastUsed = AppSetIdManager.getPreferences(manager.context as Context).getLong("app_set_id_last_used_time", -1L)
                // Expiry is the last-used time plus a fixed span in milliseconds. A missing
                // last-used time (-1) gives an expiry of -1, which any current time exceeds, so
                // the stored id is replaced.
                val expiry = if (lastUsed != -1L) lastUsed + 33696000000L else -1L
                val sink = this.secondary as ResultSink
                // A stored id is reused until it expires; otherwise a new one is generated and stored.
                if (string != null && System.currentTimeMillis() <= expiry) {
                    // A reused id has its last-used time refreshed, which pushes its expiry
                    // forward. If that refresh fails, the task fails instead of returning the old
                    // id.
                    try {
                        AppSetIdManager.updateLastUsedTime(context)
                    } catch (e: AppSetIdException) {
                        sink.fail(e)
                        return
                    }
                } else {
                    // The new id is written with commit, so a failed write is seen at once. The
                    // writes go in this order: the id, then its last-used time, then its creation
                    // time. Any failure fails the sink with an AppSetIdException, and no id is
                    // returned.
                    string = UUID.randomUUID().toString()
                    try {
                        if (!context.getSharedPreferences("app_set_id_storage", 0).edit().putString("app_set_id", string).commit()) {
                            val s = context.packageName.toString()
                            Log.e("AppSet", if (s.length != 0) "Failed to store app set ID generated for App $s" else "Failed to store app set ID generated for App ")
                            throw AppSetIdException("Failed to store the app set ID.")
                        }
                        AppSetIdManager.updateLastUsedTime(context)
                        val sharedPreferences = context.getSharedPreferences("app_set_id_storage", 0)
                        val currentTimeMillis = System.currentTimeMillis()
                        if (!sharedPreferences.edit().putLong("app_set_id_creation_time", currentTimeMillis).commit()) {
                            val s = context.packageName.toString()
                            Log.e("AppSet", if (s.length != 0) "Failed to store app set ID creation time for App $s" else "Failed to store app set ID creation time for App ")
                            throw AppSetIdException("Failed to store the app set ID creation time.")
                        }
                    } catch (e: AppSetIdException) {
                        sink.fail(e)
                        return
                    }
                }
                sink.complete(AppSetIdInfo(string, 1))
                return
            }
            else -> {}
    }
}


/**
 * Describes the worker for kind 22 and returns null for any other kind. While a task is running,
 * it prints that task. Otherwise it prints the executor's state, mapping 1 to 4 to IDLE, QUEUING,
 * QUEUED and RUNNING and anything else to null; state 3, for example, gives
 * SequentialExecutorWorker{state=QUEUED}.
 */
fun DispatchRunnable.dispatchRunnableToStringKind22(): Any? = when (this.kind) {
            22 -> {
                val running = this.primary as Runnable?
                if (running != null) {
                    return "SequentialExecutorWorker{running=$running}"
                } else {
                    val builder = StringBuilder("SequentialExecutorWorker{state=")
                    val state = (this.secondary as OrderedExecutor).workerState
                    val str: String = when (state) {
                        1 -> "IDLE"
                        2 -> "QUEUING"
                        3 -> "QUEUED"
                        4 -> "RUNNING"
                        else -> "null"
                    }
                    return builder.append(str).append("}").toString()
                }
            }
            else -> null
}


/**
 * The OrderedExecutor's worker, built as kind 22 with the executor in secondary and no current
 * task in primary. drainQueue fills primary with each task while it runs.
 */
private class DispatchRunnableLibraryMembersWorker {
    constructor(executor: OrderedExecutor) {
        this.kind = 22
        this.secondary = executor
        this.primary = null
    }


    private fun runAndRelease() {
        try {
            (this.secondary as Runnable).run()
        } finally {
            synchronized((this.primary as SerialExecutor).lock) {
                (this.primary as SerialExecutor).scheduleNext()
            }
        }
    }


    private fun handleServiceConnected() {
        val connection = this.primary as MessengerConnection
        val binder = this.secondary as IBinder?
        synchronized(connection) {
            if (binder != null) {
                try {
                    connection.messenger = AppSetIdManager(binder)
                } catch (e: RemoteException) {
                    connection.fail(e.message)
                    return
                }
                // State 2 is set only after the messenger has been created. The queued
                // ConnectionTask then runs on the client's executor, outside this lock.
                connection.state = 2
                (connection.client.executor as ScheduledExecutorService).execute(ConnectionTask(connection, 0))
                return
            }
            connection.fail("Null service connection")
        }
    }


    private fun handleTimeout() {
        val connection = this.primary as MessengerConnection
        val requestId = (this.secondary as PendingRequest).requestId
        synchronized(connection) {
            val request = connection.pendingRequests.get(requestId) as PendingRequest?
            if (request != null) {
                Log.w("MessengerIpcClient", "Timing out request: $requestId")
                connection.pendingRequests.remove(requestId)
                request.fail(IpcException("Timed out waiting for response", null))
                connection.onRequestFinished()
            }
        }
    }


    /**
     * Runs queued tasks until the queue is empty. On its first pass under the queue lock it claims
     * the executor by setting state 4 and incrementing the run count. A worker that finds state 4
     * already set returns at once, so one drain at a time runs through this path.
     */
    fun drainQueue() {
        var started = 0
        var interrupted = false
        try {
            while (true) {
                synchronized((this.secondary as OrderedExecutor).queue) {
                    if (started == 0) {
                        val executor = this.secondary as OrderedExecutor
                        if (executor.workerState == 4) {
                            return
                        }
                        executor.workerRunCount += 1L
                        executor.workerState = 4
                        started = 1
                    }
                    // Each task is polled under the lock but run outside it, so other threads can
                    // enqueue while a task runs. An empty poll sets state 1 inside the same lock,
                    // so anything enqueued afterwards sees the idle state.
                    this.primary = (this.secondary as OrderedExecutor).queue.poll() as Runnable?
                    if (this.primary == null) {
                        (this.secondary as OrderedExecutor).workerState = 1
                        return
                    }
                }
                // Thread.interrupted clears the interrupt flag before each task, so one task's
                // interrupt is not seen by the next. The flags are ORed together and restored once
                // when the drain ends.
                interrupted = interrupted or Thread.interrupted()
                try {
                    (this.primary as Runnable).run()
                } catch (e: RuntimeException) {
                    // A RuntimeException is logged at SEVERE and the loop continues. primary is
                    // cleared after every task, so toString falls back to printing the state.
                    OrderedExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + this.primary as Runnable, e)
                } finally {
                    this.primary = null
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }


    // run()'s else branch (the OrderedExecutor worker; only kind 22 reached it)
    fun runWorker() {
        when (0) {
            else -> {
                try {
                    this.drainQueue()
                    return
                } catch (e: Error) {
                    synchronized((this.secondary as OrderedExecutor).queue) {
                        (this.secondary as OrderedExecutor).workerState = 1
                    }
                    throw e
                }
            }
        }
    }
}


private class DispatchRunnableLibraryMembersRunLocals {
        /**
         * Holds the account accessor that the sign-in branch assigns and passes to
         * getRemoteService.
         */
        var accountAccessor: AccountAccessor? = null
}


fun DispatchRunnable.dispatchRunnableKind16() {
    when (this.kind) {
            16 -> {
                val tags = ((this.primary as ItemHolder).item() as CardItem).tags
                val binding = this.secondary as CardBinding2
                // All four corners get one radius. When the item has tags the radius is half the
                // card height, giving fully rounded ends; otherwise it is 8 dp in pixels. A tagged
                // card 40 px tall gets 20 px corners, and one not yet laid out has height 0 and so
                // gets square corners.
                val radius: Float = if (tags != null) {
                    binding.card.height / 2.0f
                } else {
                    DimensionUtils.dpToPxF(8.0f)
                }
                val card = binding.card
                val topLeftCorner = CornerShape()
                val topRightCorner = CornerShape()
                val bottomRightCorner = CornerShape()
                val bottomLeftCorner = CornerShape()
                val topEdge = EdgeShape(0)
                val rightEdge = EdgeShape(0)
                val bottomEdge = EdgeShape(0)
                val leftEdge = EdgeShape(0)
                val topLeftSize = FixedCornerSize(radius)
                val topRightSize = FixedCornerSize(radius)
                val bottomRightSize = FixedCornerSize(radius)
                val bottomLeftSize = FixedCornerSize(radius)
                // Each corner gets its own treatment and size object, and each edge a plain
                // EdgeShape, before the model is applied to the card.
                val model = ShapeModel(0)
                model.topLeftCorner = topLeftCorner
                model.topRightCorner = topRightCorner
                model.bottomRightCorner = bottomRightCorner
                model.bottomLeftCorner = bottomLeftCorner
                model.topLeftSize = topLeftSize
                model.topRightSize = topRightSize
                model.bottomRightSize = bottomRightSize
                model.bottomLeftSize = bottomLeftSize
                model.topEdge = topEdge
                model.rightEdge = rightEdge
                model.bottomEdge = bottomEdge
                model.leftEdge = leftEdge
                card.setShapeAppearanceModel(model)
                return
            }
            else -> {}
    }
}
