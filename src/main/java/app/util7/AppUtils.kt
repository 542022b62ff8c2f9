package app.util7

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.os.CancellationSignal
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import androidx.core.os.ParcelCompat
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.transition.Transition
import androidx.transition.TransitionSet
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import ru.zenvavo.R
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.search3.ResultListener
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
import app.dao.HistoryDao
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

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
     * fragment and its parents; in a reader, the reader's own router.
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
        (viewHost.activity as? app.reader4.ReaderActivity)?.let { return it.router as PageCache }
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

    /** The history row of [slugUrl] that [dao] holds (null when none), as ReadSuspendContinuation names it. */
    @JvmStatic
    suspend fun readHistory(dao: HistoryDao, slugUrl: String?): Any? =
        suspendCoroutineUninterceptedOrReturn { dao.loadHistory(slugUrl, it) }

    /** Saves the history row [entity] through [dao], as WriteSuspendContinuation names it. */
    @JvmStatic
    suspend fun writeHistory(dao: HistoryDao, entity: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { dao.saveHistory(entity, it) }

    /**
     * Hands [event] to every fragment of [activity], at any depth of child managers, whose tag
     * matches one of [tags]: a tag ending in "_" ("person_", "team_") matches every fragment tag
     * it starts, any other must be equal. The fragments receive it through [ResultListener.onResult].
     */
    @JvmStatic
    fun sendEvent(activity: FragmentActivity, event: Any, vararg tags: String) {
        dispatch(activity.supportFragmentManager, event, tags)
    }

    @JvmStatic
    fun sendBookmarkEvent(activity: FragmentActivity, event: Any, vararg tags: String) =
        sendEvent(activity, event, *tags)

    @JvmStatic
    fun sendResult(activity: FragmentActivity, event: Any, vararg tags: String) =
        sendEvent(activity, event, *tags)

    @JvmStatic
    fun dispatchEventToFragments(activity: FragmentActivity, event: Any, vararg tags: String) =
        sendEvent(activity, event, *tags)

    /**
     * Hands [value] to the fragment of the activity [host] whose tag (its screen key) is [key].
     * The int the calls pass after the value is not read.
     */
    @JvmStatic
    fun sendResult(host: Any, key: String, value: Any, flags: Int) {
        sendEvent(host as FragmentActivity, value, key)
    }

    @JvmStatic
    fun putResult(host: Any, key: String, value: Any, flags: Int) = sendResult(host, key, value, flags)

    @JvmStatic
    fun notifyDataChanged(host: Any, key: String, value: Any, flags: Int) = sendResult(host, key, value, flags)

    @JvmStatic
    fun dispatchValue(view: Any, key: String, value: Any, signal: Int) = sendResult(view, key, value, signal)

    /**
     * A fading tooltip balloon with [text], dismissed on click and with [lifecycleOwner]; [onClosed]
     * runs when it is dismissed. The callers pass 0 for [gravity] and [anchor] and an int after
     * [onClosed]; none of the three is read.
     */
    @JvmStatic
    fun buildAnimatedToast(
        context: Context,
        text: CharSequence,
        gravity: Int = 0,
        anchor: Int = 0,
        lifecycleOwner: LifecycleOwner? = null,
        onClosed: ((Balloon.Builder) -> Any?)? = null,
        extra: Int = 0,
    ): Balloon {
        val builder = Balloon.Builder(context)
            .setText(text)
            .setTextSize(13f)
            .setPadding(8)
            .setCornerRadius(8f)
            .setBalloonAnimation(BalloonAnimation.FADE)
            .setDismissWhenClicked(true)
            .setLifecycleOwner(lifecycleOwner)
        // the block styles the builder (arrow, spacing, colours) before the balloon is built
        onClosed?.invoke(builder)
        return builder.build()
    }

    /**
     * Shows a popup of [widthPx] below [anchor], moved down by [yOffset]: a vertical layout,
     * headed by [title] when there is one, that [layoutProposer] fills; [layoutClick] gets the
     * window before it is shown (to wire its items). The height is capped at [maxHeightPx] when
     * positive, else at [maxHeightPercent] of the screen height when given.
     */
    @JvmStatic
    fun showPopupOnView(
        anchor: View,
        widthPx: Int,
        maxHeightPx: Int,
        yOffset: Int,
        title: String?,
        layoutProposer: (LinearLayout) -> Unit,
        layoutClick: (PopupWindow) -> Any?,
        maxHeightPercent: Float?,
    ): PopupWindow {
        val context = anchor.context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        if (title != null) {
            layout.addView(TextView(context).apply { text = title })
        }
        layoutProposer(layout)
        val maxHeight = when {
            maxHeightPx > 0 -> maxHeightPx
            maxHeightPercent != null -> (context.resources.displayMetrics.heightPixels * maxHeightPercent).toInt()
            else -> 0
        }
        var height = ViewGroup.LayoutParams.WRAP_CONTENT
        if (maxHeight > 0) {
            layout.measure(
                View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            if (layout.measuredHeight > maxHeight) height = maxHeight
        }
        val popup = PopupWindow(layout, widthPx, height, true)
        popup.elevation = 26.0f
        popup.animationStyle = R.style.PopupMenuAnimation
        layoutClick(popup)
        popup.showAsDropDown(anchor, 0, yOffset)
        return popup
    }

    /** Adds every one of [transitions] to [transitionSet]. */
    @JvmStatic
    fun submitItems(transitionSet: TransitionSet, transitions: Iterable<Transition>) {
        for (transition in transitions) {
            transitionSet.addTransition(transition)
        }
    }

    private fun dispatch(manager: FragmentManager, event: Any, tags: Array<out String>) {
        for (fragment in manager.fragments) {
            val tag = fragment.tag
            if (tag != null && fragment is ResultListener &&
                tags.any { if (it.endsWith("_")) tag.startsWith(it) else tag == it }
            ) {
                fragment.onResult(event)
            }
            if (fragment.isAdded) {
                dispatch(fragment.childFragmentManager, event, tags)
            }
        }
    }
}
