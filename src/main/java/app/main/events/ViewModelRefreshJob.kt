/*
 * Runs only the update check, without loadSession's user refresh.
 */
package app.main.events

internal suspend fun refreshSession(mainViewModel: SessionViewModel) {
    mainViewModel.appManager.checkUpdate()
}
