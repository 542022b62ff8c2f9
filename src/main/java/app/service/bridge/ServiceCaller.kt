package app.service.bridge

import app.bans.BanApi
import app.download.adapter.DelegateBindingAction
import app.paging.BookmarkPage
import app.paging.mapData

/**
 * Запрашивает данные у сервиса и преобразует результат через [mapData].
 */
class ServiceCaller(val service: BanApi) {

    /**
     * Выполняет запрос к сервису.
     * Возвращает данные или `null` при ошибке.
     */
    suspend fun request(query: String, id: Long, limit: Int): Any? = runCatching {
        val bookmarkPage: BookmarkPage<*> = service.loadBans(query, id, limit)
        bookmarkPage.mapData(DelegateBindingAction(9))
    }.getOrNull()
}
