/*
 * Builds a filter screen from a layout that holds a select-all button, a clear button and a
 * RecyclerView. Once the view exists it wires these up and collects the coordinator's selection
 * flow for as long as the view lives. Items, adapter and observer come from three lazies keyed 0,
 * 1 and 2, and the observer lazy is replaced after each view is destroyed. The coordinator must be
 * assigned before onViewCreated, or the view stays unconfigured.
 */
package app.catalog.filter

import ru.zenvavo.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import app.filter.ChipFilterState
import app.ui.animation.ViewAnimations
import app.ui.binding.ButtonListBinding
import app.catalog.filter.FiltersClickListener
import ui.base.BaseFragment
import app.comments2.AuthManager
import app.io.stream.ScrollHelper
import kotlinx.coroutines.flow.StateFlow
import util.thread.DimensionUtils
import androidx.viewbinding.ViewBindings
import app.pages.ui.UserSettingsContinuation
import tasks.ActionTask

class ButtonListFragment : BaseFragment<ButtonListBinding>() {

    /**
     * Its selected value must be a StateFlow, because onViewCreated casts it when it starts
     * collecting.
     */
    lateinit var coordinator: ChipFilterState

    val itemsLazy: Lazy<Any?> =
        lazy(UserSettingsContinuation(this@ButtonListFragment, 0))

    val adapterLazy: Lazy<Any?> =
        lazy(UserSettingsContinuation(this@ButtonListFragment, 1))

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ButtonListBinding {
        // Inflated without attaching to the container, and the root is later cast to
        // ConstraintLayout for the binding.
        val res = inflater.inflate(
            R.layout.recyclerview_with_custom_buttons,
            container,
            false
        )

        // Tracks the view that is looked up, so a missing one can be reported by name
        var id = R.id.btn_select_all
        val btnSelectAll = ViewBindings.findChildViewById(res, id) as MaterialButton?
        if (btnSelectAll != null) {
            id = R.id.btn_clear_filters
            val btnClearFilters = ViewBindings.findChildViewById(res, id) as MaterialButton?
            if (btnClearFilters != null) {
                id = R.id.button_container
                // The button container must exist, but it is not kept in the binding.
                if (ViewBindings.findChildViewById(res, id) as LinearLayout? != null) {
                    id = R.id.recycler_view
                    val recyclerView = ViewBindings.findChildViewById(res, id) as RecyclerView?
                    if (recyclerView != null) {
                        return ButtonListBinding(res as ConstraintLayout, btnSelectAll, btnClearFilters, recyclerView)
                    }
                }
            }
        }
        // id still holds the first lookup that failed: if btn_select_all is found but
        // btn_clear_filters is not, the message names btn_clear_filters.
        val missingId = res.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    /**
     * The first call forces the adapter lazy, and a value that is not a FilterAdapter throws
     * ClassCastException.
     */
    fun getAdapter(): FilterAdapter = this.adapterLazy.value as FilterAdapter

    var observerLazy: Lazy<Any?> = lazy(UserSettingsContinuation(this@ButtonListFragment, 2))

    val clickHandler = ActionTask(5, this@ButtonListFragment)

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the observer tied to the view being destroyed before a fresh lazy is installed.
        val view: AuthManager? = this.observerLazy.value as FilterListObserver?
        if (view != null) {
            view.release()
        }
        // The next view gets a span lookup of its own list and adapter.
        observerLazy = lazy(UserSettingsContinuation(this@ButtonListFragment, 2))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        if (!this::coordinator.isInitialized) {
            // Returning here leaves the list without an adapter and both buttons without
            // listeners.
            return
        }

        val b1 = this.binding!!
        val d = b1.recyclerView
        // The same observer instance is later released in onDestroyView.
        ScrollHelper.configure(d, DimensionUtils.dpToPx(166), this.observerLazy.value as FilterListObserver?, 3)
        // Without an item animator, list updates apply without change animations, and fixed size
        // tells the RecyclerView that adapter changes don't alter its own size.
        d.setItemAnimator(null)
        d.setHasFixedSize(true)
        d.setAdapter(this.getAdapter())

        val b = b1.btnSelectAll
        ViewAnimations.addPressEffect(b, 0.95f, 0.9f, 4)

        val c = b1.btnClearFilters
        ViewAnimations.addPressEffect(c, 0.95f, 0.0f, 6)

        // Both buttons use one listener class, told apart by the index 0 or 1.
        b.setOnClickListener(FiltersClickListener(this, 0))

        c.setOnClickListener(FiltersClickListener(this, 1))

        val coordinator = this.coordinator
        val activity = this.requireActivity()
        // Launched in the view's lifecycleScope, so the coroutine ends with this fragment's
        // view. The cast fails unless coordinator.selected is a CommentsViewModel.
        viewLifecycleOwner.lifecycleScope.launch(
            block = FiltersLifecycleSuspend(
                activity,
                coordinator.selected as StateFlow<*>,
                null,
                this
            )
        )
    }
}
