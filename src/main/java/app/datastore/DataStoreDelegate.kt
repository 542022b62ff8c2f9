/*
 * Lazily builds one DataStore per delegate instance the first time a property backed by it is read
 * from a Context, then returns the cached store on every later read. Migrations come from
 * produceMigrations applied to the application context, and the file comes from a ProviderLambda
 * whose result is cast to File.
 */
package app.datastore

import android.content.Context
import app.coroutines.ProviderLambda
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KProperty

class DataStoreDelegate<T>(
    val name: String,
    val serializer: Serializer<T>,
    val produceMigrations: (Context) -> List<Any>,
    val scope: CoroutineScope,
) {
    @Volatile
    var INSTANCE: DataStore<T>? = null
    val lock = Any()

    operator fun getValue(thisRef: Context, property: KProperty<*>): DataStore<T> {
        // Double-checked locking: the volatile read skips the lock once INSTANCE is set, and the
        // second check inside synchronized keeps two racing threads from creating two stores.
        return INSTANCE ?: synchronized(lock) {
            INSTANCE ?: run {
                val applicationContext = thisRef.applicationContext
                val migrations = produceMigrations(applicationContext)
                val fileProducer = ProviderLambda(applicationContext, 10, this)
                @Suppress("UNCHECKED_CAST")
                DataStoreFactory.create(
                    produceFile = { fileProducer() as File },
                    corruptionHandler = null,
                    migrations = migrations as List<DataMigration<T>>,
                    serializer = serializer,
                    scope = scope
                ).also { INSTANCE = it }
            }
        }
    }
}
