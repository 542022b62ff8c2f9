package app.service.bridge

import app.bans.BanApi
import app.common.AppUtils
import app.download.adapter.DelegateBindingAction
import app.paging.BookmarkPage

/**
 * Запрашивает данные у сервиса и преобразует результат через [AppUtils].
 */
class ServiceCaller(val service: BanApi) {

    /**
     * Выполняет запрос к сервису.
     * Возвращает данные или `null` при ошибке.
     */
    suspend fun request(query: String, id: Long, limit: Int): Any? = runCatching {
        val bookmarkPage: BookmarkPage = service.loadBans(query, id, limit)
        AppUtils.mapItems(bookmarkPage, DelegateBindingAction(9))
    }.getOrNull()
}
