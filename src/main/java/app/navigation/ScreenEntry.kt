package app.navigation

import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.androidx.FragmentScreen

/** A screen under [key] whose fragment [creator] builds; [clearContainer] as in FragmentScreen. */
fun ScreenEntry(key: String, creator: () -> Fragment, clearContainer: Boolean): FragmentScreen =
    FragmentScreen(key, clearContainer) { creator() }
