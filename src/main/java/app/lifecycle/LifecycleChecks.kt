package app.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

/** Whether the fragment is at least started, i.e. may still change its UI or dismiss itself. */
fun Fragment.isAtLeastStarted(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
