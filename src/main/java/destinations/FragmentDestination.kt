package destinations

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen

/** A screen under [tag] whose fragment [creator] builds; [clearContainer] as in FragmentScreen. */
fun FragmentDestination(tag: String, creator: Creator<FragmentFactory, Fragment>, clearContainer: Boolean): FragmentScreen =
    FragmentScreen(tag, clearContainer, creator)
