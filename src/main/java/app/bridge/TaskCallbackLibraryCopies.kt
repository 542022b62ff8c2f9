/*
 * Four shared untyped fields (kind, firstArg, secondArg, thirdArg) carry every method's inputs,
 * and each method casts them to what it needs, so a caller sets them before the call. apply
 * branches on kind. Kind 5 writes one event into the SQLite event tables, kind 6 reads event rows
 * from a cursor into PersistedEvent entries, and any other kind builds a client metrics report
 * from dropped-event counts. execute stores an event in a transaction and then schedules upload
 * work, and attachCompleter runs a CompleterTask on an executor, tied to the completer's
 * cancellation. The remaining methods pass Task results on for remote config activation, a
 * realtime config connection, a messaging token save and a rollouts publish.
 */
package app.bridge

import adapter.BindingViewHolder
import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory as P_2
import async.CompleterTask
import calls.IndexedCallable
import callbacks.ItemActionCallback
import chains.IndexedContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import common.RolloutsConverter
import common.Slots
import com.google.android.gms.tasks.Tasks as TaskFactory
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
import config.ConfigSnapshot
import config.RealtimeClient
import com.google.android.datatransport.Encoding as PayloadEncoding
import events.EventRecordBuilder
import handles.TaskHandle
import com.google.firebase.installations.InstallationTokenResult as AuthToken
import items.ListItem
import items.OptionItem
import app.catalog.filter.ValueListener
import com.google.android.datatransport.runtime.logging.Logging as LogUtil
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason as DropReason
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped as DroppedEvent
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics as MetricsReport
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics as OverallMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics as SourceMetrics
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics as StorageStats
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore as EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig as StoreConfig
import com.google.android.datatransport.runtime.util.PriorityMapping as PriorityMapper
import publish.PublishTask
import remoteconfig.ActivationContinuation
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as ConfigActivator
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException as ConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException as RealtimeException
import app.detail.ReviewType
import app.review.ui.CriteriaFragment as ReviewFragment
import ru.zenvavo.feature.media.data.Media
import com.google.android.datatransport.runtime.EncodedPayload as EncodedData
import com.google.android.datatransport.runtime.EventInternal as EventRecord
import com.google.android.datatransport.runtime.TransportContext as TransportTarget
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler as EventScheduler
import com.github.terrakok.cicerone.androidx.Creator
import app.menus.SourceSettingsFragment as SourceFragment
import store.TokenStore
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber as ConfigSubscriber
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
import com.google.android.gms.tasks.SuccessContinuation as ResultContinuation
import com.google.android.gms.tasks.OnSuccessListener as SuccessListener
import com.google.android.gms.tasks.Continuation as TaskContinuation
import com.google.android.gms.tasks.Task as TaskImpl
import com.google.android.gms.tasks.TaskCompletionSource as TaskSource
import tokens.IntentDispatcher
import com.google.firebase.messaging.Store.Token as StoredToken
import app.fragments.ReviewFragmentFactory as TimeWindowQuery
import androidx.work.DirectExecutor
import work.FlagRunnable
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import app.pages.ui.OnPositionListener

/**
 * Library-internal copies R8 merged into TaskCallback (datatransport SQLiteEventStore functions, concurrent-futures
 * Resolver, firebase-config task continuations) that no app code calls and that cannot compile against the public
 * API of those libraries; moved here verbatim and left out of the build.
 */
object TaskCallbackLibraryCopies {
    /**
     * Selects the branch in apply (5, 6 or any other value) and in then(Task) (0, 10 or any other
     * value); the other methods ignore it.
     */
    var kind: Int = 0
    /**
     * The meaning of each argument depends on the method and on kind: in apply's kind 5 they are
     * the event store, the event record and the transport target, and in attachCompleter they are
     * an executor, a tag string and a lambda.
     */
    var firstArg: Any? = null
    var secondArg: Any? = null
    var thirdArg: Any? = null

