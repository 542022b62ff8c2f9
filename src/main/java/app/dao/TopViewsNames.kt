package app.dao

import app.ui.binding.TopViewsBinding
import com.google.android.material.button.MaterialButton
import androidx.constraintlayout.widget.ConstraintLayout
import ru.zenvavo.ui.widgets.TopViewsSectionView
import ui.home.ClickCallback
import ui.home.SectionData

// The names the home feed's top-views block (DelegateLambda kinds 12, 13; layout item_section_top_view)
// gives its binding and its sections view.

/** The capsule showing the chosen period (day/week/month); its click opens the period choice. */
val TopViewsBinding.periodButton: MaterialButton get() = capsuleDay

/** The second capsule: opens the full top list. */
val TopViewsBinding.moreButton: MaterialButton get() = week

val TopViewsBinding.headerView: ConstraintLayout get() = header

val TopViewsBinding.sectionsView: TopViewsSectionView get() = topViews

val TopViewsSectionView.currentSections: List<SectionData>? get() = sections

fun TopViewsSectionView.setSections(list: List<SectionData>) {
    sections = list
}

fun TopViewsSectionView.setIllustration(show: Boolean) {
    illustration = show
}

fun TopViewsSectionView.setCallback(cb: ClickCallback) {
    callback = cb
}
