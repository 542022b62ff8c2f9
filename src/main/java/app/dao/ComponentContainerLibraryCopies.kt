/*
 * Bundles code that shares one object's five untyped slots (store, slot, extra, queue, delegate),
 * which each constructor fills with different meanings: the dependency constructor puts the
 * declared key sets in store, slot, extra and queue and the wrapped container in delegate; the
 * preferences constructor puts a SharedPreferences, its key, a separator, an executor and a deque
 * there; the crop-activity constructor keeps the preferred gallery packages in extra. Every method
 * casts the slots to what its own constructor stored, so a method only works on an object built by
 * the matching constructor; any other pairing ends in a ClassCastException.
 */
package app.dao

import java.util.concurrent.Callable
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import androidx.room.CoroutinesRoom
import kotlin.coroutines.Continuation
import androidx.room.RoomSQLiteQuery
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.CancellationSignal
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import app.content.ComicItem
import app.content.MediaItem2
import com.canhub.cropper.CropImageActivity
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.regex.Pattern
import ru.zenvavo.client.db.LibDatabase_Impl

/**
 * Library-internal copies that R8 had merged into ComponentContainer and that no app code calls or
 * constructs: Firebase components' RestrictedComponentContainer (the (component, container)
 * constructor and a/c/f/g/i/k, getDeferredByClass, getSetByClass), Firebase Messaging's topic
 * operation queue (restoreQueue, the (preferences, executor) constructor, peekTopicOperation,
 * removeTopicOperation), the image cropper's gallery chooser (the CropImageActivity constructor,
 * galleryIntents) and DivKit's two-way string variable binder (the 5-slot constructor, b, h). They
 * reach obfuscated library internals, so they can't compile against the public libraries; left out
 * of the build. Moved here verbatim.
 */
object ComponentContainerLibraryCopies {
    /**
     * slot takes the string the activity returns for the given id; extra takes the package list
     * that galleryIntents reads.
     */
    constructor(activity: CropImageActivity, options: h4.c_2) {
        this.store = options
        val title = activity.getString(2131952410)
        slot = title
        // The order of this list is the order in which galleryIntents moves matching apps to the
        // front.
        extra = x6.j_2.e0(
            arrayOf(
                "com.google.android.apps.photos", "com.google.android.apps.photosgo",
                "com.sec.android.gallery3d", "com.oneplus.gallery", "com.miui.gallery"
            )
        )
        delegate = activity.q(B1.u_2(5), A3.c_2(1, this)) as e.g_2
    }

    companion object {
        /** Creates a topic operation queue and fills it from the entries saved in [preferences]. */
        @JvmStatic
        fun restoreQueue(
            preferences: SharedPreferences,
            executor: ScheduledThreadPoolExecutor,
        ): ComponentContainer {
            // The deque is cleared and refilled while its own lock is held, the same lock
            // peekTopicOperation and removeTopicOperation take, so they never see a half-restored
            // queue.
            val container = ComponentContainer(preferences, executor)
            val pending = container.queue as ArrayDeque<Any?>
            synchronized(pending) {
                (container.queue as ArrayDeque<Any?>).clear()
                // Reads the string saved under "topic_operation_queue" (slot), with an empty
                // default; the string is only split when it contains the "," separator (extra).
                val raw = (container.store as SharedPreferences).getString(container.slot as String, "")
                if (!TextUtils.isEmpty(raw) && raw!!.contains(container.extra as String)) {
                    // The separator is compiled as a regex, and the -1 limit keeps trailing empty
                    // tokens, which the loop below skips: "a,b," splits to [a, b, ""] and restores
                    // the queue [a, b].
                    val tokens = Pattern.compile(container.extra as String).split(raw, -1)
                    if (tokens.isEmpty()) {
                        Log.e(
                            "FirebaseMessaging",
                            "Corrupted queue. Please check the queue contents and item separator provided"
                        )
                    }
                    for (token in tokens) {
                        if (!TextUtils.isEmpty(token)) {
                            (container.queue as ArrayDeque<Any?>).add(token)
                        }
                    }
                }
            }
            return container
        }
    }

