package ru.zenvavo.ui.reader.book

import android.view.View
import android.widget.TextView
import ru.zenvavo.ui.reader.widgets.ReaderAppBar

/**
 * The app bar's views as the book reader recolours them: the title and subtitle of its info block
 * and its three buttons (report at the start, options in the middle, notes at the end).
 */
class ReaderAppBarViews(appBar: ReaderAppBar) {
    val titleView: View = appBar.titleBinding.title
    val subtitleView: TextView = appBar.titleBinding.subtitle
    val startButton: View = appBar.reportButton
    val centerButton: View = appBar.optionsButton
    val endButton: View = appBar.notesButton
}
