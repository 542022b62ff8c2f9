/*
 * Collects a flow for a FolderSelectSheet. With kind 0, each value is forwarded to handleEvent as
 * a ListEvent. Any other kind treats each value as a folder list and rebuilds the sheet's folders
 * container with one button per folder, each wired to ClickActionListener code 6.
 */
package app.bookmarks4

import app.click.ClickActionListener
import events.ListEvent
import app.ui.actions.ClickHandler
import app.ui.binding.FolderSelectBinding
import app.work.data.ThemeAttrs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.zenvavo.R
import ru.zenvavo.client.data.model.bookmark.Folder
import util.thread.DimensionUtils

internal class FolderListCollector(
    scope: CoroutineScope,
    private val fragment: FolderSelectSheet,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) { when (kind) {
        0 -> fragment.handleEvent(value as ListEvent)
        else -> {
            // A null list changes nothing, so the earlier buttons stay.
            val folders = value as List<Folder>?
            if (folders != null) {
                val binding = fragment.binding!! as FolderSelectBinding
                val container = binding.foldersContainer
                // Clearing first makes each list replace the previous buttons instead of adding to
                // them.
                container.removeAllViews()
                val currentFolderId = fragment.viewModel.status
                // The folder currently shown is left out of the list.
                for (folder in folders) {
                    if (folder.id == currentFolderId) continue

                    val button = fragment.createTabButton(-1, DimensionUtils.dp(2), folder.name)
                    button.setOnClickListener(ClickActionListener(fragment, 6, folder))
                    container.addView(button)
                }
                // The accent-coloured include-favorites button is added only when status is not -1
                // and filter is non-null.
                if (currentFolderId != -1 && fragment.viewModel.filter != null) {
                    val label = fragment.getString(R.string.include_favorites_folder)
                    val button = fragment.createTabButton(
                        ThemeAttrs.resolve(fragment.requireContext(), R.attr.colorAccent),
                        0,
                        label
                    )
                    button.setOnClickListener(ClickHandler(4, fragment))
                    container.addView(button)
                }
            }
        }
    }
    }
}
