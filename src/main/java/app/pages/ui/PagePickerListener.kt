package app.pages.ui

/** Host of a [PagePickerDialog]: told the chosen page, or that the dialog closed without one. */
interface PagePickerListener {
    fun onOffsetChanged(offset: Int)

    fun onDismiss()
}
