/*
 * Two holder classes that keep their state in untyped fields and cast it on every use. In
 * DivStateBatch, saveStates records a pending DivDataState and a StatePath, writes the path's last
 * state into the Div2View's state manager and, unless genresSoftSearch is set, calls
 * dispatchState. dispatchState either switches the whole view to another state id or rebinds the
 * views under the collected paths, then resets the batch. ChipSelection keeps chips by id in state
 * and the checked ids in selected; checkChip and uncheckChip change that set and the chip's
 * checked flag together.
 */
package app.filter

import android.view.View
import android.view.ViewGroup
import chip.ChipStateListener
import com.google.android.material.chip.Chip
import comparator.ItemComparator
import com.yandex.div.core.view2.Div2View
import divmodel.DivDataDefaults
import divmodel.DivDataState
import divmodel.DivNode
import java.util.Collections
import layout.DivStateView
import path.PathResolver
import path.StatePath
import viewutil.ViewBindings

/*
 * Library-internal copies that can't compile against the public API, left out of the build:
 * ChipFilterState's inlined copies of DivKit's state switching (the Div2View constructor,
 * dispatchState, saveStates) and of Material ChipGroup's checked-chip bookkeeping (checkChip,
 * getSelectedId, uncheckChip, getCheckedChipIds, syncChipGroup). No app code calls them; they
 * were moved here verbatim from ChipFilterState, whose filter-state part the catalog uses.
 */
object ChipFilterStateLibraryCopies {

/** The DivKit state-batching shape of ChipFilterState (Div2View constructor). */
class DivStateBatch {

    /**
     * The pending DivDataState from saveStates; while it is null, dispatchState returns at once
     * and leaves the batch as it is.
     */
    @JvmField
    var state: Any? = null
    /**
     * An ArrayList<StatePath> of every path saved since the last reset; it is emptied whenever
     * state is dropped.
     */
    @JvmField
    val selected: Any?
    @JvmField
    var callback: Any? = null
    /**
     * While true, saveStates only collects paths, so several saves can be dispatched later as one
     * batch.
     */
    @JvmField
    var genresSoftSearch = false
    /**
     * The AND of the temporary flags of all saves since the last reset. It starts true, and a
     * single non-temporary save makes the next whole-state switch non-temporary.
     */
    @JvmField
    var tagsSoftSearch = false

    /**
     * The batch starts empty and temporary, with the Div2View kept in callback for dispatch.
     */
    constructor(divView: Div2View) {
        callback = divView
        tagsSoftSearch = true
        selected = ArrayList<StatePath>()
    }

