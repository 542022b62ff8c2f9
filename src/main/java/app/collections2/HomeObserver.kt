/*
 * LiveData callback for the fragment, chosen by kind: 0 expects a Boolean and turns off the
 * refresh spinner when it is false; any other kind resets the scroll listener and reloads, as
 * onRefresh does.
 */
package app.collections2

class HomeObserver(
    val owner: CollectionsFragment,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val flag = arg as Boolean
                if (!flag) {
                    // Binding assumed not null for invocation
                    val binding = owner.binding!!
                    binding.refreshLayout.isRefreshing = false
                }
            }
            else -> {
                val scrollListener = owner.scrollListener
                if (scrollListener != null) {
                    scrollListener.reset()
                }
                owner.getViewModel().refresh(true)
            }
        }
        return Unit
    }
}
