package app.reader

import androidx.core.content.res.ResourcesCompat
import app.reader.settings.FontChoice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.zenvavo.LibApp
import ru.zenvavo.R

/**
 * The book reader's view-model collectors, by kind: 29 the font picked in the reader settings
 * (null while none is), loaded off the main thread into the view model's typeface; PT Serif when
 * none is picked.
 */
class ReaderActivityRef(
    private val kind: Int,
    private val owner: Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            29 -> {
                val viewModel = owner as app.reader2.ReaderViewModel
                val font = value as FontChoice?
                val typeface = withContext(Dispatchers.IO) {
                    ResourcesCompat.getFont(LibApp.appContext, font?.fontRes ?: R.font.ptserif_regular)
                }
                viewModel.fontData.value = typeface
            }
        }
    }
}
