package app.bookmarks3

import api.SourceResolver

// Loads the user's bookmark folders and keeps them only when the list is not empty.
suspend fun refreshFolders(vm: BookmarksViewModel) {
    // Falls back to the signed-in user and throws if neither user is set.
    val folders = vm.getUserFoldersUseCase.getFolders(
        siteUrl = SourceResolver.defaultSource.id,
        siteId = (vm.user ?: vm.authManager.user!!).id,
        isOwnPage = vm.isCurrentUser()
    )
    // A null or empty result keeps the folders already stored.
    if (!folders.isNullOrEmpty()) {
        vm.setFolders(folders)
    }
}
