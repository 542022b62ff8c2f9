package ru.zenvavo.feature.media.data.local.dao

/**
 * The reading-history DAO of one kind of reader (book or manga), typed by its row.
 */
interface HistoryDao<T>
