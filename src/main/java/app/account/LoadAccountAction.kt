/*
 * Fetches the signed-in user's account for the default source into account. An ApiException posts
 * its toast, and any failure leaves account unchanged.
 */
package app.account

import api.SourceResolver
import app.errors.ApiException

internal suspend fun AccountViewModel.loadAccountAction() {
    val loaded = try {
        val api = apiProvider.userApi
        val source = SourceResolver.defaultSource.siteId
        val userId = session.user!!.id

        // Загрузить аккаунт
        api.getAccountInfo(userId, source)
    } catch (error: Throwable) {
        when (error) {
            is ApiException -> eventSender().send(error.toast)
        }

        error.printStackTrace()

        return
    }

    account.value = loaded
}
