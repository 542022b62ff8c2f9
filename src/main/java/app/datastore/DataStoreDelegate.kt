package app.datastore

import android.content.Context
import app.coroutines.ProviderLambda
import app.datastore.impl.DataStoreImpl
import app.datastore.impl.InitialMigration
import app.datastore.wrapper.CorruptionHandlers
import app.datastore.wrapper.DataStoreWrapper
import app.lambda.ContextLambdaGroup
import U6.A_2
import X.a_2
import kotlin.reflect.KProperty

class DataStoreDelegate<T>(
    val name: String,
    val serializer: a_2,
    val produceMigrations: (Context) -> List<Any>,
    val scope: A_2,
) {
    /**
     * Volatile plus the lock gives double-checked initialization: at most one wrapper per
     * delegate, built on first access.
     */
    @Volatile
    var INSTANCE: DataStoreWrapper<T>? = null
    val lock = Any()

    operator fun getValue(thisRef: Context, property: KProperty<*>): DataStoreWrapper<T> {
        return INSTANCE ?: synchronized(lock) {
            INSTANCE ?: run {
                // Migrations and the file producer receive the application context rather than
                // thisRef itself.
                val applicationContext = thisRef.applicationContext
                val migrations = produceMigrations(applicationContext)
                val fileProducer = ContextLambdaGroup(applicationContext, 10, this)
                // Stored only while holding the lock, so later reads return early without
                // synchronizing.
                DataStoreWrapper<T>(DataStoreImpl(
                    produceFile = ProviderLambda(2, fileProducer),
                    corruptionHandler = CorruptionHandlers,
                    migrations = listOf(InitialMigration(migrations, null)),
                    serializer = serializer,
                    scope = scope
                )).also { INSTANCE = it }
            }
        }
    }
}
