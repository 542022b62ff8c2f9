/*
 * Shows a full-screen bottom sheet of general reader settings, bound to the activity's shared
 * ReaderViewModel. createBinding inflates the layout and checks each required view. onBindView
 * collects the settings state flow into updateToggles. onViewCreated loads the stored mode, theme,
 * fit, width, gap and switch values into the controls, sets the icons and title, and then attaches
 * the listeners. A second collector refreshes the switch-mode title when that preference changes,
 * and the rows shown depend on whether the mode is webtoon.
 */
package app.reader.settings2
import app.reader4.defaultSetting
import app.reader4.useDefaults

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import ui.base.BaseBottomSheetFragment
import app.chapters.ui.DelegateLambda
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider
import app.ui.binding.ToolbarBinding
import app.dispatch.HintIconCallback
import kotlinx.coroutines.launch
import app.reader5.ReaderViewModel
import app.reader.DefaultEnum
import app.reader.ReaderMode
import app.reader.ReaderSwitchMode
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.ButtonToggleGroup
import ru.zenvavo.ui.widgets.LibSwitch
import app.reader.settings.SliderChangeListener
import app.reader2.ReaderSliderListener
import app.util2.AppUtils
import androidx.viewbinding.ViewBindings

class ReaderSettingsFragment : BaseBottomSheetFragment<ToolbarBinding>() {

    override val isFullscreen = true

    override val isDraggable = true

    /**
     * This is scoped to the activity like the one in PagerSettingsFragment, so both sheets share
     * one ReaderViewModel and its readerPreferences.
     */
    val viewModel by ViewModelLazy(
        ReaderViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )

    override fun getTheme(): Int = 2132017904

    override val collapsedState = BottomSheetBehavior.STATE_EXPANDED

    // Binds every required child view; a missing one is reported by its resource name.
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ToolbarBinding {
        // The root must be a NestedScrollView, or the cast in the return throws
        // ClassCastException.
        val view = inflater.inflate(2131558768, container, false)
        // id tracks the lookup in progress; when a result is null, return@run exits and the
        // exception reports that ID's resource name.
        var id = 2131361964
        run {
            // This ImageView and two TextViews below are checked only for presence; they are not
            // kept in ToolbarBinding.
            if ((ViewBindings.findChildViewById(view, id) as ImageView?) == null) return@run
            id = 2131362021
            val buttonCollapse = ViewBindings.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = 2131362045
            val buttonExpand = ViewBindings.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = 2131361939
            val buttonToggleGroupFit = ViewBindings.findChildViewById(view, id) as ButtonToggleGroup? ?: return@run
            id = 2131361940
            val buttonToggleGroupMode = ViewBindings.findChildViewById(view, id) as ButtonToggleGroup? ?: return@run
            id = 2131361942
            val buttonToggleGroupDefaults = ViewBindings.findChildViewById(view, id) as ButtonToggleGroup? ?: return@run
            id = 2131361944
            val buttonToggleGroupTheme = ViewBindings.findChildViewById(view, id) as ButtonToggleGroup? ?: return@run
            id = 2131362067
            val buttonSwitchMode = ViewBindings.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = 2131362080
            val buttonFullscreen = ViewBindings.findChildViewById(view, id) as MaterialButton? ?: return@run
            id = 2131362429
            val layoutHidePageNumber = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362443
            val layoutGap = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362444
            val layoutHeader = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362445
            val layoutDoubleTapZoom = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362496
            val layoutTurning = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@run
            id = 2131362804
            val sliderGap = ViewBindings.findChildViewById(view, id) as Slider? ?: return@run
            id = 2131362807
            val sliderContainerWidth = ViewBindings.findChildViewById(view, id) as Slider? ?: return@run
            id = 2131362854
            val switchDoubleTapZoom = ViewBindings.findChildViewById(view, id) as LibSwitch? ?: return@run
            id = 2131362856
            val switchHidePageNumber = ViewBindings.findChildViewById(view, id) as LibSwitch? ?: return@run
            id = 2131362899
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@run
            id = 2131362973
            val textViewFit = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131362979
            val textViewGap = ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = 2131363025
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@run
            id = 2131363088
            val buttonContentDefaults = ViewBindings.findChildViewById(view, id) as MaterialButton? ?: return@run
            return ToolbarBinding(
                view as NestedScrollView, buttonCollapse, buttonExpand,
                buttonToggleGroupFit, buttonToggleGroupMode, buttonToggleGroupDefaults, buttonToggleGroupTheme,
                buttonSwitchMode, buttonFullscreen, layoutHidePageNumber, layoutGap,
                layoutHeader, layoutDoubleTapZoom, layoutTurning, sliderGap,
                sliderContainerWidth, switchDoubleTapZoom, switchHidePageNumber, textViewFit, textViewGap,
                buttonContentDefaults
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Collection is tied to viewLifecycleOwner and runs while the view lifecycle is at least
        // CREATED, which lasts until the view is destroyed, so each emitted settings state reruns
        // updateToggles.
        val state = getViewModel().settingsState.flow()
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                state.collect { updateToggles(it) }
            }
        }
    }

