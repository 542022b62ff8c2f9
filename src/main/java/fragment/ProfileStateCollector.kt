/*
 * Routes flow values to ProfileFragment by kind: kind 0 binds each non-null LibUserExtended and
 * skips null, and any other kind treats the value as a CommentPage.
 */
package fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.zenvavo.client.model.user.LibUserExtended
import app.filter3.TitledOption

internal class ProfileStateCollector(
    private val kind: Int,
    private val fragment: ProfileFragment,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> value?.let { fragment.bindUser(it as LibUserExtended) }
            else -> {
                // A null page, or a page with null items, takes the placeholder branch. Six empty
                // TitledOption rows then fill both adapters, which must already exist or !!
                // throws.
                val page = value as CommentPage?
                if (page?.items != null) {
                    fragment.bindPage(page)
                } else {
                    // Placeholder items while the page is not loaded yet
                    fragment.genresAdapter!!.submitList(
                        buildList { repeat(6) { add(TitledOption()) } }
                    )
                    fragment.tagsAdapter!!.submitList(
                        buildList { repeat(6) { add(TitledOption()) } }
                    )
                }
            }
        }
    }
}
