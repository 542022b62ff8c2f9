/*
 * Bundles unrelated helpers (a disk cache lookup, trigger registration error handling, analytics
 * event routing, card padding, a parameter list, a serializer cache and child scope creation) into
 * one class whose constructors fill `target` and `delegate` with different objects and tag them
 * with `kind`. Every method casts these two fields to the type it needs, so a method only works on
 * an instance built by the matching constructor. For example, `handleRegisterError` and
 * `recordAnalyticsListeners` both need the kind 2 layout, with a TriggerRegistrar in `delegate`
 * and a zzog in `target`. A private class at the end runs a page fetch on the IO dispatcher.
 */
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
 * Library-internal copies that R8 had merged into PageCache and that no app code calls: the disk
 * LRU cache lookup of the pages cache (getFile, com.tomclaw.cache DiskLruCache.get with its journal
 * internals), Google Analytics measurement trigger registration (handleRegisterError,
 * recordAnalyticsListeners, the kind 2 constructor, and the script scope's e(flag) with the kind 8
 * constructor), Crashlytics' analytics listener (onAnalyticsEvent), CardView's padding setter
 * (setPadding), gms' toString helper (addParam) and kotlinx-serialization's serializer cache
 * (serializerFor with the kind 11 constructor). They reach private or obfuscated library members,
 * so they can't compile against the public libraries; left out of the build. Moved here verbatim.
 */
class PageCacheLibraryCopies(var target: Any? = null, val kind: Int, var delegate: Any? = null) {
    /**
     * Looks up `url` in the disk cache's journal and returns a result only when the entry exists
     * and its file is still on disk.
     */
    fun getFile(url: String): File? {
        val diskCache = delegate as DiskCache
        var imageFile: File? = null
        // Holding the journal's lock makes the lookup, the removal and the flush one step for
        // other code that locks the same journal.
        synchronized(diskCache.journal) {
            DiskCache.checkKey(url)
            val entry = diskCache.journal.lookup(url)
            if (entry != null) {
                val cached = File(diskCache.storage.directory, entry.fileName)
                if (cached.exists()) {
                    imageFile = cached
                } else {
                    // An entry whose file has vanished is removed, so the next lookup for this key
                    // misses at once.
                    diskCache.journal.remove(url)
                }
                diskCache.journal.flush()
            } else {
                diskCache.logger.log("[-] No requested file with key %s in cache", url)
            }
        }

        // Both a missing key and a missing file end here with null.
        val found = imageFile ?: return null

        return a_2.X(found)
    }

