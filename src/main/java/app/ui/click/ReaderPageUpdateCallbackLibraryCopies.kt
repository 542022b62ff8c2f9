/*
 * Runs callback bodies chosen by a kind number, each reading its inputs from three untyped slots,
 * first, second and third, and casting them to the types that kind expects. The kinds cover
 * crash-report custom keys and non-fatal events, work completion, start and cancel-by-name,
 * rich-text and details list rows, a hint tooltip, chapter opening, file export, tooltip arrow
 * placement and personalization logging. Each function stands alone; order matters only inside
 * each one. The two constructors fill kind and the three slots for kinds 5 and 23, and the else
 * function carries out kind 23's work.
 */
package app.ui.click

// Library-internal copies: the `when` branches of ReaderPageUpdateCallback whose kind no app code constructs
// (WorkManager/Room, Crashlytics, AppMetrica, Firebase config, ads SDK and other library code). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.google.firebase.analytics.connector.AnalyticsConnector as AnalyticsBridge
import analytics.AnalyticsBridgeImpl
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.e_2
import androidx.fragment.app.j0_2
import androidx.work.impl.WorkDatabase
import binding.ContentItemBinding
import binding.DetailsItemBinding
import binding.HintItemBinding
import binding.TextItemBinding
import callbacks.ChapterCallback
import chapter.ChapterActionsFragment
import chapter.ChapterSettings
import chapters.ChapterListFragment
import chapterview.OpenChapterTask
import com.google.android.gms.internal.measurement.C1_2
import com.monetization.ads.exo.drm.f_2
import com.monetization.ads.mediation.banner.d_2
import com.skydoves.balloon.radius.RadiusLayout
import common.Extensions
import com.google.android.gms.tasks.TaskCompletionSource as CompletionSource
import config.ConfigContainer
import coroutines.Launcher
import crashlytics.CrashReportingCore
import details.DetailsItem
import kotlinx.coroutines.Dispatchers as MainDispatcherHolder
import downloads.LoadResult
import downloads.LoadState
import enums.EnumOrdinals
import eventdata.EventMetadata
import export.FileExportTask
import functions.ValueSupplier
import futures.FutureCompleter
import futures.ResultFuture
import com.google.firebase.inject.Provider as ComponentSupplier
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.impl.E0_2
import io.appmetrica.analytics.impl.m1_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import items.ContentItem
import items.RichTextItem
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import keys.KeyValueStore
import androidx.lifecycle.LifecycleOwner as LifecycleHost
import lifecycle.LifecycleScopes
import media.MediaType
import mediainfo.MediaInfo
import com.google.firebase.messaging.EnhancedIntentService as IntentHandlingService
import androidx.work.impl.WorkLauncherImpl as WorkStarter
import org.json.JSONObject
import personalization.PersonalizationLogger
import popup.ShowAlignedRunnable
import app.reader.adapter2.ReaderPagerFragment as PagedReaderFragment
import androidx.core.content.res.ResourcesCompat as FontLoader
import androidx.room.RoomSQLiteQuery as QueryStatement
import ru.zenvavo.client.model.StringPair
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.reader.ReaderUIState
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import scopes.CoroutineScopes
import state.LoadStateObserver
import tasks.ChapterTask
import app.ui.text.RichTextBuilder as RichTextFormatter
import com.skydoves.balloon.Balloon as TooltipPopup
import util.thread.DimensionUtils as Dimensions
import util.CommonUtils
import androidx.core.view.ViewCompat as ViewElevation
import androidx.work.impl.ExecutionListener
import androidx.work.impl.WorkManagerImpl as WorkManagerInstance
import androidx.work.impl.Processor as WorkProcessor
import androidx.work.impl.StartStopToken as WorkToken
import androidx.work.impl.WorkerWrapper as WorkerRunner
import androidx.work.WorkerParameters.RuntimeExtras
import androidx.work.Logger as WorkLogger

object ReaderPageUpdateCallbackLibraryCopies {
    /**
     * Kind 0: scrolls the webtoon reader to its saved page, passing state, fragment and page list
     * in that order; the else function below passes the same kinds of values to the paged reader
     * in a different order.
     */
    fun readerPageUpdateCallbackKind0() {
                WebtoonReaderFragment.scrollToSavedPage(
                    first as ReaderUIState,
                    second as WebtoonReaderFragment,
                    third as List<*>
                )
    }

