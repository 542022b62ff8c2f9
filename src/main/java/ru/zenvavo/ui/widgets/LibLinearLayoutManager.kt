/*
 * Chooses a linear orientation from a flag bit and runs queued callbacks after layouts finish.
 * Each queued entry pairs a condition with an action that takes the layout state, and an entry
 * stays queued until its condition returns true after some completed layout.
 */
package ru.zenvavo.ui.widgets

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pages.ui.SourceConfig

open class LibLinearLayoutManager(context: Context, flags: Int) :
    LinearLayoutManager(context, (if ((flags and 2) != 0) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL), false) {
    val pendingActions = ArrayList<SourceConfig>()

    // Runs and drops every pending action whose condition holds
    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        val iterator = pendingActions.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.repository.invoke() as Boolean) {
                next.settings.invoke(state)
                iterator.remove()
            }
        }
    }
}
