/*
 * Merges items picked on another screen into the section at position, then publishes the sections
 * through update.
 */
package app.collection.edit

import com.github.terrakok.cicerone.ResultListener
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.feature.media.data.Media

class CollectionResultListener(
    val fragment: CollectionEditFragment,
    val position: Int,
) : ResultListener {

    override fun onResult(result: Any) {
        if (result !is List<*>) return
        val viewModel = fragment.viewModel
        val results = result
        // When the position has no section, nothing changes, but update still runs.
        val block = viewModel.sections.getOrNull(position)
        if (block != null) {
            // An empty section takes the picked list itself, not a copy.
            if (block.items == null) {
                block.items = results as List<Any>
            } else {
                // Adds only the picked entries that are not in the section yet
                results.forEach { item ->
                    if (item is Media) {
                        // Duplicates are matched by slugUrl within the same type. Each added item
                        // joins the list, so a repeat inside the results is skipped too: [Media a]
                        // plus [Media a, Media b, Media b] gives [Media a, Media b]. Items are
                        // added only to an ArrayList, and entries of other types are dropped.
                        if (block.items!!.none { it is Media && it.slugUrl == item.slugUrl }) {
                            val items = block.items!!
                            if (items is ArrayList<*>) {
                                (items as ArrayList<Any?>).add(item)
                            }
                        }
                    } else if (item is Person) {
                        if (block.items!!.none { it is Person && it.slugUrl == item.slugUrl }) {
                            val items = block.items!!
                            if (items is ArrayList<*>) {
                                (items as ArrayList<Any?>).add(item)
                            }
                        }
                    }
                }
            }
        }
        viewModel.update()
    }
}
