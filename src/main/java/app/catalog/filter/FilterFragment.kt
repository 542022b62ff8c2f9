/*
 * Shows one filter group's items in a list inside a parent FiltersFragment and writes the user's
 * choices back to a shared ChipFilterState. The controller has to be set before the view is
 * created, because onViewCreated takes the group named by the "tag" argument from it; without a
 * controller the adapter receives null. Row selections come back through onValueSelected, which
 * forwards each item's page value to the filter state. filterItems narrows the shown list to a
 * text query without changing the group itself.
 */
package app.catalog.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comments2.MultiCallback
import app.filter.ChipFilterState
import ui.base.BaseFragment
import app.ui.binding.FiltersBinding
import app.ui.animation.ViewAnimations
import androidx.viewbinding.ViewBindings
import app.work.data.SearchQueryListener
import com.google.android.material.button.MaterialButton
import app.catalog.FieldModel
import app.catalog.FilterItem
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.LibSearchView
import ru.zenvavo.ui.widgets.ThreeStateCheckbox

class FilterFragment : BaseFragment<FiltersBinding>(), ValueListener {
    /**
     * Resolved on first use by a cast, so this fragment must be a child of FiltersFragment, or the
     * first access throws.
     */
    val filtersFragment: FiltersFragment by lazy { parentFragment as FiltersFragment }

    /**
     * The "tag" argument names this fragment's group in the filter state. If it is missing, the
     * first access throws.
     */
    val groupTag: String by lazy { requireArguments().getString("tag")!! }

    /**
     * Built once per fragment and handed this fragment as its ValueListener. Rows therefore report
     * selections to onValueSelected below.
     */
    val adapter: FilterAdapter by lazy {
        FilterAdapter(filtersFragment.prefs, this@FilterFragment, groupTag)
    }

    /**
     * Supplied from outside the fragment. Every reader here treats null as nothing to show or
     * update.
     */
    var controller: ChipFilterState? = null

    /**
     * The row item must be a FilterItem. Its page field holds the state the row settled on, and
     * that state is stored against the item's filter under the given tag.
     */
    override fun onValueSelected(item: FieldModel, tag: String) {
        val checkbox = item as FilterItem
        val filterState = controller
        if (filterState != null) {
            val state = checkbox.page
            filterState.setFilterState(checkbox.filter, tag, state)
        }
    }

    /**
     * Page loads and subtitle text need no handling on this screen.
     */
    override fun onPageLoaded(toPage: Int, tag: String) {
    }

    override fun onTextChanged(subtitle: String) {
    }