    /**
     * Returns the new events row id, or -1, for kind 5. Kind 6 returns null and appends to the
     * list in secondArg. Any other kind returns a MetricsReport.
     */
    fun apply(input: Any?): Any? {
        // Read once because two places use it: the kind 5 drop record and reason code 2 in the
        // dropped-event mapping.
        val cacheFull = DropReason.CACHE_FULL
        when (kind) {
            5 -> {
                val database = input as SQLiteDatabase
                val store = firstArg as EventStore
                val pageCount = store.database().compileStatement("PRAGMA page_count").simpleQueryForLong()
                // Database size in bytes is page_size times page_count; for example 4096 × 250 =
                // 1,024,000 bytes, which is then compared with the configured maximum.
                val usedBytes = store.database().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val config = store.config
                val maxBytes = config.maxStorageBytes
                val event = secondArg as EventRecord
                val transportName = event.transportName
                val eventId: Long
                // At or over the limit nothing is inserted; one drop is counted under CACHE_FULL
                // for this transport name and -1 is returned in place of a row id.
                if (usedBytes >= maxBytes) {
                    store.recordDropped(1L, cacheFull, transportName)
                    eventId = -1L
                } else {
                    val target = thirdArg as TransportTarget
                    // A transport_contexts row is reused when one exists for this target;
                    // otherwise one is inserted with next_request_ms 0 and the extras
                    // Base64-encoded with default flags.
                    val existingId = EventStore.findContextId(database, target)
                    val contextId: Long
                    if (existingId != null) {
                        contextId = existingId
                    } else {
                        val values = ContentValues()
                        values.put("backend_name", target.backendName)
                        values.put("priority", PriorityMapper.toValue(target.priority))
                        values.put("next_request_ms", 0)
                        val extras = target.extras
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, 0))
                        }
                        // insert returns the new row id, which becomes the event's context_id.
                        contextId = database.insert("transport_contexts", null, values)
                    }
                    val payload = event.payload
                    val bytes = payload.bytes
                    val maxBlobBytes = config.maxBlobBytesPerRow
                    // A payload is stored inline only when it fits in one row's blob limit; at
                    // exactly the limit it still counts as inline.
                    val inline = bytes.size <= maxBlobBytes
                    val values = ContentValues()
                    values.put("context_id", contextId)
                    values.put("transport_name", transportName)
                    values.put("timestamp_ms", event.eventMillis)
                    values.put("uptime_ms", event.uptimeMillis)
                    values.put("payload_encoding", payload.encoding.name)
                    values.put("code", event.code)
                    values.put("num_attempts", 0)
                    values.put("inline", inline)
                    // A non-inline event keeps an empty array in its payload column, and the real
                    // bytes go to event_payloads below.
                    values.put("payload", if (inline) bytes else ByteArray(0))
                    values.put("product_id", event.productId)
                    values.put("pseudonymous_id", event.pseudonymousId)
                    values.put("experiment_ids_clear_blob", event.experimentIdsClear)
                    values.put("experiment_ids_encrypted_blob", event.experimentIdsEncrypted)
                    // This row id links the payload chunks and the metadata rows to the event.
                    val insertedId = database.insert("events", null, values)
                    if (!inline) {
                        // Payloads larger than one row are split into numbered chunks
                        val chunkCount = Math.ceil(bytes.size.toDouble() / maxBlobBytes).toInt()
                        for (sequence in 1..chunkCount) {
                            // Worked case with a limit of 1000 and 2500 bytes: chunkCount is 3,
                            // the slices are [0,1000), [1000,2000) and [2000,2500), and
                            // sequence_num runs 1 to 3.
                            val chunk = bytes.copyOfRange((sequence - 1) * maxBlobBytes, Math.min(sequence * maxBlobBytes, bytes.size))
                            val chunkValues = ContentValues()
                            chunkValues.put("event_id", insertedId)
                            chunkValues.put("sequence_num", sequence)
                            chunkValues.put("bytes", chunk)
                            database.insert("event_payloads", null, chunkValues)
                        }
                    }
                    // Each metadata entry becomes its own event_metadata row; keys and values are
                    // cast to String.
                    for (entry in Collections.unmodifiableMap(event.metadata).entries) {
                        val metadataValues = ContentValues()
                        metadataValues.put("event_id", insertedId)
                        metadataValues.put("name", entry.key as String)
                        metadataValues.put("value", entry.value as String)
                        database.insert("event_metadata", null, metadataValues)
                    }
                    eventId = insertedId
                }
                return eventId
            }
            6 -> {
                // Cursor columns as read here: 0 id, 1 transport name, 2 event time, 3 uptime, 4
                // encoding name, 5 payload blob, 6 code, 7 inline flag, 8 product id, 9
                // pseudonymous id, 10 and 11 experiment id blobs.
                val cursor = input as Cursor
                val store = firstArg as EventStore
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val inline = cursor.getInt(7) != 0
                    val builder = EventRecordBuilder()
                    builder.metadata = HashMap<String, String>()
                    // A null transport name throws and ends the loop, so later rows are not read.
                    val transportName = cursor.getString(1) ?: throw NullPointerException("Null transportName")
                    builder.transportName = transportName
                    builder.eventMillis = cursor.getLong(2)
                    builder.uptimeMillis = cursor.getLong(3)
                    if (inline) {
                        val encodingName = cursor.getString(4)
                        // A null encoding name falls back to the store's default encoding.
                        val encoding = if (encodingName == null) EventStore.DEFAULT_ENCODING else PayloadEncoding(encodingName)
                        val blob = cursor.getBlob(5)
                        builder.payload = EncodedData(encoding, blob)
                    } else {
                        val encodingName = cursor.getString(4)
                        val encoding = if (encodingName == null) EventStore.DEFAULT_ENCODING else PayloadEncoding(encodingName)
                        // Chunks are ordered by sequence_num, so joining them in cursor order
                        // rebuilds the bytes in the order kind 5 wrote them.
                        val chunkCursor = store.database()
                            .query("event_payloads", arrayOf("bytes"), "event_id = ?",
                                arrayOf(id.toString()), null, null, "sequence_num")
                        val bytes = try {
                            val chunks = ArrayList<ByteArray>()
                            var totalSize = 0
                            while (chunkCursor.moveToNext()) {
                                val blob = chunkCursor.getBlob(0)
                                chunks.add(blob)
                                totalSize += blob.size
                            }
                            // Two passes: sizes are summed first, then the chunks are copied in.
                            // For chunks of 1000, 1000 and 500 bytes the array is 2500 long and
                            // the copies start at offsets 0, 1000 and 2000.
                            val joined = ByteArray(totalSize)
                            var offset = 0
                            for (index in 0 until chunks.size) {
                                val chunk = chunks[index]
                                System.arraycopy(chunk, 0, joined, offset, chunk.size)
                                offset += chunk.size
                            }
                            joined
                        } finally {
                            chunkCursor.close()
                        }
                        builder.payload = EncodedData(encoding, bytes)
                    }
                    // Optional columns are set only when not null, so the builder keeps its own
                    // defaults for missing values.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    if (!cursor.isNull(8)) {
                        builder.productId = cursor.getInt(8)
                    }
                    if (!cursor.isNull(9)) {
                        builder.pseudonymousId = cursor.getString(9)
                    }
                    if (!cursor.isNull(10)) {
                        builder.experimentIdsClear = cursor.getBlob(10)
                    }
                    if (!cursor.isNull(11)) {
                        builder.experimentIdsEncrypted = cursor.getBlob(11)
                    }
                    val event = builder.build()
                    // Every event read from this cursor gets the same target from thirdArg.
                    val target = thirdArg as TransportTarget
                    @Suppress("UNCHECKED_CAST")
                    (secondArg as ArrayList<Any>).add(PersistedEvent(id, target, event))
                }
                return null
            }
            else -> {
                // Each cursor row is a log source, a reason code and a count of dropped events.
                val cursor = input as Cursor
                val store = firstArg as EventStore
                @Suppress("UNCHECKED_CAST")
                val droppedBySource = secondArg as HashMap<String?, MutableList<DroppedEvent>>
                while (cursor.moveToNext()) {
                    val source = cursor.getString(0)
                    val reasonCode = cursor.getInt(1)
                    var reason = DropReason.REASON_UNKNOWN
                    // Code 0 stays REASON_UNKNOWN. A code outside 1 to 6 also stays
                    // REASON_UNKNOWN, but a warning is logged first.
                    if (reasonCode != 0) {
                        when (reasonCode) {
                            1 -> reason = DropReason.MESSAGE_TOO_OLD
                            2 -> reason = cacheFull
                            3 -> reason = DropReason.PAYLOAD_TOO_BIG
                            4 -> reason = DropReason.MAX_RETRIES_REACHED
                            5 -> reason = DropReason.INVALID_PAYLOD
                            6 -> reason = DropReason.SERVER_ERROR
                            else -> LogUtil.warn("SQLiteEventStore",
                                "%d is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                reasonCode)
                        }
                    }
                    val count = cursor.getLong(2)
                    // Rows are grouped by source; for example two rows for one source, with codes
                    // 1 and 2, give that source a list of two DroppedEvent entries.
                    if (!droppedBySource.containsKey(source)) {
                        droppedBySource[source] = ArrayList()
                    }
                    droppedBySource[source]!!.add(DroppedEvent(count, reason))
                }
                val slots = thirdArg as Slots
                // Each source group becomes one SourceMetrics in the list that slots.second holds.
                for (entry in droppedBySource.entries) {
                    val key = entry.key as String
                    val events = Collections.unmodifiableList(entry.value)
                    @Suppress("UNCHECKED_CAST")
                    (slots.second as ArrayList<SourceMetrics>).add(SourceMetrics(key, events))
                }
                val now = store.clock.now()
                // The report's time window comes from a transaction query built with the store
                // clock's current time.
                slots.first = store.inTransaction(TimeWindowQuery(now)) as TimeWindow
                val pageCount = store.database().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val usedBytes = store.database().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                // The maximum here is read from StoreConfig.DEFAULT, while kind 5 reads it from
                // the store's own config.
                val maxBytes = StoreConfig.DEFAULT.maxStorageBytes
                val storageStats = StorageStats(usedBytes, maxBytes)
                slots.third = OverallMetrics(storageStats)
                // The slots are filled one by one and then read back to build the report.
                slots.fourth = store.nameProvider.get() as String
                @Suppress("UNCHECKED_CAST")
                return MetricsReport(slots.first as TimeWindow, Collections.unmodifiableList(slots.second as ArrayList<SourceMetrics>),
                    slots.third as OverallMetrics, slots.fourth as String)
            }
        }
    }

    /**
     * The AtomicBoolean is shared between FlagRunnable and CompleterTask, so the running task can
     * see that the completer's future was cancelled.
     */
    fun attachCompleter(completer: Completer<Any?>): Any? {
        val cancelled = AtomicBoolean(false)
        val flagRunnable = FlagRunnable(cancelled, 0)
        val directExecutor = DirectExecutor.INSTANCE
        val cancellationFuture = completer.cancellationFuture
        // Without a cancellation future no listener is added and the flag stays false. The direct
        // executor runs the listener on whichever thread completes the future.
        if (cancellationFuture != null) {
            cancellationFuture.addListener(flagRunnable, directExecutor)
        }
        @Suppress("UNCHECKED_CAST")
        val completerTask = CompleterTask(cancelled, completer, thirdArg as () -> Any?, 4)
        (firstArg as Executor).execute(completerTask)
        // The returned string is the resolver's description object for the future; it is not the
        // future's result.
        return secondArg as String
    }

    /**
     * Stores the event first and schedules upload work only afterwards, so the scheduled work can
     * find the stored row.
     */
    fun execute(): Any? {
        val scheduler = firstArg as EventScheduler
        val store = scheduler.eventStore as EventStore
        val target = secondArg as TransportTarget
        val event = thirdArg as EventRecord
        val tag = LogUtil.tag("SQLiteEventStore")
        // Priority 3 is Log.DEBUG, so the message is built only when debug logging is on for this
        // tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Storing event with priority=" + target.priority + ", name=" + event.transportName + " for destination " + target.backendName)
        }
        // The transaction runs apply's kind 5 path through TaskCallback. Its row id is cast but
        // not used, and scheduling runs even when the id is -1.
        store.inTransaction(TaskCallback(store, event, target, 5)) as Long
        scheduler.workScheduler.schedule(target, 1, false)
        return null
    }

    /**
     * Kind 0 passes the task's outcome into a TaskCompletionSource, and then returns an already
     * completed task.
     */
    fun then(task: Task<Any?>): Any? {
        when (kind) {
            0 -> {
                val successful = task.h()
                val source = firstArg as TaskSource
                // Result first, then error; the third branch runs only when the task has neither,
                // and only on the call that finds the flag already set.
                if (successful) {
                    source.setResult(task.f())
                } else if (task.e() != null) {
                    source.setError(task.e())
                } else if ((secondArg as AtomicBoolean).getAndSet(true)) {
                    (((thirdArg as TaskHandle).target as TaskHandle).target as TaskImpl).completeWith(null)
                }
                return TaskFactory.completed(null)
            }
            // Kind 10 activates fetched config only when it differs from the active config. It
            // returns a task of false when the fetch task did not give a non-null snapshot.
            10 -> {
                val activator = firstArg as ConfigActivator
                val fetchTask = secondArg as Task<*>
                val result: TaskImpl
                if (fetchTask.h() && fetchTask.f() != null) {
                    val fetched = fetchTask.f() as ConfigSnapshot
                    val activeTask = thirdArg as Task<*>
                    if (activeTask.h()) {
                        val active = activeTask.f() as ConfigSnapshot?
                        if (active != null && fetched.fetchTime.equals(active.fetchTime)) {
                            return TaskFactory.completed(false)
                        }
                    }
                    val cache = activator.configCache
                    val callable = IndexedCallable(cache, 3, fetched)
                    val executor = cache.executor
                    // The cache's callable and the success continuation both run on the cache's
                    // executor; activation then continues on the activator's executor.
                    val chained = TaskFactory.call(executor, callable).chainOnSuccess(executor, IndexedContinuation(cache, 21, fetched))
                    val continuation = ActivationContinuation(activator)
                    result = chained.chain(activator.executor, continuation)
                } else {
                    result = TaskFactory.completed(false)
                }
                return result
            }
            else -> {
                // The realtime branch needs both a token task and an id task to have passed; it
                // fails with a different message for each, checking the token first.
                val client = firstArg as RealtimeClient
                val tokenTask = secondArg as TaskImpl
                val result: TaskImpl
                if (!tokenTask.h()) {
                    result = TaskFactory.failed(RealtimeException("Firebase Installations failed to get installation auth token for config update listener connection.",
                        tokenTask.e()))
                } else {
                    val idTask = thirdArg as TaskImpl
                    if (!idTask.h()) {
                        result = TaskFactory.failed(RealtimeException("Firebase Installations failed to get installation ID for config update listener connection.",
                            idTask.e()))
                    } else {
                        val connection: HttpURLConnection
                        try {
                            var url: URL?
                            try {
                                // A malformed URL is logged and url is left null.
                                url = URL(client.buildUrl(client.namespace))
                            } catch (e: MalformedURLException) {
                                Log.e("FirebaseRemoteConfig", "URL is malformed")
                                url = null
                            }
                            connection = url!!.openConnection() as HttpURLConnection
                            val token = (tokenTask.f() as AuthToken).token
                            client.setHeaders(connection, idTask.f() as String, token)
                        } catch (e: IOException) {
                            // A failure to open the connection or set its headers becomes a failed
                            // task and is not thrown.
                            return TaskFactory.failed(RealtimeException("Failed to open HTTP stream connection", e))
                        }
                        result = TaskFactory.completed(connection)
                    }
                }
                return result
            }
        }
    }

    /**
     * Saves the new token, notifies about it only when it changed, and always returns a completed
     * task holding the token.
     */
    fun then(result: Any?): TaskImpl<Any?> {
        val messaging = firstArg as FirebaseMessaging
        val entity = secondArg as String
        val previous = thirdArg as StoredToken?
        val token = result as String
        val store = FirebaseMessaging.d(messaging.b)
        val subtype = messaging.e()
        val version = messaging.h.versionCode()
        // The encode and commit happen while holding the store's lock, so concurrent saves cannot
        // interleave; commit writes synchronously.
        synchronized(store) {
            val encoded = StoredToken.encode(token, version, System.currentTimeMillis())
            // When encoding returns null, nothing is written, but the change check below still
            // runs.
            if (encoded != null) {
                val editor = (store.preferences as SharedPreferences).edit()
                editor.putString(TokenStore.tokenKey(subtype, entity), encoded)
                editor.commit()
            }
        }
        // A missing previous token, as on the first save, counts as a change; an unchanged token
        // skips the broadcast.
        if (previous == null || token != previous.token) {
            val app = messaging.a_5
            app.ensureActive()
            // Only the app named "[DEFAULT]" sends the NEW_TOKEN intent; other app instances only
            // save the token.
            if ("[DEFAULT]" == app.name) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    app.ensureActive()
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + app.name)
                }
                val intent = Intent("com.google.firebase.messaging.NEW_TOKEN")
                intent.putExtra("token", token)
                IntentDispatcher(messaging.b).dispatch(intent)
            }
        }
        return TaskFactory.completed(token)
    }

    /**
     * The input is ignored; the active config comes from the task held in secondArg.
     */
    fun onSuccess(input: Any?) {
        val activeTask = secondArg as Task<*>
        val subscriber = thirdArg as ConfigSubscriber
        val slots = firstArg as Slots
        try {
            val active = activeTask.f() as ConfigSnapshot?
            if (active != null) {
                val state = (slots.second as RolloutsConverter).convert(active)
                (slots.third as Executor).execute(PublishTask(subscriber, state, 1))
            }
        } catch (ex: ConfigException) {
            // A config exception while converting is logged and swallowed, so the subscriber keeps
            // receiving later changes.
            Log.w(
                "FirebaseRemoteConfig",
                "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.",
                ex
            )
        }
    }

}


