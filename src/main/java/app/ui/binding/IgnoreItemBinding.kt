package app.ui.binding

import android.view.View
import com.google.android.material.button.MaterialButton

/**
 * The ignore list's row (layout item_chart, built by app.adapters2.ViewBindingFactory 0x1A): the card opens
 * the user's profile, its button lifts the ignore, its second button edits the entry's note; text1 is the
 * user's name, text2 the date, chartImage the avatar.
 */
typealias IgnoreItemBinding = CardButtonsBinding

/** The row itself: opens the ignored user's profile. */
val CardButtonsBinding.delete: View get() = rootView

/** Lifts the ignore (after a confirmation). */
val CardButtonsBinding.privateStatus: MaterialButton get() = button

/** Edits the entry's note. */
val CardButtonsBinding.editName: MaterialButton get() = chartButton