    /**
     * Sorts the failure into one of three strategies, then re-queues the trigger, backs off with a
     * doubling delay, or drops it.
     */
    fun handleRegisterError(e: Throwable) {
        val firebaseInstances = delegate as TriggerRegistrar
        firebaseInstances.prepare()
        firebaseInstances.inFlight = false
        val service = firebaseInstances.service as MeasurementService
        val enableCustomErrorHandling = service.config.isEnabled(null, MeasurementFlags.classifyTriggerErrors)

        // 1: retry later, 2: back off with a growing delay, 3: drop the trigger
        val errorHandlingStrategy =
            if (!enableCustomErrorHandling) {
                // With the flag off, every error takes the back-off path.
                2
            } else {
                val message = e.message
                // Cleared first, so the flag reflects only the current error.
                firebaseInstances.backgroundRestricted = false

                if (message != null) {
                    // An IllegalStateException, a "garbage collected" message or a
                    // ServiceUnavailableException counts as retriable, and "Background" in the
                    // message also marks the registrar as background-restricted.
                    if (e is IllegalStateException || message.contains("garbage collected") || e.javaClass.simpleName == "ServiceUnavailableException") {
                        if (message.contains("Background")) {
                            firebaseInstances.backgroundRestricted = true
                        }
                        1
                    } else {
                        // A SecurityException is dropped unless its message ends in
                        // READ_DEVICE_CONFIG; every other error backs off.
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
        // Subtracting 1 maps strategies 1, 2 and 3 onto cases 0, 1 and 2.
        when (errorHandlingStrategy - 1) {
            0 -> {
                val logger = firebaseInstances.logger()
                val appId = Logger.wrap(service.identity().appId())
                val error = Logger.wrap(e.toString())
                logger.warn.log(appId, "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable", error)
                // A retriable error resets the back-off and re-queues the trigger without
                // scheduling a retry here.
                firebaseInstances.retryDelaySeconds = 1
                val completedUris = firebaseInstances.pendingTriggers()
                completedUris.add(trigger)
            }
            1 -> {
                val completedUris = firebaseInstances.pendingTriggers()
                completedUris.add(trigger)
                // With a maximum of 8, successive failures schedule 1, 2, 4 and 8 seconds; the
                // next finds 16 > 8, resets to 1 and only logs.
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
                    // The retry task is created once and reused by later failures.
                    if (firebaseInstances.retryTask == null) {
                        firebaseInstances.retryTask = RetryTask(firebaseInstances, service, 1)
                    }
                    // The current delay is turned into milliseconds before it is doubled for the
                    // next failure.
                    firebaseInstances.retryTask.schedule(maxDelaySeconds2 * 1000L)
                    firebaseInstances.retryDelaySeconds = firebaseInstances.retryDelaySeconds shl 1
                }
            }
            2 -> {
                val logger = firebaseInstances.logger()
                val appId = Logger.wrap(service.identity().appId())
                logger.error.log(appId, "registerTriggerAsync failed. Dropping URI. App ID, Throwable", e)
                // A dropped trigger is not re-queued; its timestamp is recorded, the delay is
                // reset and the queue moves on.
                recordAnalyticsListeners()
                firebaseInstances.retryDelaySeconds = 1
                firebaseInstances.continueQueue()
            }
        }
    }

    /**
     * Logs the message at verbose level, then hands a named event to one of two receivers; a
     * bundle without "name" is ignored.
     */
    fun onAnalyticsEvent(id: Int, bundle: Bundle) {
        val message: String? = String.format(
            Locale.US, "Analytics listener received message. ID: %d, Extras: %s", *arrayOf(id, bundle)
        )
        if (Log.isLoggable("FirebaseCrashlytics", 2)) Log.v("FirebaseCrashlytics", message, null)
        val name = bundle.getString("name")
        if (name != null) {
            var params = bundle.getBundle("params")
            // A missing params bundle becomes an empty one, which sends the event to `delegate`.
            if (params == null) params = Bundle()
            val analyticsObject: EventReceiver? = if ("clx" == params.getString("_o")) {
                target as EventScope?
            } else {
                delegate as DefaultEventReceiver?
            }
            // When the chosen receiver field is null, the event is dropped.
            analyticsObject?.onEvent(name, params)
        }
    }

    /**
     * Each side passed on is the given value plus the matching side of `cardView.d`; for example,
     * left 4 with `d.left` 2 gives 6.
     */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = delegate as CardView
        cardView.e.set(left, top, right, bottom)
        CardView.a(
            cardView, left + cardView.d.left, top + cardView.d.top,
            right + cardView.d.right, bottom + cardView.d.bottom
        )
    }

    /**
     * Adds this trigger's `d` to `c` pair, then writes out every stored pair as two parallel
     * arrays in a bundle.
     */
    fun recordAnalyticsListeners() {
        val mDisplayMetrics = delegate as TriggerRegistrar
        val sparseArray = mDisplayMetrics.storage().triggerTimestamps()
        val key = target as zzog
        sparseArray.put(key.d, key.c)
        val storage = mDisplayMetrics.storage()
        // Both arrays are sized once and filled by the same index, so `keys[i]` and `times[i]`
        // stay paired.
        val keys = IntArray(sparseArray.size())
        val times = LongArray(sparseArray.size())
        for (index in 0 until sparseArray.size()) {
            keys[index] = sparseArray.keyAt(index)
            // Every stored value must be a Long, or this cast throws.
            times[index] = sparseArray.valueAt(index) as Long
        }
        val dataBundle = Bundle()
        dataBundle.putIntArray("uriSources", keys)
        dataBundle.putLongArray("uriTimestamps", times)
        val record = storage.triggerRecord
        record.save(dataBundle)
    }

    /**
     * The parameter named `target` lands in the `delegate` field and the other way round, which
     * gives the layout that the trigger methods cast to.
     */
    constructor(target: TriggerRegistrar, delegate: zzog) : this(delegate, 2, target)

    constructor(delegate: String?, target: a_2?, extra: DefaultConstructorMarker?) : this(target, 8, delegate)

    /**
     * Each instance gets its own CacheTable, which `serializerFor` reads, and keeps the loader in
     * `target`.
     */
    constructor(load: Function1<*, *>) : this(kind = 11) {
        target = load
        delegate = CacheTable()
    }

    /**
     * Adds a "key=value" string to the list held in `target`; a null value is still added, because
     * Kotlin's `toString` on null gives "null".
     */
    fun addParam(value: Any?, key: String?) {
        val param = C1_2.u(key, "=", value.toString())
        (target as ArrayList<String>).add(param)
    }

    /**
     * Returns the slot's cached entry when its reference still holds one, and otherwise creates
     * one through a kind 7 factory.
     */
    fun serializerFor(key: TypeKey?): Serializer? {
        val slot = (delegate as CacheTable).get(android.support.v4.media.session.a_2.r(key)) as CacheSlot
        val cached = slot.reference.get()
        return ((cached ?: slot.getOrCreate(CacheEntryFactory(this, 7, key))) as CacheEntry).value
    }

    /**
     * Declares the name held in `delegate` in a new child scope with `flag`, and marks it true in
     * the child's constants; the parent scope is left unchanged.
     */
    fun e(flag: n_2): EventScope {
        val fragMgr: EventScope = (target as EventScope).newChild()
        val name = delegate as String?
        fragMgr.declare(name, flag)
        (fragMgr.constants as HashMap<String?, Boolean>)[name] = true
        return fragMgr
    }
}

/**
 * `fetchAsync` suspends the caller until PageCacheFetch finishes on Dispatchers.IO, then returns
 * its result untyped.
 */
private class PageCacheLibraryMembersFetch {
    suspend fun fetchAsync(key: String?, options: FetchOptions?): Any {
        return withContext(Dispatchers.IO, PageCacheFetch(this, key, options, null))
    }
}
