package app.lifecycle.collect

import android.widget.TextView

/** Sets the line spacing from a pixel size. */
fun TextView.setLineSpacing(add: Int, mult: Float) = setLineSpacing(add.toFloat(), mult)
