/*
 * Dispatches a click on a reader control by the action code given at construction: 0 opens a share
 * and save menu for the page held by the current notes fragment, 1 opens comments at the current
 * page, and any other code opens a page slider sheet. Each branch reads the fragment manager or
 * view model at click time, not when the listener is built.
 */
package app.reader5

import android.os.Bundle
import android.view.View
import app.pages.ui.MenuFragment
import app.reader.ReaderMode
import app.reader.settings2.ReaderSettingsSheet
import app.reader4.NotesFragmentBase
import app.tasks.ActionDispatcher
import ru.zenvavo.R
import ru.zenvavo.ui.reader.ReaderUIState
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import ru.zenvavo.ui.widgets.controls.MenuItem

class ReaderActionClickListener(
    private val activity: MangaReaderActivity,
    private val action: Int
): View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Only a NotesFragmentBase as primary navigation fragment yields a state holder;
                // any other fragment, or none, makes the click do nothing.
                val pair = activity.supportFragmentManager.primaryNavigationFragment as? NotesFragmentBase<*>
                val stateHolder = pair?.createStateHolder()

                if (stateHolder != null) {
                    val items =
                        arrayListOf(
                            MenuItem(
                                activity.getString(R.string.action_share),
                                icon = R.drawable.ic_share_24dp
                            ),
                            MenuItem(
                                activity.getString(R.string.action_save_page),
                                icon = R.drawable.ic_download
                            )
                        )

                    // The holder is the page and its image's uri.
                    val manga = stateHolder.first

                    val title = activity.getString(R.string.notes_page_title, manga.slug)
                    val helper = ActionDispatcher(stateHolder, 27, activity)
                    val menuFragment = MenuFragment()

                    // The menu receives the title, the item list in share-then-save order and an
                    // enabled-title flag.
                    menuFragment.arguments = Bundle().apply {
                        if (title != null) {
                            putString("title", title)
                        }
                        putParcelableArrayList("items", items)
                        putBoolean("isTitleEnabled", true)
                    }

                    menuFragment.helper = helper
                    menuFragment.show(activity.supportFragmentManager, "MenuBottomSheet")
                }
            }
            1 -> {
                val chapter = activity.viewModel.getCurrentChapter()
                if (chapter != null) {
                    // The position is null when uiState is not a ReaderUIState, and openComments
                    // is still called with that null index.
                    val index = (activity.viewModel.uiState.value as? ReaderUIState)?.position
                    activity.openComments(index, null)
                }
            }
            else -> {
                // Without a ReaderUIState there is no page count, so the click is ignored.
                val state = (activity.viewModel.uiState.value as? ReaderUIState) ?: return
                val total = state.total

                // The page slider only makes sense with more than one page
                if (total > 1) {
                    val current = state.position
                    // Example: total 5 and position 3 give a slider at 3 within 1..5; a total of 1
                    // or less shows no sheet.
                    val params = Bundle().apply {
                        putInt("value", current)
                        putInt("minValue", 1)
                        putInt("maxValue", total)
                        // isRtl is true only in RIGHT_TO_LEFT mode; every other mode sends false.
                        putBoolean(
                            "isRtl",
                            (activity.viewModel.readerPreferences.modeSetting().value == ReaderMode.RIGHT_TO_LEFT)
                        )
                    }

                    val sheet = ReaderSettingsSheet().apply { arguments = params }
                    sheet.show(activity.supportFragmentManager, "PageSliderSheet")
                }
            }
        }
    }
}
