package mediaclicks

import clickevents.MediaClick

/**
 * Receives clicks on titles and opens them.
 */
interface MediaClickListener {
    fun onMediaClicked(click: MediaClick)
}
