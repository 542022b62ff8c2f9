/*
 * Each function runs one dispatch case. It casts the shared `target` and `payload` to the types
 * that case expects and passes the payload on to the target, usually as a single call. Both values
 * must be set before a function is called, and a value of the wrong type throws ClassCastException
 * at the cast. The two private helpers, provideDeferred and addLazyValue, change shared objects
 * inside `synchronized` blocks on those objects. The final else case applies the target's thread
 * priority and StrictMode policy to the current thread before it runs the payload.
 */
package app.ui.click

// Library-internal copies: the `when` branches of DispatchRunnable whose kind no app code constructs
// (Firebase components, WorkManager, Play-services tasks, AppMetrica, Crashlytics, cicerone CommandBuffer and other library code). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Process
import android.os.StrictMode
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.github.terrakok.cicerone.Navigator as ActionsCallback
import app.background.IntentHandler
import app.background.WorkStopTask
import app.ui.binding.DrawerHomeBinding
import app.ui.binding.ReaderListBinding
import app.callbacks.ResultSink
import app.db.ChapterDownloadDao
import app.deferred.DeferredValue
import app.deferred.LazyValueSet
import app.extensions.isAtTop
import androidx.core.content.res.ResourcesCompat.FontCallback
import com.google.firebase.inject.Provider as LazyValue
import com.github.terrakok.cicerone.Command as NavigationAction
import app.profile.StorageFragment
import app.reader.LongPressGestureDetector
import app.reader3.BookReaderFragment
import androidx.activity.OnBackPressedDispatcher as PendingRequest
import app.requests.RequestRunner
import app.results.ListResultReceiver
import app.settings.FlagStore
import app.tasks.ValueTask
import com.google.firebase.concurrent.CustomThreadFactory as ThreadSettings
import app.transport.flush.TransportFlushTask
import com.google.android.datatransport.Priority
import com.google.android.datatransport.Priority as DeliveryPriority
import com.google.android.datatransport.runtime.TransportRuntime as TransportScheduler
import com.google.android.datatransport.runtime.TransportContext as TransportTarget
import app.ui.media.GestureListener
import app.ui.media.ZoomGestureController
import app.ui.snackbar.SnackbarHelper
import app.ui.toast.buildDefaultToast
import util.thread.dpToPx
import app.work.CompletionListener
import app.work.WorkCoordinator
import app.work.WorkToken
import app.work.constraints.BaseConstraintTracker
import app.work.data.DeleteLocalRequestBuilder
import app.work.data.WorkDispatcher
import app.work.data.WorkKey
import app.work.executor.SequentialExecutor
import app.work.listeners.StateListener
import io.appmetrica.analytics.impl.E0_2
import io.appmetrica.analytics.impl.T_2
import io.appmetrica.analytics.impl.q0_2
import io.appmetrica.analytics.impl.r4_2
import io.appmetrica.analytics.impl.x0_2
import io.appmetrica.analytics.impl.yb_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.datepicker.D_2
import com.google.android.material.datepicker.g_2
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CountDownLatch

object DispatchRunnableLibraryCopies {
    fun dispatchRunnableKind0() {
                val author = target as AuthorState
                val comment = payload as Comment
                // The at-top flag is refreshed from the list only when the binding is present;
                // with a null binding the flag keeps its previous value.
                val realm = author.binding as ReaderListBinding?
                author.atTop = realm?.recyclerView?.isAtTop() ?: author.atTop
                val readerActivity = author.readerActivity() as MangaReaderActivity
                // The reader opens the comment at the comment's own page, with its id.
                readerActivity.openComment(comment.page, comment.id)
    }

    /**
     * Stores false under the key that arrives as the payload.
     */
    fun dispatchRunnableKind2() {
                (target as FlagStore).put(payload as String, false)
    }

    fun dispatchRunnableKind3() {
                // The list is delivered under the DAO's own key, so both the receiver and key
                // fields must hold the cast types.
                val downloadDao = target as ChapterDownloadDao
                (downloadDao.receiver as ListResultReceiver).onListReady(downloadDao.key as String, payload as List<*>)
    }

    fun dispatchRunnableKind4() {
                (target as FontCallback).onFontRetrieved(payload as Typeface)
    }

