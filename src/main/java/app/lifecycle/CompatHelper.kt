/*
 * Holds an integer kind and a delegate object chosen at construction. Through the one-argument
 * constructor, kind 21 builds a node provider picked by SDK level and hands it this instance,
 * while any other kind builds a main-looper Handler that is made asynchronous where possible. The
 * other constructors store a given delegate or none. The node-info, action and media listener
 * hooks here do nothing or return null or false, so subclasses override the ones their kind needs.
 */
package app.lifecycle

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import accessibility.NodeProviderApi19
import accessibility.NodeProviderApi26
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import listeners.MediaEventListener
import androidx.core.os.HandlerCompat
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter
import java.lang.reflect.InvocationTargetException

/**
 * Multi-purpose helper; which role an instance plays is selected by [kind].
 */
open class CompatHelper : MediaEventListener
{

    @JvmField
    val kind: Int

    // Holds a node provider, a Handler or whatever the two-argument constructor received; stays
    // null when built with the Boolean constructor.
    @JvmField
    var delegate: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> {
                delegate = if (Build.VERSION.SDK_INT >= 26) {
                    NodeProviderApi26(this)
                } else {
                    NodeProviderApi19(this)
                }
            }
            else -> {
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                // From API 28 the library creates the asynchronous handler directly, so reflection
                // is only needed below that level.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = HandlerCompat.createAsync(mainLooper)
                } else {
                    // Asynchronous main-thread handler through the hidden constructor.
                    handler = try {
                        // Calls Handler(Looper, Callback, boolean) with a null callback and true
                        // for the boolean argument.
                        Handler::class.java
                            .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                            .newInstance(mainLooper, null, true)
                    } catch (e: IllegalAccessException) {
                        // If the constructor cannot be found, reached or instantiated, this logs
                        // and falls back to an ordinary Handler on the main looper.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InstantiationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: NoSuchMethodException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InvocationTargetException) {
                        // Exceptions thrown inside the constructor are not swallowed: unchecked
                        // exceptions and errors are rethrown as they are, and any other cause is
                        // wrapped in RuntimeException.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    }
                }
                delegate = handler
            }
        }
    }

    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    open fun createNodeInfo(virtualViewId: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    open fun findFocus(focus: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    override fun onMedia(media: Media) {
    }

    override fun onChapter(media: Media, chapter: Chapter) {
    }

    override fun onUser(user: LibUser) {
    }

    open fun performAction(viewId: Int, action: Int, args: Bundle?): Boolean {
        return false
    }

}
