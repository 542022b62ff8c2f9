package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen

/** A screen under [key] whose fragment [creator] builds; [clearContainer] as in FragmentScreen. */
fun MediaItem2(key: String, creator: Creator<FragmentFactory, Fragment>, clearContainer: Boolean): FragmentScreen =
    FragmentScreen(key, clearContainer, creator)
