package ru.zenvavo.feature.media.data.local.entities

/**
 * A row of the reading history (a book's or a manga's last read chapter and page).
 */
interface HistoryEntity
