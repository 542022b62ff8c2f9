package app.ui.list

import android.widget.TextView
import app.ui.binding.InputBinding
import com.google.android.material.textfield.TextInputEditText
import ru.zenvavo.ui.widgets.input.ExtendedTextInput

/* The collection editor's header row (layout input) by the names ReviewDelegateBinder kind 3 uses. */

/** The row's label line (the collection type's title). */
val InputBinding.textTitle: TextView get() = errorText

/** The rich description input. */
val InputBinding.contentView: ExtendedTextInput get() = textInput

/** The collection's name field (the one app.db.DelegateLambda kind 18 watches). */
val InputBinding.textKey: TextInputEditText get() = titleInput
