/*
 * Common sealed type for history rows such as EntityItem, HistoryLabel and QueryItem.
 */
package app.adapters2

sealed interface HistoryItem
