package app.ui.ext

import java.text.DateFormat
import java.util.Date

/** This time (milliseconds) as the review screen shows it: the date in the device's medium format. */
fun Long.formatDate(): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(this))
