package app.reader.settings

import android.content.res.Configuration
import ru.zenvavo.ui.reader.book.BookReaderActivity

/** Whether the activity currently runs in night mode (its configuration's UI mode). */
fun BookReaderActivity.isNightMode(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
