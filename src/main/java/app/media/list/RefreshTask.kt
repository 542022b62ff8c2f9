package app.media.list

// Загрузка страницы с добавлением к уже загруженному списку
internal class RefreshTask(private val viewModel: TeamViewModel) {

    suspend fun run() {
        // Passing true appends the fetched page to the rows already loaded.
        viewModel.loadPage(true)
    }
}
