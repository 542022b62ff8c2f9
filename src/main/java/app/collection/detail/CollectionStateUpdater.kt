/*
 * Fetches the collection for the view model's id and source into its collectionState flow.
 */
package app.collection.detail

class CollectionStateUpdater(private val viewModel: CollectionViewModel) {
    suspend fun run() {
        viewModel.collectionState.value =
            viewModel.remoteSource.collectionApi.fetchCollection(viewModel.collectionId, viewModel.sourceId)
    }
}