    fun dispatchState() {
        val currentState = state as DivDataState? ?: return
        val divView = callback as Div2View
        // A new state id replaces the view's whole state under its J lock, and an id of -1 is not
        // applied. The rebinding below runs only for the same id once the view has content.
        if (currentState.stateId != divView.stateId) {
            val stateId = currentState.stateId
            val temporary = tagsSoftSearch
            synchronized(divView.J) {
                DivDataDefaults.defaultExpression
                if (stateId != -1L) {
                    divView.bindOnAttachRunnable?.owner = null
                    divView.u(stateId, temporary)
                }
            }
        } else if (divView.childCount > 0) {
            val switcher = divView.viewComponent.stateSwitcher()
            var paths: List<StatePath> = selected as ArrayList<StatePath>
            // Binding works on a frozen copy, so later changes to selected cannot alter the paths
            // being bound.
            if (paths is MutableList<StatePath>) {
                paths = Collections.unmodifiableList(ArrayList(paths))
            }
            val resolver = divView.expressionResolver
            // Mode 0 binds a single view at the longest path all saved paths share. Other modes
            // bind each saved path's view separately.
            when (switcher.mode) {
                0 -> run {
                    val owner = switcher.divView
                    var view: View = owner.getChildAt(0)
                    // Empty path of the top-level state, used when no common path is found
                    var bindPath = StatePath(currentState.stateId, ArrayList())
                    val commonPath = if (paths.size != 0) {
                        if (paths.size != 1) {
                            // Pairs are kept only while both paths agree index by index. For
                            // example, (5,[a:x,b:y]) and (5,[a:x,b:z]) reduce to (5,[a:x]).
                            // Differing top-level ids reduce to the empty path of the current
                            // state.
                            paths.reduce reduce@{ somePath, otherPath ->
                                if (somePath.topLevelStateId != otherPath.topLevelStateId) {
                                    return@reduce bindPath
                                }
                                val commonStates = ArrayList<Pair<String, String>>()
                                somePath.states.forEachIndexed { index, pair ->
                                    val otherPair = otherPath.states.getOrNull(index)
                                    if (otherPair == null || pair != otherPair) {
                                        return@reduce StatePath(somePath.topLevelStateId, commonStates)
                                    }
                                    commonStates.add(pair)
                                }
                                StatePath(somePath.topLevelStateId, commonStates)
                            }
                        } else {
                            paths.first()
                        }
                    } else {
                        bindPath
                    }
                    val div: DivNode?
                    if (!commonPath.states.isEmpty()) {
                        // When the common path resolves to no view, this branch binds nothing, but
                        // the batch is still reset below.
                        val found = PathResolver.findView(view, currentState, commonPath, resolver) ?: return@run
                        val layout = found.first
                        // With no layout found, the root view is rebound with the whole div, and
                        // bindPath stays the empty top-level path.
                        if (layout != null) {
                            view = layout
                            bindPath = commonPath
                            div = found.second
                        } else {
                            div = currentState.div
                        }
                    } else {
                        div = currentState.div
                    }
                    // A binding context stored on the view takes precedence over the owner's.
                    val bindingContext = ViewBindings.bindingContextOf(view) ?: owner.bindingContext
                    val parentPath = bindPath.parent()
                    val binder = switcher.binder
                    binder.bind(bindingContext, view, div, parentPath)
                    binder.finish()
                }
                else -> {
                    val owner = switcher.divView
                    val rootView: View = owner.getChildAt(0)
                    if (!paths.isEmpty()) {
                        // Each fold step keeps the previous result when it is an ancestor of the
                        // next path (same top-level id, shorter, matching pairs), else it takes
                        // the next path. For example, [(1,[a:x]), (1,[a:x,b:y]), (1,[c:z])]
                        // becomes [(1,[a:x]), (1,[c:z])] after the set removes duplicates.
                        val sorted = paths.sortedWith(ItemComparator(5))
                        // Each path is replaced by the previous one when that one is its ancestor
                        paths = sorted.runningFold(sorted.first()) fold@{ acc, path ->
                            if (acc.topLevelStateId == path.topLevelStateId && acc.states.size < path.states.size) {
                                acc.states.forEachIndexed { index, pair ->
                                    val otherPair = path.states[index]
                                    if (pair.first != otherPair.first || pair.second != otherPair.second) {
                                        return@fold path
                                    }
                                }
                                return@fold acc
                            }
                            path
                        }.toMutableSet().toList()
                    }
                    // Paths with no states are left to the root-view fallback below.
                    val nonEmptyPaths = paths.filter { !it.states.isEmpty() }
                    // Different paths can resolve to the same DivStateView, and this set binds
                    // each such view only once.
                    val boundViews = LinkedHashSet<DivStateView>()
                    val iterator = nonEmptyPaths.iterator()
                    while (true) {
                        val hasNext = iterator.hasNext()
                        val binder = switcher.binder
                        if (!hasNext) {
                            // The root view is bound only when no path bound a view of its own.
                            if (boundViews.isEmpty()) {
                                val bindingContext = owner.bindingContext
                                val emptyPath = StatePath(currentState.stateId, ArrayList())
                                binder.bind(bindingContext, rootView, currentState.div, emptyPath)
                            }
                            binder.finish()
                            break
                        }
                        val path = iterator.next()
                        // A path that resolves to no view ends the loop.
                        val found = PathResolver.findView(rootView, currentState, path, resolver) ?: break
                        val layout = found.first
                        val div = found.second
                        if (layout != null && !boundViews.contains(layout)) {
                            val bindingContext = layout.bindingContext ?: owner.bindingContext
                            binder.bind(bindingContext, layout, div, path.parent())
                            boundViews.add(layout)
                        }
                    }
                }
            }
        }
        // The batch is reset after every dispatch that had a state, whichever branch ran.
        state = null
        tagsSoftSearch = true
        (selected as ArrayList<*>).clear()
    }

