/*
 * Reacts to values from the collection edit flows, with index choosing how a value is read. Index
 * 0 reads it as a UI event: a created collection is handed back through deliverResult and then
 * opened on its own screen, a toast is shown, and other events are ignored. Any other index reads
 * it as the new row list and submits it to the fragment's adapter with the move callback.
 */
package app.collection.edit

import app.ui.delegates4.CollectionWithTags
import creators.CollectionScreenCreator
import destinations.FragmentDestination
import events.ListEvent as UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.feature.media.data.Media
import app.ui.util.showToast
import util.deliverResult
import util.navigationController

class CollectionEventHandler(
    scope: CoroutineScope,
    val fragment: CollectionEditFragment,
    val index: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                val result = value as UiEvent
                if (result is CreateEventData) {
                    // An existing collection is delivered under a key built from its id. For id 42
                    // the key is collection_42, the same tag the collection screen gets in
                    // navigateTo below.
                    if (fragment.viewModel.isExistingCollection) {
                        fragment.requireActivity().deliverResult(
                            key = "collection_${result.collection.id}",
                            value = result.collection,
                            interactionsIndex = -1,
                        )
                        // Returns to the collection screen if it is right below this one
                        if (fragment.parentFragmentManager.fragments.getOrNull(fragment.parentFragmentManager.fragments.size - 2)?.tag == "collection_${result.collection.id}") {
                            // Returning here stops a second copy of the collection screen from
                            // being pushed. If the screen below has another tag, the code falls
                            // through to navigateTo.
                            fragment.navigationController.exit()
                            return
                        }
                    } else {
                        fragment.requireActivity().deliverResult(
                            key = "collections",
                            value = result.collection.let { collection ->
                                val cover = fragment.viewModel.sections.firstOrNull()?.items?.mapNotNull {
                                    when (it) {
                                        is Media -> it.imageUrl
                                        is Person -> it.cover
                                        else -> null
                                    }
                                }?.toTypedArray()?.takeIf { it.isNotEmpty() }
                                CollectionWithTags(collection, cover)
                            },
                            interactionsIndex = 1,
                        )
                    }
                    val router = fragment.navigationController
                    val collection = result.collection
                    val id = collection.id
                    router.navigateTo(
                        FragmentDestination("collection_$id", CollectionScreenCreator(id, collection.description, null), false),
                    )
                } else if (result is Toast) {
                    fragment.showToast(result)
                }
            }
            else -> {
                fragment.adapter.submitItems(value as List<*>, fragment.moveCallback)
            }
        }
    }
}
