package person.ui

class ReloadLambda(private val viewModel: PersonViewModel) {
    suspend fun reload() {
        // The person is reloaded first, then the first page of its titles.
        viewModel.loadPerson()
        viewModel.fetchFavourite(false)
    }
}
