/*
 * Defines checkAuth, a suspend function whose only action is to log out through the app's
 * authManager.
 */
package app.di

import ru.zenvavo.LibApp

suspend fun checkAuth(app: LibApp) {
    app.authManager.logout()
}
