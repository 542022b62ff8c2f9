/*
 * Each override and helper picks its behaviour from the kind fixed at construction. It casts
 * target to the type that kind implies and passes the event on, so the same object can act as tab
 * configurator, task continuation, completion listener and refresh action. Neither kind nor target
 * ever changes after construction, so a kind paired with the wrong target fails on its first cast.
 * Several helpers branch on one kind only and do nothing for any other, while the image-pick
 * handler and the view model producer ignore kind entirely.
 */
package app.comments2

import android.app.usage.UsageStatsManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import bookmarks.FolderTabsFragment
import app.catalog.fragment.CatalogFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.yandex.mobile.ads.impl.gm
import com.yandex.mobile.ads.impl.jm1
import editor.EditorFragment
import executors.TaskScheduler
import folders.FolderFragment
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.C2_2
import io.appmetrica.analytics.impl.N5_2
import io.appmetrica.analytics.impl.e2_2
import java.io.IOException
import java.util.concurrent.ScheduledFuture
import messaging.ServiceRequest
import messaging.WakefulIntents
import app.coroutines.NotificationsFragment
import app.detail.ReviewsFragment
import ru.zenvavo.client.data.model.bookmark.Folder
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.widgets.input.ExtendedTextInput
import scheduling.ScheduledTask
import tasks.TaskFactory
import tokens.TokenResult
import tokens.TokenSource
import transport.PayloadEncoder
import actions.Action
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import app.pages.ui.OnPositionListener
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener
import viewmodel.ViewModelProducer
import androidx.fragment.app.P_2
import search.SearchFragment

/**
 * Library-internal copies (Firebase Messaging/Sessions, Play services tasks, AppMetrica, ads SDK internals) and the
 * MultiCallback kinds no app code constructs (0, 1, 8, 13, 14, 17, 19, 20, 23, 28 and the editor image pick), moved here
 * verbatim from [MultiCallback]. They can't compile against the public library API; left out of the build.
 */