    fun dispatchRunnableKind5() {
                val request = target as DeleteLocalRequestBuilder
                val actions = payload as Array<NavigationAction>

                // With a callback attached, the batch goes to it at once and nothing is queued.
                // Without one, the batch is appended to `pending` in arrival order and nothing is
                // delivered now.
                val presenter = request.callback as ActionsCallback?
                if (presenter != null) {
                    presenter.onActions(actions)
                    return
                }

                (request.pending as ArrayList<Array<NavigationAction>>).add(actions)
    }

    fun dispatchRunnableKind6() {
                val fragment = target as StorageFragment
                val file = payload as File
                // saveFile runs in the fragment's lifecycle scope, so it is cancelled if that
                // lifecycle is destroyed first.
                fragment.lifecycleScope.launch {
                    fragment.saveFile(file)
                }
    }

    fun dispatchRunnableKind7() {
                val workerHelper = target as TransportFlushTask
                val latch = payload as CountDownLatch
                // Any Exception from building the target or uploading is swallowed so that
                // countDown below always runs; without that, a thread waiting on the latch could
                // block forever.
                try {
                    val sendTarget = (workerHelper.bundle.target as TransportTarget).withPriority(DeliveryPriority.HIGHEST)
                    TransportScheduler.getInstance().uploader.upload(sendTarget, 1)
                } catch (e: Exception) {
                    // ignore
                }
                latch.countDown()
    }

    fun dispatchRunnableKind8() {
                val listenerManager = target as WorkCoordinator
                val impression = payload as WorkKey
                // Listeners are called while the coordinator's lock is held, so changes made to
                // the list under the same lock cannot interleave with the loop. Each listener
                // receives the key and false.
                synchronized(listenerManager.lock) {
                    val it = (listenerManager.listeners as ArrayList<CompletionListener>).iterator()
                    while (it.hasNext()) {
                        it.next().onCompleted(impression, false)
                    }
                }
    }

    fun dispatchRunnableKind10() {
                // Forwards the token to the dispatcher's stopWork together with the fixed argument
                // 3.
                val receiver = target as WorkStopTask
                val pushData = payload as WorkToken
                (receiver.dispatcher as WorkDispatcher).stopWork(pushData, 3)
    }

    fun dispatchRunnableKind11() {
                val constraint = target as List<StateListener>
                val tracker = payload as BaseConstraintTracker
                // currentState is read again for each listener, so every listener sees the
                // tracker's value at the moment it is called.
                for (listener in constraint) {
                    listener.onStateChanged(tracker.currentState)
                }
    }

    fun dispatchRunnableKind12() {
                val service = target as JobInfoSchedulerService
                // Passing false to jobFinished reports the job as done without asking the system
                // to reschedule it.
                service.jobFinished(payload as JobParameters, false)
    }

    fun dispatchRunnableKind13() {
                val task = payload as Runnable
                (target as SequentialExecutor).run {
                    // The finally block makes scheduleNext run even when the task throws, so the
                    // executor moves on to its next task; the exception still propagates. Kind 25
                    // does the same with the roles of target and payload swapped.
                    try {
                        task.run()
                    } finally {
                        scheduleNext()
                    }
                }
    }

    fun dispatchRunnableKind14() {
                val activity = target as androidx.appcompat.app.i_2
                activity.b.a(RequestRunner(payload as PendingRequest, activity))
    }

    fun dispatchRunnableKind15() {
                val picker = target as g_2
                val textLabel = payload as String
                val frame = picker.b
                val context = frame.context
                val dropHandler = context.getString(R.string.mtrl_picker_invalid_title)
                val platformNewLine = context.getString(R.string.mtrl_picker_invalid_format)
                val nonBreakingSpace = textLabel.replace(' ', 0x00A0.toChar())
                val extendedText = String.format(platformNewLine, nonBreakingSpace)
                val hintFallback = context.getString(R.string.mtrl_picker_invalid_format_use)
                val exampleFormat = picker.d
                val currentDate = Date(D_2.h().getTimeInMillis())
                val exampleText = exampleFormat.format(currentDate).replace(' ', 0x00A0.toChar())
                val fallbackText = String.format(hintFallback, exampleText)
                // The error has three lines: the invalid-title string, the invalid-format string
                // filled with the entered text, and the usage string filled with the current date
                // formatted as an example.
                frame.error = dropHandler + "\n" + extendedText + "\n" + fallbackText
                picker.a()
    }

