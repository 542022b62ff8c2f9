package app.bookmarks4

import app.auth2.AuthSession
import app.media.continuation.FolderCache

/* The Java-style call forms the folder sheet uses for these properties. */
fun FolderViewModel.getLiveData() = liveData
fun FolderViewModel.getFlowState() = stateFlow()
fun FolderCache.getFoldersState() = foldersState
fun AuthSession.getAuthUser() = authUser
