package app.review.ui

import ru.zenvavo.R
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.Y_2
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.main.update.UpdateDownloadWorker
import ru.zenvavo.ui.main.update.UpdatingActivity
import callbacks.PendingRunnable
import callbacks.Reporter
import catalog.CatalogFragment
import comments.CommentsFragment
import compat.LocaleStorage
import compat.RecreateCallbacks
import compat.RecreateHelper
import coroutines.DownloadJob
import crash.KeysStore
import databinding.ActivityMainBinding
import databinding.CommentsBinding
import app.ui.binding.ListScreenBinding
import app.ui.binding.ReviewFormBinding
import feed.FeedFragment
import focus.ViewRunnable
import helpers.UiUtils
import history.HistoryFragment
import jobs.JobRunnable
import locales.LocaleListHolder
import locales.PlatformLocales
import persist.KeyValues
import persist.MetadataWriter
import queue.TaskQueue
import requests.RequestBuilder
import app.detail.ReviewsFragment
import search.SearchFragment
import session.SessionContext
import sync.SyncScheduler
import tasks.TaskRunnable
import util.thread.dp
import views.LayoutView
import work.WorkService

/**
 * Runs one of several actions picked by kind. Each branch casts target to the type it needs, so a
 * mismatched pair throws ClassCastException, and any kind above 28 falls through to the last
 * branch.
 */
