/*
 * A single object whose members share three fields, target, holder and attached, that each
 * constructor fills for a different use. The attach, restore and save methods run a saved-state
 * registry: attach must come while the owner's lifecycle is INITIALIZED, restore before STARTED
 * and only once, and save writes the restored bundle plus every registered provider's output under
 * one key. The enqueue and drainQueue methods form a listener queue guarded by target's lock,
 * where attached instead marks a drain in progress. The getInstance method lazily builds one
 * shared ReaderIntentBuilder.
 */
package reader2

// Library-internal copies (Glide SingletonConnectivityReceiver and RequestTracker, androidx SavedStateRegistryController,
// a Play-services Tasks listener queue, DivKit and chip views) that R8 merged into ReaderIntentBuilder. They reach
// private library state and can't compile against the public API; nothing in the app calls them. Moved here verbatim
// from reader2/ReaderIntentBuilder.kt (members of that class) and left out of the build.

import connectivity.Api24Backend
import suppliers.ContextSupplier
import android.os.Build
import android.os.Bundle
import com.google.android.gms.tasks.Task
import views.RegistryObserver
import app.accessibility.ChipBaseView
import views.Div2View
import androidx.savedstate.SavedStateRegistryOwner as HostContext
import state.RestartObserver
import androidx.savedstate.SavedStateRegistry.SavedStateProvider as StateProvider
import lifecycle.LifecycleStage
import caching.CachedSupplier
import iteration.MapIterator
import iteration.ObservableMap
import listeners.TaskListener
import java.util.ArrayDeque
import java.util.ArrayList
import android.content.Context
import java.util.HashSet

object ReaderIntentBuilderLibraryCopies {
    constructor(textView: ChipBaseView) : this(2, textView, null)
    constructor(div2View: Div2View) : this(5, div2View, ArrayList<Any>())
    constructor(timelineId: HostContext) : this(6, timelineId, androidx.appcompat.widget.t_2())
    /**
     * On API 24 and later the backend is Api24Backend, below that LegacyBackend; both get the
     * cached context supplier and a FilterItem built over this object.
     */
    constructor(context: Context) : this(0, Any(), HashSet<Any>()) {
        val workExecutor = ContextSupplier(context)
        val schedulers = CachedSupplier(workExecutor)
        val listener = FilterItem(this)
        target = if (Build.VERSION.SDK_INT >= 24) {
            Api24Backend(schedulers, listener)
        } else {
            LegacyBackend(context, schedulers, listener)
        }
    }
    fun attach() {
        val capture = target as HostContext
        val lifecycle = capture.ownerLifecycle()
        // A second attach after the lifecycle has moved past INITIALIZED fails here.
        if (lifecycle.state !== LifecycleStage.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }

        lifecycle.register(RestartObserver(0, capture))

        val rememberedSet = holder as androidx.appcompat.widget.t_2
        if (rememberedSet.c) {
            throw IllegalStateException("SavedStateRegistry was already attached.")
        }

        val observer = RegistryObserver(1, rememberedSet)
        lifecycle.register(observer)
        // Once this flag is set, a repeated attach throws above and restore passes its own attach
        // check.
        rememberedSet.c = true
        // Setting attached lets restore skip calling attach again.
        attached = true
    }
    fun restore(savedState: Bundle?) {
        //perform attach if not already attached
        if(attached.not()) {
            attach()
        }

        //check lifecycle state
        val lifecycle = (target as HostContext).ownerLifecycle()

        // Restore is refused once the lifecycle has reached STARTED or any later state, such as
        // RESUMED.
        if (lifecycle.state.compareTo(LifecycleStage.STARTED) >= 0) {
            throw IllegalStateException(
                "performRestore cannot be called when owner is ${lifecycle.state}"
            )
        }

        //check if attached & restored
        val rememberedSet = holder as androidx.appcompat.widget.t_2
        if (!rememberedSet.c) {
            throw IllegalStateException(
                "You must call performAttach() before calling " + "performRestore(Bundle)."
            )
        }
        if (rememberedSet.d) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }

        //store the restored state
        rememberedSet.a = savedState?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
        // After this flag is set, a second restore throws above; a null savedState or a missing
        // key has already stored null.
        rememberedSet.d = true
    }
    fun save(outBundle: Bundle) {
        val rememberedSet = holder as androidx.appcompat.widget.t_2
        val bundle = Bundle()
        (rememberedSet.a as Bundle?)?.let { lastState ->
            //carry over the restored state
            bundle.putAll(lastState)
        }
        val rule = rememberedSet.f as ObservableMap
        val it = MapIterator(rule)
        // The iterator is registered with the map before the walk below.
        rule.iterators[it] = false

        while (it.hasNext()) {
            val next = it.next() as Map.Entry<*, *>
            // Each provider's bundle goes under its own key, so it replaces a restored entry with
            // the same key, since putAll ran first.
            bundle.putBundle(next.key as String, (next.value as StateProvider).saveState())
        }

        // With no restored state and no providers the bundle stays empty, and outBundle gets no
        // registry key at all.
        if (!bundle.isEmpty) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
        }
    }
    fun enqueue(job: TaskListener) {
        // The queue is created lazily under target's lock, and each job is appended at its tail.
        synchronized(target) {
            if (holder == null) {
                holder = ArrayDeque<Any>()
            }

            (holder as ArrayDeque<Any>).add(job)
        }
    }
    /**
     * Hands the task to every queued listener, unless a drain is already running.
     */
    fun drainQueue(task: Task<*>?) {
        synchronized(target) {
            // Here attached means a drain is running, so with no queue or a drain already running
            // this returns, and only one caller drains at a time.
            if (holder == null || attached) {
                return
            }
            attached = true
        }

        // Each listener is polled under the lock but called outside it; when poll returns null the
        // flag is cleared inside the lock, so the next drain picks up later jobs.
        while (true) {
            val nextJob: TaskListener
            synchronized(target) {
                nextJob = (holder as ArrayDeque<Any>).poll() as TaskListener? ?: run {
                    attached = false
                    return
                }
            }

            nextJob.onTaskDone(task)
        }
    }
    companion object {
        @Volatile
        @JvmField
        var instance: ReaderIntentBuilder? = null
        /** Returns the shared instance, creating it on first use. */
        @JvmStatic
        fun getInstance(context: Context): ReaderIntentBuilder {
            // Double-checked locking: @Volatile makes the published instance visible to other
            // threads, and the application context avoids holding an activity.
            if (instance == null) {
                synchronized(ReaderIntentBuilder::class.java) {
                    if (instance == null) {
                        instance = ReaderIntentBuilder(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }
}
