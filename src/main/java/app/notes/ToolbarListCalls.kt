package app.notes

import android.widget.LinearLayout
import app.ui.binding.ToolbarListBinding

/** The bar's header row (a child of the app bar, so its params carry the scroll flags), as the note editor names it. */
val ToolbarListBinding.toolbarLayout: LinearLayout get() = headerLayout
