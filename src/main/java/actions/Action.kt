package actions

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A no-arg app callback (reload/reset action). Used as a pull-to-refresh listener it runs the same action.
 */
fun interface Action : SwipeRefreshLayout.OnRefreshListener {
    fun run()

    override fun onRefresh() = run()
}
