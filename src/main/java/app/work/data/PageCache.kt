/*
 * Bundles unrelated roles into one Router subclass, picking the role from kind and reading target
 * and delegate as whatever that role stored. Kind 5 picks the first writable pages-cache directory
 * and wraps it in a DiskLruCache; kind 0 pairs a work database with a ChapterDeleteDao. Every
 * navigation call goes through post2 into executeCommands. It also serves as a SearchView listener
 * and as Glide decode callbacks.
 */
package app.work.data

import app.download.adapter.DelegateBindingAction
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.work.impl.WorkDatabase_Impl
import app.ui.binding.SearchCardBinding
import app.ui.binding.SearchResultsBinding
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import app.dao.ChapterDeleteDao
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.tomclaw.cache.DiskLruCache
import app.controls2.BaseListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.ResultListener
import com.github.terrakok.cicerone.Router
import app.errors.AdapterViewHolder as BaseErrorsPresenter
import com.github.terrakok.cicerone.Screen
import com.bumptech.glide.util.ExceptionPassthroughInputStream
import util.ApiUtils
import java.io.File
import java.io.IOException

/** Bytes the reader pages' disk cache (kind 5) may hold: a guess, the original size is not known. */
private const val PAGES_CACHE_SIZE = 100L * 1024 * 1024

/**
 * Multi-purpose holder; the role is chosen by [kind].
 */
open class PageCache : Router, SearchView.OnQueryTextListener, DecodeCallbacks {

    /**
     * Fixed at construction; the search callbacks treat 6 specially and all other values as list
     * search, and toString formats only 10.
     */
    @JvmField
    val kind: Int

    /**
     * Cache root File (kind 5), database (kind 0), string list (kind 10), search target, or the
     * stream that onObtainBounds uses.
     */
    @JvmField
    var target: Any? = null

    /**
     * DiskLruCache (kind 5), ChapterDeleteDao (kind 0), CardView (kind 13), search binding or view
     * holder, or the stream that onDecodeComplete checks.
     */
    @JvmField
    var delegate: Any? = null

    constructor(target: Any?, kind: Int, delegate: Any?) {
        this.kind = kind
        this.target = target
        this.delegate = delegate
    }

