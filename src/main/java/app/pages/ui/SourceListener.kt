package app.pages.ui

import ru.zenvavo.client.source.SourceType

/**
 * A screen that reloads when the user switches the content source (site).
 */
interface SourceListener {
    fun onSourceChanged(sourceType: SourceType?)
}
