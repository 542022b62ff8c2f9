package app.reader4

import reader2.ReaderIntentBuilder
import ru.zenvavo.client.source.SourceType

/**
 * The reader activity as its fragments and page rows see it.
 */
interface ReaderHost {
    /** Whether the reader setting the rows ask about is on. */
    fun isSettingEnabled(): Boolean

    /** The site the media read comes from. */
    val sourceType: SourceType

    /** Closes the reader and asks for a login. */
    fun finishWithAuth()

    /** Opens the media the builder describes. */
    fun onMediaSelected(intent: ReaderIntentBuilder)
}
