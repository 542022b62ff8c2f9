/*
 * A bottom sheet of reader display settings that reads its initial state from
 * viewModel.readerPrefs and writes user changes back through listeners. It covers theme presets,
 * custom background and text colours, font family, spacing and width sliders, switches and toggle
 * groups. A theme change goes through applyTheme, which stores the choice, updates the view model,
 * notifies BookReaderActivity, and then recolours this sheet through onThemeApplied. onViewCreated
 * colours the sheet first, then sets each control from preferences before attaching its listener.
 * onBindView collects settingsEvents for as long as the view lifecycle lasts.
 */
package app.reader.settings
import app.reader4.thirdSwitchEnabled

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope

import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider

import app.reader2.ReaderViewModel
import app.theme.CustomTheme
import themes.ThemeColors as ReaderTheme
import app.theme.ReaderTheme as ReaderThemes
import app.theme.ThemeApplyListener
import app.theme.ThemeChooser
import app.ui.actions.ClickHandler
import app.ui.binding.ReaderSettingsBinding
import app.ui.click.DelegateClickListener
import app.ui.text.LazyInitializer
import app.ui.util.AppUtils
import app.work.data.ThemeAttrs
import ui.base.BaseBottomSheetFragment
import colorpicker.ColorPickerDialog
import androidx.core.content.res.ResourcesCompat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.widgets.ButtonToggleGroup
import ru.zenvavo.ui.widgets.LibSwitch
import util.thread.DimensionUtils
import androidx.viewbinding.ViewBindings
import java.util.Locale

/**
 * Acts as the click listener for the theme, colour and font rows, and as the ThemeApplyListener
 * that recolours its own views.
 */
class ReaderSettingsFragment : BaseBottomSheetFragment<ReaderSettingsBinding>(), View.OnClickListener, ThemeApplyListener {
    /**
     * ViewModelLazy takes the store, factory and extras producers in that order, so provider kinds
     * 0, 2 and 1 fill those three roles.
     */
    val viewModel: ReaderViewModel by ViewModelLazy(ReaderViewModel::class, SettingsStateProvider(this, 0), SettingsStateProvider(this, 2), SettingsStateProvider(this, 1))
    /**
     * Read only through expandedState; the default lazy mode runs the LazyInitializer at most once
     * and caches its result.
     */
    private val themeResLazy = lazy(LazyInitializer(4, this))

