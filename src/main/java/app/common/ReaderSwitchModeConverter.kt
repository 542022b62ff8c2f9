package app.common

import app.prefs.EnumStrategy
import app.reader.ReaderSwitchMode

/**
 * Stores the page switch mode by its constant's name.
 */
class ReaderSwitchModeConverter : EnumStrategy<ReaderSwitchMode> {
    override fun parseEnum(name: String): ReaderSwitchMode? = ReaderSwitchMode.entries.firstOrNull { it.name == name }

    override fun enumName(value: ReaderSwitchMode): String = value.name
}
