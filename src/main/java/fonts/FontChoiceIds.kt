package fonts

import app.reader.settings.FontChoice

/** A font's id in the reader preferences: its name, which is what the preference stores. */
val FontChoice.id: String get() = name
