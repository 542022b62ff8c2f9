/*
 * Bottom sheet that lists a title's names from its arguments: the rusName, name and engName rows,
 * plus any alternative names. createBinding looks up each required child by ID and fails with the
 * resource name of the first missing one. onViewCreated hides empty rows and inserts a thin
 * divider between the sections that stay visible. It also adds a tappable text view for each
 * alternative name and makes the three name rows copy their text through CopyTextListener.
 */
package app.media.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import app.menus.ClickHandler
import app.ui.binding.TitleNamesSheetBinding
import app.work.data.ThemeAttrs
import ui.base.BaseBottomSheetFragment
import util.thread.DimensionUtils

class TitleNamesSheet : BaseBottomSheetFragment<TitleNamesSheetBinding>() {
    override fun getTheme(): Int = 2132017904

    override val isFullscreen: Boolean = true

    override val collapsedState: Int = BottomSheetBehavior.STATE_EXPANDED

    override val isDraggable: Boolean = true

    /**
     * Each lookup first stores its ID in missingId, so when a lookup returns null the error names
     * exactly that view. The drag handle must exist but is not kept in the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TitleNamesSheetBinding {
        val view = inflater.inflate(2131558754, container, false)
        var missingId = 2131361924
        if (ViewBindings.findChildViewById<BottomSheetDragHandleView>(view, 2131361924) != null) {
            missingId = 2131361964
            val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131361964)
            if (actionButton != null) {
                missingId = 2131362410
                val alternativeNamesLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362410)
                if (alternativeNamesLayout != null) {
                    missingId = 2131362411
                    val alternativeNamesContainer = ViewBindings.findChildViewById<LinearLayout>(view, 2131362411)
                    if (alternativeNamesContainer != null) {
                        missingId = 2131362437
                        val engNameLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362437)
                        if (engNameLayout != null) {
                            missingId = 2131362459
                            val nameLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362459)
                            if (nameLayout != null) {
                                missingId = 2131362472
                                val rusNameLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362472)
                                if (rusNameLayout != null) {
                                    missingId = 2131362518
                                    val sectionsLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362518)
                                    if (sectionsLayout != null) {
                                        missingId = 2131362964
                                        val engNameText = ViewBindings.findChildViewById<TextView>(view, 2131362964)
                                        if (engNameText != null) {
                                            missingId = 2131363006
                                            val nameText = ViewBindings.findChildViewById<TextView>(view, 2131363006)
                                            if (nameText != null) {
                                                missingId = 2131363020
                                                val rusNameText = ViewBindings.findChildViewById<TextView>(view, 2131363020)
                                                if (rusNameText != null) {
                                                    // The layout root is cast to ConstraintLayout, so a
                                                    // root of another type throws here.
                                                    return TitleNamesSheetBinding(
                                                        view as ConstraintLayout, actionButton,
                                                        alternativeNamesLayout, alternativeNamesContainer,
                                                        engNameLayout, nameLayout, rusNameLayout, sectionsLayout,
                                                        engNameText, nameText, rusNameText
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
        }
        // getResourceName turns the ID into its package:type/entry name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws when no arguments were set; a missing key yields null, which the
        // visibility checks below treat like an empty value.
        val rusName = requireArguments().getString("rusName")
        val name = requireArguments().getString("name")
        val engName = requireArguments().getString("engName")
        val alternativeNames = requireArguments().getStringArray("alternativeNames")
        val binding = binding!!
        binding.actionButton.setOnClickListener(ClickHandler(27, this))
        val rusNameLayout = binding.rusNameLayout
        rusNameLayout.visibility =
            if (rusName?.isEmpty() ?: true) android.view.View.GONE else android.view.View.VISIBLE
        val nameLayout = binding.nameLayout
        nameLayout.visibility =
            if (name?.isEmpty() ?: true) android.view.View.GONE else android.view.View.VISIBLE
        val engNameLayout = binding.engNameLayout
        // The engName row also hides when it equals name, so the same text is not shown twice:
        // name "X" with engName "X" hides it. The elvis binds before ||, so a null engName hides
        // the row too.
        engNameLayout.visibility =
            if (engName?.isEmpty() ?: true || name == engName) android.view.View.GONE else android.view.View.VISIBLE
        binding.alternativeNamesLayout.visibility =
            if (alternativeNames?.isEmpty() ?: true) android.view.View.GONE else android.view.View.VISIBLE
        // Collect a divider for each visible section after the first, keyed by its insert position.
        val indexToViewMap = HashMap<Int, View>()
        val sectionsLayout = binding.sectionsLayout
        val childCount = sectionsLayout.childCount
        var visibleCount = 0
        for (index in 0 until childCount) {
            val child = sectionsLayout.getChildAt(index)
            // Only VISIBLE children count, so a GONE or INVISIBLE section neither gets a divider
            // nor advances visibleCount.
            if (child != null && child.visibility == android.view.View.VISIBLE) {
                // After the dividers for earlier visible sections are in place, a visible child
                // sits at index + (visibleCount - 1), which is the key stored below. With A, B and
                // C all visible, B gives key 1 and C gives key 3. Inserting in ascending key order
                // then yields A, divider, B, divider, C. A hidden child still counts in index, so
                // it keeps its place.
                var position = index + visibleCount
                if (visibleCount > 0) {
                    val divider = View(requireContext())
                    divider.setBackgroundColor(
                        ThemeAttrs.resolveColor(
                            requireContext(),
                            2130969067
                        )
                    )
                    // Width -1 is MATCH_PARENT. The 0.5dp height is converted to pixels and
                    // truncated, so 1.5 px at a density of 3 becomes 1.
                    val params = LinearLayout.LayoutParams(
                        -1,
                        DimensionUtils.dpToPxFloat(0.5f).toInt()
                    )
                    params.topMargin = DimensionUtils.dpToPxInt(14)
                    params.bottomMargin = DimensionUtils.dpToPxInt(14)
                    divider.layoutParams = params
                    indexToViewMap.put(position - 1, divider)
                }
                visibleCount++
            }
        }
        // Each insertion is wrapped, so an exception from addView is printed and only that divider
        // is skipped; the rest of the setup still runs.
        for (indexView in indexToViewMap.entries) {
            val idx = indexView.key
            val v = indexView.value
            try {
                sectionsLayout.addView(v, idx)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // TextView.setText treats null as empty text, and hidden rows still get their text set.
        binding.rusNameText.setText(rusName)
        binding.nameText.setText(name)
        binding.engNameText.setText(engName)
        if (alternativeNames != null) {
            // Each alternative name becomes a full-width, wrap-content TextView with an 8dp top
            // margin, and ClickHandler(28, altName) receives the name itself.
            for (altName in alternativeNames) {
                val altNameText = TextView(context)
                val params = LinearLayout.LayoutParams(
                    -1,
                    -2
                )
                params.topMargin = DimensionUtils.dpToPxInt(8)
                altNameText.layoutParams = params
                altNameText.setOnClickListener(ClickHandler(28, altName))
                altNameText.text = altName
                binding.alternativeNamesContainer.addView(altNameText)
            }
        }
        // These indexes match CopyTextListener: 0 copies rusNameText, 1 copies nameText and 2
        // copies engNameText.
        rusNameLayout.setOnClickListener(CopyTextListener(binding, 0))
        nameLayout.setOnClickListener(CopyTextListener(binding, 1))
        engNameLayout.setOnClickListener(CopyTextListener(binding, 2))
    }
}
