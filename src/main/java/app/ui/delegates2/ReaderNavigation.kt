package app.ui.delegates2

import androidx.fragment.app.Fragment
import app.util6.CommonUtils
import host.HostActivity
import reader2.ReaderIntentBuilder

/* How the home feed's rows (DelegateClickListener kinds 0, 6, 9) open a reader: through the
 * activity that hosts [fragment]. */

/** The reader-opening activity of [fragment], or null when its host opens none. */
fun CommonUtils.Companion.findReaderNavigator(fragment: Fragment): HostActivity? = getActivityHost(fragment)

/** Opens the reader [builder] describes. */
fun HostActivity.openReader(builder: ReaderIntentBuilder) = launch(builder)
