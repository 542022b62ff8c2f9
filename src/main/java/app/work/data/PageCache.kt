package app.work.data

import app.download.adapter.DelegateBindingAction
import adapter.AdapterViewHolder
import analytics.EventReceiver
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.appcompat.app.a_2
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.work.impl.WorkDatabase_Impl
import app.ui.binding.SearchCardBinding
import app.ui.binding.SearchResultsBinding
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import cache.CacheEntry
import cache.CacheSlot
import cache.CacheTable
import cache.TypeCache
import com.google.android.gms.internal.measurement.B_2
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.measurement.internal.zzog
import app.dao.ChapterDeleteDao
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks as DecodeListener
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import diskcache.DiskCache
import factories.CacheEntryFactory
import fetch.FetchOptions
import app.controls2.BaseListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import measurement.Logger
import measurement.MeasurementFlags
import measurement.MeasurementService
import measurement.RetryTask
import measurement.TriggerRegistrar
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Command as NavigationAction
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.ResultListener as ResultCallback
import com.github.terrakok.cicerone.Router
import pages.PageCacheFetch
import presenters.BaseErrorsPresenter
import receivers.DefaultEventReceiver
import kotlin.jvm.internal.DefaultConstructorMarker
import app.ui.click.DispatchRunnable
import scopes.EventScope
import com.github.terrakok.cicerone.Screen
import serial.Serializer
import com.bumptech.glide.util.ExceptionPassthroughInputStream
import types.TypeKey
import util.ApiUtils
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Multi-purpose holder; the role is chosen by [kind].
 */
open class PageCache : Router, SearchView.OnQueryTextListener, B_2, TypeCache, DecodeListener {

    /**
     * Each constructor fixes kind, and the methods cast target and delegate to the types that kind
     * stores. Calling a method meant for another kind fails with ClassCastException.
     */
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    @JvmField
    var delegate: Any? = null

    constructor(target: Any?, kind: Int, delegate: Any?) {
        this.kind = kind
        this.target = target
        this.delegate = delegate
    }

    /**
     * Kind 2 stores the trigger in target and the registrar in delegate, the reverse of the
     * parameter order. handleRegisterError and recordAnalyticsListeners read them that way round.
     */
    constructor(target: TriggerRegistrar, delegate: zzog) : this(delegate, 2, target)

    constructor(delegate: Any?) : this(ArrayList<String>(), 10, delegate)

    constructor(delegate: String?, target: a_2?, extra: DefaultConstructorMarker?) : this(target, 8, delegate)

