/*
 * A draggable, fullscreen settings bottom sheet that toggles the beta_versions preference through
 * the SessionViewModel owned by the activity. createBinding inflates the layout and checks the
 * required child views one after another, throwing with the resource name of the first one
 * missing. onBindView then sets the switch from the stored preference and observes isSyncing. It
 * also attaches listeners to the container, the beta row and the switch.
 */
package app.profile

import ru.zenvavo.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.ui.binding.ProgressBinding2
import app.dao.MangaHistoryDao
import app.main.events.SessionViewModel
import app.menus.CallbackWrapper
import app.menus.ClickHandler
import app.review.ui.CheckedChangeListener
import app.ui.click.LambdaDispatcher
import com.google.android.material.progressindicator.CircularProgressIndicator
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings as ViewLookup
import ru.zenvavo.ui.widgets.LibSwitch
import ui.base.BaseBottomSheetFragment

class SettingsFragment2 : BaseBottomSheetFragment<ProgressBinding2>() {
    /**
     * The store, factory and extras all come from requireActivity, so this sheet gets the
     * activity-scoped instance shared with any other user of that store. It is created lazily on
     * first access to value.
     */
    val viewModel = androidx.lifecycle.ViewModelLazy(
        SessionViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras })
    override val isDraggable: Boolean = true
    override val isFullscreen: Boolean
        get() = true
    override val collapsedState: Int
        get() = 3

    override fun getTheme(): Int {
        return R.style.Settings_Theme
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProgressBinding2 {
        val view = inflater.inflate(2131558759, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = 2131362444
        // Each lookup runs only after the previous one succeeded, and id is advanced just before
        // it. A failure therefore leaves id naming the first view missing.
        val containerLayout = ViewLookup.findChildViewById(view, R.id.container_4) as LinearLayout?
        if (containerLayout != null) {
            id = 2131362513
            if ((ViewLookup.findChildViewById(view, R.id.container_5) as LinearLayout?) != null) {
                id = 2131362556
                val betaRow = ViewLookup.findChildViewById(view, R.id.beta_row) as ConstraintLayout?
                if (betaRow != null) {
                    id = 2131362715
                    val progressIndicator =
                        ViewLookup.findChildViewById(view, R.id.progress_2) as CircularProgressIndicator?
                    if (progressIndicator != null) {
                        id = 2131362849
                        val betaSwitch = ViewLookup.findChildViewById(view, R.id.beta_switch) as LibSwitch?
                        if (betaSwitch != null) {
                            id = 2131362899
                            // title_text_2 and text_view_3 only have to exist; neither is passed
                            // into the binding.
                            if ((ViewLookup.findChildViewById(view, R.id.title_text_2) as TextView?) != null) {
                                id = 2131362906
                                if ((ViewLookup.findChildViewById(view, R.id.text_view_3) as TextView?) != null) {
                                    // The root is cast to NestedScrollView, so a layout with a
                                    // different root type throws ClassCastException here.
                                    return ProgressBinding2(
                                        view as NestedScrollView,
                                        containerLayout,
                                        betaRow,
                                        progressIndicator,
                                        betaSwitch
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the id is unknown, in place of the
        // intended message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) {
        val binding = binding
        binding.container.setOnClickListener(ClickHandler(9, this))
        // Reads the stored flag, which is false when the key has never been written.
        val isBetaEnabled =
            viewModel.value.preferences.store.getBoolean("beta_versions", false).get()
        // The switch is set before its listener is attached on the last line, so setting it here
        // does not fire CheckedChangeListener.
        binding.betaSwitch.isChecked = isBetaEnabled
        // Observing with viewLifecycleOwner detaches the observer when the sheet's view is
        // destroyed.
        viewModel.value.isSyncing.observe(viewLifecycleOwner, CallbackWrapper(7, LambdaDispatcher(9, binding)))
        // This row handler receives the binding rather than the fragment.
        binding.betaRow.setOnClickListener(ClickHandler(10, binding))
        binding.betaSwitch.setOnCheckedChangeListener(CheckedChangeListener(3, this))
    }
}
