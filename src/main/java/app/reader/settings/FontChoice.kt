package app.reader.settings

/**
 * A font the book reader offers: its name (shown, and stored as the preference) and its font
 * resource.
 */
data class FontChoice(val name: String, @JvmField val fontRes: Int) {
    val fontResId: Int
        get() = fontRes
}
