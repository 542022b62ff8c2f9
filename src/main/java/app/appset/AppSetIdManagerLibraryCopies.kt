/*
 * Records the time the app set ID was last used, and turns div-model transition descriptions into
 * androidx transitions. Change transitions become ChangeBounds trees. Appearance transitions
 * become fade, scale or slide transitions, each with a duration, start delay and interpolator
 * resolved through an ExpressionResolver. buildTransitionSet takes the pager items of two states
 * and aims each transition at one view, so the object's extra must hold a ViewTagStore first;
 * payload must hold a Context whenever a slide carries a distance. Two small holder classes
 * follow: one trims very long stack traces, the other starts a daily task.
 */
package app.appset

import android.content.Context
import android.content.SharedPreferences
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import androidx.appcompat.widget.SearchView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterViewHolder
import app.conversion.ConversionUtils
import app.divmodel.AnimationInterpolator
import app.divmodel.AppearanceTransition
import app.divmodel.AppearanceTransitionSet
import app.divmodel.ChangeBoundsTransition
import app.divmodel.ChangeTransition
import app.divmodel.ChangeTransitionSet
import app.divmodel.FadeTransition
import app.divmodel.ScaleTransition
import app.divmodel.SlideEdge
import app.divmodel.SlideTransition
import kotlin.NoWhenBranchMatchedException as UnmatchedBranchException
import app.expression.ExpressionResolver
import app.util7.AppUtils
import app.history.HistoryFragment
import app.download4.LibrarySearchFragment
import app.pager.DivPagerItem
import app.ui.delegates3.PeopleSearchFragment
import app.adapters2.QueryItem
import app.sequence.FilterSequence
import app.sequence.FilterSequenceIterator
import app.tasks.PeriodicTask
import app.trace.Clock
import app.ui.binding.DownloadsBinding
import app.ui.binding.SearchCardBinding
import app.ui.binding.SearchFragmentBinding
import app.ui.binding.TabbedPagerBinding
import androidx.transition.TransitionSet as AuthorState
import androidx.transition.ChangeBounds as BoundsState
import androidx.transition.Transition as FilterState
import app.util.ContentUtils
import com.google.android.gms.cloudmessaging.zzd
import search.SearchFragment
import ui.viewid.ViewTagStore
import widget.measure.FadeState
import widget.measure.ScaleState
import widget.measure.SlideState
import java.util.ConcurrentModificationException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Library-internal copies (R8 merged them into AppSetIdManager; DivKit parsers, AndroidX/Glide/coroutines
 * internals and the like) that no app code calls and that cannot compile against the public API of
 * those libraries; moved here verbatim and left out of the build.
 */
object AppSetIdManagerLibraryCopies {
        @JvmStatic
        fun storeLastUsedTime(context: Context) {
            val prefs = getPrefs(context)
            val timestamp = System.currentTimeMillis()
            // commit() is used rather than apply() because its Boolean result is the only sign
            // that the write failed; apply() reports nothing back.
            if (!prefs.edit().putLong("app_set_id_last_used_time", timestamp).commit()) {
                val contextPackage: String? = context.packageName
                val packageName = contextPackage.toString()

                // The package name goes into the log line only when it is non-empty; otherwise the
                // bare prefix is logged.
                Log.e(
                    "AppSet",
                    if (packageName.length != 0) "Failed to store app set ID last used time for App ".plus(packageName)
                    else "Failed to store app set ID last used time for App "
                )
                // The caller sees the failed write only as this exception, raised after the log
                // line.
                throw AppSetIdException("Failed to store the app set ID last used time.")
            }
        }

        /**
         * Recurses down the tree: each ChangeTransitionSet becomes a TransitionSet holding its
         * built children, and each leaf must be a ChangeBoundsTransition; any other node type
         * throws. Expression results are read as Number and narrowed to Long, so integer or
         * floating results both work.
         */
        @JvmStatic
        fun buildNodeTree(node: ChangeTransition, resolver: ExpressionResolver): FilterState {
            val state: FilterState
            if (node is ChangeTransitionSet) {
                val set = AuthorState()
                state = set
                for (child in node.value.items) {
                    set.addTransition(buildNodeTree(child, resolver))
                }
            } else {
                if (node !is ChangeBoundsTransition) {
                    throw UnmatchedBranchException()
                }
                state = BoundsState()
                state.duration = (node.value.duration.evaluate(resolver) as Number).toLong()
                val data = node.value
                state.startDelay = (data.startDelay.evaluate(resolver) as Number).toLong()
                state.interpolator = ConversionUtils.toInterpolator(data.interpolator.evaluate(resolver) as AnimationInterpolator)
            }
            return state
        }

