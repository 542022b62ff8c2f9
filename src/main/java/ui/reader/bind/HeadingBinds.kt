package ui.reader.bind

import app.lifecycle.collect.BindingViewHolder
import app.ui.binding.TextViewBinding

/** Shows a chapter's [heading] in the row's text view. */
fun BindingViewHolder.bindTitle(heading: String) {
    (binding as TextViewBinding).text.text = heading
}
