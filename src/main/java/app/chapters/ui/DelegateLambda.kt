/*
 * A one-argument callback whose caseId picks the action; only case 2 acts, reading value as a
 * ReaderMode.entries index, updating the fragment's layout for that mode, then saving it to reader
 * preferences; it always returns Unit.
 */
package app.chapters.ui

import app.reader.ReaderMode
import app.reader.settings2.ReaderSettingsFragment
import app.ui.binding.ToolbarBinding

internal class DelegateLambda(val capturedOwner: Any?, val caseId: Int, val capturedArgument: Any?) :
    (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (caseId) {
            2 -> {
                val index = value as Int
                val fragment = capturedOwner as ReaderSettingsFragment
                val binding = capturedArgument as ToolbarBinding
                val mode = ReaderMode.entries[index]
                fragment.updateLayoutVisibility(binding, mode)
                fragment.getViewModel().preferences.readerMode().set(mode)
            }
        }
        return Unit
    }
}
