/*
 * Holds two untyped slots, store and cache, whose meaning depends on how the instance was built.
 * Each method casts them to what it needs, so calling a method on an instance built for another
 * role can throw ClassCastException. The Context constructor fills the slots with an app set id
 * source and the shared AppSetIdManager. acquireLock fills them with a file channel and its lock
 * for releaseFileLock. Kind 14 gives the destination list and map for getOrCreateList and
 * findTypedItems, kind 8 a Binding and listener list for updateSelection, and kind 7 two TreeMaps
 * for applyToAll. Other methods expect the primary constructor to supply matching objects.
 */
package app.work.data

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.work.impl.WorkDatabase_Impl
import app.appset.AppSetIdManager
import app.appset.AppSetIdSource
import app.core.Provider
import app.ignore.IgnoreListFragment
import app.ui.binding.IgnoreListBinding
import app.util3.DivHelpers
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.gms.internal.measurement.S2_2
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import events.EventHolder
import com.yandex.div2.DivData
import registry.ClassEntry
import scheduling.TaskScheduler
import scripting.ScriptScope
import com.yandex.div.core.view2.Binding
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.yandex.div.DivDataTag
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.TreeMap

class WorkSpecStore(
    @JvmField var store: Any?,
    @JvmField var cache: Any?
) : Provider, SearchView.OnQueryTextListener {
    constructor() : this(null, null)

    constructor(context: Context) : this(null, null) {
        store = AppSetIdSource(context, GoogleApiAvailabilityLight.getInstance())
        // Locking on the class object means concurrent constructions create at most one
        // AppSetIdManager, built from the application context rather than the given one.
        val manager = synchronized(AppSetIdManager::class.java) {
            if (AppSetIdManager.instance == null) {
                AppSetIdManager.instance = AppSetIdManager(context.applicationContext)
            }
            AppSetIdManager.instance
        }
        cache = manager
    }

    // The kind selects which pair of containers backs store and cache.
    constructor(kind: Int) : this(null, null) {
        when (kind) {
            7 -> {
                store = TreeMap<Int, Any>()
                cache = TreeMap<Int, Any>()
            }
            8 -> {
                // Starting from DivDataTag.INVALID with null data means the first updateSelection
                // with another tag or non-null data notifies listeners.
                store = Binding(DivDataTag.INVALID, null)
                cache = ArrayList<Any?>()
            }
            14 -> {
                store = ArrayList<String?>()
                cache = HashMap<String?, Any?>()
            }
            else -> {
                store = Rect()
                cache = Rect()
            }
        }
    }

    companion object {
        // Takes a cross-process file lock; returns null when it cannot be acquired.
        @JvmStatic
        fun acquireLock(context: Context): WorkSpecStore? {
            // Channel and lock live outside the try so the cleanup below can undo whichever step
            // succeeded before a failure.
            var channel: FileChannel? = null
            var lock: FileLock? = null
            var error: Throwable? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // lock() blocks until the whole file is locked; a lock on it already held inside
                // this JVM makes it throw OverlappingFileLockException instead.
                lock = channel.lock()
                // The channel goes into store and the lock into cache, the slots releaseFileLock
                // casts back.
                return WorkSpecStore(channel, lock)
            } catch (e: IOException) {
                error = e
            } catch (e: Error) {
                error = e
            } catch (e: OverlappingFileLockException) {
                error = e
            }
            // Every failure is logged and answered with null; errors from releasing or closing are
            // ignored.
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", error)
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e: IOException) {
                }
            }
            return null
        }
    }

    override fun create(): Any? {
        return store
    }

    override fun matches(value: Any): Boolean {
        // cache must hold a function from Any to Boolean; its answer is returned unchanged.
        return (cache as (Any) -> Boolean).invoke(value)
    }

    /**
     * Returns ids of work specs depending on the given id, in cursor order, e.g. ["b", "c"] when
     * both name it as prerequisite; store must be a WorkDatabase_Impl.
     */
    fun getDependentWorkIds(id: String): ArrayList<String?> {
        val sql = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?"
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindString(1, id)
        val queryDatabase: RoomDatabase = store as WorkDatabase_Impl
        queryDatabase.ensureQueryAllowed()
        val cursor = DivHelpers.queryCopyingWindow(queryDatabase, statement, false)
        return try {
            // The list is presized from the row count; the finally block closes the cursor and
            // releases the statement even if reading fails.
            val result = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0))
            }
            result
        } finally {
            cursor.close()
            statement.release()
        }
    }

    @Synchronized
    fun flush() {
        // Calls schedule(0L) only when the set in store has entries; the instance lock orders this
        // against the other synchronized methods.
        if (!(store as LinkedHashSet<*>).isEmpty()) {
            (cache as TaskScheduler).schedule(0L)
        }
    }

    /**
     * store keeps each destination once in first-seen order, and the map returns the same list on
     * every call: "a", "b", "a" leaves ["a", "b"] and the second "a" gets the first list back.
     */
    @Synchronized
    fun getOrCreateList(destination: String): MutableList<Any?> {
        val list = this.store as ArrayList<String?>
        if (!list.contains(destination)) {
            list.add(destination)
        }
        return (this.cache as HashMap<String, MutableList<Any?>>).getOrPut(destination) {
            mutableListOf()
        }
    }

    /**
     * Walks destinations in store order, keeping entries whose sourceClass is baseType or a
     * supertype and whose resultClass is distinctRootType or a subtype; for baseType ArrayList,
     * sourceClass List qualifies. Duplicates are dropped, keeping first-seen order.
     */
    @Synchronized
    fun findTypedItems(
        baseType: Class<*>,
        distinctRootType: Class<*>
    ): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        val targets = this.store as ArrayList<String?>
        for (target in targets) {
            val candidates = (this.cache as HashMap<String?, List<ClassEntry>>)[target] ?: continue
            for (candidate in candidates) {
                if (!candidate.sourceClass.isAssignableFrom(baseType) || !distinctRootType.isAssignableFrom(candidate.resultClass)) continue
                if (!(result as MutableList<*>).contains(candidate.resultClass)) {
                    result.add(candidate.resultClass)
                }
            }
        }
        return result
    }

    /**
     * Releases the lock before closing its channel; an IOException is logged, not rethrown.
     */
    fun releaseFileLock() {
        try {
            (cache as FileLock).release()
            (store as FileChannel).close()
        } catch (t: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", t)
        }
    }

    /**
     * Empty text reaches the view model as null; returning false tells SearchView the listener did
     * not consume the change.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        (store as IgnoreListFragment).getViewModel().setQuery(
            if (newText.isEmpty()) null else newText
        )
        return false
    }

    /**
     * Acts only when cache is non-null and the view in store has window focus; it requests focus
     * if shown, otherwise, if the view holds focus, the root view searches upward.
     */
    fun requestFocusIfVisible() {
        if (cache != null) {
            val focus = store as View
            if (focus.hasWindowFocus()) {
                focus.isFocusable = true
                focus.isFocusableInTouchMode = true
                if (focus.isShown) {
                    focus.requestFocus()
                } else if (focus.hasFocus()) {
                    focus.getRootView()?.requestFocus(View.FOCUS_UP)
                }
            }
        }
    }

    fun updateSelection(tag: DivDataTag, listener: DivData?) {
        val state = this.store as Binding
        // Tags compare with equals but data by identity, so an equal yet distinct DivData still
        // counts as a change; each cache listener then gets the new Binding in list order.
        if (tag != state.tag || state.data !== listener) {
            this.store = Binding(tag, listener)
            for (listener2 in (this.cache as ArrayList<(Binding) -> Unit>)) {
                listener2.invoke(this.store as Binding)
            }
        }
    }

    /**
     * Store entries run in ascending key order; to.event is cloned before each call and restored
     * when the result is not a g_2 or F1_2.m of its b returns 2. Cache entries then run with the
     * same argument and never restore to.event.
     */
    fun applyToAll(from: ScriptScope, to: EventHolder) {
        val intArray = S2_2(to)
        val storeMap = this.store as TreeMap<Int, com.google.android.gms.internal.measurement.o_2>
        for (entry in storeMap.keys) {
            val listener = (to.event as com.google.android.gms.internal.measurement.c_2)
                .clone() as com.google.android.gms.internal.measurement.c_2
            val result = storeMap[entry]!!.d(
                from,
                Collections.singletonList(intArray)
            )
            val closed = if (result is com.google.android.gms.internal.measurement.g_2) {
                F1_2.m(result.b)
            } else {
                -1
            }
            if (closed != 2 && closed != -1) {
                continue
            }
            to.event = listener
        }
        val cacheMap = this.cache as TreeMap<Int, com.google.android.gms.internal.measurement.o_2>
        for (entry in cacheMap.keys) {
            val result = cacheMap[entry]!!.d(
                from,
                Collections.singletonList(intArray)
            )
            if (result is com.google.android.gms.internal.measurement.g_2) {
                F1_2.m(result.b)
            }
        }
    }

    /**
     * An empty query is likewise passed as null; cache must be the IgnoreListBinding, whose search
     * view loses focus after the query is set.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        (store as IgnoreListFragment).getViewModel().setQuery(
            if (query.isEmpty()) null else query
        )
        (cache as IgnoreListBinding).searchView.clearFocus()
        return false
    }
}