    /**
     * Checks each required child in turn and stores id before each lookup. When a lookup fails, id
     * still holds the value set just before it, and that resource's name goes into the exception
     * below. The constraint layout, the two linear layouts and the title are only checked for
     * presence and are not kept in the binding.
     */
    override fun createBinding(inflater: LayoutInflater, ui: ViewGroup?): FiltersBinding {
        val container = inflater.inflate(2131558497, ui, false)
        var id = 2131361949
        val applyButton = ViewBindings.findChildViewById(container, R.id.apply_button) as MaterialButton?
        if (applyButton != null) {
            id = 2131361999
            val clearButton = ViewBindings.findChildViewById(container, R.id.clear_button) as MaterialButton?
            if (clearButton != null) {
                id = 2131362125
                val checkbox = ViewBindings.findChildViewById(container, R.id.checkbox_2) as ThreeStateCheckbox?
                if (checkbox != null) {
                    id = 2131362147
                    if (ViewBindings.findChildViewById(container, R.id.constraint_layout_2) as ConstraintLayout? != null) {
                        id = 2131362513
                        if (ViewBindings.findChildViewById(container, R.id.container_5) as LinearLayout? != null) {
                            id = 2131362521
                            if (ViewBindings.findChildViewById(container, R.id.linear_layout_15) as LinearLayout? != null) {
                                id = 2131362736
                                val recycler = ViewBindings.findChildViewById(container, R.id.recycler_view_2) as RecyclerView?
                                if (recycler != null) {
                                    id = 2131362767
                                    val searchView = ViewBindings.findChildViewById(container, R.id.search_view) as LibSearchView?
                                    if (searchView != null) {
                                        id = 2131362899
                                        if (ViewBindings.findChildViewById(container, R.id.title_text_2) as TextView? != null) {
                                            id = 2131363127
                                            val skeleton = ViewBindings.findChildViewById<View>(container, R.id.skeleton)
                                            if (skeleton != null) {
                                                return FiltersBinding(
                                                    toolbar = container as ConstraintLayout,
                                                    applyButton = applyButton,
                                                    clearButton = clearButton,
                                                    checkbox = checkbox,
                                                    recycler = recycler,
                                                    searchView = searchView,
                                                    skeleton = skeleton
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceId = id
        throw NullPointerException(
            "Missing required view with ID: " + container.resources.getResourceName(resourceId)
        )
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        val binding = this.binding
        val manager = LinearLayoutManager(context)
        val recycler = binding.recycler
        recycler.setLayoutManager(manager)
        // Item animations are off, so swapping lists while searching redraws at once.
        recycler.setItemAnimator(null)
        recycler.setHasFixedSize(true)
        recycler.setAdapter(adapter)
        val filterState = controller
        val check: Boolean
        if (filterState != null) {
            val value = groupTag
            // Soft search applies only to the genres and tags groups, and every other group reads
            // false. With no controller, the flag falls back to true.
            check =
                if (value == "genres") filterState.genresSoftSearch else if (value == "tags") filterState.tagsSoftSearch else false
        } else check = true
        val checkbox = binding.checkbox
        // A true soft-search flag shows checkbox state 0, and false shows state 1.
        checkbox.state = if (check) 0 else 1
        checkbox.onStateChangedListener = MultiCallback(11, this@FilterFragment)
        val applyButton = binding.applyButton
        ViewAnimations.pressAnimation(applyButton, 0.95f, 0f, 6)
        val applyListener = FilterClickListener(this@FilterFragment, 0)
        applyButton.setOnClickListener(applyListener)
        val clearButton = binding.clearButton
        ViewAnimations.pressAnimation(clearButton, 0.96f, 0f, 6)
        val faqListener = FilterClickListener(this@FilterFragment, 1)
        clearButton.setOnClickListener(faqListener)
        // This listener gets the fragment and the binding, which lets search text reach the list
        // shown here.
        val queryListener = SearchQueryListener(this@FilterFragment, false, binding, 16)
        binding.searchView.setOnQueryTextListener(queryListener)
        val currentState = controller
        val group = if (currentState != null) {
            val tag = groupTag
            currentState.findGroup(tag)
        } else null
        val currentList = if (group != null) group.items else null
        // With no controller or no matching group, the adapter receives null.
        adapter.items = currentList
    }

}

// ── Filter fragment ──────────────────────────────────────────

fun filterItems(fragment: FilterFragment, query: String) {
    // An empty query restores the group's full list. Any other query builds a new list of the
    // items whose filter title contains it, ignoring case; for example, "ro" keeps "Romance" and
    // "Horror".
    val length = query.length
    var list: ArrayList<FilterItem>? = null
    if (length == 0) {
        val adapter = fragment.adapter
        val filterState = fragment.controller
        val group = if (filterState != null) {
            filterState.findGroup(fragment.groupTag)
        } else null
        // list is still null here, so a missing controller or group hands null to the adapter.
        val currentList = if (group != null) group.items else list
        adapter.items = currentList
    } else {
        val filterState = fragment.controller
        val group = if (filterState != null) {
            filterState.findGroup(fragment.groupTag)
        } else null
        if (group != null) {
            val groupItems = group.items
            // A fresh list is built for every query, so searching never changes the group's own
            // item list.
            list = ArrayList()
            for (item in groupItems) {
                if (item.filter.title.contains(query, ignoreCase = true)) {
                    list.add(item)
                }
            }
        }
        // With no group, list stays null. A group with no matches gives an empty list instead.
        fragment.adapter.items = list
    }
}
