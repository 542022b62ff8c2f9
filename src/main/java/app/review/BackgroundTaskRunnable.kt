/*
 * Runs one of five tasks picked by the kind code: queueing a comment action on a discussion
 * screen's view model, opening a stream to one zip entry, finishing the reader with a route,
 * showing a one-time reader settings hint, or launching a media action from the library screen.
 * The constructor only stores its three values, and nothing is checked until invoke runs, so a
 * wrong pairing of kind and types fails only at that point.
 */
package app.review

import util.thread.DimensionUtils

import app.ui.binding.ReaderScreenBinding as ActivityReaderBinding
import app.controls.RemoveCommentCoroutine as CommentActionLambda
import app.controls.UserContentFragment as DiscussionFragment
import ru.zenvavo.client.db.entities.download.MediaEntity
import android.net.Uri
import java.util.zip.ZipFile
import ui.base.BaseViewModel.Companion.launchScoped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.download4.LibrarySearchFragment as LibraryFragment
import library.MediaEntityLambda
import list.ActionLambda
import app.util7.AppUtils
import app.reader4.ReaderActivity as ReaderFragment
import reader2.ReaderIntentBuilder as Route
import ru.zenvavo.ui.comments.data.model.Comment

/**
 * Runs one task picked by [kind]. [receiver] and [argument] must have the types each branch casts
 * to, or it throws ClassCastException. Every branch but 14 returns Unit.
 */
class BackgroundTaskRunnable(
    private val receiver: Any,
    private val kind: Int,
    private val argument: Any
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        2 -> {
            // The comment action is started on Dispatchers.Default through launchScoped, and this
            // branch returns without waiting for it to finish.
            val fragment = receiver as DiscussionFragment
            val comment = argument as Comment
            val viewModel = fragment.viewModel
            viewModel.launchScoped(Dispatchers.Default, CommentActionLambda(viewModel, comment, null))
            Unit
        }

        14 -> {
            val zip = receiver as ZipFile
            zip.getInputStream(zip.getEntry((argument as Uri).fragment))
        }

        15 -> {
            (receiver as ReaderFragment).finishWithReaderIntent(argument as Route)
            Unit
        }

        16 -> {
            // The hint shows only while the bottom bar is visible and the stored
            // "guide_reader_settings" value is 0 or less; writing 1 afterward keeps it from
            // showing again unless that preference is reset.
            val fragment = receiver as ReaderFragment
            val binding = argument as ActivityReaderBinding
            // Shows the reader settings hint once.
            if (fragment.isBottomBarVisible() &&
                (fragment.viewModel.settings.preferences.intPreference(0, "guide_reader_settings").get() as Number)
                    .toInt() <= 0
            ) {
                val text = fragment.getString(2131952058)
                // The toast is anchored to the toolbar's settings button, aligned to its top and
                // shifted up by 5 dp.
                AppUtils.buildAnimatedToast(fragment, text, 0, 0, fragment, ActionLambda(6)).showAlignTop(
                    binding.toolbar.getSettingsButton(),
                    0,
                    -DimensionUtils.dpToPx(5),
                )
                fragment.viewModel.settings.preferences.intPreference(0, "guide_reader_settings").set(1)
            }
            // This runs whether or not the hint was shown; when menuCallback is null the call is
            // skipped.
            fragment.menuCallback?.invoke(true)
            Unit
        }

        else -> {
            // Every kind other than 2, 14, 15 and 16 ends up here, so an unknown code is treated
            // as the library media action.
            val fragment = receiver as LibraryFragment
            val entity = argument as MediaEntity
            val viewModel = fragment.viewModel
            viewModel.launch(block = MediaEntityLambda(viewModel, entity))
            Unit
        }
    }
}
