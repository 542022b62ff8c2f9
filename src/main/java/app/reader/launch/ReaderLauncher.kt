package app.reader.launch

/** How the chapter lists start the reader activity. */
object ReaderLauncher {
    /** The request code the chapter lists give the reader activity. */
    const val requestCode = 1
}
