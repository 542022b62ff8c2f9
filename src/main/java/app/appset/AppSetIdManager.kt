/*
 * Holds one of several roles picked by the integer type, and keeps role-specific objects in the
 * untyped payload and extra fields. Each constructor fills those two fields for its role. Each
 * branch then casts them to the types that role expects, so a type paired with the wrong objects
 * fails with a ClassCastException. The lazy-value role computes its result through call(). As a
 * SearchView listener, types 3, 7 and 9 and every other type send query text to different view
 * models, turning empty text into null first.
 */
package app.appset

import android.content.Context
import android.content.SharedPreferences
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import androidx.appcompat.widget.SearchView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.history.HistoryFragment
import app.download4.LibrarySearchFragment
import app.ui.delegates3.PeopleSearchFragment
import app.adapters2.QueryItem
import app.ui.binding.DownloadsBinding
import app.ui.binding.SearchCardBinding
import app.ui.binding.SearchFragmentBinding
import app.ui.binding.TabbedPagerBinding
import com.google.android.gms.cloudmessaging.zzd
import search.SearchFragment
import ui.viewid.ViewTagStore
import java.util.ConcurrentModificationException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared implementation whose behaviour is selected by [type].
 */
class AppSetIdManager(
    @JvmField var payload: Any?,
    @JvmField val type: Int,
    @JvmField var extra: Any?
) : SearchView.OnQueryTextListener {

    companion object {

        @JvmField
        var instance: AppSetIdManager? = null


        @JvmStatic
        fun getPrefs(context: Context): SharedPreferences {
            // Each call opens the same private preferences file by name, so every caller shares
            // one store.
            return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE)
        }

    }

    /**
     * Constructs a messenger based on the communication channel [IBinder].
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) : this(null, 5, null) {
        // The binder's descriptor decides which field gets the wrapper, so after construction
        // exactly one of payload and extra is non-null.
        val interfaceDescriptor = binder.interfaceDescriptor
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            this.payload = Messenger(binder)
            this.extra = null
        } else {
            // Any descriptor other than the two accepted ones is logged and makes construction
            // fail with RemoteException.
            if (!"com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
                Log.w(
                    "MessengerIpcClient",
                    "Invalid interface descriptor: ".plus(interfaceDescriptor.toString())
                )
                throw RemoteException()
            }
            this.extra = zzd(binder)
            this.payload = null
        }
    }

    constructor(rType: Int) : this(null, rType, null) {
        // Type 8 gets two empty insertion-ordered maps, type 10 leaves both fields null, and any
        // other type gets two AtomicIntegers starting at 0.
        when (rType) {
            8 -> {
                this.payload = LinkedHashMap<Any, Any>()
                this.extra = LinkedHashMap<Any, Any>()
            }
            10 -> {
            }
            else -> {
                this.payload = AtomicInteger()
                this.extra = AtomicInteger()
            }
        }
    }

    /**
     * The context goes into payload and the store into extra, under type 6.
     */
    constructor(context: Context, viewTagStore: ViewTagStore) : this(context, 6, viewTagStore)

    /**
     * Type 11 stores the supplier that call() invokes on first access.
     */
    constructor(payload: Function0<*>) : this(payload, 11, null)

    /** Returns the cached value, computing it on first access. */
    fun call(): Any {
        // A null extra means nothing has been computed yet. If the supplier returns null, extra
        // stays null, the check below throws, and the next call runs the supplier again.
        if (this.extra == null) {
            this.extra = (this.payload as Function0<*>).invoke()
        }
        val obj = this.extra
        if (obj == null) {
            throw ConcurrentModificationException("Set to null by another thread")
        }
        return obj
    }


    override fun onQueryTextChange(newText: String): Boolean {
        when (type) {
            3 -> {
                // Empty text becomes null, so the card's query and the view model both see a
                // cleared search instead of "".
                val tag1 = newText.takeIf { !it.isNullOrEmpty() }
                ((payload as AdapterDelegateViewBindingViewHolder<*, *>).item as QueryItem).query = tag1
                val historyViewModel = (extra as HistoryFragment).viewModel
                val searchQuery = historyViewModel.searchQuery
                // This skips setting the query and rebuilding the items when the text has not
                // changed.
                if (searchQuery.currentValue() != tag1) {
                    searchQuery.setValue(tag1, true)
                    historyViewModel.updateItems()
                }
                return false
            }
            7 -> {
                val tag1 = newText.takeIf { !it.isNullOrEmpty() }
                // Only search from three characters on, or when the query is cleared
                if (newText.length >= 3 || tag1 == null) {
                    val peopleSearchFragment = payload as PeopleSearchFragment
                    // For example, "ab" triggers no search, "abc" does, and clearing the field
                    // searches with null.
                    peopleSearchFragment.viewModel.search(tag1)
                }
                return false
            }
            9 -> {
                val tag = newText.takeIf { !it.isNullOrEmpty() }
                // This uses the same three-character threshold as type 7.
                if (newText.length >= 3 || tag == null) {
                    val searchFragment = payload as SearchFragment
                    searchFragment.viewModel.search(tag)
                }
                return false
            }
            else -> {
                // Every type not listed above lands here. It has no length threshold, so each
                // change searches, even after one character.
                val libraryFragment = payload as LibrarySearchFragment
                val tag = newText.takeIf { !it.isNullOrEmpty() }
                libraryFragment.viewModel.search(tag)
                return false
            }
        }
    }

    /**
     * Submitting repeats the text-change handling for the same type, then clears focus from that
     * role's search view.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        when (type) {
            3 -> {
                val tag1 = query.takeIf { !it.isNullOrEmpty() }
                val holder = payload as AdapterDelegateViewBindingViewHolder<*, *>
                (holder.item as QueryItem).query = tag1
                val historyViewModel = (extra as HistoryFragment).viewModel
                val searchQuery = historyViewModel.searchQuery
                if (searchQuery.currentValue() != tag1) {
                    searchQuery.setValue(tag1, true)
                    historyViewModel.updateItems()
                }
                (holder.binding as SearchCardBinding).searchView.clearFocus()
                // Returning false leaves the submit to SearchView's default handling.
                return false
            }
            7 -> {
                val tag1 = query.takeIf { !it.isNullOrEmpty() }
                if (query.length >= 3 || tag1 == null) {
                    val peopleSearchFragment = payload as PeopleSearchFragment
                    peopleSearchFragment.viewModel.search(tag1)
                }
                val tab = extra as TabbedPagerBinding
                tab.searchView.clearFocus()
                return false
            }
            9 -> {
                val tag = query.takeIf { !it.isNullOrEmpty() }
                // A short submit such as "ab" runs no search, but focus is still cleared below.
                if (query.length >= 3 || tag == null) {
                    val searchFragment = payload as SearchFragment
                    searchFragment.viewModel.search(tag)
                }
                val searchBinding = extra as SearchFragmentBinding
                searchBinding.searchView.clearFocus()
                return false
            }
            else -> {
                val libraryFragment = payload as LibrarySearchFragment
                val tag = query.takeIf { !it.isNullOrEmpty() }
                libraryFragment.viewModel.search(tag)
                // In this branch extra must be the downloads binding that holds the search view.
                val downloadsBinding = extra as DownloadsBinding
                downloadsBinding.searchView.clearFocus()
                return false
            }
        }
    }
}
