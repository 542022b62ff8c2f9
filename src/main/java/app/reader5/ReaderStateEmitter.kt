/*
 * Applies one reader flow's values to the activity, with kind choosing the handler: 0 toggles the
 * bottom bar page indicator, 1 reopens the current chapter, and any other kind updates the
 * comments button and forwards network info. Every branch skips a value equal to the one in the
 * shared lastValue holder and stores a new value before acting, so restarted collection does not
 * reapply an unchanged value.
 */
package app.reader5

import app.ui.binding.ReaderScreenBinding
import app.auth2.NetworkInfo2
import app.reader.ReaderMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.reader.manga.MangaReaderActivity

class ReaderStateEmitter(
    scope: CoroutineScope,
    private val lastValue: Ref.ObjectRef<Any?>,
    private val activity: MangaReaderActivity,
    private val kind: Int
): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                if (value != lastValue.element) {
                    lastValue.element = value
                    // Values must be Boolean; any other type throws ClassCastException.
                    val hidden = value as Boolean

                    (activity.binding as ReaderScreenBinding).bottomBar.run {
                        updateVisibility(true, true, false)
                        hidePageIndicator(hidden)
                    }
                }
            }
            1 -> {
                if (value != lastValue.element) {
                    lastValue.element = value
                    value as Boolean

                    // Reload the current chapter once chapters are known
                    val chapters = activity.viewModel.getChapters()
                    val chapter = activity.viewModel.getCurrentChapter()
                    if (!chapters.isNullOrEmpty() && chapter != null) {
                        // Banner state and chapter loader are emptied before openChapter runs;
                        // with no chapters or no current chapter nothing is reloaded.
                        activity.viewModel.bannerState.value = null
                        activity.viewModel.chapterLoader.clear()
                        activity.viewModel.openChapter(chapter, activity.viewModel.currentBranch, true)
                    }
                }
            }
            else -> {
                if (value != lastValue.element) {
                    lastValue.element = value
                    val networkInfo = value as NetworkInfo2

                    // The comments button is only available in webtoon mode
                    (activity.binding as ReaderScreenBinding).bottomBar.commentsButton.visibility =
                        if (activity.viewModel.readerPreferences.modeSetting().value == ReaderMode.WEBTOON) {
                            // 8 and 0 are View.GONE and View.VISIBLE. Example: webtoon mode with a
                            // local title while offline hides the button, while online or
                            // non-local shows it.
                            if (activity.viewModel.isLocal && !activity.viewModel.appManager.isOnline) 8 else 0
                        } else 8

                    activity.viewModel.bookmarkSync.onNetworkChanged(networkInfo)
                }
            }
        }
    }
}
