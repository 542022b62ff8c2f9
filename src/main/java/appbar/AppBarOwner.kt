package appbar

import com.google.android.material.appbar.AppBarLayout

/**
 * A screen that has an app bar above its list, for the host to lift on scroll.
 */
interface AppBarOwner {
    val headerAppBar: AppBarLayout?
}
