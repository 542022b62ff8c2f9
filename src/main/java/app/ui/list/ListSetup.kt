package app.ui.list

import androidx.recyclerview.widget.RecyclerView
import app.ui.grid.ListDecorator
import app.ui.views.addSpacing

/** Sets the list up as a grid with [margin] px between its rows, spans from [decorator]. */
fun RecyclerView.setup(margin: Int, decorator: ListDecorator) = addSpacing(margin, decorator)
