package app.events

import androidx.fragment.app.Fragment

/** An event callback of [fragment] (kind 2 = the folder page); the page keeps it without calling it. */
class FragmentEventCallback(val kind: Int, val fragment: Fragment)
