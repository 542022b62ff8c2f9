package app.ui.appbar

import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.androidx.FragmentScreen

/** A screen that adjusts the fragment transaction of a screen opened from it (e.g. its transition). */
interface AppBarCallbacks {
    fun setupTransaction(screen: FragmentScreen, transaction: FragmentTransaction)
}
