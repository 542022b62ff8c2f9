/*
 * Collects per-kind callback bodies for menus, bottom navigation, drawers, scrolling and image
 * loading. Each body is keyed on an integer kind and a `target` whose type that kind fixes. The
 * CallbackDispatcher extensions act only when kind matches their single case; otherwise they
 * return false or null. The private merged class pairs each secondary constructor with its kind
 * (0, 15, 18, 25, 26 or 27) and stores a value derived from the argument as target. Its methods
 * cast target without checking kind, so they must be called on an instance built with a matching
 * target. The bottom-navigation handler is the longest path: it treats reselecting the current tab
 * separately from selecting a new tab.
 */
package app.ui.menu

import app.navigation.NavigationDelegate
import K3.c_2
import app.media.detail.ProviderLambda
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.J_2
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.Y_2
import androidx.appcompat.widget.l_2
import androidx.appcompat.widget.m1_2
import androidx.appcompat.widget.q1_2
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.B_2
import androidx.fragment.app.O_2
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.internal.g_2
import com.google.android.material.navigation.m_2
import d5.x_2
import e0.f_2
import f1.o_2
import i1.d_2
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import k5.H_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.preview.image.ImageViewerActivity

// Library-internal copies: CallbackDispatcher branches whose kind no app code constructs (moved verbatim,
// left out of the build).

fun CallbackDispatcher.callbackDispatcherMenuModeChangeKind5(menu: MenuBuilder) {
    when (kind) {
            5 -> {
                // The mode change is forwarded only when the ActionMenuView has a callback set.
                // With none, the call is dropped.
                val callback: MenuBuilder.Callback? = (target as ActionMenuView).w
                callback?.f(menu)
            }
            else -> {}
    }
}


fun CallbackDispatcher.callbackDispatcherEKind28(): Any? = when (kind) {
        28 -> {
            // Each call re-reads c and d from the target and passes them to f1.h. Any kind other
            // than 28 yields null.
            val dependencies = target as B1.a_2
            f1.h(dependencies.c as d2.g_2, dependencies.d as V0.k_2)
        }
        else -> null
}


fun CallbackDispatcher.callbackDispatcherMenuItemSelectedKind5(item: MenuItem): Boolean {
    when (kind) {
            5 -> {
                val clickListener: androidx.appcompat.widget.p_2? = (target as ActionMenuView).B
                if (clickListener != null) {
                    val toolbar: Toolbar = (clickListener as m1_2).b
                    // The toolbar's registered providers get the first chance at the item. The
                    // first one whose a.p() returns true ends the search and counts the item as
                    // handled.
                    val iterator = (toolbar.H.d as CopyOnWriteArrayList<*>).iterator()
                    var consumedByProvider = false
                    while (iterator.hasNext()) {
                        if ((iterator.next() as O_2).a.p()) {
                            consumedByProvider = true
                            break
                        }
                    }
                    // The toolbar's menu-item listener is consulted only when no provider consumed
                    // the item. If there is no listener, the item is unhandled.
                    val selected = if (consumedByProvider) {
                        true
                    } else {
                        val menuItemListener: q1_2? = toolbar.J
                        if (menuItemListener != null) {
                            (menuItemListener as J_2).b.c.b.onMenuItemSelected(0, item)
                        } else {
                            false
                        }
                    }
                    if (selected) {
                        return true
                    }
                }
                // A missing click listener and an unhandled item both end at false.
                return false
            }
            else -> {}
    }
    return false
}

fun CallbackDispatcher.callbackDispatcherMenuItemSelectedKind7(): Boolean {
    when (kind) {
            7 -> {
                target as V0.k_2
                // Kind 7 only checks the target's type, throwing ClassCastException if it is not
                // V0.k_2. It never reports the item as handled.
                return false
            }
            else -> {}
    }
    return false
}


private class CallbackDispatcherLibraryMembersMerged(val kind: Int, val target: Any?) {
    constructor(parent: CallbackDispatcher, dependency: U5.d_2) : this(0, parent) {
        lazy(ProviderLambda(3, this))
    }


    /**
     * glide.a is copied into a new HashMap before being wrapped read-only, so later changes to
     * glide.a do not show through target.
     */
    constructor(glide: com.bumptech.glide.g_2) : this(15, Collections.unmodifiableMap(HashMap(glide.a)))


    /**
     * The target is the group's ViewOverlay, not the group itself.
     */
    constructor(group: ViewGroup) : this(18, group.overlay)


