/*
 * Counts the rows of the search table through the search DAO, then shows that number in the count
 * label on the main dispatcher.
 */
package app.stats2

import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import app.util7.AppUtils
import dao.QueryCallable
import app.ui.binding.FragmentStorageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchCountLoader(
    private val fragment: StorageSettingsFragment,
    private val binding: FragmentStorageBinding,
) {

    suspend fun load() {
        val database = fragment.db
        val dao = database.searchDao()

        // The query has no placeholders, so it is acquired with zero bind arguments.
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM search", 0)
        val signal = CancellationSignal()

        // Runs the count query through the database's coroutine executor
        val count: Int = AppUtils.executeWithCancellation(
            dao.db,
            false,
            signal,
            QueryCallable(dao, query, 0),
        )

        // Label text is a view property, so once the count returns, the update switches to the
        // main dispatcher.
        withContext(Dispatchers.Main) {
            CountLabelUpdater(
                binding = binding,
                count = count,
                fragment = fragment,
            ).update()
        }
    }
}
