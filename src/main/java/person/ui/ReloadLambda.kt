package person.ui

class ReloadLambda(private val viewModel: PersonViewModel) {
    suspend fun reload() {
        // The person is reloaded first, then the favourite state is fetched with false.
        viewModel.loadPerson()
        viewModel.fetchFavourite(false)
    }
}
