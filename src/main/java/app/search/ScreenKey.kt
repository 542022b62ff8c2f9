package app.search

import com.github.terrakok.cicerone.androidx.FragmentScreen

/** The screen's key (its Cicerone screenKey), as the tabbed search screen's transitions read it. */
internal val FragmentScreen.key: String get() = screenKey
