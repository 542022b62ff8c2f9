/*
 * Hosts the filter screen: a toolbar with a title and a button, above a container that first shows
 * the main ButtonListFragment and swaps in a FilterFragment for a chosen tag group. Row callbacks
 * arrive through ValueListener and change the shared ChipFilterState in coordinator, then the list
 * adapter is notified with a Unit payload so only affected rows rebind. The coordinator must be
 * assigned before the view is created, or the screen stays empty. Back presses unwind the child
 * stack first, restoring the title and hiding the button.
 */
package app.catalog.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBindings
import app.ui.animation.applyPressScale
import app.auth2.AppPreferences
import app.catalog.FilterItem
import app.catalog.FieldModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.catalog.TagGroup
import app.filter.ChipFilterState
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.ui.actions.ClickHandler
import app.ui.binding.FiltersBinding
import app.util.findByTag
import catalog.ToolbarInsetsHandler
import androidx.core.os.bundleOf
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.ThreeStateCheckbox
import widget.paging.BackHandler as BackPressHandler
import app.ui3.AnimatedFragment
import app.catalog.filter.FilterClickListener as BoldStyle

class FiltersFragment : BaseHiltFragment<FiltersBinding>(),
    ValueListener,
    BackPressHandler,
    AnimatedFragment {

    /**
     * Handed to the FilterAdapter that the list fragment builds lazily, so it must be set before
     * that adapter is first requested.
     */
    lateinit var prefs: AppPreferences

    /**
     * Shared with both child fragments. onViewCreated checks whether it is initialized before
     * using it.
     */
    lateinit var coordinator: ChipFilterState

    /**
     * One list fragment per screen, reused both as the container's content and as the source of
     * the adapter for row notifications.
     */
    val adapterLazy = lazy { ButtonListFragment() }

    /**
     * A TagGroup opens its own list, while a FilterItem only records its new state for the tag.
     * Other FieldModel types are ignored.
     */
    override fun onValueSelected(item: FieldModel, tag: String) {
        if (item is TagGroup) {
            val args = bundleOf("tag" to tag)
            val fragment = FilterFragment()
            fragment.arguments = args
            // The child edits the same ChipFilterState, so its choices show up in the main list
            // after returning.
            fragment.controller = coordinator
            val manager = childFragmentManager
            val transaction = manager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.appear,
                R.anim.disappear,
                R.anim.pop_in_back,
                R.anim.pop_out_back
            )
            transaction.replace(R.id.fragment_container, fragment, "filter_list_fragment")
            // The back-stack entry is what onBackPressed counts and pops to return to the main
            // list.
            transaction.addToBackStack("filter_list_fragment")
            transaction.commit()
            val group = coordinator.findGroup(tag)
            val filtersBinding = binding
            // A tag with no matching group yields null, which leaves the title empty.
            filtersBinding.text.setText(group?.title)
            val button = filtersBinding.button
            button.setVisibility(View.VISIBLE)
            // The button, hidden again on back, now acts on the child fragment just pushed.
            button.setOnClickListener(BoldStyle(fragment, 2))
        } else if (item is FilterItem) {
            coordinator.setFilterState(
                item.filter,
                tag, item.page
            )
        }
    }

    /**
     * Stores a loaded page on the first FilterItem whose query equals tag and rebinds only that
     * row. With [A, B] where B.query is "x" and tag "x", index is 1. A missing match (-1) or a
     * null list leaves everything unchanged.
     */
    override fun onPageLoaded(page: Int, tag: String) {
        val value = (coordinator.selected as MutableStateFlow<List<Any>?>).value
        var index: Int? = value?.indexOfFirst { it is FilterItem && it.query == tag }
        if (index == -1) {
            index = null
        }
        if (index != null) {
            val i = index
            val item = (coordinator.selected as MutableStateFlow<List<Any>?>).value!![i] as FilterItem
            item.page = page
            (adapterLazy.value as ButtonListFragment).getAdapter().notifyItemRangeChanged(i, 1, Unit)
        }
    }

    /**
     * Checks the required views in order, moving missingId forward before each lookup so the
     * exception names the first one absent from the layout.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?)
            : FiltersBinding {
        val root = inflater.inflate(R.layout.filters, group, false)
        var missingId = R.id.app_bar
        val appBar: AppBarLayout? = ViewBindings.findChildViewById(root, R.id.app_bar)
        if (appBar != null) {
            missingId = R.id.button
            val button: MaterialButton? = ViewBindings.findChildViewById(root, R.id.button)
            if (button != null) {
                missingId = R.id.fragment_container
                val fragmentContainer: FrameLayout? = ViewBindings.findChildViewById(root, R.id.fragment_container)
                if (fragmentContainer != null) {
                    missingId = R.id.ignore
                    val ignore: ImageView? = ViewBindings.findChildViewById(root, R.id.ignore)
                    if (ignore != null) {
                        missingId = R.id.text
                        val text: TextView? = ViewBindings.findChildViewById(root, R.id.text)
                        if (text != null) {
                            return FiltersBinding(
                                root as ConstraintLayout,
                                appBar,
                                button,
                                text
                            )
                        }
                    }
                }
            }
        }
        val id = root.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + id)
    }

    /**
     * Advances the three-state checkbox of every FilterItem sharing the tag's query. It remembers
     * the first match's position and page for the consistency check and the redraw.
     */
    override fun onTextChanged(tag: String) {
        (coordinator.selected as MutableStateFlow<List<Any>?>).value?.let {
            val list = mutableListOf<FilterItem>()
            var checkedPosition = -1
            var checkedPage = -1
            it.forEachIndexed { index, any ->
                if (any is FilterItem && any.query == tag) {
                    if (checkedPosition == -1) {
                        checkedPage = any.page
                        checkedPosition = index
                    }
                    list.add(any)
                }
            }
            // A group in mixed states is reset before its state is advanced
            if (list.isNotEmpty() && list.any { it.page != checkedPage })
                list.forEach { it.page = 0 }
            list.forEach {
                val defaultState = ThreeStateCheckbox.DEFAULT_STATE
                val state = it.page
                val useIgnore = it.filter.useIgnore
                // Cycles 0 to 1, then 1 to 2 when the filter allows ignoring and back to 0
                // otherwise, then 2 to 0. Pages [1, 2] are mixed, so both are reset to 0 and
                // become 1. Pages [1, 1] without useIgnore become 0.
                it.page = if (state == 0) 1 else if (state == 1 && useIgnore) 2 else 0
            }
            (adapterLazy.value as ButtonListFragment)
                .getAdapter()
                .notifyItemRangeChanged(checkedPosition, list.size, Unit)
        }
    }

    /**
     * Always reports the press as handled. A pushed FilterFragment is popped and the toolbar goes
     * back to the generic title. Only with an empty child stack is the press passed to the
     * superclass.
     */
    override fun onBackPressed(): Boolean {
        if (childFragmentManager.backStackEntryCount > 0) {
            val manager = childFragmentManager
            manager.popBackStack()
            val filtersBinding = binding
            filtersBinding.text.setText(getString(R.string.filters))
            val button = filtersBinding.button
            button.clearAnimation()
            button.setVisibility(View.GONE)
            return true
        }
        super.onBackPressed()
        return true
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        applyInsets(view, ToolbarInsetsHandler(3, this))
        val filtersBinding = binding
        val listener = ClickHandler(12, this)
        filtersBinding.appBar.setOnClickListener(listener)
        // Without a coordinator nothing is attached. postEmpty is called on the object found by
        // the "tag" argument, if the argument is present and the lookup succeeds.
        if (!::coordinator.isInitialized) {
            val tag = requireArguments().getString("tag")
            if (tag != null) {
                val target = requireActivity().findByTag(tag)
                if (target != null) target.postEmpty()
            }
            return
        }
        val value = adapterLazy.value as ButtonListFragment
        // The coordinator is given to the list fragment before the transaction attaches it.
        value.coordinator = coordinator
        binding.button.applyPressScale()
        val manager = childFragmentManager
        val transaction = manager.beginTransaction()
        // This replace is not added to the back stack, so backStackEntryCount only counts
        // FilterFragment pushes.
        transaction.replace(
            R.id.fragment_container,
            adapterLazy.value as ButtonListFragment,
            "filter_main_fragment"
        )
        transaction.commit()
    }

    /**
     * Sets the enter, exit, pop-enter and pop-exit animations used when navigation shows this
     * screen.
     */
    override fun applyFragmentAnimations(screen: FragmentScreen, transaction: FragmentTransaction) {
        transaction.setCustomAnimations(
            R.anim.close_config,
            R.anim.close_tint,
            R.anim.close_anim,
            R.anim.transition_close_out
        )
    }
}
