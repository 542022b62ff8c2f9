package host

import reader2.ReaderIntentBuilder

/**
 * The activity that opens readers (MainActivity): it launches the reader intent a builder carries.
 */
interface HostActivity {
    fun launch(builder: ReaderIntentBuilder)
}
