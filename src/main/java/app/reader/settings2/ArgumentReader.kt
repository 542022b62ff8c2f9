/*
 * Lazy initializer that reads one argument by kind: 0 value, 1 minValue, 2 maxValue, others isRtl;
 * it throws if the fragment has no arguments.
 */
package app.reader.settings2

class ArgumentReader(val fragment: ReaderSettingsSheet, val kind: Int) : () -> Any {
    override fun invoke(): Any = when(kind) {
        0 -> fragment.requireArguments().getInt("value")
        1 -> fragment.requireArguments().getInt("minValue")
        2 -> fragment.requireArguments().getInt("maxValue")
        else -> fragment.requireArguments().getBoolean("isRtl")
    }
}