    /**
     * The property viewModel already produces a JVM getter named getViewModel, so JvmName gives
     * this function a name that does not clash with it.
     */
    @JvmName("getViewModelCall")
    fun getViewModel(): ReaderViewModel = viewModel

    /**
     * Sets the content-defaults button and the defaults toggle group from dark and the view model;
     * the group is enabled only when dark is true and the content is not local.
     */
    fun updateToggles(dark: Boolean) {
        val prefs = getViewModel().readerPreferences

        // A null content counts as having no per-content preferences.
        val hasLocalPreferences = getViewModel().content?.hasTitle() == true
        binding.buttonContentDefaults.isVisible = hasLocalPreferences
        val featuresEnabled = dark && !getViewModel().isLocal
        val group = binding.buttonToggleGroupDefaults
        group.isEnabled = featuresEnabled

        val indexOfFirst = 3
        // Without per-content preferences, the whole group fades to half opacity when dark is
        // false. With them, only buttons 0 to 2 fade, when dark is false or the content is local,
        // and later buttons keep their alpha.
        if (!hasLocalPreferences) {
            group.alpha = if (dark) 1f else 0.5f
        } else {
            for (position in 0 until group.childCount) {
                val child = group.getChildAt(position)
                if (position < 3) {
                    val autoEnabled = dark && !getViewModel().isLocal
                    child.alpha = if (autoEnabled) 1f else 0.5f
                }
            }
        }

        // && binds tighter than ||. Example: titled content, useDefaults false, isLocal false and
        // dark true checks the DefaultEnum index; the same content with useDefaults true checks
        // index 3.
        group.checkedButton = (
            if (!hasLocalPreferences ||
                !prefs.prefs.useDefaults().value && !getViewModel().isLocal && dark
            ) {
                // indexOf gives -1 if the stored value is not among DefaultEnum.values().
                DefaultEnum.values().indexOf(prefs.prefs.defaultSetting().value)
            } else {
                indexOfFirst
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.layoutHeader.setOnClickListener(ReaderClickListener(this, 0))

        val prefs = getViewModel().readerPreferences
        val currentMode = prefs.modeSetting().value

        // The list position is the button index, so button order must follow ReaderMode.modes; a
        // mode missing from the list gives -1.
        val readerModeIndex = ReaderMode.modes.indexOf(prefs.modeSetting().value)
        binding.buttonToggleGroupMode.checkedButton = (readerModeIndex)

        // The stored int, which defaults to 1, is used directly as the button index, as is the fit
        // setting below.
        binding.buttonToggleGroupTheme.checkedButton = (prefs.prefs.preferenceStore.intPreference(1, "reader_theme").value)

        binding.buttonToggleGroupFit.checkedButton = (prefs.fitImageSetting().value)

        val containerWidthSlider = binding.sliderContainerWidth
        // The width is stored as an int defaulting to 100 and converted because the slider value
        // is a Float.
        val containerWidthValue = prefs.prefs.preferenceStore.intPreference(100, "reader_container_width").value
        val floatValue = containerWidthValue.toFloat()
        containerWidthSlider.value = floatValue

        val gapSliderValue = binding.sliderGap
        // valueTo is set before value so that a stored gap up to 20 falls inside the slider's
        // range; Slider rejects values outside valueFrom to valueTo.
        gapSliderValue.valueTo = 20f
        gapSliderValue.value = prefs.gapSetting().value.toFloat()

        // Example: a gap of 8 gives the label string, a space, then 8px.
        val text = getString(2131952038) + " " + prefs.gapSetting().value + "px"
        binding.textViewGap.text = text

        val doubleTapZoomEnabled = prefs.prefs.preferenceStore.booleanPreference("reader_double_tap_zoom", true)
        val value = doubleTapZoomEnabled.value
        binding.switchDoubleTapZoom.setChecked(value)

        val pageNumberCustomize = prefs.prefs.preferenceStore.booleanPreference("reader_hide_page_number", true)
        val hidePageNumber = pageNumberCustomize.value
        binding.switchHidePageNumber.setChecked(hidePageNumber)

        // Refreshes the title only when the switch mode actually changes.
        val switchModeSetting = prefs.switchModeSetting()
        val owner = viewLifecycleOwner
        // The collector starts from the value read now, so a first emission equal to it is skipped
        // and does not repeat the direct updateTitle call below.
        var lastSwitchMode = switchModeSetting.value
        val switchModeFlow = switchModeSetting.asFlow()
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                switchModeFlow.collect { mode ->
                    if (mode != lastSwitchMode) {
                        lastSwitchMode = mode
                        updateTitle()
                    }
                }
            }
        }

        // This is read once; it picks the drawable variant for each animated icon below and is not
        // refreshed if the system theme changes while the sheet is open.
        val isDarkBeforeChange = AppUtils.createWindowHelper(requireActivity()).controller.isSystemDarkTheme()

        updateLayoutVisibility(binding, currentMode)
        // The current state is passed directly so the defaults group is set here without waiting
        // for the collector.
        updateToggles(getViewModel().settingsState.isEnabled())
        updateTitle()

        val collapseIcon = if (isDarkBeforeChange) 2131230888 else 2131230889
        setAnimatedIcon(binding.buttonCollapse, collapseIcon)

        val expandIcon = if (isDarkBeforeChange) 2131230890 else 2131230891
        setAnimatedIcon(binding.buttonExpand, expandIcon)

        val fullscreenIcon = if (isDarkBeforeChange) 2131230892 else 2131230893
        setAnimatedIcon(binding.buttonFullscreen, fullscreenIcon)

        binding.layoutTurning.setOnClickListener(ReaderClickListener(this, 1))
        binding.buttonSwitchMode.setOnClickListener(ReaderClickListener(this, 2))
        // The two classes number these rows in opposite ways: double tap zoom is 0 for
        // ForwardClickListener but 1 for CheckedChangeListener, and hide page number is the
        // reverse.
        binding.layoutDoubleTapZoom.setOnClickListener(ForwardClickListener(binding, 0))
        binding.layoutHidePageNumber.setOnClickListener(ForwardClickListener(binding, 1))

        binding.switchHidePageNumber.setOnCheckedChangeListener(CheckedChangeListener(this, 0))
        binding.switchDoubleTapZoom.setOnCheckedChangeListener(CheckedChangeListener(this, 1))

        binding.buttonToggleGroupMode.setOnCheckedListener(DelegateLambda(this, 2, binding))
        binding.buttonToggleGroupDefaults.setOnCheckedListener(ReaderChangeListener(this, 0))
        binding.buttonToggleGroupTheme.setOnCheckedListener(ReaderChangeListener(this, 1))
        binding.buttonToggleGroupFit.setOnCheckedListener(ReaderChangeListener(this, 2))

        binding.sliderContainerWidth.addOnChangeListener(ReaderSliderListener(1, this))

        binding.sliderGap.addOnChangeListener(SliderChangeListener(this, binding, 4))
    }

