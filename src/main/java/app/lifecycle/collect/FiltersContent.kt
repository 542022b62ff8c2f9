package app.lifecycle.collect

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import app.reader.settings.FontChoice
import kotlinx.coroutines.CoroutineScope
import ru.zenvavo.R

/**
 * Loads the reader font [font] for a text row (run off the main thread); no choice gives the
 * reader's fallback font.
 */
class FiltersContent(
    private val state: BindingViewHolder?,
    private val font: FontChoice?,
) : suspend (CoroutineScope) -> Typeface? {
    override suspend fun invoke(scope: CoroutineScope): Typeface? {
        return ResourcesCompat.getFont(state!!.context, font?.fontRes ?: R.font.app_font_bold)
    }
}
