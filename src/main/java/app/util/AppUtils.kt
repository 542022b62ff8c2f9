package app.util

import android.content.Intent
import android.net.Uri
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.notice.SortOrder
import app.prefs.EnumStrategy
import app.reader.DefaultEnum
import app.source.SourceTypeFactory
import ru.zenvavo.LibApp
import ru.zenvavo.client.source.SourceType
import java.util.concurrent.Callable

/**
 * Preference serializers by [kind] (16 and 17 SortOrder, 19 DefaultEnum, 20 SourceType: each
 * stored as its constant's name) and static helpers for the database and links.
 */
class AppUtils(private val kind: Int) : EnumStrategy<Any?>, SourceTypeFactory {

    override fun parseEnum(name: String): Any? {
        return when (kind) {
            16, 17 -> SortOrder.values().firstOrNull { it.name == name }
            19 -> DefaultEnum.values().firstOrNull { it.name == name }
            else -> SourceType.values().firstOrNull { it.name == name }
        }
    }

    override fun enumName(value: Any?): String = (value as Enum<*>).name

    override fun toSourceType(value: String): SourceType? = parseEnum(value) as SourceType?

    override fun fromSourceType(value: SourceType): String = enumName(value)

    companion object {

        /** Runs [callable] in a database transaction off the main thread. */
        @JvmStatic
        suspend fun <R> executeInTransaction(database: RoomDatabase, callable: Callable<R>): R {
            return CoroutinesRoom.execute(database, true, callable)
        }

        /** Runs the query [callable], cancelled through [signal] when the coroutine is. */
        @JvmStatic
        suspend fun <R> executeWithCancellation(
            database: RoomDatabase,
            inTransaction: Boolean,
            signal: CancellationSignal,
            callable: Callable<R>
        ): R {
            return CoroutinesRoom.execute(database, inTransaction, signal, callable)
        }

        /** Room type converter: an int array as its comma-separated values. */
        @JvmStatic
        fun joinIntArray(values: Array<Int>?): String? = values?.joinToString(",")

        /** Room type converter: the int array of a comma-separated string. */
        @JvmStatic
        fun parseIntArray(value: String?): Array<Int>? {
            if (value == null) return null
            if (value.isEmpty()) return emptyArray()
            return value.split(",").map { it.trim().toInt() }.toTypedArray()
        }

        /** Opens [url] in the browser. */
        @JvmStatic
        fun openUrl(url: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            LibApp.appContext.startActivity(intent)
        }
    }
}
