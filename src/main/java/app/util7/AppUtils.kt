package app.util7

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.os.CancellationSignal
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import androidx.core.os.ParcelCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.work.data.PageCache
import com.google.android.material.resources.MaterialResources
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import ru.zenvavo.LibApp
import tabs.MainTabsFragment
import java.util.concurrent.Callable

/**
 * Static helpers shared by the screens, DAOs and network code: router lookup, Room and Hilt
 * shortcuts, theme colours and the server rate-limit window.
 */
object AppUtils {

    /** Time of the first HTTP 429 of the current rate-limit window, -1 when none. */
    @JvmStatic
    var rateLimitFirstMillis: Long = -1L

    /** HTTP status code of the last response. */
    @JvmStatic
    var lastStatusCode: Int = -1

    @JvmStatic
    val appContext: Context
        get() = LibApp.appContext

    /**
     * The router of the tab that hosts [viewHost]: the nearest [MainTabsFragment] among the
     * fragment and its parents.
     */
    @JvmStatic
    fun getNavigationController(viewHost: Fragment): PageCache {
        var fragment: Fragment? = viewHost
        while (fragment != null) {
            if (fragment is MainTabsFragment) {
                return fragment.router
            }
            fragment = fragment.parentFragment
        }
        throw IllegalStateException("No router for $viewHost")
    }

    @JvmStatic
    fun getRouter(fragment: Fragment): PageCache = getNavigationController(fragment)

    @JvmStatic
    fun findRouter(fragment: Fragment): PageCache = getNavigationController(fragment)

    @JvmStatic
    fun getAppContext(fragment: Fragment): PageCache = getNavigationController(fragment)

    /** Records [code] of a response; the first 429 opens the one-minute rate-limit window. */
    @JvmStatic
    fun updateRateLimit(code: Int) {
        lastStatusCode = code
        if (code == 429) {
            if (rateLimitFirstMillis == -1L) {
                rateLimitFirstMillis = System.currentTimeMillis()
            }
        } else {
            rateLimitFirstMillis = -1L
        }
    }

    @JvmStatic
    fun colorOf(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    @JvmStatic
    fun randomAlphanumeric(length: Int): String {
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        return (1..length).map { chars.random() }.joinToString("")
    }

    @JvmStatic
    fun getColorStateList(context: Context, attributes: TypedArray, index: Int): ColorStateList? =
        MaterialResources.getColorStateList(context, attributes, index)

    @JvmStatic
    fun <T> getEntryPoint(context: Context, entryPoint: Class<T>): T =
        EntryPointAccessors.fromApplication(context, entryPoint)

    @JvmStatic
    fun buildFragmentPresenter(fragment: Fragment, factory: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(fragment, factory)

    @JvmStatic
    fun <T : Parcelable> readParcelableCompat(parcel: Parcel, loader: ClassLoader?, type: Class<T>): T? =
        ParcelCompat.readParcelable(parcel, loader, type)

    @JvmStatic
    suspend fun <R> runSuspending(db: RoomDatabase, callable: Callable<R>): R =
        CoroutinesRoom.execute(db, true, callable)

    @JvmStatic
    suspend fun <R> executeInTransaction(db: RoomDatabase, callable: Callable<R>): R =
        CoroutinesRoom.execute(db, true, callable)

    @JvmStatic
    suspend fun <R> executeSuspending(db: RoomDatabase, callable: Callable<R>): R =
        CoroutinesRoom.execute(db, true, callable)

    @JvmStatic
    suspend fun <R> executeWithCancellation(
        db: RoomDatabase,
        inTransaction: Boolean,
        signal: CancellationSignal,
        callable: Callable<R>
    ): R = CoroutinesRoom.execute(db, inTransaction, signal, callable)
}
