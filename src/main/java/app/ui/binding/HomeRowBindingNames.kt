package app.ui.binding

import android.view.View
import com.google.android.material.button.MaterialButton

/* The names the home feed's row delegates (app.ui.delegates2.ViewDelegate kinds 3, 11, 12) give the
 * views of these bindings. */

/** The post row's button. */
val PairBinding.button: MaterialButton get() = background

/** The continue-reading card: the cover frame opens the reader (click kind 6). */
val MediaBinding.actionView: View get() = background

/** The continue-reading card: the third line, shown on every card. */
val MediaBinding.indicatorView: View get() = text3

/** The history card: the continue button (click kind 10). */
val StatusBinding.firstAction: View get() = button

/** The history card: the cover card, which opens the title's page (click kind 11). */
val StatusBinding.secondAction: View get() = cardView