abstract class MultiCallbackLibraryCopies(
    val kind: Int,
    val target: Any?
) : OnPositionListener, RefreshListener, ActivityResultCallback<Any?>, FunctionWithThrowable<Any?, Any?>, ActivationBarrierCallback, TabLayoutMediator.TabConfigurationStrategy, PayloadEncoder, jm1.b_2, gm.a_2, OnApplyWindowInsetsListener, Continuation<Bundle, String>, OnCompleteListener<Any?>, SuccessContinuation<TokenResult, Any?>, Action, ViewModelProducer {

    /**
     * Only the task is kept, as target under kind 23; the scheduler argument is dropped.
     */
    constructor(scheduler: TaskScheduler, task: ScheduledTask) : this(23, task)


    override fun a(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        // The target itself goes first, followed by the three byte counts unchanged.
        com.monetization.ads.exo.offline.e_2.a(this.target as com.monetization.ads.exo.offline.e_2, requestLength, bytesCached, newBytesCached)
    }

    override fun apply(input: Any?): Any? {
        // Kind 20 passes the target and the input, cast to UsageStatsManager, to C2_2.c and
        // returns its result; every other kind takes the session event path below.
        when (this.kind) {
            20 -> {
                return C2_2.c(this.target as e2_2, input as UsageStatsManager)
            }

            else -> {
                // The event is encoded to a string with the session event encoder and returned as
                // its UTF-8 bytes. The debug line names SESSION_START for every event that passes
                // through.
                val event = input as SessionEvent
                val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
                Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
                return encoded.toByteArray(Charsets.UTF_8)
            }
        }
    }
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Kind 1 labels the bookmark page's tabs by position; any other kind names folder tabs.
        when (this.kind) {
            1 -> {
                val target = this.target as BookmarkFragment
                // Position 0 gets one string, position 2 another, and position 1 gets position 2's
                // string only when the title's site is ANIMELIB's. Positions above 2 keep whatever
                // text the tab already has.
                if (position != 0) {
                    if (position != 1) {
                        if (position == 2) {
                            tab.setText(target.getString(2131951825))
                        }
                    } else {
                        val string = target.getString(if (target.viewModel.media.siteId == SourceType.ANIMELIB.siteId) 2131951825 else 2131951779)
                        tab.setText(string)
                    }
                } else {
                    val string2 = target.getString(2131951647)
                    tab.setText(string2)
                }
            }

            else -> {
                // The folder for the position comes from x6.i_2.B0 over the current folders list.
                // A null result clears the tab's text; otherwise FolderTabsFragment.folderTitle
                // supplies it.
                val folder = x6.i_2.B0(position, (this.target as FolderTabsFragment).viewModel.folders.value as List<*>) as Folder?
                tab.setText(if (folder == null) null else FolderTabsFragment.folderTitle(folder))
            }
        }
    }


    override fun then(task: Task<Bundle>): String {
        // getResult rethrows an IOException the task failed with; a task with no bundle is
        // reported as SERVICE_NOT_AVAILABLE.
        val bundle: Bundle? = task.getResult(IOException::class.java)
        if (bundle == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        // The keys are checked in order: registration_id, then unregistered, and error only when
        // both are absent. An error of RST becomes INSTANCE_ID_RESET, any other error is thrown
        // with its own text, and a bundle with none of the three keys is logged and reported as
        // SERVICE_NOT_AVAILABLE.
        var string = bundle.getString("registration_id")
        if (string == null) {
            string = bundle.getString("unregistered")
            if (string == null) {
                val error = bundle.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return string
    }

    /**
     * The token result is ignored; the returned task is the one TaskFactory builds for the target
     * token source.
     */
    override fun then(result: TokenResult?): Task<Any?> = TaskFactory.forSource(target as TokenSource)

    override fun onComplete(task: Task<Any?>) {
        // Kind 13 completes the target wakeful intent, kind 14 sets the request's completion to
        // null, and any other kind cancels the target future without interrupting it.
        when (this.kind) {
            13 -> WakefulIntents.complete(this.target as Intent)
            14 -> (this.target as ServiceRequest).completion.setResult(null)
            else -> (this.target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onWaitFinished() {
        N5_2.a(this.target as N5_2)
    }

    override fun a(item: jm1, index: Int) {
        com.monetization.ads.exo.offline.c_2.a(this.target as com.monetization.ads.exo.offline.c_2, item, index)
    }
    /**
     * This handler acts for every kind, treating the result as the image picked for the editor. A
     * null uri only clears the pending markers. When replaceStart and replaceEnd are both set,
     * that range is replaced by the image; otherwise the image is inserted at insertPosition, and
     * the input is skipped if the text field is gone.
     */
    fun multiCallbackOnActivityResultElse(result: Any?) {
        when (this.kind) {

            else -> {
                val fragment = this.target as EditorFragment
                val uri = result as Uri?
                if (uri == null) {
                    fragment.insertPosition = -1
                    fragment.replaceEnd = -1
                    fragment.replaceStart = -1
                } else if (fragment.replaceEnd != -1 && fragment.replaceStart != -1) {
                    val input: ExtendedTextInput? = fragment.textInput
                    if (input != null) {
                        input.replaceImage(uri, fragment.replaceStart, fragment.replaceEnd)
                    }
                } else {
                    val input: ExtendedTextInput? = fragment.textInput
                    if (input != null) {
                        input.insertImage(uri, fragment.insertPosition)
                    }
                }
                // All three markers return to -1 after every result, so the next pick starts with
                // no pending replace or insert.
                fragment.replaceStart = -1
                fragment.replaceEnd = -1
                fragment.insertPosition = -1
            }
        }
    }

    fun multiCallbackRun8() {
        when (this.kind) {
            8 -> {
                val target = this.target as FolderFragment
                // The page state of the fragment's current folder index is set back to page 1 and
                // marked as not loading.
                val state = target.bookmarksViewModel.pageState(target.folderIndex)
                state.setPage(1)
                state.setLoading(false)
            }

        }
    }

    fun multiCallbackRun17() {
        when (this.kind) {
            17 -> {
                val target = this.target as NotificationsFragment
                // The endless-scroll listener, when present, is reset before the refresh so it
                // does not carry the old paging position forward.
                val listener = target.paginationListener
                if (listener != null) {
                    listener.reset()
                }
                target.viewModel.refresh(false)
            }

        }
    }

    fun multiCallbackRun19() {
        when (this.kind) {
            // Kind 19 reloads the reviews, passing false.
            19 -> {
                (this.target as ReviewsFragment).reload(false)
            }

        }
    }

    fun multiCallbackRun28() {
        when (this.kind) {
            28 -> {
                val target = this.target as CatalogFragment
                // The same order as kind 17: reset pagination first, then reload only the tab
                // currently shown.
                val listener = target.paginationListener
                if (listener != null) {
                    listener.reset()
                }
                target.viewModel.reload(target.currentTab(), false)
            }

        }
    }

    fun multiCallbackOnPositionSelected0() {
        when (this.kind) {
            // Kind 0 reloads the picker's directories; any other kind does nothing.
            0 -> (this.target as DirectoryPickerFragment).reloadDirectories()
        }
    }


    // ViewModelProducer (the Cicerone screen creator): no app code uses MultiCallback as one.
    override fun produce(it: P_2): Any? {
        // The argument and kind are ignored; the result is always the search page's filters view
        // model.
        val target = this.target as SearchFragment
        return target.filtersViewModel
    }
}
