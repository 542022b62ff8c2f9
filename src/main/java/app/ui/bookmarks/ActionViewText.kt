package app.ui.bookmarks

import android.view.View
import android.widget.TextView
import ru.zenvavo.R

/** Shows [text] in the action row's text (id action_text), on one line unless [multiline]. */
fun View.bindText(text: CharSequence?, multiline: Boolean) {
    val textView = findViewById<TextView>(R.id.action_text)
    textView.text = text
    textView.isSingleLine = !multiline
}