    /**
     * A ColorStateList takes the first state set that matches, so order matters here. Only a
     * checked and enabled view gets the first colour. Checked but disabled falls to the fourth
     * set, and unchecked views fall to the second or third.
     */
    private val stateColorSets = arrayOf(intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_checked), intArrayOf(-android.R.attr.state_enabled));

    /**
     * Builds one row of the font popup. A null option is the default-font row: its name compares
     * as null, so it is highlighted when fontFamily holds null, and its typeface stays null.
     * popupRef is still empty while the rows are built; onClick fills it before the popup is
     * shown, so the click listener reads it at click time.
     */
    fun createOptionView(popupRef: Ref.ObjectRef<PopupWindow>, option: FontChoice?): TextView {
        val view = TextView(requireContext())
        // The current font's row uses statusBarColor and every other row uses textColor. For
        // example, with fontFamily "Serif", only the row named "Serif" differs.
        view.setTextColor(if (viewModel.readerPrefs.fontFamily.get() == option?.name) viewModel.theme.statusBarColor else viewModel.theme.textColor)
        view.gravity = 16
        view.typeface = option?.let {
            ResourcesCompat.getFont(
                requireContext(),
                it.fontRes
            )
        }
        view.text = (if (option != null) option.name else getString(2131951742))
        view.setOnClickListener(DelegateClickListener(this, option, popupRef, 11))
        return view
    }

    /**
     * The Any result of the lazy is cast to Int on every read, so the initializer must produce an
     * Int.
     */
    override val expandedState get() = themeResLazy.value as Int

    override fun getTheme() = R.style.ThemeOverlay_App_BottomSheetDialog

    override val collapsedState = 3

    override val isDraggable = true

    override val isFullscreen = true

    /**
     * Inflates without attaching to viewGroup and resolves each child by id. The first missing id
     * fails with its resource name rather than a later null dereference.
     */
    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ReaderSettingsBinding {
        val view = layoutInflater.inflate(2131558767, viewGroup, false)

        // Throws for the first required view that the layout does not contain
        fun findRequired(id: Int): View =
            ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        val prevButton = findRequired(2131361964) as ImageView
        val switchButton = findRequired(2131362004) as MaterialButton
        val colorOptionsNightMode = findRequired(2131361938) as ButtonToggleGroup
        val colorOptions = findRequired(2131361941) as ButtonToggleGroup
        val containerEditText = findRequired(2131362414) as ConstraintLayout
        // Looked up only so that a layout without this view fails here; the result is not kept in
        // the binding.
        findRequired(2131362422) as LinearLayout
        findRequired(2131362427) as LinearLayout
        findRequired(2131362441) as LinearLayout
        val headerView = findRequired(2131362444) as LinearLayout
        findRequired(2131362447) as LinearLayout
        findRequired(2131362454) as LinearLayout
        findRequired(2131362469) as LinearLayout
        val linearColors = findRequired(2131362471) as LinearLayout
        val linearNameTheme = findRequired(2131362493) as ConstraintLayout
        findRequired(2131362503) as LinearLayout
        val margins = findRequired(2131362802) as Slider
        val s1pageLineSpacing = findRequired(2131362803) as Slider
        val s2paragraphIndentationWIDTH = findRequired(2131362805) as Slider
        val dropdownWIDTH = findRequired(2131362806) as Slider
        val switch0 = findRequired(2131362853) as LibSwitch
        val switch1 = findRequired(2131362857) as LibSwitch
        val switch2 = findRequired(2131362866) as LibSwitch
        val textviewMargins = findRequired(2131362899) as TextView
        val textview10px = findRequired(2131362924) as TextView
        val textview15px = findRequired(2131362932) as TextView
        val textview2px = findRequired(2131362933) as TextView
        val textview5px = findRequired(2131362946) as TextView
        findRequired(2131362959) as TextView
        findRequired(2131362976) as TextView
        val textviewLineTextSpacing = findRequired(2131362977) as TextView
        val textviewMarginSpacing = findRequired(2131362982) as TextView
        val textviewParagraphTextSpacing = findRequired(2131362994) as TextView
        findRequired(2131363008) as TextView
        findRequired(2131363012) as TextView
        val textviewSwitch0 = findRequired(2131363040) as TextView
        val textviewSwitch1 = findRequired(2131363041) as TextView
        findRequired(2131363043) as TextView
        findRequired(2131363061) as TextView
        val themeNameBlackProfile = findRequired(2131363075) as TextView
        val themeNameLightProfile = findRequired(2131363076) as TextView
        val themeNameProfile1 = findRequired(2131363077) as TextView
        val themeNameProfile2 = findRequired(2131363078) as TextView
        val themeNameSystemProfile = findRequired(2131363079) as TextView
        val themeNameWhiteProfile = findRequired(2131363080) as TextView
        val highlightView = findRequired(2131363134)
        val swipeIndicator = findRequired(2131363143)
        // The root is cast to NestedScrollView, so the inflated layout's top element must be one.
        return ReaderSettingsBinding(
            view as NestedScrollView, prevButton,
            switchButton, colorOptionsNightMode, colorOptions, containerEditText, headerView,
            linearColors, linearNameTheme, margins, s1pageLineSpacing,
            s2paragraphIndentationWIDTH, dropdownWIDTH, switch0, switch1, switch2, textviewMargins,
            textview10px, textview15px, textview2px, textview5px, textviewLineTextSpacing,
            textviewMarginSpacing, textviewParagraphTextSpacing, textviewSwitch0, textviewSwitch1, themeNameBlackProfile,
            themeNameLightProfile, themeNameProfile1, themeNameProfile2, themeNameSystemProfile, themeNameWhiteProfile,
            highlightView, swipeIndicator
        )
    }

    /**
     * lifecycleScope of viewLifecycleOwner is cancelled when the view is destroyed, so the
     * collector does not outlive the sheet's views even if the fragment itself survives.
     */
    override fun onBindView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?) {
        val map = viewModel.settingsEvents.asFlow()
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch(block = SettingsRepeatCoroutine(lifecycleOwner, map, this))
    }

    /**
     * Called by the settings-events collector (UiEventCollector kind 3) on each connection change.
     * No view of this sheet depends on the connection, so there is nothing to update.
     */
    fun updateNetworkState() {
    }

    /**
     * The order is preferences, view model, activity, then this sheet. By the time the activity is
     * told, the stored theme and viewModel.theme already match the new one.
     */
    fun applyTheme(theme: ReaderTheme) {
        val readerPrefs = viewModel.readerPrefs
        // Only a CustomTheme carries its own colours. Any other theme clears both stored custom
        // colours so they do not linger under a preset.
        if (theme is CustomTheme) {
            readerPrefs.customBackgroundColor.setValue(theme.customBackgroundColor)
            readerPrefs.customTextColor.setValue(theme.customTextColor)
        } else {
            readerPrefs.customBackgroundColor.clear()
            readerPrefs.customTextColor.clear()
        }
        // The theme is stored by name under "book_reader_theme", so each theme needs a distinct
        // name.
        readerPrefs.prefs.preferenceStore.stringPreference("book_reader_theme").setValue(theme.name)
        viewModel.theme = theme
        (requireActivity() as BookReaderActivity).onThemeApplied(theme)

        // onThemeApplied dereferences binding with !!, so it is skipped when the sheet has no
        // binding.
        if (hasBinding()) onThemeApplied(theme)
    }

    /**
     * Recolours the sheet by walking the direct children of linearColors and styling each by type.
     * It then sets a few named views and the two hex labels.
     */
    override fun onThemeApplied(theme: ReaderTheme) {
        val g = binding!!
        val themeWrapper = (requireActivity() as BookReaderActivity).themeWrapper
        val linearContainer = view?.findViewById<View>(R.id.linear_container)
        linearContainer?.backgroundTintList = ColorStateList.valueOf(theme.secondaryTextColor)

        for (i in 0 until g.linearColors.childCount) {
            // Branches are tested in order. A MaterialButton, which is also a TextView, never
            // reaches the TextView branch. ButtonToggleGroup is matched before the LinearLayout
            // branch.
            when (val child = g.linearColors.getChildAt(i)) {
                is MaterialButton -> {
                    child.iconTint = ColorStateList.valueOf(theme.textColor)
                    child.strokeColor = ColorStateList.valueOf(theme.primaryColor)
                    child.setTextColor(theme.textColor)
                }

                is TextView -> {
                    child.setTextColor(theme.textColor)
                }

                is ButtonToggleGroup -> {
                    // The active tint is selectionAlpha at 0.33 alpha, while the group background
                    // uses the full colour.
                    child.buttonActiveTint = (
                        AppUtils.applyAlpha(0.33f, theme.selectionAlpha)
                    )
                    child.backgroundTintList = ColorStateList.valueOf(theme.selectionAlpha)
                    val group = child as ViewGroup
                    for (j in 0 until group.childCount) {
                        val subChild = group.getChildAt(j)
                        if (subChild is MaterialButton) subChild.setTextColor(theme.textColor)
                    }
                }

                is LinearLayout -> {
                    // Only LinearLayouts whose background is a GradientDrawable are treated as
                    // setting cards. Within a card, index 0 is the label and index 1 is the
                    // control; any later children are left alone.
                    if (child.background is GradientDrawable) {
                        child.backgroundTintList = ColorStateList.valueOf(theme.selectionAlpha)
                        val group = child as ViewGroup
                        var subChildIndex = 0

                        for (j in 0 until group.childCount) {
                            val subChild = group.getChildAt(j)
                            // k always equals j, since both start at 0 and advance once per child.
                            val k = subChildIndex++

                            if (k == 0 && subChild is TextView) {
                                subChild.setTextColor(theme.textColor)
                            }

                            if (k == 1) {
                                when (subChild) {
                                    is LibSwitch -> {
                                        // Paired with stateColorSets: the checked and enabled
                                        // track uses the resolved theme attribute colour, and the
                                        // other three states use overlayColor.
                                        val colors = intArrayOf(
                                            ThemeAttrs.resolveColor(themeWrapper, 2130968902),
                                            theme.overlayColor,
                                            theme.overlayColor,
                                            theme.overlayColor
                                        )
                                        val colorList = ColorStateList(stateColorSets, colors)
                                        subChild.trackColors = colorList
                                        // Besides replacing the list, the current trackColor is
                                        // recomputed for the thumb's present position, and
                                        // invalidate requests a redraw.
                                        subChild.trackColor = subChild.colorFor(colorList, subChild.thumbProgress)
                                        subChild.invalidate()
                                    }

                                    is Slider -> {
                                        subChild.setTrackActiveTintList(
                                            ColorStateList.valueOf(
                                                ThemeAttrs.resolveColor(themeWrapper, 2130968908)
                                            )
                                        )

                                        // The inactive track is selectionAlpha at 0.25 alpha,
                                        // fainter than the toggle group tint.
                                        subChild.setTrackInactiveTintList(
                                            ColorStateList.valueOf(
                                                AppUtils.applyAlpha(0.25f, theme.selectionAlpha)
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        val accent = ColorStateList.valueOf(theme.textColor)
        g.textviewMargins.setTextColor(theme.textColor)
        g.prevButton.imageTintList = accent
        g.highlightView.backgroundTintList = ColorStateList.valueOf(theme.dividerColor)
        g.swipeIndicator.backgroundTintList = ColorStateList.valueOf(theme.textColor)

        // Masking with 0xFFFFFF drops the alpha byte and %06X pads to six digits. For example,
        // 0xFF00A0FF gives "#00A0FF", then "#00a0ff" after lowercasing. The background label shows
        // dividerColor, the same colour the background picker starts from.
        val formattedBg = String.format("#%06X", theme.dividerColor and 0xFFFFFF)
        val bgHex = formattedBg.lowercase(Locale.ROOT)
        val bgInput = g.textview2px
        bgInput.setText(bgHex)

        // Same formatting for textColor. For example, 0xFF1A1A1A gives "#1a1a1a" in the
        // text-colour label.
        val formattedText = String.format("#%06X", theme.textColor and 0xFFFFFF)
        val textHex = formattedText.lowercase(Locale.ROOT)
        val textInput = g.textviewSwitch1

        textInput.setText(textHex)
        g.textview15px.setTextColor(theme.overlayColor)
        g.textviewSwitch0.setTextColor(theme.overlayColor)
        bgInput.setTextColor(theme.textColor)
        textInput.setTextColor(theme.textColor)
    }

    /**
     * Routes by view id. The six theme rows call applyTheme, the two colour rows open a colour
     * picker, and the font button opens the font popup.
     */
    override fun onClick(view: View?) {
    when (view?.id) {
        2131363079 -> {
            // The system theme is rebuilt on each click from the activity's current night-mode
            // state.
            val systemTheme = ThemeChooser(requireContext(), (requireActivity() as BookReaderActivity).isNightMode())
            applyTheme(systemTheme)
        }

        R.id.theme_name_white_profile -> applyTheme(ReaderThemes.LIME)
        R.id.theme_name_light_profile -> applyTheme(ReaderThemes.BANANA)
        R.id.theme_name_black_profile -> applyTheme(ReaderThemes.APELSIN)
        R.id.theme_name_profile1 -> applyTheme(ReaderThemes.DARK)
        R.id.theme_name_profile2 -> applyTheme(ReaderThemes.GRAY)

        // Same id as the containerEditText view bound in createBinding. The picker starts from
        // dividerColor, and callback kind 0 receives the chosen colour.
        2131362414 -> { // background colour
            val themeWrapper = (requireActivity() as BookReaderActivity).themeWrapper
            val color = viewModel.theme.dividerColor
            val callback = ColorSelectedCallback(this, 0)
            val bundle = Bundle()
            bundle.putInt("color", color)
            bundle.putInt("textColor", 0)
            // Shown on childFragmentManager, so the dialog is managed as a child of this fragment.
            val pickerDialog = ColorPickerDialog(themeWrapper)
            pickerDialog.arguments = bundle
            pickerDialog.onColorSelected = callback
            pickerDialog.show(childFragmentManager, "ColorPickerDialog")
        }

        // Same id as linearNameTheme. The picker starts from the current textColor, and callback
        // kind 1 receives the result.
        2131362493 -> { // text colour
            val themeWrapper = (requireActivity() as BookReaderActivity).themeWrapper
            val color = viewModel.theme.textColor
            val callback = ColorSelectedCallback(this, 1)
            val bundle = Bundle()
            bundle.putInt("color", color)
            bundle.putInt("textColor", 0)
            val pickerDialog = ColorPickerDialog(themeWrapper)
            pickerDialog.arguments = bundle
            pickerDialog.onColorSelected = callback
            pickerDialog.show(childFragmentManager, "ColorPickerDialog")
        }

        2131362004 -> { // font family
            val anchor = view as MaterialButton

            val popupWindow: PopupWindow

            // The popup does not exist while the rows are built, so this ref is handed to each row
            // and filled once the PopupWindow is created.
            val enabledTextView = Ref.ObjectRef<PopupWindow>()

            val popup = LinearLayout(requireContext()).apply {
                layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // mutate() gives this view its own drawable state, so the tint does not change
                // other users of the same drawable.
                background = AppUtils.getDrawable(context, 2131230914)?.mutate()?.apply {
                    setTint(viewModel.theme.dividerColor)
                }

                setPadding(
                    DimensionUtils.dpToPx(16),
                    DimensionUtils.dpToPx(4),
                    DimensionUtils.dpToPx(16),
                    DimensionUtils.dpToPx(4)
                )

                orientation = LinearLayout.VERTICAL

                val rowHeight = DimensionUtils.dpToPx(40)
                // The default row comes first, followed by one 40dp row per entry in
                // readerPrefs.fonts. With three fonts, the popup has four rows.
                addView(
                    createOptionView(enabledTextView, null),
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    rowHeight
                )

                viewModel.readerPrefs.fonts.forEach { fontOption ->
                    addView(
                        createOptionView(enabledTextView, fontOption),
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        rowHeight
                    )
                }
            }

            // The popup is as wide as the font button. It wraps its height and is created
            // focusable, the constructor's last argument.
            popupWindow = PopupWindow(
                popup,
                anchor.measuredWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            ).apply {
                elevation = 28f
                animationStyle = 2132017161
            }

            // Set before showing, so any row clicked afterwards sees the popup.
            enabledTextView.element = popupWindow

            // Positioned from the anchor's on-screen location, filled into the two-element array.
            // The returned pair is used as the x and y passed to showAtLocation.
            val offset = app.util7.AppUtils.popupPosition(
                anchor,
                popup,
                0,
                anchor.measuredWidth,
                0,
                0,
                IntArray(2).also {
                    anchor.getLocationOnScreen(it)
                }
            )

            enabledTextView.element?.showAtLocation(
                anchor,
                Gravity.NO_GRAVITY,
                offset[0],
                offset[1]
            )
        }
    }
}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Colours the sheet before any control is set up, so the first frame already uses the
        // current theme.
        onThemeApplied(viewModel.theme)
        val g = binding!!
        g.headerView.setOnClickListener(ClickHandler(17, this))
        g.themeNameSystemProfile.setOnClickListener(this)
        g.themeNameWhiteProfile.setOnClickListener(this)
        g.themeNameLightProfile.setOnClickListener(this)
        g.themeNameBlackProfile.setOnClickListener(this)
        g.themeNameProfile1.setOnClickListener(this)
        g.themeNameProfile2.setOnClickListener(this)
        g.containerEditText.setOnClickListener(this)
        g.linearNameTheme.setOnClickListener(this)
        // Each switch gets its checked state before its listener, so setting the initial state
        // does not write back to preferences.
        g.switch0.apply {
            isChecked = viewModel.readerPrefs.isChapterHeaderDisabled.get()
            attachToParentClick()
            setOnCheckedChangeListener(CheckedChangeListener(this@ReaderSettingsFragment, 0))
        }
        g.switch2.apply {
            isChecked = viewModel.readerPrefs.prefs.thirdSwitchEnabled().get()
            attachToParentClick()
            setOnCheckedChangeListener(CheckedChangeListener(this@ReaderSettingsFragment, 1))
        }
        // Inverted mapping: the switch is checked when progress is not shown.
        g.switch1.apply {
            isChecked = !viewModel.readerPrefs.isProgressShown.get()
            attachToParentClick()
            setOnCheckedChangeListener(CheckedChangeListener(this@ReaderSettingsFragment, 2))
        }
        // This slider carries textSize, and its label shows the same value with a px suffix.
        g.s1pageLineSpacing.value = (viewModel.readerPrefs.textSize.get() as Number).toInt().toFloat()
        g.textviewLineTextSpacing.text =
            "${getString(2131952022)} ${viewModel.readerPrefs.textSize.get()}px"
        // The stored integer, default 6, is turned into a multiplier: 6 × 0.1 + 1.0 = 1.6. That
        // value, with the slider's bounds, goes through the helper before being assigned.
        val lineSpacing = (viewModel.readerPrefs.prefs.preferenceStore.intPreference(6, "book_reader_line_spacing").get() as Number).toInt() * 0.1f + 1.0f
        val lineSpacingValue = com.bumptech.glide.d_2.k(lineSpacing, g.dropdownWIDTH.valueFrom, g.dropdownWIDTH.valueTo)
        g.dropdownWIDTH.value = lineSpacingValue
        // Locale.ROOT keeps a dot as the decimal separator, so 1.6 is shown as "1.6px" whatever
        // the device locale.
        g.textviewParagraphTextSpacing.text =
            "${getString(2131952480)} ${
                String.format(Locale.ROOT, "%.1f", lineSpacingValue)
            }px"
        // Paragraph indent defaults to 16 when unset. The label reads the preference again for its
        // text.
        g.s2paragraphIndentationWIDTH.value = (viewModel.readerPrefs.prefs.preferenceStore.intPreference(16, "book_reader_indent").get() as Number).toInt().toFloat()
        g.textviewMarginSpacing.text =
            "${getString(R.string.reader_paragraph_indent)} ${viewModel.readerPrefs.prefs.preferenceStore.intPreference(16, "book_reader_indent").get()}px"
        g.margins.value = (viewModel.readerPrefs.containerWidth.get() as Number).toInt().toFloat()
        // containerWidth is labelled as a percentage, not px.
        g.textview5px.text =
            "${getString(2131951856)} ${viewModel.readerPrefs.containerWidth.get()}%"
        // SDK 29 is Android 10. Below it, this label and the night-mode toggle group are hidden,
        // but the group still gets its checked index below.
        val isAndroid10: Boolean = Build.VERSION.SDK_INT >= 29
        g.textview10px.visibility = if (isAndroid10) View.VISIBLE else View.GONE
        g.colorOptionsNightMode.visibility = if (isAndroid10) View.VISIBLE else View.GONE
        // A true alignment preference selects button 1, and false selects button 0.
        g.colorOptionsNightMode.checkedButton = (
            if (viewModel.readerPrefs.prefs.preferenceStore.booleanPreference("book_reader_width_alignment", false).get()) 1 else 0
        )
        g.colorOptionsNightMode.setOnCheckedListener(IntValueConsumer(this, 0))
        // This mapping is the reverse of the one above: a true paragraph-indent preference selects
        // button 0.
        g.colorOptions.checkedButton = (
            if (viewModel.readerPrefs.prefs.preferenceStore.booleanPreference("book_reader_paragraph_indent", false).get()) 0 else 1
        )
        g.colorOptions.setOnCheckedListener(IntValueConsumer(this, 1))
        // Slider listeners are added only after every slider value has been set, so those initial
        // assignments do not reach them.
        g.s1pageLineSpacing.addOnChangeListener(SliderChangeListener(this, g, 3))
        g.dropdownWIDTH.addOnChangeListener(SliderChangeListener(this, g, 0))
        g.s2paragraphIndentationWIDTH.addOnChangeListener(SliderChangeListener(this, g, 1))
        g.margins.addOnChangeListener(SliderChangeListener(this, g, 2))
        // A null fontFamily shows the same default label as the default row in createOptionView.
        val string = viewModel.readerPrefs.fontFamily.get() ?: getString(2131951742)
        g.switchButton.text = string
        g.switchButton.setOnClickListener(this)
        // Runs after all listeners are in place, so events it triggers find the controls already
        // wired.
        viewModel.settingsEvents.refresh()
        binding!!
        viewModel
    }
}
