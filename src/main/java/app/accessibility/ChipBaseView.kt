package app.accessibility

import android.content.Context
import android.widget.TextView

/** The text view base of [SpannedTextView]: a TextView built with the given default style attribute. */
abstract class ChipBaseView(context: Context, defStyleAttr: Int) : TextView(context, null, defStyleAttr)
