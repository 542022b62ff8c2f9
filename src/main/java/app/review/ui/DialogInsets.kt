package app.review.ui

import android.view.View
import androidx.core.graphics.Insets
import ui.base.BaseFragment

/**
 * Applies the window insets to the screen's [root] through [listener] (BaseFragment.applyInsets): the review editor passes
 * its InsetsListener kind 2 (toolbar top padding, bottom margin).
 */
fun BaseFragment<*>.onDialogCreatedBase(root: View, listener: (View, Insets, Int) -> Unit) = applyInsets(root, listener)