    /**
     * Only one path is saved per call, and the batch is reset first when the pending state is a
     * different one.
     */
    fun saveStates(newState: DivDataState?, path: StatePath, temporary: Boolean) {
        val list = listOf(path)
        val current = state as DivDataState?
        if (current != null && newState != current) {
            state = null
            tagsSoftSearch = true
            (selected as ArrayList<*>).clear()
        }
        state = newState
        // A non-temporary save keeps the flag false until the next reset.
        tagsSoftSearch = tagsSoftSearch && temporary
        (selected as ArrayList<StatePath>).addAll(list)
        val divView = callback as Div2View
        for (statePath in list) {
            val stateManager = divView.div2Component.stateManager()
            val tag = divView.divTag.id
            val pathString = statePath.lastStatePath()
            val states = statePath.states
            // The state id saved is the second item of the path's last pair, and there is none for
            // a path without states.
            val stateId: String? = if (states.isEmpty()) null else states.last().second
            if (pathString != null && stateId != null) {
                synchronized(stateManager.lock) {
                    (stateManager.cache as statecache.StateStore).putState(tag, pathString, stateId)
                    // The temporary cache is written only for non-temporary saves.
                    if (!temporary) {
                        val temporaryStates = (stateManager.temporaryCache as statecache.StateCache).states
                        temporaryStates.put(Pair(tag, pathString), stateId)
                    }
                }
            }
        }
        // Dispatch is deferred while genresSoftSearch collects saves.
        if (!genresSoftSearch) {
            dispatchState()
        }
    }
}

/** The chip-selection shape of ChipFilterState (Material ChipGroup internals). */
class ChipSelection {
    /**
     * Maps a chip id to its Chip, so the chip currently selected can be found by id.
     */
    @JvmField
    var state: Any? = HashMap<Int, Chip>()
    /**
     * The ids of the checked chips, the set that every check and uncheck changes.
     */
    @JvmField
    val selected: Any? = HashSet<Int>()
    @JvmField
    var callback: Any? = null
    /**
     * Single-selection mode: only while it is set does getSelectedId report a checked id.
     */
    @JvmField
    var genresSoftSearch = false
    @JvmField
    var tagsSoftSearch = false

    /**
     * An already checked id returns false and changes nothing. Otherwise the chip stored under
     * getSelectedId is unchecked first, so in single-selection mode the new id replaces the old
     * one.
     */
    fun checkChip(chip: Chip): Boolean {
        val id = chip.id
        val ids = selected as HashSet<Int>
        if (ids.contains(id)) {
            return false
        }
        val current = (state as HashMap<Int, Chip>).get(getSelectedId())
        if (current != null) {
            uncheckChip(current, false)
        }
        val result = ids.add(id)
        if (!chip.isChecked) {
            chip.isChecked = true
        }
        return result
    }

    /**
     * Returns the first id the HashSet yields, and -1 outside single-selection mode or when
     * nothing is checked.
     */
    fun getSelectedId(): Int {
        if (genresSoftSearch) {
            val ids = selected as HashSet<Int>
            if (!ids.isEmpty()) {
                return ids.iterator().next()
            }
        }
        return -1
    }

    /**
     * With keepLast, the only checked chip cannot be removed. For example, with ids {7},
     * uncheckChip(chip7, true) sets chip7 checked again and returns false.
     */
    fun uncheckChip(chip: Chip, keepLast: Boolean): Boolean {
        val id = chip.id
        val ids = selected as HashSet<Int>
        if (!ids.contains(id)) {
            return false
        }
        if (keepLast && ids.size == 1 && ids.contains(id)) {
            chip.isChecked = true
            return false
        }
        val result = ids.remove(id)
        if (chip.isChecked) {
            chip.isChecked = false
        }
        return result
    }

    /**
     * The result follows the group's child order, not the set's order; children that are not
     * chips, or are not checked, are skipped.
     */
    fun getCheckedChipIds(group: ViewGroup): ArrayList<Int> {
        val ids = HashSet(selected as HashSet<Int>)
        val checkedIds = ArrayList<Int>()

        for (i in 0 until group.childCount) {
            val view = group.getChildAt(i)
            if (view is Chip && ids.contains(view.id)) {
                checkedIds.add(view.id)
            }
        }
        return checkedIds
    }

    fun syncChipGroup() {
        // Without a ChipStateListener in callback there is nothing to sync.
        val listener = callback as ChipStateListener? ?: return
        HashSet(selected as HashSet<Int>)
        val group = listener.group
        val groupListener = group.h
        if (groupListener != null) {
            group.i.getCheckedChipIds(group)
            val owner = (groupListener as ChipStateListener).group
            if (owner.i.genresSoftSearch) {
                owner.checkedChipId
                throw NullPointerException()
            }
        }
    }
}
}
