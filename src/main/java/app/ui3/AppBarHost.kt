package app.ui3

import com.google.android.material.appbar.AppBarLayout

/**
 * A screen with its own app bar, for the host to lift on scroll; null when it has none.
 */
interface AppBarHost {
    fun getAppBar(): AppBarLayout?
}
