package app.filter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import api.ContentType
import chip.ChipStateListener
import com.google.android.material.chip.Chip
import comparator.ItemComparator
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback as OpenHelperCallback
import com.yandex.div.core.view2.Div2View
import divmodel.DivDataDefaults
import divmodel.DivDataState
import divmodel.DivNode
import app.catalog.FieldModel
import app.catalog.FilterItem
import app.catalog.RangeItem
import app.catalog.TagGroup
import app.catalog.TitledValue
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Collections
import layout.DivStateView
import androidx.lifecycle.MutableLiveData
import model.ContentFilter
import model.Filter
import model.FilterField
import model.FilterGroup
import model.FilterType
import path.PathResolver
import path.StatePath
import predicate.ItemPredicate
import ru.zenvavo.client.data.model.bookmark.Folder
import util.ApiUtils
import viewutil.ViewBindings

/**
 * Every field changes meaning with the constructor used. kind 3 makes state and selected flows and
 * callback a MutableLiveData. Any other kind makes a chip map and an id set. The Context constructor
 * stores plain values. The Div2View constructor collects StatePaths. Each method casts to the
 * shape it expects.
 */
class ChipFilterState {
    @JvmField
    var state: Any? = null
    @JvmField
    val selected: Any?
    @JvmField
    var callback: Any? = null
    @JvmField
    var genresSoftSearch = false
    @JvmField
    var tagsSoftSearch = false

    /**
     * Any kind other than 3 gives the chip-selection shape.
     */
    constructor(kind: Int) {
        when (kind) {
            3 -> {
                state = MutableStateFlow<Any?>(null)
                selected = MutableStateFlow<Any?>(null)
                callback = MutableLiveData<String?>()
            }
            else -> {
                state = HashMap<Int, Chip>()
                selected = HashSet<Int>()
            }
        }
    }

    constructor(
        context: Context,
        name: String?,
        callback: OpenHelperCallback,
        genresSoftSearch: Boolean,
        tagsSoftSearch: Boolean
    ) {
        state = context
        selected = name
        this.callback = callback
        this.genresSoftSearch = genresSoftSearch
        this.tagsSoftSearch = tagsSoftSearch
    }

    /**
     * tagsSoftSearch starts true so that saveStates can AND the temporary flags of a batch into
     * it.
     */
    constructor(divView: Div2View) {
        callback = divView
        tagsSoftSearch = true
        selected = ArrayList<StatePath>()
    }

    companion object {

        /**
         * Returns null when mode is 0 or the key is null or empty. Mode 1 includes and any other
         * mode excludes. A toggle with key "licensed" gives "&licensed=1", or "&licensed=0" when
         * not in mode 1.
         */
        @JvmStatic
        fun toQueryPart(item: FilterItem): String? {
            if (item.mode == 0) return null
            val key = item.key ?: return null
            if (key.length == 0) {
                return null
            }
            return ApiUtils.concat("&",
                if (item.isToggle) key + (if (item.mode == 1) "=1" else "=0")
                else key + (if (item.mode == 1) "[]=" else "_exclude[]=") + item.filter.id
            )
        }
    }

    /**
     * An empty query is published as null, not "".
     */
    fun updateQuery() {
        val query = StringBuilder()
        var tagsSoftSearchAdded = false
        var genresSoftSearchAdded = false
        val value = (selected as MutableStateFlow<Any?>).value as List<FieldModel>?
        if (value != null) {
            for (p in value) {
                when (p) {
                    is FilterItem -> {
                        toQueryPart(p)?.let { query.append(it) }
                    }
                    is TagGroup -> {
                        // Each soft-search flag is written at most once, just before the items of
                        // the first group whose tag matches.
                        if (tagsSoftSearch && p.tag == "tags" && !tagsSoftSearchAdded) {
                            query.append("&tags_soft_search=1")
                            tagsSoftSearchAdded = true
                        }
                        if (genresSoftSearch && p.tag == "genres" && !genresSoftSearchAdded) {
                            query.append("&genres_soft_search=1")
                            genresSoftSearchAdded = true
                        }
                        val builder1 = StringBuilder()
                        for (item in p.items) {
                            toQueryPart(item as FilterItem)?.let { builder1.append(it) }
                        }
                        val part = builder1.toString().ifEmpty { null }
                        if (part != null) query.append(part)
                    }
                    is RangeItem -> {
                        // min 2000 and max 2010 give "&year_min=2000&year_max=2010". A max of 2010
                        // alone gives "&year_max=2010". Neither bound adds nothing.
                        val builder1 = StringBuilder()
                        val min = p.min
                        val key = p.filter.key
                        if (min != null) {
                            builder1.append("${key}_min=$min")
                            if (p.max != null) builder1.append("&")
                        }
                        p.max?.let { builder1.append("${key}_max=$it") }
                        val part = builder1.toString().takeIf { it.isNotEmpty() }?.let { "&$it" }
                        if (part != null) query.append(part)
                    }
                }
            }
        }
        (callback as MutableLiveData<String?>).value = query.toString().ifEmpty { null }
    }