    /**
     * Kind 10 starts with an empty list, which toString renders after the delegate's class name.
     */
    constructor(delegate: Any?) : this(ArrayList<String>(), 10, delegate)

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
        // Candidates are tried in order; the first one that gives a writable pages-cache directory
        // wins.
        for (externalCache in mergeExternalCachesAndInternal(context)) {
            // Unavailable external storage appears as a null entry and is skipped.
            cacheRoot = if (externalCache != null) {
                File(externalCache, "pages-cache").apply { mkdirs() }.takeIf { it.isDirectory && it.canWrite() }
            } else {
                null
            }
            if (cacheRoot != null) {
                break
            }
        }
        if (cacheRoot != null) {
            target = cacheRoot
            // If the cache cannot open the directory, the directory is wiped and recreated and
            // creation is retried once; a second failure propagates.
            val cache: DiskLruCache = try {
                DiskLruCache.create(cacheRoot, PAGES_CACHE_SIZE)
            } catch (e: Exception) {
                cacheRoot.deleteRecursively()
                cacheRoot.mkdir()
                DiskLruCache.create(cacheRoot, PAGES_CACHE_SIZE)
            }
            delegate = cache
        } else {
            val mergedCache = mergeExternalCachesAndInternal(context)
            throw IllegalStateException(
                ApiUtils.concat(
                    "Cannot find any suitable directory for PagesCache: [",
                    mergedCache.joinToString(";", transform = DelegateBindingAction(22) as (File?) -> CharSequence),
                    "]"
                ).toString()
            )
        }
    }

    /** Kind 5: the pages cache (the name the cache writer gives it). */
    val store: PageCache get() = this

    /** Kind 5: moves [file] into the pages disk cache under [key]; returns the cached file. */
    fun file(file: File, key: String): File = (delegate as DiskLruCache).put(key, file)

    /**
     * External cache directories come first and the internal cache comes last, so internal storage
     * is the fallback.
     */
    private fun mergeExternalCachesAndInternal(context: Context): Array<File?> {
        val externalCacheDirs = context.externalCacheDirs
        val internalCacheDir = context.cacheDir
        val merged = externalCacheDirs.plus(internalCacheDir)
        return merged
    }

    constructor(database: WorkDatabase_Impl) : this(kind = 0) {
        target = database
        delegate = ChapterDeleteDao(database, 5)
    }

    constructor(view: CardView) : this(null, 13, view)

    fun postScreen(screen: Screen) {
        post2(Forward(screen))
    }

    /** Opens [screen] on top of the current one (the same forward as postScreen). */
    fun enqueue(screen: Screen) = postScreen(screen)

    /** Back to the previous screen (= postEmpty). */
    fun goBack() = postEmpty()

    fun back() = postEmpty()

    /** Hands [data] to the listener registered under [key] (= putResult). */
    fun setResult(data: Any, key: String) = putResult(data, key)

    /**
     * All commands go to executeCommands in one call, in the given order.
     */
    fun post2(vararg screens: Command) {
        executeCommands(*screens)
    }

    fun postEmpty() {
        post2(Back())
    }

    /**
     * Kind 6 filters on every change, and empty text becomes a null filter. Other kinds search
     * only at 3 or more characters or when cleared: "ab" does nothing, "abc" searches, and ""
     * searches with null.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        when (kind) {
            6 -> {
                val fixedString = newText.ifEmpty { null }
                (target as BaseErrorsPresenter).applyFilter(fixedString)
                return false
            }
            else -> {
                val fixedString = newText.ifEmpty { null }
                if (newText.length >= 3 || fixedString == null) {
                    (target as BaseListFragment).listViewModel().search(fixedString)
                }
                return false
            }
        }
    }

    /**
     * Applies the same rules as onQueryTextChange, then the search view loses focus; submitting
     * "ab" in list search clears focus without searching.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        when (kind) {
            6 -> {
                val fixedString = query.ifEmpty { null }
                (target as BaseErrorsPresenter).applyFilter(fixedString)
                ((delegate as AdapterDelegateViewBindingViewHolder<*, *>).binding as SearchCardBinding).searchView.clearFocus()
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

    override fun onDecodeComplete(callback: BitmapPool, bitmap: Bitmap) {
        // If the stream recorded an exception during decoding, the bitmap goes back to the pool
        // before the exception is rethrown.
        val e = (delegate as ExceptionPassthroughInputStream).exception
        if (e != null) {
            if (bitmap != null) {
                callback.put(bitmap)
            }
            throw e
        }
    }

    /**
     * Replace swaps the current screen rather than pushing a new one.
     */
    fun onQueryChanged(text: Screen) {
        this.post2(Replace(text))
    }

    /**
     * Listeners are keyed by string; putResult delivers to the one registered under the same key.
     */
    fun addCallback(key: String, callback: ResultListener) {
        setResultListener(key, callback)
    }

    fun putResult(data: Any, key: String) {
        sendResult(key, data)
    }

    /**
     * Requires target to be a RecyclableBufferedInputStream and fixes its mark limit once bounds
     * are read.
     */
    override fun onObtainBounds() {
        val stream = target as RecyclableBufferedInputStream
        stream.fixMarkLimit()
    }

    override fun toString(): String {
        return when (kind) {
            // Example: a delegate of class Foo with target [a, b] gives "Foo{a, b}", and an empty
            // list gives "Foo{}". Other kinds use the Router's default.
            10 -> {
                val sb = StringBuilder(100)
                sb.append(delegate!!.javaClass.simpleName)
                sb.append('{')
                val params = target as ArrayList<String>
                val size = params.size
                for (idx in 0 until size) {
                    sb.append(params[idx])
                    // The separator goes only between entries, never after the last one.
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