    /**
     * The type is looked up among the direct keys in store, and an undeclared one throws before
     * delegate is asked. For the one type V3.b_2 the delegate's value is replaced by a new y3.p_2;
     * the dependency constructor adds that key to store whenever component.g is non-empty, so such
     * a request passes the check.
     */
    override fun a(type: Class<*>): Any? {
        val qualified = y3.o_2.a(type)
        if (!(store as Set<*>).contains(qualified)) {
            val message = "Attempting to request an undeclared dependency $type."
            throw A2.b_2(message)
        }
        val value = (delegate as y3.b_2).a(type)
        if (type != V3.b_2::class.java) {
            return value
        }
        val publisher = value as V3.b_2
        return y3.p_2()
    }

    /**
     * A null value, or one equal to the owner string in store, changes nothing. The path falls
     * back from data.j to data.n and then to "", and the result that the W4.b_2 in slot builds
     * from it is passed to the view in queue with true.
     */
    override fun b(value: Any?) {
        val variable = value as String?
        if (variable != null && variable != store as String?) {
            val data = extra as g6.V6_2
            var path: String? = data.j
            if (path == null) {
                path = data.n
                if (path == null) {
                    path = ""
                }
            }
            val updated = (slot as W4.b_2).a(path, variable)
            (queue as d5.r_2).H(updated, true)
        }
    }

    /**
     * Deferred requests are checked against extra, the set of keys declared with injection kind 2.
     */
    override fun c(qualified: y3.o_2): y3.m_2 {
        if (!(extra as Set<*>).contains(qualified)) {
            throw A2.b_2("Attempting to request an undeclared dependency Deferred<$qualified>.")
        }
        return (delegate as y3.b_2).c(qualified)
    }

    /**
     * Goes through i, so a Provider request by class gets the same declaration check as one by
     * key.
     */
    override fun f(type: Class<*>): Y3.b_2 {
        return i(y3.o_2.a(type))
    }

    /**
     * Makes the same check against store as a, but returns the delegate's value unchanged, even
     * for V3.b_2.
     */
    override fun g(qualified: y3.o_2): Any? {
        if (!(store as Set<*>).contains(qualified)) {
            throw A2.b_2("Attempting to request an undeclared dependency $qualified.")
        }
        return (delegate as y3.b_2).g(qualified)
    }

    override fun h(updater: P4.g_2) {
        (delegate as k5.D_2).setValueUpdater(updater)
    }

    /**
     * Provider requests are checked against slot, the keys that are neither direct nor deferred
     * and whose kind is not 2.
     */
    override fun i(qualified: y3.o_2): Y3.b_2 {
        if (!(slot as Set<*>).contains(qualified)) {
            throw A2.b_2("Attempting to request an undeclared dependency Provider<$qualified>.")
        }
        return (delegate as y3.b_2).i(qualified)
    }

    /**
     * Set requests are checked against queue, the direct keys whose kind is 2.
     */
    override fun k(qualified: y3.o_2): Set<*> {
        if (!(queue as Set<*>).contains(qualified)) {
            throw A2.b_2("Attempting to request an undeclared dependency Set<$qualified>.")
        }
        return (delegate as y3.b_2).k(qualified)
    }

    fun getDeferredByClass(type: Class<*>): y3.m_2 {
        return c(y3.o_2.a(type))
    }

