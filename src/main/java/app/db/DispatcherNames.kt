package app.db

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.ContinuationRunner

/** The child's scroll offset from the list top (CallbackDispatcher's name for [ContinuationRunner.getOffset]). */
fun ContinuationRunner.offsetOf(recyclerView: RecyclerView, child: View): Int = getOffset(recyclerView, child)
