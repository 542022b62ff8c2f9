/*
 * Holds per-kind runnable bodies, each a function that casts an untyped target to the type its
 * kind expects and runs only when the kind matches its branch, while switchRunnableElse runs for
 * any kind. The bodies cover recreating an activity on older API levels, flushing changed crash
 * keys, refreshing list screens, syncing scroll-arrow visibility, handing stored app locales to
 * the framework, and small view and text-field updates. A target of another type throws
 * ClassCastException.
 */
package app.review.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.fragment.app.Fragment
import androidx.fragment.app.Y_2
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import callbacks.PendingRunnable
import callbacks.Reporter
import compat.LocaleStorage
import compat.RecreateCallbacks
import compat.RecreateHelper
import coroutines.DownloadJob
import crash.KeysStore
import app.ui.binding.ListScreenBinding
import feed.FeedFragment
import focus.ViewRunnable
import history.HistoryFragment
import jobs.JobRunnable
import locales.LocaleListHolder
import locales.PlatformLocales
import persist.KeyValues
import persist.MetadataWriter
import queue.TaskQueue
import search.SearchFragment
import session.SessionContext
import sync.SyncScheduler
import tasks.TaskRunnable
import views.LayoutView
import androidx.core.view.isVisible
import requests.RequestBuilder
import comments.CommentsFragment
import databinding.CommentsBinding
import helpers.UiUtils

/**
 * Kind-switch branches that R8 had merged into SwitchRunnable and that no app code constructs (no file builds
 * the class with these kinds, but for 22, see below; lead decision 13:33): library-internal copies (AppCompat recreate/locales,
 * Crashlytics keys, WorkManager, Material text fields) or bodies whose only constructor is lost. They can't
 * compile against the public APIs; left out of the build. Moved here verbatim, one function per kind.
 */