    /** Lists the image picker intents for [action], with the preferred gallery apps moved to the front. */
    fun galleryIntents(packageManager: PackageManager, action: String): ArrayList<Intent> {
        val intents = ArrayList<Intent>()
        val galleryIntent = if (action == "android.intent.action.GET_CONTENT") {
            Intent(action)
        } else {
            Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        }
        galleryIntent.setType("image/*")
        val resolved = packageManager.queryIntentActivities(galleryIntent, 0)
        for (info in resolved) {
            // Each resolved activity gets its own copy of the intent, pinned to its package and
            // component.
            val intent = Intent(galleryIntent)
            val activityInfo = info.activityInfo
            intent.setComponent(ComponentName(activityInfo.packageName, activityInfo.name))
            intent.setPackage(info.activityInfo.packageName)
            intents.add(intent)
        }
        val preferred = ArrayList<Intent>()
        // Moves the first matching intent of each preferred package, in list order. Example:
        // resolved [X, com.miui.gallery, com.google.android.apps.photos] becomes [photos, miui,
        // X]. A second activity of the same package stays where it was.
        for (packageName in extra as List<String>) {
            val match = intents.firstOrNull { it.getPackage() == packageName }
            if (match != null) {
                intents.remove(match)
                preferred.add(match)
            }
        }
        intents.addAll(0, preferred)
        return intents
    }

    /**
     * Returns the head without removing it, or null when the queue is empty.
     */
    fun peekTopicOperation(): String? {
        synchronized(queue as ArrayDeque<Any?>) {
            return (queue as ArrayDeque<Any?>).peek() as String?
        }
    }

    /**
     * Only a removal that succeeds schedules the d5.m_2 task on the executor in delegate; an
     * operation not in the queue returns false and schedules nothing.
     */
    fun removeTopicOperation(operation: Any?): Boolean {
        synchronized(queue as ArrayDeque<Any?>) {
            val removed = (queue as ArrayDeque<Any?>).remove(operation)
            if (removed) {
                val task = d5.m_2(6, this)
                (delegate as ScheduledThreadPoolExecutor).execute(task)
            }
            return removed
        }
    }

    fun getSetByClass(type: Class<*>): Set<*> {
        return k(y3.o_2.a(type))
    }

    /** Restricts [container] to the dependencies that [component] declares. */
    constructor(component: y3.a_2, container: y3.b_2) {
        val direct = HashSet<Any?>()
        val providers = HashSet<Any?>()
        val deferred = HashSet<Any?>()
        val directSets = HashSet<Any?>()
        val providerSets = HashSet<Any?>()
        // Sorting rules: injection 0 goes to direct, or to directSets when kind is 2; injection 2
        // goes to deferred whatever its kind; any other injection goes to providerSets when kind
        // is 2, else to providers. For example, c = 1 and b = 2 lands in providerSets.
        for (dependency in component.c as Set<y3.g_2>) {
            val injection = dependency.c
            val isDirect = injection == 0
            val kind = dependency.b
            val qualified = dependency.a
            if (isDirect) {
                if (kind == 2) {
                    directSets.add(qualified)
                    continue
                }
                direct.add(qualified)
                continue
            }
            if (injection == 2) {
                deferred.add(qualified)
                continue
            }
            if (kind == 2) {
                providerSets.add(qualified)
                continue
            }
            providers.add(qualified)
        }
        if (!component.g.isEmpty()) {
            direct.add(y3.o_2.a(V3.b_2::class.java))
        }
        // The unmodifiable wrappers keep the declared sets fixed; the check methods only read
        // them.
        this.store = Collections.unmodifiableSet(direct)
        slot = Collections.unmodifiableSet(providers)
        extra = Collections.unmodifiableSet(deferred)
        queue = Collections.unmodifiableSet(directSets)
        Collections.unmodifiableSet(providerSets)
        this.delegate = container
    }

    constructor(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor) {
        // queue starts as an empty deque, which restoreQueue then fills.
        queue = ArrayDeque<Any?>()
        this.store = preferences
        slot = "topic_operation_queue"
        extra = ","
        this.delegate = executor
    }

    /**
     * The slots for b and h: the owner string, the expression in slot, the data read for the path,
     * the view that receives updates, and the updater host in delegate.
     */
    constructor(owner: String, expression: W4.b_2, data: g6.V6_2, view: d5.r_2, updaterHost: k5.D_2) {
        this.store = owner
        slot = expression
        this.extra = data
        queue = view
        this.delegate = updaterHost
    }
}
