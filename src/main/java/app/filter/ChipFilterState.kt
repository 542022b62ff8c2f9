/*
 * Holds the state of a catalog filter screen and turns the user's choices into a query string.
 * With the kind-3 constructor, buildFilterItems reads filter groups from state and puts a flat
 * list of TagGroup, RangeItem, TitledValue and FilterItem entries into selected. addBookmarks
 * replaces the bookmark entries in that list, and setFilterState and resetFilters change entries
 * in place. updateQuery walks the list and posts the joined query to callback. The other methods
 * cast to the flow and LiveData shape, so they need the kind-3 constructor, and in-place changes
 * reach callback only when updateQuery runs.
 */
package app.filter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import api.ContentType
import com.google.android.material.chip.Chip
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback as OpenHelperCallback
import com.yandex.div.core.view2.Div2View
import app.catalog.FieldModel
import app.catalog.FilterItem
import app.catalog.RangeItem
import app.catalog.TagGroup
import app.catalog.TitledValue
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Collections
import androidx.lifecycle.MutableLiveData
import model.ContentFilter
import model.Filter
import model.FilterField
import model.FilterGroup
import model.FilterType
import predicate.ItemPredicate
import ru.zenvavo.client.data.model.bookmark.Folder
import util.ApiUtils

/**
 * Every field changes meaning with the constructor used. kind 3 makes state and selected flows and
 * callback a MutableLiveData. Any other kind makes a chip map and an id set. The Context constructor
 * stores plain values. The Div2View constructor collects StatePaths. Each method casts to the
 * shape it expects.
 */
class ChipFilterState {
    /**
     * With kind 3, buildFilterItems reads this flow's value as a List<FilterGroup>, and a null
     * value yields no tag or section groups.
     */
    @JvmField
    var state: Any? = null
    /**
     * Assigned once per constructor. With kind 3 it holds the flat FieldModel list that the query,
     * reset and lookup methods walk.
     */
    @JvmField
    val selected: Any?
    @JvmField
    var callback: Any? = null
    /**
     * Read only by updateQuery. Only the Context constructor sets it, so with the kind constructor
     * it stays false unless assigned directly.
     */
    @JvmField
    var genresSoftSearch = false
    @JvmField
    var tagsSoftSearch = false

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

    companion object {

        /**
         * Returns null when mode is 0 or the key is null or empty, so untouched items add nothing.
         * Otherwise the fragment is passed with "&" to ApiUtils.concat. For a toggle, key
         * "licensed" gives "licensed=1" with mode 1 and "licensed=0" with any other nonzero mode.
         * For other items, key "genres" and filter id 5 give "genres[]=5" with mode 1 and
         * "genres_exclude[]=5" otherwise.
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
     * Concatenates one fragment per list entry in list order and posts null instead of an empty
     * string when nothing is selected.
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
                        // The added flags make each soft-search parameter appear at most once,
                        // even when several groups share the same tag.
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
                            // The cast relies on TagGroup items being FilterItems, as
                            // buildFilterItems creates them.
                            toQueryPart(item as FilterItem)?.let { builder1.append(it) }
                        }
                        val part = builder1.toString().ifEmpty { null }
                        if (part != null) query.append(part)
                    }
                    is RangeItem -> {
                        // Key "year" with min 2000 and max 2010 gives
                        // "&year_min=2000&year_max=2010". With only max set it gives
                        // "&year_max=2010", and with neither set it adds nothing.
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
     * Returns the first TagGroup whose tag matches. It returns null when the list is null or no
     * group matches.
     */
    fun findGroup(tag: String): TagGroup? {
        for (p in ((selected as MutableStateFlow<Any?>).value as List<FieldModel>? ?: return null)) {
            if (p is TagGroup && p.tag == tag) return p
        }
        return null
    }

    /**
     * Builds the entries in a fixed order: LIST groups as TagGroups, four range rows, titled
     * SECTION groups, then the "other" toggles and the bookmark folders. updateQuery emits
     * parameters in this same order.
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
            // Anime changes the amount label and drops the two toggles guarded below.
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
                    // Empty section groups are skipped, so no header appears without items under
                    // it.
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
            // The header and folder items are added only when there is at least one folder.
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
     * When no list exists yet, this builds the whole list, which also adds the folders. Otherwise
     * list must be non-null here, or the !! below throws.
     */
    fun addBookmarks(list: List<Folder>?, contentType: ContentType?) {
        val flow = selected as MutableStateFlow<Any?>
        if (flow.value == null) {
            buildFilterItems(list, contentType)
            return
        }
        val value = flow.value!!
        // Works on a copy and assigns the new list, rather than mutating the current value, so
        // collectors of the flow receive an update.
        val items = ArrayList(value as Collection<FieldModel>)
        val bookmarks = list!!.map { folder ->
            FilterItem(
                ContentFilter(folder.name, folder.id.toString(), useIgnore = true),
                "bookmarks"
            )
        }
        items.removeAll(ItemPredicate(15))
        // New bookmark entries go at the end of the list, whatever their earlier position.
        items.addAll(bookmarks)
        flow.value = items
    }

    /**
     * Matches filter.id() against each item's filter id inside the group with this tag and sets
     * the mode of the first match. Returns false when the group or item is missing. The flow does
     * not emit, so run updateQuery to refresh the query.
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
     * Mode 0 makes toQueryPart skip every item, and null bounds make ranges add nothing, so a
     * following updateQuery posts null. TitledValue headers are left as they are.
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
}
