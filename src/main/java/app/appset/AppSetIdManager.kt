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
 * Shared implementation whose behaviour is selected by [type].
 */
class AppSetIdManager(
    @JvmField var payload: Any?,
    @JvmField val type: Int,
    @JvmField var extra: Any?
) : SearchView.OnQueryTextListener, Clock {

    companion object {

        @JvmField
        var instance: AppSetIdManager? = null

        @JvmStatic
        fun storeLastUsedTime(context: Context) {
            val prefs = getPrefs(context)
            val timestamp = System.currentTimeMillis()
            // commit() writes synchronously and returns false on failure, which is logged and then
            // raised as AppSetIdException.
            if (!prefs.edit().putLong("app_set_id_last_used_time", timestamp).commit()) {
                val contextPackage: String? = context.packageName
                // toString() on a null String? gives "null", so packageName is never null and is
                // empty only for an empty package name.
                val packageName = contextPackage.toString()

                Log.e(
                    "AppSet",
                    if (packageName.length != 0) "Failed to store app set ID last used time for App ".plus(packageName)
                    else "Failed to store app set ID last used time for App "
                )
                throw AppSetIdException("Failed to store the app set ID last used time.")
            }
        }

        @JvmStatic
        fun getPrefs(context: Context): SharedPreferences {
            // MODE_PRIVATE limits the file to this app's user ID.
            return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE)
        }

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
    }

    /** Runs a periodic task once a day. */
    constructor(context: Context) : this(null, 0, null) {
        val service = Executors.newSingleThreadScheduledExecutor()
        extra = Executors.newSingleThreadExecutor()
        payload = context
        // The first run is immediate, and later runs follow every 86400 seconds (24 × 60 × 60, one
        // day).
        service.scheduleAtFixedRate(PeriodicTask(5, this), 0L, 86400L, TimeUnit.SECONDS)
    }

    /**
     * Constructs a messenger based on the communication channel [IBinder].
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) : this(null, 5, null) {
        val interfaceDescriptor = binder.interfaceDescriptor
        // A plain IMessenger binder is wrapped in a Messenger in payload, and the compat
        // descriptor is wrapped by zzd into extra. Exactly one of the two is non-null afterwards,
        // and any other descriptor throws RemoteException.
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            this.payload = Messenger(binder)
            this.extra = null
        } else {
            if (!"com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
                Log.w(
                    "MessengerIpcClient",
                    "Invalid interface descriptor: ".plus(interfaceDescriptor.toString())
                )
                throw RemoteException()
            }
            this.extra = zzd(binder)
            this.payload = null
        }
    }

    constructor(rType: Int) : this(null, rType, null) {
        // Type 8 gets two LinkedHashMaps, which keep insertion order, and type 10 leaves both
        // fields null. Every other type gets two AtomicIntegers starting at zero.
        when (rType) {
            8 -> {
                this.payload = LinkedHashMap<Any, Any>()
                this.extra = LinkedHashMap<Any, Any>()
            }
            10 -> {
            }
            else -> {
                this.payload = AtomicInteger()
                this.extra = AtomicInteger()
            }
        }
    }

    /**
     * This is type 4, used by trimStackTrace, and the ContentUtils in extra acts as the final
     * trimmer.
     */
    constructor(strategies: Array<Clock>) : this(strategies, 4, ContentUtils(14))

    constructor(context: Context, viewTagStore: ViewTagStore) : this(context, 6, viewTagStore)

    /**
     * This is type 11, used by call(), where extra starts null so the first call computes the
     * value.
     */
    constructor(payload: Function0<*>) : this(payload, 11, null)

    /** Returns the cached value, computing it on first access. */
    fun call(): Any {
        // The function runs only while extra is null. If it returns null itself, extra stays null,
        // this throws, and the next call invokes the function again.
        if (this.extra == null) {
            this.extra = (this.payload as Function0<*>).invoke()
        }
        val obj = this.extra
        if (obj == null) {
            throw ConcurrentModificationException("Set to null by another thread")
        }
        return obj
    }

    fun buildTransitionSet(
        fromItems: FilterSequence?,
        toItems: FilterSequence?,
        fromResolver: ExpressionResolver,
        toResolver: ExpressionResolver
    ): AuthorState {
        val transitionSet = AuthorState()
        transitionSet.setOrdering(0)
        // extra must be the ViewTagStore from the (Context, ViewTagStore) constructor, which also
        // stores the Context in payload for slide distances.
        val viewTagStore = this.extra as ViewTagStore
        // Transitions are added in three groups. Entering transitions come from fromItems with
        // mode 2, and leaving ones from toItems with mode 1. Items lacking an id or the relevant
        // transition are skipped.
        if (fromItems != null) {
            val transitions = ArrayList<FilterState>()
            for (element in FilterSequenceIterator(fromItems)) {
                val item = element as DivPagerItem
                val id = item.div.base().getId()
                val transitionIn = item.div.base().transitionIn()
                if (id != null && transitionIn != null) {
                    val state = createTransition(transitionIn, 2, fromResolver)
                    state.addTarget(viewTagStore.getViewId(id))
                    transitions.add(state)
                }
            }
            AppUtils.submitItems(transitionSet, transitions)
        }
        // Change transitions need both sequences present, yet they are read from fromItems and
        // evaluated with fromResolver.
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
     * The same mode is passed unchanged to every nested child of a set.
     */
    fun createTransition(transition: AppearanceTransition, mode: Int, resolver: ExpressionResolver): FilterState {
        val state: FilterState
        if (transition is AppearanceTransitionSet) {
            val set = AuthorState()
            state = set
            for (child in transition.value.items) {
                // Example: children with (delay 100, duration 300) and (delay 0, duration 200) end
                // at 400 and 200, so the set duration becomes 400.
                val childState = createTransition(child, mode, resolver)
                // The set lasts until its longest child has finished
                set.setDuration(Math.max(state.duration, childState.startDelay + childState.duration))
                set.addTransition(childState)
            }
        } else if (transition is FadeTransition) {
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
            if (distance != null) {
                // Converting the distance needs payload to be a Context.
                val displayMetrics = (payload as Context).resources.displayMetrics
                distancePx = ConversionUtils.toPixels(distance, displayMetrics, resolver)
            } else {
                // -1 is passed to SlideState when no distance is given.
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

    override fun onQueryTextChange(newText: String): Boolean {
        when (type) {
            3 -> {
                // takeIf turns empty text into null, so clearing the field stores and searches for
                // null rather than "".
                val tag1 = newText.takeIf { !it.isNullOrEmpty() }
                ((payload as AdapterViewHolder<*, *>).item as QueryItem).query = tag1
                val historyViewModel = (extra as HistoryFragment).viewModel
                val searchQuery = historyViewModel.searchQuery
                // The query is set and items reloaded only when the text differs from the current
                // value, so repeating the same text causes no reload.
                if (searchQuery.currentValue() != tag1) {
                    searchQuery.setValue(tag1, true)
                    historyViewModel.updateItems()
                }
                // Returning false leaves SearchView to perform its default handling.
                return false
            }
            7 -> {
                // Example: "ab" triggers nothing, "abc" searches, and clearing to "" searches with
                // null.
                val tag1 = newText.takeIf { !it.isNullOrEmpty() }
                // Only search from three characters on, or when the query is cleared
                if (newText.length >= 3 || tag1 == null) {
                    val peopleSearchFragment = payload as PeopleSearchFragment
                    peopleSearchFragment.viewModel.search(tag1)
                }
                return false
            }
            9 -> {
                val tag = newText.takeIf { !it.isNullOrEmpty() }
                if (newText.length >= 3 || tag == null) {
                    val searchFragment = payload as SearchFragment
                    searchFragment.viewModel.search(tag)
                }
                return false
            }
            else -> {
                // The library search runs on every change, with no minimum length.
                val libraryFragment = payload as LibrarySearchFragment
                val tag = newText.takeIf { !it.isNullOrEmpty() }
                libraryFragment.viewModel.search(tag)
                return false
            }
        }
    }

    override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Stack traces of up to 1024 frames are kept as they are
        if (elements.size <= 1024) {
            return elements
        }
        // Here payload must be the Array<Clock> from the type 4 constructor. Only index 0 is
        // consulted, and whatever is still over 1024 frames goes to the ContentUtils held in
        // extra.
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

    override fun onQueryTextSubmit(query: String): Boolean {
        when (type) {
            3 -> {
                // This case mirrors onQueryTextChange, and submitting also clears focus from the
                // card's search view.
                val tag1 = query.takeIf { !it.isNullOrEmpty() }
                val holder = payload as AdapterViewHolder<*, *>
                (holder.item as QueryItem).query = tag1
                val historyViewModel = (extra as HistoryFragment).viewModel
                val searchQuery = historyViewModel.searchQuery
                if (searchQuery.currentValue() != tag1) {
                    searchQuery.setValue(tag1, true)
                    historyViewModel.updateItems()
                }
                (holder.binding as SearchCardBinding).searchView.clearFocus()
                return false
            }
            7 -> {
                val tag1 = query.takeIf { !it.isNullOrEmpty() }
                // On submit the three-character rule still applies, but focus is cleared even when
                // no search is run.
                if (query.length >= 3 || tag1 == null) {
                    val peopleSearchFragment = payload as PeopleSearchFragment
                    peopleSearchFragment.viewModel.search(tag1)
                }
                val tab = extra as TabbedPagerBinding
                tab.searchView.clearFocus()
                return false
            }
            9 -> {
                val tag = query.takeIf { !it.isNullOrEmpty() }
                // On submit the three-character rule still applies, but focus is cleared even when
                // no search is run.
                if (query.length >= 3 || tag == null) {
                    val searchFragment = payload as SearchFragment
                    searchFragment.viewModel.search(tag)
                }
                val searchBinding = extra as SearchFragmentBinding
                searchBinding.searchView.clearFocus()
                return false
            }
            else -> {
                val libraryFragment = payload as LibrarySearchFragment
                val tag = query.takeIf { !it.isNullOrEmpty() }
                libraryFragment.viewModel.search(tag)
                // On submit extra must be the DownloadsBinding, whose search view loses focus
                // after the search.
                val downloadsBinding = extra as DownloadsBinding
                downloadsBinding.searchView.clearFocus()
                return false
            }
        }
    }
}
