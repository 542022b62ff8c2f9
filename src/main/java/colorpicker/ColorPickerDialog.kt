package colorpicker

/** The colour picker dialog the reader settings open (the same dialog as the folder editor's). */
typealias ColorPickerDialog = app.ui.colorpicker.ColorPickerDialog
