package ui.home

import app.content.MediaItem2
import app.repository2.HistoryLocalSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/** The reading-history store of the home feed. */
val HomeViewModel.repository3: HistoryLocalSource
    get() = repository

/** The reading history of [source] (newest first), read once when collected. */
fun HistoryLocalSource.flowUnfinishedHistory(source: String): Flow<List<*>> = flow { emit(getHistory(source)) }

/** The history rows of [rows] as the home feed's "continue reading" entries. */
@Suppress("FunctionName")
fun HistoryItemsFlow(rows: Flow<List<*>>): Flow<List<MediaItem2>?> = rows.map { it.filterIsInstance<MediaItem2>() }