    /**
     * Only kind 3 fills both fields here. The other kinds that chain through this constructor
     * leave them null until their own constructor body sets them.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 3 is the router: its command buffer and result listeners are the Router's own.
            3 -> {
            }
        }
    }

    @Throws(IOException::class)
    constructor(context: Context) : this(kind = 5) {
        var cacheRoot: File? = null
        // Takes the first candidate that gives a usable directory. External cache dirs come first
        // and the internal cache dir last, so internal storage is the fallback.
        for (externalCache in mergeExternalCachesAndInternal(context)) {
            cacheRoot = if (externalCache != null) {
                a_2.Y(a_2.W(externalCache, "pages-cache", true))
            } else {
                null
            }
            if (cacheRoot != null) {
                break
            }
        }
        if (cacheRoot != null) {
            target = cacheRoot
            // If the cache cannot be opened, the directory is wiped and recreated and the open is
            // tried once more. A second failure propagates to the caller.
            val cache: DiskCache = try {
                DiskCache.open(cacheRoot)
            } catch (e: Exception) {
                cacheRoot.deleteRecursively()
                cacheRoot.mkdir()
                DiskCache.open(cacheRoot)
            }
            delegate = cache
        } else {
            // The message lists every candidate directory, including null entries, to show why
            // none was usable.
            val mergedCache = mergeExternalCachesAndInternal(context)
            throw IllegalStateException(
                ApiUtils.concat(
                    "Cannot find any suitable directory for PagesCache: [",
                    mergedCache.joinToString(";", transform = DelegateBindingAction(22)),
                    "]"
                ).toString()
            )
        }
    }

    private fun mergeExternalCachesAndInternal(context: Context): Array<File?> {
        val externalCacheDirs = context.externalCacheDirs
        val internalCacheDir = context.cacheDir
        // Entries of externalCacheDirs can be null when that storage is not available, so the
        // array is typed File?.
        val merged = externalCacheDirs.plus(internalCacheDir)
        return merged
    }

    constructor(database: WorkDatabase_Impl) : this(kind = 0) {
        target = database
        delegate = ChapterDeleteDao(database, 5)
    }

    constructor(load: Function1<*, *>) : this(kind = 11) {
        target = load
        delegate = CacheTable()
    }

    constructor(view: CardView) : this(null, 13, view)

    fun addParam(value: Any?, key: String?) {
        // Adds an entry such as "page=3". A null value is added as "null".
        val param = C1_2.u(key, "=", value.toString())
        (target as ArrayList<String>).add(param)
    }

    override fun serializerFor(key: TypeKey?): Serializer? {
        val slot = (delegate as CacheTable).get(android.support.v4.media.session.a_2.r(key)) as CacheSlot
        // Reuses the entry if the slot's reference still holds one. Otherwise the factory builds
        // it through the slot.
        val cached = slot.reference.get()
        return ((cached ?: slot.getOrCreate(CacheEntryFactory(this, 7, key))) as CacheEntry).value
    }

    fun getFile(url: String): File? {
        val diskCache = delegate as DiskCache
        var imageFile: File? = null
        // Lookup, removal of stale entries and flush all run under the journal lock, so concurrent
        // callers see one consistent journal.
        synchronized(diskCache.journal) {
            DiskCache.checkKey(url)
            val entry = diskCache.journal.lookup(url)
            if (entry != null) {
                val cached = File(diskCache.storage.directory, entry.fileName)
                if (cached.exists()) {
                    imageFile = cached
                } else {
                    // The journal listed a file that no longer exists, so the entry is dropped and
                    // this call returns null.
                    diskCache.journal.remove(url)
                }
                diskCache.journal.flush()
            } else {
                diskCache.logger.log("[-] No requested file with key %s in cache", url)
            }
        }

        val found = imageFile ?: return null

        return a_2.X(found)
    }

    fun postScreen(screen: Screen) {
        post2(Forward(screen))
    }

    /** Opens [screen] on top of the current one (the same forward as postScreen). */
    fun enqueue(screen: Screen) = postScreen(screen)

    /**
     * Needs kind 3. The actions run on the handler's thread in the order they were posted.
     */
    fun post2(vararg screens: NavigationAction) {
        executeCommands(*screens)
    }

    fun postEmpty() {
        post2(Back())
    }