object SwitchRunnableLibraryCopies {
    /**
     * The recreate path depends on the API level: 30 recreates at once; 27 with a relaunch method
     * found relaunches through the main thread; 25 with a stop method found recreates inside
     * registered lifecycle callbacks; any other case ends in a plain recreate.
     */
    fun switchRunnable1(kind: Int, target: Any?) {
        when (kind) {
            1 -> {
                val activity = target as Activity

                // A finishing activity is left alone, so none of the recreate paths run on it.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        // On API 26 and 27 the activity is relaunched through the main thread
                        val needsRelaunch = sdkInt == 26 || sdkInt == 27
                        val relaunchMethod = RecreateHelper.relaunchMethod
                        // API 26 and 27 need the relaunch method, and every level needs one of the
                        // two stop methods; if either test fails, control goes straight to the
                        // plain recreate.
                        if ((!needsRelaunch || relaunchMethod != null) &&
                            (RecreateHelper.stopMethod != null || RecreateHelper.legacyStopMethod != null)
                        ) {
                            try {
                                // A null token or main thread falls through to the plain recreate
                                // at the end.
                                val token = RecreateHelper.tokenField.get(activity)
                                if (token != null) {
                                    val mainThread = RecreateHelper.mainThreadField.get(activity)
                                    if (mainThread != null) {
                                        val application = activity.application
                                        val callbacks = RecreateCallbacks(activity)
                                        // The callbacks are registered before the relaunch and the
                                        // first task is posted with the token, so both are in
                                        // place when the activity comes back.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val handler = RecreateHelper.mainHandler
                                        handler.post(TaskRunnable(callbacks, 1, token))
                                        try {
                                            if (needsRelaunch) {
                                                // The !! holds because needsRelaunch being true
                                                // passed the check above only with a non-null
                                                // relaunch method.
                                                relaunchMethod!!.invoke(
                                                    mainThread,
                                                    token,
                                                    null,
                                                    null,
                                                    0,
                                                    false,
                                                    null,
                                                    null,
                                                    false,
                                                    false,
                                                )
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            // Posted in finally, so this second task is queued
                                            // even when the relaunch or recreate throws.
                                            handler.post(TaskRunnable(application, 2, callbacks))
                                        }
                                        // Returning here skips the plain recreate below, so the
                                        // activity is not recreated twice.
                                        return
                                    }
                                }
                            } catch (e: Throwable) {
                                // Falls back to a plain recreate below
                            }
                        }
                        // Reached when a precondition fails or a reflective call throws.
                        activity.recreate()
                    }
                }
            }
        }
    }

    fun switchRunnable3(kind: Int, target: Any?) {
        when (kind) {
            3 -> {
                val keysStore = target as KeysStore
                (keysStore.pendingTask as AtomicReference<Any?>).set(null)
                val map = synchronized(keysStore) {
                    val keys = keysStore.keys as AtomicMarkableReference<KeyValues>
                    if (keys.isMarked) {
                        // The map is copied and the mark cleared inside one lock, so a change made
                        // later marks the keys again and is written on the next run rather than
                        // lost.
                        keys.reference.toMap().also { keys.set(keys.reference, false) }
                    } else {
                        null
                    }
                }
                // null means nothing changed since the last write, so nothing is written; the
                // write itself runs after the lock is released.
                if (map != null) {
                    val session = keysStore.session as SessionContext
                    (session.writer as MetadataWriter).write(session.sessionId as String, map, keysStore.isInternal)
                }
            }
        }
    }

    fun switchRunnable4(kind: Int, target: Any?) {
        when (kind) {
            4 -> { (target as FeedFragment).loadingController.value.refresh() }
        }
    }

    fun switchRunnable6(kind: Int, target: Any?) {
        when (kind) {
            6 -> {
                val binding = target as ListScreenBinding
                // canScrollHorizontally(1) tests for more content to the right and -1 for more to
                // the left; at the start of a wide list, the right button shows and the left one
                // hides.
                binding.buttonRight.isVisible = binding.itemsScroll.canScrollHorizontally(1)
                binding.buttonLeft.isVisible = binding.itemsScroll.canScrollHorizontally(-1)
            }
        }
    }

    fun switchRunnable7(kind: Int, target: Any?) {
        when (kind) {
            7 -> {
                (target as DownloadJob?)?.cancel(null)
            }
        }
    }

    fun switchRunnable12(kind: Int, target: Any?) {
        when (kind) {
            12 -> {
                val fragment = target as SearchFragment
                // The refresh runs only when both checks pass.
                if (fragment.isViewReady() && fragment.W0()) {
                    fragment.loadingController.value.refresh()
                }
            }
        }
    }

    fun switchRunnable13(kind: Int, target: Any?) {
        when (kind) {
            13 -> {
                val scheduler = target as SyncScheduler

                val queue = scheduler.executor as TaskQueue

                // The job is handed to the scheduler's queue as JobRunnable kind 27 instead of
                // running on the current thread.
                queue.execute(
                    JobRunnable(27, scheduler)
                )
            }
        }
    }

    fun switchRunnable14(kind: Int, target: Any?) {
        when (kind) {
            14 -> { (target as LayoutView).requestLayout() }
        }
    }

    fun switchRunnable16(kind: Int, target: Any?) {
        when (kind) {
            16 -> {
                val sdkInt = Build.VERSION.SDK_INT
                // The locale sync runs only on API 33 and up; the flag at the end is set on every
                // level.
                if (sdkInt >= 33) {
                    val context = target as Context
                    val comp = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // Stored locales are handed to the framework once, then the service is marked enabled
                    val state = context.packageManager.getComponentEnabledSetting(comp)
                    // An already enabled service marks the handover as done, so stored locales
                    // reach the framework once.
                    if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        val appLocales: LocaleListHolder
                        if (sdkInt >= 33) {
                            var localeManager: Any? = null
                            // Cleared weak references are skipped, and the first delegate with a
                            // non-null context supplies the locale service.
                            for (reference in AppCompatDelegate.h) {
                                val delegate = reference.get() ?: continue
                                val delegateContext = (delegate as AppCompatDelegateImpl).l
                                if (delegateContext != null) {
                                    localeManager = delegateContext.getSystemService("locale")
                                    break
                                }
                            }
                            appLocales = if (localeManager != null) {
                                LocaleListHolder(PlatformLocales(androidx.appcompat.app.l_2.a(localeManager)))
                            } else {
                                LocaleListHolder.EMPTY
                            }
                        } else {
                            appLocales = AppCompatDelegate.d ?: LocaleListHolder.EMPTY
                        }
                        // Stored locales are pushed only when the framework reports no app
                        // locales, so a choice it already holds is not overwritten.
                        if (appLocales.impl.isEmpty()) {
                            val storedLocales = LocaleStorage.read(context)
                            val lm = context.getSystemService("locale")
                            if (lm != null) {
                                androidx.appcompat.app.l_2.b(lm, androidx.appcompat.app.k_2.a(storedLocales))
                            }
                        }
                        // DONT_KILL_APP keeps the process running when the component state
                        // changes.
                        context.packageManager.setComponentEnabledSetting(comp,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP)
                    }
                }
                AppCompatDelegate.g_3 = true
            }
        }
    }

    fun switchRunnable17(kind: Int, target: Any?) {
        when (kind) {
            17 -> {
                val fragment = target as Fragment
                fragment.R.g.f(fragment.e)
                fragment.e = null
            }
        }
    }

    fun switchRunnable18(kind: Int, target: Any?) {
        when (kind) {
            18 -> {
                // Walks the registered entries; nothing is invoked on them
                for (listener in (target as Y_2).o) {
                }
            }
        }
    }

    fun switchRunnable19(kind: Int, target: Any?) {
        when (kind) {
            19 -> {
                val holder = target as PendingRunnable
                // The pending task runs at most once: it is cleared after it runs, and if run
                // throws it is not cleared.
                val pending = holder.pendingTask
                if (pending != null) {
                    pending.run()
                    holder.pendingTask = null
                }
            }
        }
    }

    fun switchRunnable20(kind: Int, target: Any?) {
        when (kind) {
            20 -> { Reporter.report(target as Reporter) }
        }
    }

    fun switchRunnable21(kind: Int, target: Any?) {
        when (kind) {
            21 -> { (target as HistoryFragment).loadingController.value.refresh() }
        }
    }

    fun switchRunnable23(kind: Int, target: Any?) {
        when (kind) {
            23 -> {
                val editText = target as EditText
                // Focus is requested first; the posted ViewRunnable runs on a later pass of the
                // view's message queue, after the focus change.
                editText.requestFocus()
                editText.post(ViewRunnable(
                    editText,
                    1,
                ))
            }
        }
    }

    fun switchRunnable24(kind: Int, target: Any?) {
        when (kind) {
            24 -> (target as RequestBuilder).update(true)
        }
    }

    fun switchRunnable25(kind: Int, target: Any?) {
        when (kind) {
            25 -> (target as com.google.android.material.textfield.c_2).t(true)
        }
    }

    fun switchRunnable26(kind: Int, target: Any?) {
        when (kind) {
            26 -> {
                val c = target as com.google.android.material.textfield.h
                val cas = c.h.isPopupShowing
                c.t(cas)
                c.m = cas
            }
        }
    }

    fun switchRunnable27(kind: Int, target: Any?) {
        when (kind) {
            27 -> { (target as TextInputLayout).e.requestLayout() }
        }
    }

    fun switchRunnable28(kind: Int, target: Any?) {
        when (kind) {
            28 -> { (target as com.google.android.material.timepicker.e_2).l() }
        }
    }

    fun switchRunnableElse(kind: Int, target: Any?) {
        when (kind) {
            else -> {
                com.monetization.ads.mediation.banner.e_2.b(target as com.monetization.ads.mediation.banner.d_2)
            }
        }
    }

    // Kind 22: the comment thread screen (comments.CommentsFragment, not in the tree). Its only
    // construction, FavouriteFragment.refreshListener, passes a FavouriteFragment and runs after each
    // person-list update; with this body out of the build it finds no branch and does nothing (this
    // body would throw on it).
    fun switchRunnable22(kind: Int, target: Any?) {
        when (kind) {
            22 -> {
                val fragment = target as CommentsFragment
                fragment.loadingController.value.refresh()
                // The keyboard opens only in mode 1 with the view ready, and only after the
                // refresh has been started.
                if (fragment.viewModel.mode == 1 && fragment.isViewReady()) {
                    UiUtils.showKeyboard(
                        (fragment.binding!! as CommentsBinding).inputField,
                    )
                }
            }
        }
    }
}
