package app.dao;

import kotlin.coroutines.Continuation;

/**
 * The manga reading-history DAO (MangaHistoryDao): load by slug, save, insert and remove a row.
 */
public interface HistoryDao extends ru.zenvavo.feature.media.data.local.dao.HistoryDao<Object> {
    Object loadHistory(String slugUrl, Continuation<?> continuation);

    Object saveHistory(Object record, Continuation<?> continuation);

    Object insertHistory(Continuation<?> continuation, Object item);

    Object removeHistory(Continuation<?> continuation, Object item);
}