    fun dispatchRunnableKind16() {
                val snackbarLayout = target as SnackbarLayout
                val textView = payload as LinearLayout

                val params = snackbarLayout.getLayoutParams()
                val snackbarHeight = textView.height
                val margin = dpToPx(20)
                val minHeight = dpToPx(48)
                val paddingHeight = snackbarHeight + margin
                // The height is the content height plus 20dp, but never below 48dp. At a density
                // of 2, content 100px tall gives 100+40=140px, while content 30px tall gives 70px,
                // which is raised to 96px.
                params.height = if (paddingHeight < minHeight) minHeight else paddingHeight
                snackbarLayout.requestLayout()
    }

    fun dispatchRunnableKind17() {
                val receiver = target as IntentHandler
                val payloadIntent = payload as Intent
                receiver.handle(payloadIntent)
    }

    fun dispatchRunnableKind18() {
                val onceCallback = payload as ResultSink
                val manager = target as ValueTask
                // An Exception thrown by compute is sent to setError instead of propagating; a
                // Throwable that is not an Exception is not caught.
                try {
                    onceCallback.setResult(manager.compute())
                } catch (err: Exception) {
                    onceCallback.setError(err)
                }
    }

    /**
     * Kinds 19 to 22 each pass the cast pair straight on with no checks of their own.
     */
    fun dispatchRunnableKind19() {
                val plugin = target as E0_2
                val crashDetails = payload as PluginErrorDetails
                E0_2.a(plugin, crashDetails)
    }

    fun dispatchRunnableKind20() {
                val receiver = target as q0_2
                val info = payload as r4_2
                receiver.a(info)
    }

    fun dispatchRunnableKind21() {
                val source = target as x0_2
                val context = payload as Context
                x0_2.a(source, context)
    }

    fun dispatchRunnableKind22() {
                val visitor = target as yb_2
                val embedEvent = payload as T_2
                yb_2.a(visitor, embedEvent)
    }

    fun dispatchRunnableKind24() {
                val readerFragment = target as BookReaderFragment
                val downEvent = payload as MotionEvent
                // The tap is handled from the down event that arrives as the payload.
                readerFragment.handleTap(downEvent)
    }

    fun dispatchRunnableKind25() {
                val command = target as Runnable
                (payload as SequentialExecutor).run {
                    try {
                        command.run()
                    } finally {
                        scheduleNext()
                    }
                }
    }

    fun dispatchRunnableKind26() {
                provideDeferred()
    }

    fun dispatchRunnableKind27() {
                addLazyValue()
    }

    // Helpers only the moved kinds called:
    // Hands the value to the waiting handler; allowed only once.
    private fun provideDeferred() {
        // The EMPTY check runs before the lock is taken; a second call after a value has been
        // provided throws IllegalStateException.
        val deferred = target as DeferredValue
        val value = payload as LazyValue
        if (deferred.delegate !== DeferredValue.EMPTY) {
            throw IllegalStateException("provide() can be called only once.")
        }
        // Taking and clearing the handler and setting the delegate happen as one step under the
        // object's monitor. The handler is then called outside the lock, so its code does not run
        // while the monitor is held. The `!!` throws if no handler was registered.
        val handler = synchronized(deferred) {
            val pending = deferred.handler
            deferred.handler = null
            deferred.delegate = value
            pending
        }
        handler!!.onAvailable(value)
    }

    // Queues the value until the set is initialized, otherwise adds its result directly.
    private fun addLazyValue() {
        val set = target as LazyValueSet
        val value = payload as LazyValue
        // The null check and the add run under the set's monitor. Before initialisation the
        // LazyValue itself is queued unevaluated; after it, get() is called at once inside the
        // lock and only its result is stored.
        synchronized(set) {
            val values = set.values
            if (values == null) {
                set.pending.add(value)
            } else {
                values.add(value.get())
            }
        }
    }
    // The else branch (no app code constructs another kind):
    fun dispatchRunnableKindElse() {
                val receiver = target as ThreadSettings
                // The priority, and the StrictMode policy when it is non-null, apply to the
                // calling thread, so the payload runs with them. A null policy leaves the thread's
                // existing policy in place.
                Process.setThreadPriority(receiver.priority)
                val policy = receiver.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (payload as Runnable).run()
    }
}
