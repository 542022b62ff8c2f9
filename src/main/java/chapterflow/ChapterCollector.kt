package chapterflow

import app.reader.ReaderMode
import app.reader.settings2.ReaderPrefs
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import reader.PageViewHolder

/**
 * Collects a reader setting for one page holder: each new value (other than the last one handled,
 * kept in [lastValue]) fits the page image again with the current fit and reading direction.
 */
class ChapterCollector(
    scope: CoroutineScope,
    private val lastValue: Ref.ObjectRef<Any?>,
    private val holder: PageViewHolder,
    private val settings: ReaderPrefs,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value != lastValue.element) {
            lastValue.element = value
            holder.binding.root.applyFitType(
                settings.fitImageSetting().value,
                settings.modeSetting().value == ReaderMode.RIGHT_TO_LEFT
            )
        }
    }
}
