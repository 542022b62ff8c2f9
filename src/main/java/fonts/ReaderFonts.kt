package fonts

import app.reader.settings.FontChoice
import app.reader.settings.ReaderPrefs

/** The book reader's font registry: the fonts the reader settings offer. */
object ReaderFonts {

    fun getAll(): List<FontChoice> = ReaderPrefs.getFontOptions()
}