    /**
     * Shared state for the methods above. buildTransitionSet casts extra to ViewTagStore, and a
     * slide with a distance casts payload to Context, so both must be set before those calls.
     */
    var extra: Any? = null
    var payload: Any? = null

    fun buildTransitionSet(
        fromItems: FilterSequence?,
        toItems: FilterSequence?,
        fromResolver: ExpressionResolver,
        toResolver: ExpressionResolver
    ): AuthorState {
        val transitionSet = AuthorState()
        // In androidx TransitionSet, ordering 0 is ORDERING_TOGETHER, so the in, change and out
        // groups all play at the same time.
        transitionSet.setOrdering(0)
        val viewTagStore = this.extra as ViewTagStore
        if (fromItems != null) {
            val transitions = ArrayList<FilterState>()
            for (element in FilterSequenceIterator(fromItems)) {
                val item = element as DivPagerItem
                val id = item.div.base().getId()
                val transitionIn = item.div.base().transitionIn()
                // Items with no id or no transition of the wanted kind are skipped. The id is
                // mapped to a view id through the tag store, so each transition affects only that
                // view.
                if (id != null && transitionIn != null) {
                    val state = createTransition(transitionIn, 2, fromResolver)
                    state.addTarget(viewTagStore.getViewId(id))
                    transitions.add(state)
                }
            }
            AppUtils.submitItems(transitionSet, transitions)
        }
        // Change transitions need both states, but they are read from fromItems and resolved with
        // fromResolver.
        if (fromItems != null && toItems != null) {
            val transitions = ArrayList<FilterState>()
            for (element in FilterSequenceIterator(fromItems)) {
                val item = element as DivPagerItem
                val id = item.div.base().getId()
                val transitionChange = item.div.base().transitionChange()
                if (id != null && transitionChange != null) {
                    val state = buildNodeTree(transitionChange, fromResolver)
                    state.addTarget(viewTagStore.getViewId(id))
                    transitions.add(state)
                }
            }
            AppUtils.submitItems(transitionSet, transitions)
        }
        // Out transitions come from toItems and are evaluated against toResolver, with mode 1; the
        // in transitions above use mode 2.
        if (toItems != null) {
            val transitions = ArrayList<FilterState>()
            for (element in FilterSequenceIterator(toItems)) {
                val item = element as DivPagerItem
                val id = item.div.base().getId()
                val transitionOut = item.div.base().transitionOut()
                if (id != null && transitionOut != null) {
                    val state = createTransition(transitionOut, 1, toResolver)
                    state.addTarget(viewTagStore.getViewId(id))
                    transitions.add(state)
                }
            }
            AppUtils.submitItems(transitionSet, transitions)
        }
        return transitionSet
    }


