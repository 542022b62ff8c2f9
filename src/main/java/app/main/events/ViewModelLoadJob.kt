/*
 * Checks for an app update first, then refreshes the user.
 */
package app.main.events

internal suspend fun loadSession(mainViewModel: SessionViewModel) {
    mainViewModel.appManager.checkUpdate()
    mainViewModel.refreshUser()
}
