/*
 * Shows a list of chapters in the second list of a paired recycler binding and reacts to taps on
 * its rows. The view model belongs to the parent fragment, so its state is shared with any sibling
 * that uses the same owner producer. While the view exists, its placeholder state is collected
 * through a screen collector. A chapter tap opens the manga or book reader, depending on the
 * content type of the media's source. A preview tap posts a screen through the parent's router.
 */
package app.media.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import api.SourceResolver
import app.detail.ScrollListener
import app.fragments.MainScreenFragmentFactory
import app.binding2.AppStartupConfig
import com.github.terrakok.cicerone.androidx.FragmentScreen
import reader2.ReaderIntentBuilder
import app.comments2.intent
import app.storage.ui.ScreenCollector
import app.tasks.ActionDispatcher
import app.ui.binding.RecyclerPairBinding
import app.ui.decoration.DividerItemDecoration
import app.util6.CommonUtils
import app.util7.AppUtils
import app.work.data.ThemeAttrs
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.reader.manga.MangaReaderActivity
import ui.base.BaseFragment


class ChaptersFragment : BaseFragment<RecyclerPairBinding>(), TeamActions {

    /**
     * Scoped to the parent fragment, so CommentsFragment under the same parent gets this same
     * instance; requireParentFragment throws if this fragment has no parent fragment.
     */
    val viewModel by viewModels<TeamViewModel>(ownerProducer = { requireParentFragment() })
    /**
     * Built on first access, which happens in onBindView; it is passed false here, where
     * CommentsFragment passes true.
     */
    val adapter by lazy { AppStartupConfig(this, false) }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerPairBinding {
        return RecyclerPairBinding.inflate(inflater, container)
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // The forced unwrap throws if this runs before the binding has been created.
        val binding = binding!! as RecyclerPairBinding
        binding.secondList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setBackgroundColor(ThemeAttrs.resolveColor(requireContext(), R.attr.listViewBackgroundColor))
            setHasFixedSize(true)
            adapter = this@ChaptersFragment.adapter
            isNestedScrollingEnabled = true

            // Receives the layout manager that was assigned just above, so the manager must be set
            // first.
            addOnScrollListener(ScrollListener(this@ChaptersFragment, layoutManager))
            addItemDecoration(
                DividerItemDecoration(
                    this@ChaptersFragment.requireContext(),
                    R.drawable.ic_share_24dp,
                    0,
                    MainScreenFragmentFactory(28),
                    MainScreenFragmentFactory(29),
                )
            )
        }

        val placeholderState = viewModel.placeholderState
        val lifecycleOwner = getViewLifecycleOwner()
        lifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view lifecycle reaches CREATED and is cancelled when
            // the view is destroyed, so it never outlives the view.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                placeholderState.collect(ScreenCollector(this, this@ChaptersFragment, 13))
            }
        }
    }

    override fun onChapterClick(media: Media, chapter: Chapter) {
        // With no activity host the tap is ignored and no reader opens.
        val host = CommonUtils.getActivityHost(this) ?: return
        val context = requireContext()
        // 0 opens the manga reader, 1 the book reader
        val targetIntent = when (SourceResolver.contentTypeOf(media.sourceId).ordinal) {
            0 -> ReaderIntentBuilder(context, media, MangaReaderActivity::class.java)
            1 -> ReaderIntentBuilder(context, media, BookReaderActivity::class.java)
            else -> throw IllegalArgumentException("Called the ReaderBuilder for another contentType.")
        }
        // The chapter is added to the builder before the optional branch extra and before the
        // launch.
        targetIntent.putChapter(chapter)
        // Only the first branch is passed; when the list is null or empty, no branch extra is
        // added.
        val branch = chapter.branches2?.firstOrNull()
        if (branch != null) {
            targetIntent.intent.putExtra("ru.zenvavo.reader.branch", branch)
        }
        host.launch(targetIntent)
    }

    override fun onMediaPreview(media: Media) {
        // Uses the parent's router, so the new screen opens at the parent's level rather than
        // inside this list.
        val router = AppUtils.getRouter(this.requireParentFragment())
        // The screen key is built from the media timestamp, so a timestamp of 42 gives the key
        // "preview_42".
        val text = "preview_" + media.timestamp

        val lazyFragment = ActionDispatcher(media, 2, null)
        router.postScreen(FragmentScreen(text, false, lazyFragment))
    }

    /**
     * Left empty because this list does not act on user taps.
     */
    override fun onUserClick(user: LibUser) {
    }

    /**
     * Left empty because this list does not act on refresh.
     */
    override fun onRefresh() {
    }
}
