/*
 * Shows the members list as a full-screen bottom sheet, titled with the members string. It reads
 * the members state from the view model it shares with its siblings under the parent fragment. Its
 * binding is built by hand from the toolbar layout: the app bar, the list and the toolbar are
 * looked up in that order, and the first one that is missing raises an error that names it.
 * Tapping a user posts that user's profile screen through the parent's router and then closes the
 * sheet. The preview, chapter and refresh callbacks do nothing here.
 */
package app.media.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.fragments.UserFragmentFactory as ListViewSetup
import app.binding2.AppStartupConfig
import app.menus.ViewClickListener
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.storage.ui.ScreenCollector
import app.ui.binding.ToolbarListBinding2
import app.util7.AppUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.content.data.Chapter
import ui.base.BaseBottomSheetFragment
import util.thread.DimensionUtils
import util.view.applyInsets

class CommentsFragment : BaseBottomSheetFragment<ToolbarListBinding2>(), TeamActions {

    /**
     * This is the same parent-scoped view model that ChaptersFragment uses, so both read one
     * shared state.
     */
    private val viewModel by viewModels<TeamViewModel>(ownerProducer = { requireParentFragment() })
    val adapter by lazy { AppStartupConfig(this, true) }
    /**
     * Despite its name, this holds a height in pixels: 95% of the display height. On a 2000 px
     * screen it is 1900. It is lazy because it needs a context and is first read after attach.
     */
    private val columnCount by lazy {
        val resources = requireContext().resources
        (resources.displayMetrics.heightPixels * 0.95f).toInt()
    }

    init {
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Libapp_BottomSheetDialog)
    }

    /**
     * Returns the pixel height computed in columnCount, so the expanded sheet covers 95% of the
     * screen.
     */
    override val expandedState: Int get() {
        return columnCount
    }

    override val isFullscreen: Boolean get() {
        return true
    }

    override val collapsedState: Int get() {
        return 3
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ToolbarListBinding2 {
        val rootView = inflater.inflate(R.layout.fragment_comment_toolbar, container, false)
        // Tracks the view id that is looked up, so the error names the missing one
        var id = R.id.appBar
        val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(rootView, id)
        if (appBarLayout != null) {
            id = R.id.list
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, id)
            if (recyclerView != null) {
                id = R.id.toolbar
                val materialToolbar = ViewBindings.findChildViewById<MaterialToolbar>(rootView, id)
                if (materialToolbar != null) {
                    // The cast assumes the layout root is a CoordinatorLayout; any other root type
                    // throws ClassCastException.
                    return ToolbarListBinding2(rootView as CoordinatorLayout, recyclerView, materialToolbar)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val binding = binding!! as ToolbarListBinding2
        var string = getString(R.string.title_members)
        binding.toolbar.apply {
            title = string
            setOnClickListener(ViewClickListener(21, this@CommentsFragment))
        }
        val recyclerView = binding.recyclerView
        recyclerView.applyInsets(DimensionUtils.dp(160))
        recyclerView.apply {
            val startPadding = DimensionUtils.dp(6)
            val endPadding = DimensionUtils.dp(6)
            // Keeps the existing top and bottom padding and sets only the horizontal padding, 6 dp
            // on each side.
            setPadding(startPadding, paddingTop, endPadding, paddingBottom)
            adapter = this@CommentsFragment.adapter
            isNestedScrollingEnabled = true
        }
        val membersState = viewModel.membersState
        val lifecycleOwner = getViewLifecycleOwner()
        lifecycleOwner.lifecycleScope.launch {
            // Collection is bound to the view lifecycle, so it stops once the sheet's view is
            // destroyed.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                membersState.collect(ScreenCollector(this, this@CommentsFragment, 12))
            }
        }
    }

    override fun onMediaPreview(media: Media) {
    }

    /**
     * Navigation is posted before dismiss, so the profile opens from the parent even though this
     * sheet then closes.
     */
    override fun onUserClick(user: LibUser) {
        val router = AppUtils.getRouter(this.requireParentFragment())
        // The screen key is built from the user id, so id 7 gives the key "profile_7".
        val text = "profile_" + user.id

        val lazyFragment = FragmentScreen(text, false, ListViewSetup(user, 1))
        router.postScreen(lazyFragment)

        // Closes the sheet once the profile screen has been posted.
        dismiss()
    }

    override fun onChapterClick(media: Media, chapter: Chapter) {
    }

    override fun onRefresh() {
    }
}