class SwitchRunnable(
    val kind: Int,
    val target: Any?,
) : Runnable {
    /**
     * Wraps a plain function as kind 5, which only invokes it.
     */
    constructor(action: Function0<*>) : this(5, action)

    override fun run() {
        when (kind) {
            0 -> {
                val binding = target as ReviewFormBinding

                val tB = binding.rootLayout.measuredHeight
                val bB = binding.contentLayout.measuredHeight
                val bC = binding.fillerView

                val cB = bC.measuredHeight

                // The filler takes the height the root has beyond the rest of the content: root
                // 1000, content 800, filler 100 gives 1000 - (800 - 100) = 300.
                val eBH = tB.minus(bB.minus(cB))

                val minHeight = 250.dp
                // The filler never goes below 250dp, and the grid is shown only after the filler
                // has its height.
                bC.minimumHeight = if (eBH < minHeight) minHeight else eBH
                binding.gridLayout.visibility = View.VISIBLE
            }
            1 -> {
                val activity = target as Activity

                // An activity that is already finishing is not recreated.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        // On API 26 and 27 the activity is relaunched through the main thread
                        val needsRelaunch = sdkInt == 26 || sdkInt == 27
                        val relaunchMethod = RecreateHelper.relaunchMethod
                        // Reflection is tried only when a stop method exists and, on API 26 and
                        // 27, the relaunch method too; otherwise the plain recreate below is used.
                        if ((!needsRelaunch || relaunchMethod != null) &&
                            (RecreateHelper.stopMethod != null || RecreateHelper.legacyStopMethod != null)
                        ) {
                            try {
                                val token = RecreateHelper.tokenField.get(activity)
                                if (token != null) {
                                    val mainThread = RecreateHelper.mainThreadField.get(activity)
                                    if (mainThread != null) {
                                        val application = activity.application
                                        val callbacks = RecreateCallbacks(activity)
                                        // Callbacks are registered before the relaunch or recreate
                                        // so they are in place for the new instance.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val handler = RecreateHelper.mainHandler
                                        handler.post(TaskRunnable(callbacks, 1, token))
                                        try {
                                            if (needsRelaunch) {
                                                // The reflective argument list must match the target
                                                // method in count and order, or invoke throws and
                                                // the catch falls back to recreate.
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
                                            // Posted in finally so this task is queued even when
                                            // the relaunch call throws.
                                            handler.post(TaskRunnable(application, 2, callbacks))
                                        }
                                        // Skips the final recreate, because the activity was
                                        // already relaunched or recreated above.
                                        return
                                    }
                                }
                            } catch (e: Throwable) {
                                // Falls back to a plain recreate below
                            }
                        }
                        // Reached when the token or main thread is null, a reflective member is
                        // missing, or reflection threw.
                        activity.recreate()
                    }
                }
            }
            2 -> {
                (target as ReviewsFragment).loadingController.value.refresh()
            }
            3 -> {
                val keysStore = target as KeysStore
                (keysStore.pendingTask as AtomicReference<Any?>).set(null)
                // Copy and unmark happen under one lock, so the mark is cleared only together with
                // the copy taken from the same reference. The write runs outside the lock.
                val map = synchronized(keysStore) {
                    val keys = keysStore.keys as AtomicMarkableReference<KeyValues>
                    if (keys.isMarked) {
                        // The copy is taken before the mark is cleared, and the reference itself
                        // is kept.
                        keys.reference.toMap().also { keys.set(keys.reference, false) }
                    } else {
                        null
                    }
                }
                // Nothing is written unless the keys were marked.
                if (map != null) {
                    val session = keysStore.session as SessionContext
                    (session.writer as MetadataWriter).write(session.sessionId as String, map, keysStore.isInternal)
                }
            }
            4 -> { (target as FeedFragment).loadingController.value.refresh() }
            5 -> { (target as Function0<*>).invoke() }
            6 -> {
                val binding = target as ListScreenBinding
                // Each arrow shows only while the scroll can still move that way: 1 is right, -1
                // is left.
                binding.buttonRight.isVisible = binding.itemsScroll.canScrollHorizontally(1)
                binding.buttonLeft.isVisible = binding.itemsScroll.canScrollHorizontally(-1)
            }
            7 -> {
                (target as DownloadJob?)?.cancel(null)
            }
            8 -> {
                (target as MainActivity).isExitPending = false
            }
            9 -> {
                val binding = target as ActivityMainBinding
                binding.buttonRight.isVisible = binding.tabsScroll.canScrollHorizontally(1)
                binding.buttonLeft.isVisible = binding.tabsScroll.canScrollHorizontally(-1)
            }
            10 -> {
                (target as CatalogFragment).loadingController.value.refresh()
            }
            11 -> { (target as CarouselLayoutManager).S0() }
            12 -> {
                val fragment = target as SearchFragment
                // Refresh runs only when both checks pass.
                if (fragment.isViewReady() && fragment.W0()) {
                    fragment.loadingController.value.refresh()
                }
            }
            13 -> {
                val scheduler = target as SyncScheduler

                val queue = scheduler.executor as TaskQueue

                queue.execute(
                    JobRunnable(27, scheduler)
                )
            }
            14 -> { (target as LayoutView).requestLayout() }
            15 -> {
                val activity = target as UpdatingActivity
                // get() blocks until the list is ready. The !! throws if it is null.
                val running = WorkService.getInstance(activity).getWorkInfos("UpdateDownloadWorker").future.get()!!
                    .count { it.state == 2 }
                // A new download is queued unless exactly one entry reports state 2.
                if (running != 1) {
                    val workManager = WorkService.getInstance(activity)
                    workManager.enqueue(
                        "UpdateDownloadWorker",
                        RequestBuilder(UpdateDownloadWorker::class.java).build(),
                    )
                }
            }
            16 -> {
                val sdkInt = Build.VERSION.SDK_INT
                // The locale sync runs only on API 33 and up. The flag below is set either way.
                if (sdkInt >= 33) {
                    val context = target as Context
                    val comp = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // Stored locales are handed to the framework once, then the service is marked enabled
                    val state = context.packageManager.getComponentEnabledSetting(comp)
                    // Once the component is enabled, later runs skip the sync.
                    if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        val appLocales: LocaleListHolder
                        if (sdkInt >= 33) {
                            var localeManager: Any? = null
                            // Uses the first delegate that is still alive and has a context.
                            // Cleared references are skipped.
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
                        // Stored locales are pushed only when the framework reports none, so a
                        // locale already set there is kept.
                        if (appLocales.impl.isEmpty()) {
                            val storedLocales = LocaleStorage.read(context)
                            val lm = context.getSystemService("locale")
                            if (lm != null) {
                                androidx.appcompat.app.l_2.b(lm, androidx.appcompat.app.k_2.a(storedLocales))
                            }
                        }
                        // DONT_KILL_APP keeps the process running while the component state
                        // changes.
                        context.packageManager.setComponentEnabledSetting(comp,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP)
                    }
                }
                AppCompatDelegate.g_3 = true
            }
            17 -> {
                val fragment = target as Fragment
                fragment.R.g.f(fragment.e)
                fragment.e = null
            }
            18 -> {
                // Walks the registered entries; nothing is invoked on them
                for (listener in (target as Y_2).o) {
                }
            }
            19 -> {
                val holder = target as PendingRunnable
                val pending = holder.pendingTask
                if (pending != null) {
                    // If run() throws, pendingTask stays set.
                    pending.run()
                    holder.pendingTask = null
                }
            }
            20 -> { Reporter.report(target as Reporter) }
            21 -> { (target as HistoryFragment).loadingController.value.refresh() }
            22 -> {
                val fragment = target as CommentsFragment
                fragment.loadingController.value.refresh()
                // The keyboard opens only in mode 1 with the view ready. binding!! throws if the
                // binding was released.
                if (fragment.viewModel.mode == 1 && fragment.isViewReady()) {
                    UiUtils.showKeyboard(
                        (fragment.binding!! as CommentsBinding).inputField,
                    )
                }
            }
            23 -> {
                val editText = target as EditText
                // Focus is taken now. The follow-up is posted so it runs after the current
                // message.
                editText.requestFocus()
                editText.post(ViewRunnable(
                    editText,
                    1,
                ))
            }
            24 -> (target as RequestBuilder).update(true)
            25 -> (target as com.google.android.material.textfield.c_2).t(true)
            26 -> {
                val c = target as com.google.android.material.textfield.h
                // The popup state is read once and used for both t and m.
                val cas = c.h.isPopupShowing
                c.t(cas)
                c.m = cas
            }
            27 -> { (target as TextInputLayout).e.requestLayout() }
            28 -> { (target as com.google.android.material.timepicker.e_2).l() }
            else -> {
                com.monetization.ads.mediation.banner.e_2.b(target as com.monetization.ads.mediation.banner.d_2)
            }
        }
    }
}
