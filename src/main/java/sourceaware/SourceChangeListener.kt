package sourceaware

import ru.zenvavo.client.source.SourceType

/** A child screen of the main tabs that follows the chosen content source. */
interface SourceChangeListener {
    fun onSourceChanged(sourceType: SourceType)

    /** True when the screen takes the new source only once it is shown again. */
    fun deferUpdates(): Boolean = false
}