    fun handleRegisterError(e: Throwable) {
        val firebaseInstances = delegate as TriggerRegistrar
        firebaseInstances.prepare()
        firebaseInstances.inFlight = false
        val service = firebaseInstances.service as MeasurementService
        val enableCustomErrorHandling = service.config.isEnabled(null, MeasurementFlags.classifyTriggerErrors)

        // 1: retry later, 2: back off with a growing delay, 3: drop the trigger
        val errorHandlingStrategy =
            if (!enableCustomErrorHandling) {
                2
            } else {
                val message = e.message
                // Cleared on each classification so an earlier background restriction does not
                // linger.
                firebaseInstances.backgroundRestricted = false

                if (message != null) {
                    // Retriable errors. A message containing "Background" also marks the registrar
                    // as background restricted.
                    if (e is IllegalStateException || message.contains("garbage collected") || e.javaClass.simpleName == "ServiceUnavailableException") {
                        if (message.contains("Background")) {
                            firebaseInstances.backgroundRestricted = true
                        }
                        1
                    } else {
                        // A SecurityException whose message does not end with "READ_DEVICE_CONFIG"
                        // drops the trigger. Other errors, and errors with no message, back off.
                        if (e is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                            3
                        } else {
                            2
                        }
                    }
                } else {
                    2
                }
            }
        val trigger = target as zzog
        // Maps strategies 1, 2 and 3 to branches 0, 1 and 2.
        when (errorHandlingStrategy - 1) {
            0 -> {
                val logger = firebaseInstances.logger()
                val appId = Logger.wrap(service.identity().appId())
                val error = Logger.wrap(e.toString())
                logger.warn.log(appId, "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable", error)
                // Requeues the trigger and resets the backoff to 1 second.
                firebaseInstances.retryDelaySeconds = 1
                val completedUris = firebaseInstances.pendingTriggers()
                completedUris.add(trigger)
            }
            1 -> {
                val completedUris = firebaseInstances.pendingTriggers()
                completedUris.add(trigger)
                // Past the maximum delay, the delay resets to 1 and the trigger is only requeued,
                // with no retry scheduled.
                if (firebaseInstances.retryDelaySeconds > (MeasurementFlags.maxTriggerRetryDelay.get(null) as Int)) {
                    firebaseInstances.retryDelaySeconds = 1
                    val logger = firebaseInstances.logger()
                    val appId = Logger.wrap(service.identity().appId())
                    val error = Logger.wrap(e.toString())
                    logger.warn.log(appId, "registerTriggerAsync failed. May try later. App ID, throwable", error)
                } else {
                    val logger = firebaseInstances.logger()
                    val appId = Logger.wrap(service.identity().appId())
                    val delay = Logger.wrap(firebaseInstances.retryDelaySeconds.toString())
                    val error = Logger.wrap(e.toString())
                    logger.warn.logAll("registerTriggerAsync failed. App ID, delay in seconds, throwable", appId, delay, error)
                    val maxDelaySeconds2 = firebaseInstances.retryDelaySeconds
                    if (firebaseInstances.retryTask == null) {
                        firebaseInstances.retryTask = RetryTask(firebaseInstances, service, 1)
                    }
                    // The delay doubles after each scheduling: 1, 2, 4, 8 seconds. For example, a
                    // delay of 4 schedules in 4000 ms and stores 8 for next time.
                    firebaseInstances.retryTask.schedule(maxDelaySeconds2 * 1000L)
                    firebaseInstances.retryDelaySeconds = firebaseInstances.retryDelaySeconds shl 1
                }
            }
            // Records the trigger's timestamp, resets the backoff and moves on to the next queued
            // trigger.
            2 -> {
                val logger = firebaseInstances.logger()
                val appId = Logger.wrap(service.identity().appId())
                logger.error.log(appId, "registerTriggerAsync failed. Dropping URI. App ID, Throwable", e)
                recordAnalyticsListeners()
                firebaseInstances.retryDelaySeconds = 1
                firebaseInstances.continueQueue()
            }
        }
    }

