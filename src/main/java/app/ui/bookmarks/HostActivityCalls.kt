package app.ui.bookmarks

import host.HostActivity
import reader2.ReaderIntentBuilder

/** Opens the reader the builder describes (HostActivity.launch), as the notes rows call it. */
fun HostActivity.open(builder: ReaderIntentBuilder) = launch(builder)