    /**
     * Returns false without touching the view when the id is already selected.
     */
    fun checkChip(chip: Chip): Boolean {
        val id = chip.id
        val ids = selected as HashSet<Int>
        if (ids.contains(id)) {
            return false
        }
        // When getSelectedId returns a previous id, that chip is unchecked first, so only one
        // stays selected. When it returns -1 the lookup finds nothing, and ids add up.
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
     * Returns -1 unless genresSoftSearch is set and an id is selected.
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
     * Returns false when the id is not selected.
     */
    fun uncheckChip(chip: Chip, keepLast: Boolean): Boolean {
        val id = chip.id
        val ids = selected as HashSet<Int>
        if (!ids.contains(id)) {
            return false
        }
        // With keepLast, the only selected chip cannot be removed. Its view is checked again so it
        // still matches the set.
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
     * Ids come back in child order. Only children that are chips and hold a selected id are
     * included.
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

    fun findGroup(tag: String): TagGroup? {
        for (p in ((selected as MutableStateFlow<Any?>).value as List<FieldModel>? ?: return null)) {
            if (p is TagGroup && p.tag == tag) return p
        }
        return null
    }

    fun syncChipGroup() {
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

    /**
     * A pending state id that differs from the view's switches the whole state, and -1 means no
     * switch. A matching id instead rebinds only the collected paths, and only when the view has
     * children.
     */
    fun dispatchState() {
        val currentState = state as DivDataState? ?: return
        val divView = callback as Div2View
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
            // The paths are copied before use because the list is cleared at the end of this
            // method.
            var paths: List<StatePath> = selected as ArrayList<StatePath>
            if (paths is MutableList<StatePath>) {
                paths = Collections.unmodifiableList(ArrayList(paths))
            }
            val resolver = divView.expressionResolver
            when (switcher.mode) {
                0 -> run {
                    val owner = switcher.divView
                    var view: View = owner.getChildAt(0)
                    // Empty path of the top-level state, used when no common path is found
                    var bindPath = StatePath(currentState.stateId, ArrayList())
                    // Mode 0 binds once, at the longest common prefix of all paths. [(a,1),(b,2)]
                    // and [(a,1),(c,3)] give [(a,1)]. Paths under different top-level states give
                    // the empty path, which binds the root.
                    val commonPath = if (paths.size != 0) {
                        if (paths.size != 1) {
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
                        // When no view matches the common path, nothing is bound.
                        val found = PathResolver.findView(view, currentState, commonPath, resolver) ?: return@run
                        val layout = found.first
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
                        // The fold keeps the previous result while the next path starts with all
                        // of its states. That path is then covered by it. runningFold also emits
                        // the seed, and the set removes that and any other repeats.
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
                    // Paths with no states are skipped. The root is bound with the empty path only
                    // when no layout was bound.
                    val nonEmptyPaths = paths.filter { !it.states.isEmpty() }
                    val boundViews = LinkedHashSet<DivStateView>()
                    val iterator = nonEmptyPaths.iterator()
                    while (true) {
                        val hasNext = iterator.hasNext()
                        val binder = switcher.binder
                        if (!hasNext) {
                            if (boundViews.isEmpty()) {
                                val bindingContext = owner.bindingContext
                                val emptyPath = StatePath(currentState.stateId, ArrayList())
                                binder.bind(bindingContext, rootView, currentState.div, emptyPath)
                            }
                            binder.finish()
                            break
                        }
                        val path = iterator.next()
                        val found = PathResolver.findView(rootView, currentState, path, resolver) ?: break
                        val layout = found.first
                        val div = found.second
                        // A layout reached through several paths is bound only once.
                        if (layout != null && !boundViews.contains(layout)) {
                            val bindingContext = layout.bindingContext ?: owner.bindingContext
                            binder.bind(bindingContext, layout, div, path.parent())
                            boundViews.add(layout)
                        }
                    }
                }
            }
        }
        // The pending state and paths are used up. tagsSoftSearch goes back to true for the next
        // batch.
        state = null
        tagsSoftSearch = true
        (selected as ArrayList<*>).clear()
    }

    /**
     * The order sets the list layout: list groups, the four ranges, sections, "Другое", then
     * bookmark folders. An empty result is published as null.
     */
    fun buildFilterItems(list: List<Folder>?, contentType: ContentType?) {
        val items = buildList<FieldModel> {
            val groups = ((state as MutableStateFlow<Any?>).value as List<FilterGroup>?)?.groupBy { it.type }
            val listGroups = groups?.get(FilterType.LIST)
            if (listGroups != null) {
                for (group in listGroups) {
                    val groupItems = group.items.map { FilterItem(it, group.key) }
                    add(TagGroup(group.key, group.title, groupItems))
                }
            }
            // For anime the count label changes, and the no-translation and purchase items are
            // left out.
            val isAnime = contentType == ContentType.ANIME
            val amountField = FilterField(
                "Количество ${if (isAnime) "эпизодов" else "глав"}",
                "chap_count",
                null,
                null,
                FilterType.AMOUNT
            )
            add(RangeItem(amountField))
            add(RangeItem(FilterField("Год релиза", "year", null, null, FilterType.YEAR)))
            add(RangeItem(FilterField("Оценка", "rating", 0.0f, 10.0f, FilterType.AMOUNT)))
            add(RangeItem(FilterField("Количество оценок", "rate", null, null, FilterType.AMOUNT)))
            val sectionGroups = groups?.get(FilterType.SECTION)
            if (sectionGroups != null) {
                for (group in sectionGroups) {
                    // Sections without items are skipped so no header appears alone.
                    if (group.items.isNotEmpty()) {
                        add(TitledValue(group.title, null))
                        addAll(group.items.map { FilterItem(it, group.key) })
                    }
                }
            }
            add(TitledValue("Другое", null))
            if (!isAnime) {
                add(FilterItem(ContentFilter("Нет перевода уже 3 месяца", "1", useIgnore = false), "long_no_translation", isToggle = true))
            }
            add(FilterItem(ContentFilter("Лицензирован", "", useIgnore = true), "licensed", isToggle = true))
            if (!isAnime) {
                add(FilterItem(ContentFilter("Можно приобрести", "", useIgnore = false), "can_purchase", isToggle = true))
            }
            if (!list.isNullOrEmpty()) {
                add(TitledValue("Мои списки", "bookmarks"))
                for (folder in list) {
                    add(FilterItem(ContentFilter(folder.name, folder.id.toString(), useIgnore = true), "bookmarks"))
                }
            }
        }
        (selected as MutableStateFlow<Any?>).value = items.takeIf { it.isNotEmpty() }
    }

    /**
     * With no items yet, the whole list is built. Otherwise list must be non-null, since !! throws
     * on null. Items matching ItemPredicate(15) are removed, and the new folder items are added at
     * the end.
     */
    fun addBookmarks(list: List<Folder>?, contentType: ContentType?) {
        val flow = selected as MutableStateFlow<Any?>
        if (flow.value == null) {
            buildFilterItems(list, contentType)
            return
        }
        val value = flow.value!!
        val items = ArrayList(value as Collection<FieldModel>)
        val bookmarks = list!!.map { folder ->
            FilterItem(
                ContentFilter(folder.name, folder.id.toString(), useIgnore = true),
                "bookmarks"
            )
        }
        items.removeAll(ItemPredicate(15))
        items.addAll(bookmarks)
        flow.value = items
    }

    /**
     * Returns false when no group has the tag or no item has the filter's id. Only the first
     * matching item changes.
     */
    fun setFilterState(filter: Filter, tag: String, mode: Int): Boolean {
        val group = findGroup(tag)
        var result: FilterItem? = null
        if (group != null) {
            for (item in group.items) {
                if ((item as FilterItem).filter.id == filter.id()) {
                    result = item
                    break
                }
            }
        }
        if (result != null) {
            result.mode = mode
            return true
        }
        return false
    }

    /**
     * Mode 0 and null bounds make updateQuery leave these entries out.
     */
    fun resetFilters() {
        for (p in ((selected as MutableStateFlow<Any?>).value as List<FieldModel>? ?: return)) {
            when (p) {
                is TagGroup -> {
                    for (item in p.items) {
                        (item as FilterItem).mode = 0
                    }
                }
                is FilterItem -> {
                    p.mode = 0
                }
                is RangeItem -> {
                    p.min = null
                    p.max = null
                }
            }
        }
    }

    /**
     * Switching to a different state drops the paths and flag collected for the old one.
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
        // The batch stays temporary only while every save in it was temporary.
        tagsSoftSearch = tagsSoftSearch && temporary
        (selected as ArrayList<StatePath>).addAll(list)
        val divView = callback as Div2View
        for (statePath in list) {
            val stateManager = divView.div2Component.stateManager()
            val tag = divView.divTag.id
            val pathString = statePath.lastStatePath()
            val states = statePath.states
            val stateId: String? = if (states.isEmpty()) null else states.last().second
            // A path with no states is not stored.
            if (pathString != null && stateId != null) {
                synchronized(stateManager.lock) {
                    (stateManager.cache as statecache.StateStore).putState(tag, pathString, stateId)
                    // A non-temporary state is also put in the temporary cache under the (tag,
                    // path) pair.
                    if (!temporary) {
                        val temporaryStates = (stateManager.temporaryCache as statecache.StateCache).states
                        temporaryStates.put(Pair(tag, pathString), stateId)
                    }
                }
            }
        }
        // When genresSoftSearch is set, dispatch waits for a later dispatchState call, so several
        // saves can collect first.
        if (!genresSoftSearch) {
            dispatchState()
        }
    }
}