    /**
     * Recursive. The same mode is handed unchanged to every leaf, and each leaf gets its duration,
     * start delay and interpolator from the same resolver.
     */
    fun createTransition(transition: AppearanceTransition, mode: Int, resolver: ExpressionResolver): FilterState {
        val state: FilterState
        if (transition is AppearanceTransitionSet) {
            val set = AuthorState()
            state = set
            for (child in transition.value.items) {
                // A TransitionSet starts with a duration of -1, so the first child sets the value.
                // For example, children (delay 100, duration 300) and (delay 0, duration 500) give
                // max(400, 500) = 500.
                val childState = createTransition(child, mode, resolver)
                // The set lasts until its longest child has finished
                set.setDuration(Math.max(state.duration, childState.startDelay + childState.duration))
                set.addTransition(childState)
            }
        } else if (transition is FadeTransition) {
            // The value is read as Number, then Double, then Float, so an integer or a fractional
            // expression result both give the alpha.
            val alpha = (transition.value.alpha.evaluate(resolver) as Number).toDouble().toFloat()
            val fade = FadeState(alpha)
            state = fade
            fade.setMode(mode)
            val data = transition.value
            state.duration = (data.duration.evaluate(resolver) as Number).toLong()
            state.startDelay = (data.startDelay.evaluate(resolver) as Number).toLong()
            state.interpolator = ConversionUtils.toInterpolator(data.interpolator.evaluate(resolver) as AnimationInterpolator)
        } else if (transition is ScaleTransition) {
            val scale = (transition.value.scale.evaluate(resolver) as Number).toDouble().toFloat()
            val data = transition.value
            val pivotX = (data.pivotX.evaluate(resolver) as Number).toDouble().toFloat()
            val pivotY = (data.pivotY.evaluate(resolver) as Number).toDouble().toFloat()
            val scaleState = ScaleState(scale, pivotX, pivotY)
            state = scaleState
            scaleState.setMode(mode)
            state.duration = (data.duration.evaluate(resolver) as Number).toLong()
            state.startDelay = (data.startDelay.evaluate(resolver) as Number).toLong()
            state.interpolator = ConversionUtils.toInterpolator(data.interpolator.evaluate(resolver) as AnimationInterpolator)
        } else {
            if (transition !is SlideTransition) {
                throw UnmatchedBranchException()
            }
            val distance = transition.value.distance
            val distancePx: Int
            // With no distance, -1 is passed to SlideState. Only a set distance needs the Context
            // in payload, whose display metrics turn the value into pixels.
            if (distance != null) {
                val displayMetrics = (payload as Context).resources.displayMetrics
                distancePx = ConversionUtils.toPixels(distance, displayMetrics, resolver)
            } else {
                distancePx = -1
            }
            val data = transition.value
            val ordinal = (data.edge.evaluate(resolver) as SlideEdge).ordinal
            // Edge ordinal to Gravity value: left, top, right, bottom
            val gravity = when (ordinal) {
                0 -> 3
                1 -> 48
                2 -> 5
                3 -> 80
                else -> throw UnmatchedBranchException()
            }
            val slide = SlideState(distancePx, gravity)
            state = slide
            slide.setMode(mode)
            state.duration = (data.duration.evaluate(resolver) as Number).toLong()
            state.startDelay = (data.startDelay.evaluate(resolver) as Number).toLong()
            state.interpolator = ConversionUtils.toInterpolator(data.interpolator.evaluate(resolver) as AnimationInterpolator)
        }

        return state
    }

}


private class AppSetIdManagerLibraryMembersStackTrimmer(var payload: Any?, val kind: Int, var extra: Any?) {
    /**
     * This constructor stores the strategies in payload, sets kind to 4 and keeps a
     * ContentUtils(14) in extra as the last trimmer.
     */
    constructor(strategies: Array<Clock>) : this(strategies, 4, ContentUtils(14))


    /**
     * A trace of up to 1024 frames comes back unchanged. Otherwise the loop visits only
     * strategies[0], and a result still over 1024 frames goes to the ContentUtils trimmer. For
     * example, 2000 frames that the strategy cuts to 1500 are then passed to ContentUtils.
     */
    fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Stack traces of up to 1024 frames are kept as they are
        if (elements.size <= 1024) {
            return elements
        }
        // payload must hold the Clock array here, as the secondary constructor arranges.
        val strategies = this.payload as Array<Clock>
        var trimmed = elements
        for (i in 0 until 1) {
            val strategy = strategies[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.trimStackTrace(elements)
        }
        return if (trimmed.size > 1024) (this.extra as ContentUtils).trimStackTrace(trimmed) else trimmed
    }

}

private class AppSetIdManagerLibraryMembersDaily(var payload: Any?, val kind: Int, var extra: Any?) {
    /** Runs a periodic task once a day. */
    constructor(context: Context) : this(null, 0, null) {
        // The scheduled executor has one thread, so a run never overlaps the next one.
        val service = Executors.newSingleThreadScheduledExecutor()
        // extra and payload are assigned before the task is scheduled. With an initial delay of 0
        // the first run can start at once, and the PeriodicTask built with this would otherwise
        // find them still null.
        extra = Executors.newSingleThreadExecutor()
        payload = context
        service.scheduleAtFixedRate(PeriodicTask(5, this), 0L, 86400L, TimeUnit.SECONDS)
    }
}
