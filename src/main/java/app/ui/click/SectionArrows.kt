package app.ui.click

import app.filters.ExpandableSection
import app.ui.binding.ListPanelBinding
import com.google.android.material.button.MaterialButton

/** The section's forward scroll arrow (ClickDelegate kind 6 scrolls the list forward). */
val ListPanelBinding.nextArrow: MaterialButton
    get() = buttonThird

/** The section's back scroll arrow (ClickDelegate kind 7 scrolls the list back). */
val ListPanelBinding.prevArrow: MaterialButton
    get() = buttonSecond

/** A section's scroll arrows show only when the section is enabled. */
val ExpandableSection.arrowsEnabled: Boolean
    get() = enabled