    constructor(
        source: Y5.j_2,
        dependency: U5.d_2,
        preferences: androidx.preference.b_2,
        options: J5.a_2,
    ) : this(25, dependency) {
        ConcurrentHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        lazy(ProviderLambda(17, this))
    }


    /**
     * Kinds 27 and 26 store a new f_2 or V0.d_2 built around the view as target, not the view
     * itself.
     */
    constructor(view: TextView) : this(27, f_2(view))


    constructor(text: EditText) : this(26, V0.d_2(text))


    private fun onMenuPrepared(menu: MenuBuilder) {}


    private fun onMenuReleased(menu: MenuBuilder) {}


    fun a(): v1.g_2 {
        // A null target yields a fresh v1.g_2 on every call, never a shared one.
        val state = target as v1.g_2?
        return state ?: v1.g_2()
    }


    fun onCloseMenu(menu: MenuBuilder, closing: Boolean) {
        // When a submenu closes, the menu reached through z.k() gets c(false) before the presenter
        // callback hears of the close. Plain menus skip that step.
        if (menu is SubMenuBuilder) {
            menu.z.k().c(false)
        }
        // The target must be an l_2 whatever the kind. If it has no callback, the close goes
        // unreported.
        val callback: MenuPresenter.Callback? = (target as l_2).f
        callback?.b(menu, closing)
    }


    fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        var handled = true
        when (kind) {
            else -> {
                // Every kind takes this path, so the target must be a BottomNavigationView.
                val navigationView: m_2 = target as BottomNavigationView
                val reselectedListener: com.google.android.material.navigation.j_2? = navigationView.g
                // A reselection is a tap on the item that is already selected while a reselection
                // listener exists. Any other tap is handled below as a new selection.
                if (reselectedListener != null && item.itemId == navigationView.selectedItemId) {
                    // Reselecting the current tab: pop nested stacks or scroll the tab back to the top.
                    val delegate = navigationView.g as NavigationDelegate
                    val hostActivity = delegate.e as MainActivity?
                    hostActivity?.Z(item.itemId)
                    // Only the four listed ids map to a tag. Any other id gives null, which skips
                    // both the per-tab scroll and the tab reset below.
                    val tag: String? = when (item.itemId) {
                        2131361920 -> "tab_bookmarks"
                        2131362100 -> "tab_catalog"
                        2131362317 -> "tab_home"
                        2131362667 -> "tab_notifications"
                        else -> null
                    }
                    val fragmentManager = delegate.b as androidx.fragment.app.Y_2
                    // Control skips to the tab reset at the end when the top-level back stack has
                    // entries, or when some fragment's child stack does.
                    if (fragmentManager.I() <= 0) {
                        val fragments: List<*> = fragmentManager.c.m()
                        var nestedWithBackStack: Any? = null
                        for (fragment in fragments) {
                            // The search stops at the first top-level fragment whose child manager
                            // has back stack entries.
                            if ((fragment as B_2).L0().I() > 0) {
                                nestedWithBackStack = fragment
                                break
                            }
                        }
                        // With no stack to pop, the tab's list gets y0(0) and its app bar gets
                        // f(true, true, true), and the method returns without the reset. This is
                        // applied to the tab fragment itself if it is a k9.g_2, otherwise to each
                        // qualifying child.
                        if (nestedWithBackStack == null) {
                            if (tag != null) {
                                val fragment: B_2? = fragmentManager.F(tag)
                                if (fragment is k9.g_2) {
                                    val list: RecyclerView = fragment.r()
                                    val appBar: AppBarLayout? = fragment.Q()
                                    list.y0(0)
                                    appBar?.f(true, true, true)
                                    return handled
                                }
                                if (fragment != null) {
                                    val childManager: androidx.fragment.app.Y_2? = fragment.L0()
                                    if (childManager != null) {
                                        val children: List<*>? = childManager.c.m()
                                        if (children != null) {
                                            for (child in children as List<B_2>) {
                                                // Children for which Z0() is false, or that are not
                                                // k9.g_2, are left untouched.
                                                if (child.Z0() && child is k9.g_2) {
                                                    val list: RecyclerView = child.r()
                                                    val appBar: AppBarLayout? = child.Q()
                                                    list.y0(0)
                                                    appBar?.f(true, true, true)
                                                }
                                            }
                                            return handled
                                        }
                                    }
                                    return handled
                                }
                            }
                            return handled
                        }
                    }
                    // This is reached when a back stack has entries. The tab is looked up through
                    // s2.a_2.P and, when found, is handed a new H1.b_2.
                    if (tag != null) {
                        s2.a_2.P(delegate.d as MainActivity, tag)?.c(H1.b_2())
                    }
                } else {
                    val selectedListener: com.google.android.material.navigation.k_2? = navigationView.f
                    if (selectedListener != null) {
                        val delegate = selectedListener as NavigationDelegate
                        val itemId = item.itemId
                        val hostActivity = delegate.e as MainActivity?
                        if (hostActivity != null && hostActivity.Z(itemId)) {
                            return handled
                        }
                        // Unknown ids fall back to the tag that delegate.z() returns, so R still
                        // receives a tag for them.
                        val tag: String? = when (itemId) {
                            2131361920 -> "tab_bookmarks"
                            2131362100 -> "tab_catalog"
                            2131362317 -> "tab_home"
                            2131362667 -> "tab_notifications"
                            else -> delegate.z()
                        }
                        NavigationDelegate.R(delegate, tag)
                    }
                    // A new selection reports false even after R has run. Only reselection and ids
                    // accepted by Z return true.
                    handled = false
                }
                return handled
            }
        }
    }


    fun d(value: Int) {}


    /**
     * Whatever the kind, the target must be a c_2. A new o_2 is built from seven of its fields on
     * every call.
     */
    fun e(): Any = when (kind) {
        else -> {
            val dependencies = target as c_2
            o_2(
                dependencies.a as d_2,
                dependencies.b as d_2,
                dependencies.c as d_2,
                dependencies.d as d_2,
                dependencies.e as f1.k_2,
                dependencies.f as f1.k_2,
                dependencies.g as V0.k_2,
            )
        }
    }


    fun onMenuModeChange(menu: MenuBuilder) {
        when (kind) {
            else -> return
        }
    }


    fun g(view: View): Boolean {
        val drawer = target as DrawerLayout
        // Only a view accepted by DrawerLayout.l whose g(view) is not 2 is closed. The return
        // value says whether b was called.
        if (DrawerLayout.l(view) && drawer.g(view) != 2) {
            drawer.b(view, true)
            return true
        }
        return false
    }


    fun h(velocity: Float): Boolean {
        // A zero velocity is ignored. Otherwise m() first aborts the running scroller animation,
        // then j receives the velocity truncated toward zero, so 1234.9 becomes 1234.
        if (velocity == 0.0f) {
            return false
        }
        m()
        (target as NestedScrollView).j(velocity.toInt())
        return true
    }


    fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val presenter = target as l_2
        // The presenter refuses to open its own menu d. For a submenu, z is set from A.a before
        // the callback decides, and the result is false when there is no callback.
        if (menu === presenter.d) {
            return false
        }
        presenter.z = (menu as SubMenuBuilder).A.a
        val callback: MenuPresenter.Callback? = presenter.f
        return callback?.i(menu) ?: false
    }


    fun j(value: Int) {}


    /**
     * Returns the negated vertical scroll factor, so a factor of 64 gives -64.
     */
    fun k(): Float = -(target as NestedScrollView).verticalScrollFactorCompat


    fun l(position: Int, offset: Float) {}


    fun m() {
        (target as NestedScrollView).e.abortAnimation()
    }


    fun loadImage(
        view: H_2,
        request: m5.c_2,
        url: String?,
        placeholderColor: Int,
        synchronous: Boolean,
        onDrawable: (Drawable) -> Unit,
        onDone: (Any?) -> Unit,
    ) {
        // result stays null only when url is null. It becomes the Future for an asynchronous load
        // and Unit afterwards, so the placeholder fallback runs only when there is no url.
        var result: Any? = null
        if (url != null) {
            val resultHandler = x_2(request, onDrawable, this, placeholderColor, onDone)
            val imageView = view as t5.o_2
            val loadingTask: Future<*>? = imageView.loadingTask
            // Any load still running for this view is cancelled first, so only the latest request
            // keeps running.
            loadingTask?.cancel(true)
            val callback = D7.a_2(resultHandler, 10, imageView)
            val task = G4.b_2(url, synchronous, callback)
            // A synchronous load runs on the calling thread and leaves no Future to store.
            // Otherwise the target executor runs it, and its Future is set on the view under a
            // fixed tag key.
            if (synchronous) {
                task.run()
            } else {
                result = (target as ExecutorService).submit(task)
            }
            if (result != null) {
                imageView.setTag(2131361915, result)
            }
            result = Unit
        }
        // No source to load: show the plain placeholder color instead.
        if (result == null) {
            onDrawable(ColorDrawable(placeholderColor))
        }
    }

}