    /**
     * Webtoon mode shows only the gap row. Every other mode shows the turning row, fit label and
     * fit group and hides the gap row.
     */
    fun updateLayoutVisibility(binding: ToolbarBinding, mode: ReaderMode) {
        val isWebtoon = mode == ReaderMode.WEBTOON
        with(binding) {
            layoutTurning.isVisible = !isWebtoon
            textViewFit.isVisible = !isWebtoon
            buttonToggleGroupFit.isVisible = !isWebtoon
            layoutGap.isVisible = isWebtoon
        }
    }

    /**
     * If create returns null, the button keeps its current icon. The callback is registered before
     * start, so it is in place for the first run.
     */
    fun setAnimatedIcon(button: MaterialButton, drawableRes: Int) {
        AnimatedVectorDrawableCompat.create(requireContext(), drawableRes)?.let { anim ->
            anim.registerAnimationCallback(HintIconCallback(button, anim, 1))
            button.icon = anim
            anim.start()
        }
    }

    /**
     * The switch mode is read at call time, so the result is current whether this runs at setup or
     * from the collector.
     */
    fun updateTitle() {
        val mode = getViewModel().readerPreferences.switchModeSetting().value

        // Only CLICK_ZONES gets the tap title; every other mode falls to the one other string.
        val titleRes = when (mode) {
            ReaderSwitchMode.CLICK_ZONES -> R.string.reader_switch_tap
            else -> 2131951799
        }

        binding.buttonSwitchMode.text = getString(titleRes)
    }
}