    override fun onQueryTextChange(newText: String): Boolean {
        when (kind) {
            6 -> {
                // An empty query becomes null, which clears the filter.
                val fixedString = newText.ifEmpty { null }
                (target as BaseErrorsPresenter).applyFilter(fixedString)
                return false
            }
            else -> {
                val fixedString = newText.ifEmpty { null }
                // Searches only with 3 or more characters, or when the query is cleared. One or
                // two characters keep the previous results.
                if (newText.length >= 3 || fixedString == null) {
                    (target as BaseListFragment).listViewModel().search(fixedString)
                }
                // Returning false leaves SearchView's default handling in place.
                return false
            }
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        when (kind) {
            6 -> {
                val fixedString = query.ifEmpty { null }
                (target as BaseErrorsPresenter).applyFilter(fixedString)
                ((delegate as AdapterViewHolder).binding as SearchCardBinding).searchView.clearFocus()
                return false
            }
            else -> {
                val fixedString = query.ifEmpty { null }
                if (query.length >= 3 || fixedString == null) {
                    (target as BaseListFragment).listViewModel().search(fixedString)
                }
                (delegate as SearchResultsBinding).searchView.clearFocus()
                return false
            }
        }
    }

    fun onAnalyticsEvent(id: Int, bundle: Bundle) {
        // Locale.US keeps the logged text the same whatever the device locale is.
        val message: String? = String.format(
            Locale.US, "Analytics listener received message. ID: %d, Extras: %s", *arrayOf(id, bundle)
        )
        // Level 2 is Log.VERBOSE.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) Log.v("FirebaseCrashlytics", message, null)
        val name = bundle.getString("name")
        // Events with no name are ignored. Missing params are treated as empty.
        if (name != null) {
            var params = bundle.getBundle("params")
            if (params == null) params = Bundle()
            // Params whose "_o" equals "clx" go to the target scope; all others go to the delegate
            // receiver.
            val analyticsObject: EventReceiver? = if ("clx" == params.getString("_o")) {
                target as EventScope?
            } else {
                delegate as DefaultEventReceiver?
            }
            analyticsObject?.onEvent(name, params)
        }
    }

    override fun onDecodeComplete(callback: BitmapPool, bitmap: Bitmap) {
        val e = (delegate as ExceptionPassthroughInputStream).exception
        if (e != null) {
            // The bitmap goes back to the pool before the stored exception is rethrown, so a
            // failed decode does not hold on to it.
            if (bitmap != null) {
                callback.put(bitmap)
            }
            throw e
        }
    }

    suspend fun fetchAsync(key: String?, options: FetchOptions?): Any {
        // Runs the fetch on the IO dispatcher and suspends the caller until it finishes.
        return withContext(Dispatchers.IO, PageCacheFetch(this, key, options, null))
    }

    fun onQueryChanged(text: Screen) {
        this.post2(Replace(text))
    }

    override fun e(flag: n_2): EventScope {
        // Returns a child scope in which the name held by delegate is declared and marked true in
        // constants.
        val fragMgr: EventScope = (target as EventScope).newChild()
        val name = delegate as String?
        fragMgr.declare(name, flag)
        (fragMgr.constants as HashMap<String?, Boolean>)[name] = true
        return fragMgr
    }

    fun addCallback(key: String, callback: ResultCallback) {
        setResultListener(key, callback)
    }

    fun putResult(data: Any, key: String) {
        // Removing the callback means it fires at most once per registration. A result with no
        // registered callback is dropped.
        sendResult(key, data)
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = delegate as CardView
        // Stores the requested padding, then applies it with d's edges added. For example, left 4
        // with d.left 2 gives 6.
        cardView.e.set(left, top, right, bottom)
        CardView.a(
            cardView, left + cardView.d.left, top + cardView.d.top,
            right + cardView.d.right, bottom + cardView.d.bottom
        )
    }

    fun recordAnalyticsListeners() {
        val mDisplayMetrics = delegate as TriggerRegistrar
        val sparseArray = mDisplayMetrics.storage().triggerTimestamps()
        val key = target as zzog
        // put replaces any earlier timestamp for the same source.
        sparseArray.put(key.d, key.c)
        val storage = mDisplayMetrics.storage()
        val keys = IntArray(sparseArray.size())
        val times = LongArray(sparseArray.size())
        // The whole map is copied into parallel arrays. uriSources[i] pairs with uriTimestamps[i].
        for (index in 0 until sparseArray.size()) {
            keys[index] = sparseArray.keyAt(index)
            times[index] = sparseArray.valueAt(index) as Long
        }
        val dataBundle = Bundle()
        dataBundle.putIntArray("uriSources", keys)
        dataBundle.putLongArray("uriTimestamps", times)
        val record = storage.triggerRecord
        record.save(dataBundle)
    }

    override fun onObtainBounds() {
        val stream = target as RecyclableBufferedInputStream
        // Locks on the stream so the limit is not changed during another synchronized use of it.
        stream.fixMarkLimit()
    }

    override fun toString(): String {
        return when (kind) {
            10 -> {
                // Kind 10 renders as, for example, "Foo{a=1, b=2}", where Foo is delegate's simple
                // class name.
                val sb = StringBuilder(100)
                sb.append(delegate!!.javaClass.simpleName)
                sb.append('{')
                val params = target as ArrayList<String>
                val size = params.size
                for (idx in 0 until size) {
                    sb.append(params[idx])
                    if (idx < size - 1) {
                        sb.append(", ")
                    }
                }
                sb.append('}')
                sb.toString()
            }
            else -> super.toString()
        }
    }
}
