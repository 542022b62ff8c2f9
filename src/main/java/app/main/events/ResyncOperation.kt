/*
 * Reloads the user by delegating to the view model's refreshUser.
 */
package app.main.events

internal class ResyncOperation(
    private val repository: SessionViewModel
) {
    suspend operator fun invoke() {
        repository.refreshUser()
    }
}
