/*
 * Shows a full-screen bottom sheet of pager options, backed by the activity's shared
 * ReaderViewModel. createBinding inflates the layout and checks each required child view.
 * onBindView loads the saved switch mode and three boolean preferences into the controls, then
 * attaches the listeners. A row tap goes through ClickForwarder to that row's switch, and each
 * switch change goes through SwitchCheckedListener back into the same preference, so the
 * preferences hold the state the sheet shows.
 */
package app.reader.settings2
import app.reader4.pagerOption

import app.ui.actions.ClickHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelLazy
import ui.base.BaseBottomSheetFragment
import app.db.CallbackDispatcher
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.PagerSettingsBinding
import app.reader5.ReaderViewModel
import ru.zenvavo.ui.widgets.ButtonToggleGroup
import ru.zenvavo.ui.widgets.LibSwitch
import androidx.viewbinding.ViewBindings

class PagerSettingsFragment : BaseBottomSheetFragment<PagerSettingsBinding>() {

    override val isFullscreen = true

    override val isDraggable = true

    /**
     * The store, factory and extras all come from the activity, so this sheet gets the same
     * ReaderViewModel instance as the activity rather than a fragment-local one.
     */
    private val viewModel by ViewModelLazy(
        ReaderViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )

    override fun getTheme(): Int = 2132017904

    override val collapsedState = BottomSheetBehavior.STATE_EXPANDED

    // Binds every required child view; a missing one is reported by its resource name.
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PagerSettingsBinding {
        // The layout is inflated without attaching it to the parent; its root must be a
        // NestedScrollView, or the cast in the return throws ClassCastException.
        val view = inflater.inflate(2131558769, container, false)
        // id always holds the ID being looked up, so when a lookup returns null and return@run
        // leaves the block, the exception below names that exact view.
        var id = 2131361943
        run {
            val buttonToggleGroupSwitchMode = ViewBindings.findChildViewById(view, id) as ButtonToggleGroup? ?: return@run
            id = 2131362444
            val layoutHeader = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362462
            val layoutOffPageTurning = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362481
            val layoutSmoothScroll = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362503
            val layoutPagerOption = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362860
            val switchOffPageTurning = ViewBindings.findChildViewById(view, id) as LibSwitch? ?: return@run
            id = 2131362864
            val switchSmoothScroll = ViewBindings.findChildViewById(view, id) as LibSwitch? ?: return@run
            id = 2131362866
            val switchPagerOption = ViewBindings.findChildViewById(view, id) as LibSwitch? ?: return@run
            id = 2131362899
            // These two TextViews must exist, but they are not kept in the binding.
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@run
            id = 2131363036
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@run
            // This returns from createBinding itself, so the throw is reached only when some
            // lookup came back null.
            return PagerSettingsBinding(
                view as NestedScrollView, buttonToggleGroupSwitchMode, layoutHeader, layoutOffPageTurning,
                layoutSmoothScroll, layoutPagerOption, switchOffPageTurning, switchSmoothScroll, switchPagerOption
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    fun getReaderPrefs(): ReaderPrefs {
        return viewModel.readerPreferences
    }

    /** The reader settings, by the name the switch-mode listener reads them through. */
    fun settingsModel(): ReaderPrefs = getReaderPrefs()

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        with(binding) {
            layoutHeader.setOnClickListener(ClickHandler(22, this@PagerSettingsFragment))

            val prefs = getReaderPrefs()
            // The enum ordinal is used as the button index, so the group's buttons must stay in
            // ReaderSwitchMode declaration order.
            buttonToggleGroupSwitchMode.checkedButton = (prefs.switchModeSetting().value.ordinal)

            // Keys and defaults here must match the writes in SwitchCheckedListener, or the switch
            // would show a different value from the one stored.
            switchSmoothScroll.isChecked =
                getReaderPrefs().prefs.preferenceStore.booleanPreference("reader_pager_smooth_scroll", false).value

            switchOffPageTurning.isChecked =
                getReaderPrefs().prefs.preferenceStore.booleanPreference("reader_off_page_turning", false).value
            switchPagerOption.isChecked = getReaderPrefs().prefs.pagerOption().value

            // Listeners are attached only after all initial values are set, so the assignments
            // above cannot fire them and write the same values back.
            buttonToggleGroupSwitchMode.setOnCheckedListener(CallbackDispatcher(27, this@PagerSettingsFragment))
            // Indices 0 to 2 pair each row with the same-index branch of ClickForwarder and
            // SwitchCheckedListener. performClick toggles the switch, which then writes the
            // preference, so a new row needs a branch in both classes.
            layoutOffPageTurning.setOnClickListener(ClickForwarder(this, 0))
            layoutSmoothScroll.setOnClickListener(ClickForwarder(this, 1))
            layoutPagerOption.setOnClickListener(ClickForwarder(this, 2))
            switchOffPageTurning.setOnCheckedChangeListener(SwitchCheckedListener(this@PagerSettingsFragment, 0))
            switchSmoothScroll.setOnCheckedChangeListener(SwitchCheckedListener(this@PagerSettingsFragment, 1))
            switchPagerOption.setOnCheckedChangeListener(SwitchCheckedListener(this@PagerSettingsFragment, 2))
        }
    }
}