    fun readerPageUpdateCallbackKind1() {
                // Kind 1: sets one custom crash-report key, with the key in second and the value
                // in third.
                val key = second as String
                val value = third as String
                val controller = (first as CrashReportingCore).controller
                // Only IllegalArgumentException from setKey is caught; any other exception
                // propagates to the caller.
                try {
                    (controller.userMetadata.customKeys as KeyValueStore).setKey(key, value)
                } catch (e: IllegalArgumentException) {
                    val context = controller.context
                    // Debuggable builds rethrow instead of ignoring the key.
                    if (context != null && (context.applicationInfo.flags and 2) != 0) {
                        throw e
                    }
                    // In non-debuggable builds, and when the context is null, the rejected key is
                    // dropped after this error log, and nothing else changes.
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
                }
    }

    /**
     * Kind 2: records second as a non-fatal throwable for the current session, with third as the
     * custom key map.
     */
    fun readerPageUpdateCallbackKind2() {
                val controller = (first as CrashReportingCore).controller
                // Thread and time are captured first, so the event carries the moment of the call
                // rather than the moment it is persisted.
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val exceptionHandler = controller.exceptionHandler
                // A null handler counts as not handling; while the handler is busy with an
                // exception, the non-fatal event is skipped without logging.
                if (exceptionHandler == null || !exceptionHandler.isHandlingException.get()) {
                    // Integer division truncates, e.g. 1700000123456 ms gives 1700000123 seconds.
                    val timestampSeconds = currentTimeMillis / 1000L
                    val sessionId = controller.currentSessionId()
                    // With no open session the event is dropped and only a warning is logged.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null)
                    } else {
                        val eventMetadata = EventMetadata(sessionId, timestampSeconds, third as Map<String, String>)
                        val sessionRecorder = controller.sessionRecorder
                        // The message is built on every call but printed only when verbose logging
                        // is enabled for this tag.
                        val message = "Persisting non-fatal event for session " + sessionId
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        // The event is persisted with type "error" and metadata holding the
                        // session id, the seconds timestamp and the key map.
                        sessionRecorder.persistEvent(second as Throwable, thread, "error", eventMetadata, false)
                    }
                }
    }

    /**
     * Kind 3: binds a details row, with formatter, holder and binding in the three slots, in that
     * order.
     */
    fun readerPageUpdateCallbackKind3() {
                val formatter = first as RichTextFormatter
                val holder = second as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = third as DetailsItemBinding
                // Parses the item's content together with its attachments into displayable
                // content.
                val content = RichTextFormatter.parse(
                    formatter,
                    (holder.item as DetailsItem).content,
                    (holder.item as DetailsItem).attachments,
                    4
                )
                // A null parse result leaves whatever the content view showed before.
                if (content != null) {
                    binding.contentView.setContent(content, formatter)
                }
                val properties = (holder.item as DetailsItem).properties
                val grid: ViewGroup = binding.propertiesGrid
                // Rows are rebuilt when the count differs or the properties differ from the ones
                // last shown. Null properties clear the grid and leave it empty.
                if (properties == null || grid.childCount != properties.size || grid.tag != properties) {
                    grid.removeAllViews()
                    // The tag keeps the list last shown, so a later bind whose list is equal and
                    // has the same size skips the rebuild; e.g. three equal properties over three
                    // children leave the grid untouched.
                    grid.tag = properties
                    // Properties are read from the item again; when null, the grid was just
                    // cleared and stays empty.
                    val items = (holder.item as DetailsItem).properties
                    if (items != null) {
                        // Each name/value pair becomes one horizontal row of icon, name and value,
                        // added to the grid in list order.
                        for (pair in items as List<StringPair>) {
                            val value = pair.value
                            val context = holder.context
                            val layout = LinearLayout(context)
                            // An undefined start index lets GridLayout place each cell itself; the
                            // column spec fills with weight 1 and width 0, so cells share the
                            // column width by weight.
                            val rowSpec = GridLayout.spec(Int.MIN_VALUE, 0.0f)
                            val columnSpec = GridLayout.spec(Int.MIN_VALUE, GridLayout.FILL, 1.0f)
                            val layoutParams = GridLayout.LayoutParams(rowSpec, columnSpec)
                            layoutParams.width = 0
                            // Rows have a fixed height of 28 dp, converted to pixels by
                            // Dimensions.dp.
                            layoutParams.height = Dimensions.dp(28)
                            layout.layoutParams = layoutParams
                            layout.background = null
                            layout.gravity = 16
                            layout.orientation = 0
                            val iconView = ImageView(context)
                            // The icon is a 15 by 15 dp square with a 10 dp end margin, tinted one
                            // fixed color.
                            val iconWidth = Dimensions.dp(15)
                            val iconHeight = Dimensions.dp(15)
                            val iconParams: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(iconWidth, iconHeight)
                            iconParams.marginEnd = Dimensions.dp(10)
                            iconView.layoutParams = iconParams
                            iconView.scaleType = ImageView.ScaleType.CENTER_CROP
                            iconView.setImageResource(2131231145)
                            iconView.imageTintList = ColorStateList.valueOf(-18858)
                            layout.addView(iconView)
                            // Name text is 16 sp with a 10 dp end margin; the value text below it
                            // is 14 sp in the same font.
                            val nameView = TextView(context)
                            val nameParams: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(-2, -2)
                            nameParams.marginEnd = Dimensions.dp(10)
                            nameView.layoutParams = nameParams
                            nameView.typeface = FontLoader.getFont(context, 2131296271)
                            nameView.text = pair.name
                            nameView.textSize = 16.0f
                            layout.addView(nameView)
                            val valueView = TextView(context)
                            valueView.layoutParams = LinearLayout.LayoutParams(-2, -2)
                            valueView.typeface = FontLoader.getFont(context, 2131296271)
                            valueView.text = value
                            valueView.textSize = 14.0f
                            layout.addView(valueView)
                            grid.addView(layout)
                        }
                    }
                }
    }

    /**
     * Kind 4: unless the flag in first is set, runs the supplier and completes the future with its
     * value, or with whatever it throws, errors included.
     */
    fun readerPageUpdateCallbackKind4() {
                val completer = second as FutureCompleter
                val block = third as ValueSupplier
                // When the flag is already set, the supplier never runs and the completer is not
                // touched here.
                if (!(first as AtomicBoolean).get()) {
                    try {
                        completer.set(block.invoke())
                    } catch (e: Throwable) {
                        completer.setException(e)
                    }
                }
    }

    /**
     * Kind 5 has the same body as kind 4; the first constructor below builds this kind.
     */
    fun readerPageUpdateCallbackKind5() {
                val completer = second as FutureCompleter
                val block = third as ValueSupplier
                if (!(first as AtomicBoolean).get()) {
                    try {
                        completer.set(block.invoke())
                    } catch (e: Throwable) {
                        completer.setException(e)
                    }
                }
    }

    /**
     * Kind 6: handles a worker that has finished, with processor, result future and runner in the
     * three slots.
     */
    fun readerPageUpdateCallbackKind6() {
                val processor = first as WorkProcessor
                val future = second as ResultFuture
                val runner = third as WorkerRunner
                // Reschedule stays true when waiting on the result is interrupted or the result is
                // an exception.
                var reschedule = true
                try {
                    reschedule = future.delegate.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // Runner removal and listener notification happen together under the processor
                // lock.
                synchronized(processor.lock) {
                    val workId = CommonUtils.generationalIdOf(runner.workSpec)
                    val workSpecId = workId.workSpecId
                    // The identity check removes the entry only when it still maps to this runner,
                    // so a newer runner registered under the same id stays.
                    if (processor.getRunner(workSpecId) === runner) {
                        processor.removeRunner(workSpecId)
                    }
                    WorkLogger.get().debug(
                        WorkProcessor.TAG,
                        WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
                    )
                    // Each listener gets the generational id and the reschedule flag while the
                    // lock is still held.
                    for (listener in processor.listeners as ArrayList<ExecutionListener>) {
                        listener.onExecuted(workId, reschedule)
                    }
                }
    }

    /**
     * Kind 7: starts the work for the token in second, with the runtime extras in third, on the
     * starter's processor.
     */
    fun readerPageUpdateCallbackKind7() {
                ((first as WorkStarter).processor as WorkProcessor).startWork(
                    second as WorkToken,
                    third as RuntimeExtras
                )
    }

    /**
     * Kind 8: cancels every work item tied to the unique name in second whose state lies outside
     * the listed set.
     */
    fun readerPageUpdateCallbackKind8() {
                val dao = (first as WorkDatabase).workSpecDao()
                // The statement takes one bind argument, the name matched in the workname table.
                val statement = QueryStatement.acquire(
                    1,
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)"
                )
                statement.bindString(1, second as String)
                val database = dao.database
                // The assertion runs before the blocking query on the work database.
                database.assertNotSuspendingTransaction()
                val cursor = CommonUtils.query(database, statement, false)
                // All ids are read into a list sized from the row count before any cancel runs.
                val ids = try {
                    val count = cursor.count
                    val list = ArrayList<String>(count)
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0))
                    }
                    list
                } finally {
                    cursor.close()
                    statement.release()
                }
                // The cursor is already closed here; an empty result cancels nothing.
                for (workSpecId in ids) {
                    Extensions.cancelWorkById(third as WorkManagerInstance, workSpecId)
                }
    }

    /**
     * Kind 10: shows a hint tooltip over the row, with holder, lifecycle owner and binding in the
     * three slots.
     */
    fun readerPageUpdateCallbackKind10() {
                val holder = first as AdapterDelegateViewBindingViewHolder<*, *>
                val owner = second as LifecycleHost
                val binding = third as HintItemBinding
                val text = holder.getString(2131952056)
                // The tooltip is created with the lifecycle owner passed along to it.
                val tooltip = Extensions.createTooltip(holder.context, text, owner, 8)
                val root = binding.root
                val offset = Dimensions.dp(4)
                // A one-element array holds the row root, which is both the anchor and the only
                // view handed on.
                val views = arrayOf<View>(root)
                val view = views[0]
                // Nothing is posted when the tooltip reports it can't show on the root; otherwise
                // showing waits on the root view's message queue, with a 4 dp offset.
                if (tooltip.canShowOn(view)) {
                    view.post(ShowAlignedRunnable(tooltip, view, views, tooltip, root, offset))
                }
    }

    /**
     * Kind 11: ends the transition of the view in second on the container in first before third is
     * passed to the next call.
     */
    fun readerPageUpdateCallbackKind11() {
                val container = first as ViewGroup
                val animationInfo = third as e_2
                container.endViewTransition(second as View)
                (animationInfo.c.b as j0_2).c(animationInfo)
    }

    fun readerPageUpdateCallbackKind12() {
                f_2.a_2.c(first as f_2.a_2, second as f_2, third as Exception)
    }

    fun readerPageUpdateCallbackKind13() {
                d_2.b(first as d_2, second as View, third as d_2.a_2)
    }

    /**
     * Kind 14: hands the intent in second to the service in first.
     */
    fun readerPageUpdateCallbackKind14() {
                val intent = second as Intent
                val completion = third as CompletionSource
                val service = first as IntentHandlingService
                try {
                    service.handleIntent(intent)
                } finally {
                    completion.setResult(null)
                }
    }

    fun readerPageUpdateCallbackKind15() {
                E0_2.a(first as E0_2, second as PluginErrorDetails, third as String)
    }

    fun readerPageUpdateCallbackKind16() {
                (first as m1_2).b(second as Context, third as AppMetricaConfig)
    }

    /**
     * Kind 17: logs a personalization assignment through the helper at the bottom.
     */
    fun readerPageUpdateCallbackKind17() {
                logPersonalizationAssignment()
    }

    /**
     * Kind 18: opens a chapter from the chapter actions sheet, with fragment, chapter and optional
     * branch in the three slots.
     */
    fun readerPageUpdateCallbackKind18() {
                val fragment = first as ChapterActionsFragment
                val chapter = second as Chapter
                val media = fragment.viewModel.media
                val branch = third as Branch?
                if (media == null) {
                    val branchId = if (branch != null) branch.id else 0L
                    // The key is the chapter number followed by the branch id as text, with 0 when
                    // there is no branch; e.g. number 12 without a branch gives the string "120".
                    val hashCode = ("" + chapter.number + branchId).hashCode()
                    val observer = fragment.viewModel.loadStates.get(hashCode) as LoadStateObserver?
                    if (observer != null) {
                        val loading = LoadState.LOADING
                        observer.update(LoadResult(loading, null))
                    }
                }
                val viewModel = fragment.viewModel
                // Opening is launched whether or not the loading state was posted.
                val callback = ChapterCallback(chapter, branch, fragment, 3)
                CoroutineScopes.launch(viewModel, null, OpenChapterTask(viewModel, callback, chapter, branch, null), 3)
    }

    /**
     * Kind 19: binds content blocks, with binding, holder and formatter in the three slots.
     */
    fun readerPageUpdateCallbackKind19() {
                val binding = first as ContentItemBinding
                val holder = second as AdapterDelegateViewBindingViewHolder<*, *>
                val formatter = third as RichTextFormatter
                // Blocks must be non-null; the non-null assertion throws otherwise.
                val blocks = (holder.item as ContentItem).blocks!!
                binding.contentView.setBlocks(blocks, formatter)
    }

    /**
     * Kind 20: binds a rich-text row, with formatter, holder and binding in the three slots.
     */
    fun readerPageUpdateCallbackKind20() {
                val formatter = first as RichTextFormatter
                val holder = second as AdapterDelegateViewBindingViewHolder<*, *>
                val binding = third as TextItemBinding
                // The JSON text must be non-null, and the JSONObject constructor throws
                // JSONException on malformed text.
                val contentJson = (holder.item as RichTextItem).data.contentJson!!
                val content = RichTextFormatter.parse(
                    formatter,
                    JSONObject(contentJson),
                    (holder.item as RichTextItem).data.attachments,
                    4
                )
                // A null parse result leaves the view showing its earlier content.
                if (content != null) {
                    binding.contentView.setContent(content, formatter)
                }
    }

    /**
     * Kind 21: exports the file in second under the name in third from the manga reader.
     */
    fun readerPageUpdateCallbackKind21() {
                val activity = first as MangaReaderActivity
                val file = second as File
                val name = third as String
                val scope = LifecycleScopes.scopeOf(activity.getLifecycleOwner())
                // The task is launched in the scope of the activity's lifecycle owner on the
                // immediate dispatcher.
                Launcher.launch(scope, MainDispatcherHolder.dispatcher.immediate, 0, FileExportTask(file, name, activity, null), 2)
    }

    /**
     * Kind 22: places the tooltip's arrow image, in third, against the anchor view in second.
     */
    fun readerPageUpdateCallbackKind22() {
                val tooltip = first as TooltipPopup
                val anchor = second as View
                val arrow: View = third as AppCompatImageView
                val options = tooltip.options
                // Unless the position rule equals 2, the orientation is checked against where the
                // popup actually landed before the arrow is placed.
                if (options.arrowPositionRule != 2) {
                    val rect = Rect()
                    // The anchor's visible rectangle and the popup content's screen position are
                    // both taken in screen coordinates so they can be compared.
                    anchor.getGlobalVisibleRect(rect)
                    val location = intArrayOf(0, 0)
                    tooltip.popupWindow.contentView.getLocationOnScreen(location)
                    // E.g. orientation 2 with the anchor bottom at 800 and the popup top at 600
                    // becomes 1, because 600 is less than 800.
                    val currentOrientation = options.arrowOrientation
                    // Flip the arrow when the popup ended up on the other side of the anchor.
                    if (currentOrientation == 2 && location[1] < rect.bottom) {
                        options.arrowOrientation = 1
                    } else if (currentOrientation == 1 && location[1] > rect.top) {
                        options.arrowOrientation = 2
                    }
                    // Position is applied again after any change of orientation.
                    tooltip.applyPosition()
                }
                var orientation = options.arrowOrientation
                // Right-to-left layouts swap start and end.
                if (options.isRtlLayout) {
                    // An ordinal of 2 sets orientation to 4 and an ordinal of 3 sets it to 3; any
                    // other ordinal keeps it.
                    val rtlOrdinal = EnumOrdinals.ordinal(orientation)
                    if (rtlOrdinal != 2) {
                        if (rtlOrdinal == 3) {
                            orientation = 3
                        }
                    } else {
                        orientation = 4
                    }
                }
                // Ordinals 0 to 3 give rotations of 180, 0, -90 and 90 degrees; any other ordinal
                // leaves the arrow's position and rotation as they were.
                val ordinal = EnumOrdinals.ordinal(orientation)
                val binding = tooltip.binding
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal == 3) {
                                arrow.rotation = 90.0f
                                val bubbleX = (binding.bubble as RadiusLayout).x
                                val bubble: View = binding.bubble as RadiusLayout
                                // The arrow overlaps the bubble by one pixel; e.g. bubble x 100
                                // and width 200 give arrow x 299.
                                arrow.x = bubbleX + bubble.width - 1
                                arrow.y = tooltip.arrowY(anchor)
                                bubble.width
                                arrow.y
                                arrow.foreground = null
                            }
                        } else {
                            arrow.rotation = -90.0f
                            // E.g. bubble x 100 and arrow size 12 place the arrow at x 89, one
                            // pixel into the bubble.
                            arrow.x = (binding.bubble as RadiusLayout).x - options.arrowSize + 1
                            arrow.y = tooltip.arrowY(anchor)
                            arrow.y
                            arrow.foreground = null
                        }
                    } else {
                        arrow.rotation = 0.0f
                        arrow.x = tooltip.arrowX(anchor)
                        // The arrow sits above the bubble with the same one-pixel overlap,
                        // horizontally aligned by arrowX.
                        arrow.y = (binding.bubble as RadiusLayout).y - options.arrowSize + 1
                        arrow.x
                        arrow.foreground = null
                    }
                } else {
                    arrow.rotation = 180.0f
                    arrow.x = tooltip.arrowX(anchor)
                    val bubbleY = (binding.bubble as RadiusLayout).y
                    val bubble: View = binding.bubble as RadiusLayout
                    // E.g. bubble y 50 and height 80 give arrow y 129.
                    arrow.y = bubbleY + bubble.height - 1
                    // Only this branch clears the arrow's elevation.
                    ViewElevation.setElevation(arrow, 0.0f)
                    arrow.x
                    bubble.height
                    arrow.foreground = null
                }
                // Visibility follows the option in every case, including ordinals that got no
                // placement.
                arrow.visibility = if (options.isArrowVisible) 0 else 8
    }

    // The two typed constructors of kinds 5 and 23 (no app caller):
    constructor(first: AtomicBoolean, second: FutureCompleter, third: ValueSupplier) {
        // Fills the slots for kind 5, whose body matches kind 4.
        this.kind = 5
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The parameter order differs from the slot order; each argument is assigned to the slot of
     * its own name.
     */
    constructor(second: PagedReaderFragment, third: List<*>, first: ReaderUIState) {
        this.kind = 23
        this.second = second
        this.third = third
        this.first = first
    }
    // The else branch (the kind-23 work; its constructor moved above):
    fun readerPageUpdateCallbackKindElse() {
                // Kind 23 takes the state from first but passes it last, after the paged fragment
                // and the page list.
                val state = first as ReaderUIState
                PagedReaderFragment.scrollToSavedPage(second as PagedReaderFragment, third as List<*>, state)
    }
    // Helper only the moved kinds called:
    private fun logPersonalizationAssignment() {
        // Slots hold the logger, the config key and the fetched config container.
        val logger = first as PersonalizationLogger
        val key = second as String
        val config = third as ConfigContainer
        val state = logger.state
        // When the provider yields no analytics bridge, nothing is logged or recorded.
        val analytics = (state.analyticsProvider as ComponentSupplier).get() as AnalyticsBridge?
        if (analytics != null) {
            val metadata = config.personalizationMetadata
            // Both the metadata and the config values must hold at least one entry, or nothing is
            // logged.
            if (metadata.length() >= 1) {
                val configs = config.configs
                if (configs.length() >= 1) {
                    // A key with no metadata entry, or an entry whose choiceId is empty, logs
                    // nothing.
                    val entry = metadata.optJSONObject(key)
                    if (entry != null) {
                        val choiceId = entry.optString("choiceId")
                        if (choiceId.isNotEmpty()) {
                            val loggedChoices = state.loggedChoices as MutableMap<String, String>
                            // Each choice is logged only once per key.
                            synchronized(loggedChoices) {
                                // E.g. key "k" already logged with choice "a": "a" again returns
                                // here, while "b" replaces it and is logged.
                                if (choiceId == loggedChoices[key]) {
                                    return
                                }
                                loggedChoices[key] = choiceId
                            }
                            // The bundle carries the config value for the key, the personalization
                            // id, the arm index with -1 when it is absent, and the group.
                            val bundle = C1_2.p("arm_key", key)
                            bundle.putString("arm_value", configs.optString(key))
                            bundle.putString("personalization_id", entry.optString("personalizationId"))
                            bundle.putInt("arm_index", entry.optInt("armIndex", -1))
                            bundle.putString("group", entry.optString("group"))
                            val bridge = analytics as AnalyticsBridgeImpl
                            // Two events go out in order: the assignment, then a second event
                            // carrying only the choice id.
                            bridge.logEvent("fp", "personalization_assignment", bundle)
                            val choiceBundle = Bundle()
                            choiceBundle.putString("_fpid", choiceId)
                            bridge.logEvent("fp", "_fpc", choiceBundle)
                        }
                    }
                }
            }
        }
    }
}
