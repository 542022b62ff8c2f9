package app.navigation

import com.github.terrakok.cicerone.androidx.FragmentScreen

/** A fragment screen of the router, under the name the tabbed search screen reads it by. */
typealias Screen = FragmentScreen
