/*
 * Shows a post's comments in a list whose rows come from a ReaderDelegationAdapter, and sends the
 * adapter's row actions to dialogs, navigation screens, web links or the view model's loaders. The
 * view model owns all data. onViewCreated builds the adapter and the list. onBindView collects the
 * view model's item and event flows and two preference flows while the view is at least STARTED.
 * Every reload in this class goes through setRefreshing(false), and comment form screens register
 * that call as their navigation callback. For a non-default source, the layout inflater and
 * refresh colours use themedContext, which is built from that source's theme.
 */
package app.comments.ui

import androidx.core.os.bundleOf

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.article.ArticleVoteDialog
import app.config.ApiConfig
import util.thread.dpToPx
import app.fragments.CommentFragmentFactory
import app.fragments.UserFragmentFactory
import app.navigation.getNavigationController
import app.reader4.ReaderActivity
import app.review.ReportDialog
import app.screen.ListScreen
import app.screen.TransitionScreen
import api.SourceResolver
import app.work.data.ThemeAttrs
import app.ui.binding.ToolbarListBinding
import app.ui.click.ReaderDelegationAdapter
import app.ui.decoration.CommentMarkerDecoration
import app.ui.toast.showToast
import app.util.AppUtils
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.bumptech.glide.d_2
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.widgets.LibLinearLayoutManager
import ru.zenvavo.client.model.VoteData

class CommentsFragment :
    HiltFragmentBaseCompat<ToolbarListBinding>(),
    ListScreen,
    CommentActions,
    TransitionScreen {

    /**
     * Created in onViewCreated and cleared in onDestroyView, so it is null whenever no view
     * exists. For that reason the collectors reach it through a safe call.
     */
    var adapter: ReaderDelegationAdapter? = null
    val viewModel: CommentsViewModel by viewModels()
    /**
     * Built on first access and then kept for the fragment's lifetime. It needs an attached
     * context and the view model's sourceId, and it wraps the context in the theme that
     * SourceResolver returns for that source.
     */
    val themedContext: Context by lazy {
        ContextThemeWrapper(
            requireContext(),
            SourceResolver.findSourceType(viewModel.sourceId).getThemeResId(requireActivity())
        )
    }
    /**
     * Resolved on each access, so the binding must already exist by then; a call before the view
     * is created throws.
     */
    val commentsRecyclerView: RecyclerView get() = binding!!.recyclerView

    /**
     * When signed out, the only step is d_2.m0 with parentFragmentManager and no theme. When
     * signed in, a callback under the form key reloads from scratch. Then a form screen for this
     * post opens with the given comment, which may be null, and false as the factory's last
     * argument; onCommentEdit passes true there.
     */
    override fun onCommentReport(comment: Comment?) {
        if (!viewModel.authManager.isAuthorized()) {
            d_2.m0(parentFragmentManager, null)
        } else {
            val formKey = "comment_form_${viewModel.postId}"
            getNavigationController().addCallback(formKey) { setRefreshing(false) }
            val navigationController = getNavigationController()
            val sourceId = viewModel.sourceId
            val dataManager = viewModel.postType
            // The screen key repeats the prefix. For example, post 42 gives form key
            // comment_form_42 and screen key comment_form_comment_form_42.
            val serial = "comment_form_$formKey"
            val response = CommentFragmentFactory(formKey, sourceId, dataManager, viewModel.postId, comment, viewModel.postPage, false)
            navigationController.navigateTo(FragmentScreen(serial, false, response))
        }
    }

    override fun onUserOpen(user: LibUser) {
        // The lambda handed to d_2.t0 opens the user's profile through onUserFollow.
        d_2.t0(requireActivity() as AppCompatActivity, null) { onUserFollow(user) }
    }

    override fun onCommentReply(comment: Comment) {
        d_2.p0(
            requireActivity(),
            getString(R.string.dialog_title_replying_comment),
            R.string.dialog_title_enter_reply,
            0,
            null,
            { onCommentReport(comment) },
            0
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = ToolbarListBinding.inflate(inflater, parent)

    override fun onBindView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?) {
        // Each of the four collectors below runs under viewLifecycleOwner with
        // repeatOnLifecycle(STARTED). Collection pauses when the view drops below STARTED,
        // restarts when it returns, and ends with the view.
        val binding = binding!!
        // Only the top inset is applied, as toolbar top padding, so the toolbar content sits below
        // the top system inset.
        applyInsets(binding.root) { _, insets, _ ->
            binding.toolbar.setPadding(0, insets.top, 0, 0)
        }

        val items = viewModel.items
        val itemsOwner = viewLifecycleOwner
        itemsOwner.lifecycleScope.launch {
            itemsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // While adapter is null, an emitted list is dropped.
                items.collect { adapter?.items = it }
            }
        }

        val events = viewModel.events()
        val eventsOwner = viewLifecycleOwner
        eventsOwner.lifecycleScope.launch {
            eventsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { showToast(it) }
            }
        }

        // The disabled preference matters only for page comments, because the view model swaps in
        // a placeholder only when postPage is set.
        if (viewModel.postPage != null) {
            val pagePreference = viewModel.flowPreferences.pageCommentsDisabled()
            val pageOwner = viewLifecycleOwner
            // last seen value, so that only real changes reload the list
            var pageCommentsDisabled = pagePreference.value()
            val pageFlow = pagePreference.asFlow()
            pageOwner.lifecycleScope.launch {
                pageOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    pageFlow.collect {
                        if (it != pageCommentsDisabled) {
                            pageCommentsDisabled = it
                            // A change in either direction reloads. Turning it on makes
                            // loadComments show the placeholder, and turning it off fetches the
                            // list again.
                            setRefreshing(false)
                        }
                    }
                }
            }
        }

        val displayPreference = viewModel.flowPreferences.displayPreference()
        val displayOwner = viewLifecycleOwner
        // The display setting needs no reload, only a rebind of every row. The stored start value
        // makes an emission equal to it do nothing.
        var displayValue = displayPreference.value()
        val displayFlow = displayPreference.asFlow()
        displayOwner.lifecycleScope.launch {
            displayOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                displayFlow.collect {
                    if (it != displayValue) {
                        displayValue = it
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onRetry() {
        // Clearing commentId makes any later load call in the view model fetch the whole list
        // instead of one thread. The reload here goes through setRefreshing(false), which does not
        // read commentId.
        viewModel.commentId = null
        setRefreshing(false)
    }

    /**
     * Follows the signed-in branch of onCommentReport without a sign-in check. It is keyed by the
     * comment id and passes true as the factory's last argument.
     */
    override fun onCommentEdit(comment: Comment) {
        val name = "comment_form_${comment.id}"
        getNavigationController().addCallback(name) { setRefreshing(false) }
        val navigationController = getNavigationController()
        val sourceId = viewModel.sourceId
        val postType = viewModel.postType
        val key = "comment_form_$name"
        val job = CommentFragmentFactory(name, sourceId, postType, viewModel.postId, comment, viewModel.postPage, true)
        navigationController.navigateTo(FragmentScreen(key, false, job))
    }

    /**
     * Runs when the toolbar is tapped. It shows ArticleVoteDialog for a fixed article slug on
     * parentFragmentManager, adds themeId only for a non-default source, and then shows an info
     * toast.
     */
    override fun onScrollTop() {
        val source = if (viewModel.isDefaultSource()) {
            null
        } else {
            SourceResolver.findSourceType(viewModel.sourceId).getThemeResId(requireActivity())
        }
        val bundle = bundleOf("articleSlug" to "51--pocemu-zablokirovany-kommentarii-na-nekotoryx-taitlax")
        source?.let {
            bundle.putInt("themeId", it)
        }
        val articleVoteDialog = ArticleVoteDialog()
        articleVoteDialog.arguments = bundle
        articleVoteDialog.show(parentFragmentManager, "FAQBottomSheet")
        showToast(
            Toast.info(
                getString(
                    R.string.message_comments_help,
                    "\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438"
                )
            )
        )
    }

    /**
     * z is passed on as loadComments' force flag. The view model is reset first only when z is
     * false, and every call in this class passes false.
     */
    override fun setRefreshing(z: Boolean) {
        if (!z) {
            viewModel.reset()
        }
        viewModel.loadComments(z)
    }

    override fun showVoteDialog(
        commentId: Long,
        rating: Int,
        callback: androidx.lifecycle.MutableLiveData<Boolean>,
        onShow: Function0<Unit>,
        onFail: Function1<VoteData?, Unit>
    ) {
        val viewModel = viewModel
        // Hands the request to the loader's rateComment with the current source id. callback,
        // onShow and onFail are passed through unchanged.
        viewModel.commentsLoader.rateComment(commentId, rating, viewModel.currentSourceId(), callback, onShow, onFail)
    }

    override fun getAppBarLayout(): AppBarLayout? = null

    override fun onUserFollow(user: LibUser) {
        val navigationController = getNavigationController()
        // The screen key includes the user id, so user 7 gives profile_7. The factory gets 1 as
        // its second argument.
        val task = FragmentScreen("profile_${user.id}", false, UserFragmentFactory(user, 1))
        navigationController.navigateTo(task)
    }

    /**
     * Works like onScrollTop, but uses a different fixed slug, shows the dialog on
     * childFragmentManager, and shows no toast.
     */
    override fun onLoadStart() {
        val themeId = if (viewModel.isDefaultSource()) {
            null
        } else {
            SourceResolver.findSourceType(viewModel.sourceId).getThemeResId(requireActivity())
        }
        val bundle = bundleOf("articleSlug" to "37--obshhie-pravila-saita-priciny-banov")
        themeId?.let {
            bundle.putInt("themeId", it)
        }
        val articleVoteDialog = ArticleVoteDialog()
        articleVoteDialog.arguments = bundle
        articleVoteDialog.show(childFragmentManager, "FAQBottomSheet")
    }

    override fun onLoadEnd() {
        d_2.U(requireActivity(), viewModel.flowPreferences, layoutInflater)
    }

    override fun deleteComment(comment: Comment) {
        viewModel.commentLoader.processComment(comment, viewModel.sourceId)
    }

    override fun ignoreUser(user: LibUser) {
        viewModel.commentLoader.mentionUser(user, null)
    }

    override fun onCommentDelete(comment: Comment) {
        // Opens ReportDialog for the comment id on childFragmentManager. A theme is passed only
        // for a non-default source.
        val source = if (viewModel.isDefaultSource()) {
            null
        } else {
            SourceResolver.findSourceType(viewModel.sourceId).getThemeResId(requireActivity())
        }
        ReportDialog.create(comment.id, source).show(childFragmentManager, "ReportDialog")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the adapter with the view keeps it from outliving its RecyclerView, and
        // onViewCreated builds a new one.
        adapter = null
    }

    override fun onCommentLike(comment: Comment) {
        val isReader = requireActivity() is ReaderActivity
        val id = comment.id
        if (isReader) {
            val activity = requireActivity() as ReaderActivity
            val chapter = activity.readerViewModel.currentChapter()
            if (chapter != null) {
                val state = activity.readerViewModel.uiState.value
                // A null reader state counts as page 1.
                val pageNumber = state?.page ?: 1
                val contentPath = activity.viewModel.media.type + "/" + activity.viewModel.media.slugUrl
                val basePath = contentPath + "/v${chapter.volume}" + "/c${chapter.number}?p=$pageNumber" + "&comment_id=$id"
                AppUtils.openUrl("https://${ApiConfig.siteHost()}/ru$basePath")
            }
            return
        }
        val basePath = "/${viewModel.postType}/${viewModel.postId}?comment_id=$id"
        AppUtils.openUrl("https://${ApiConfig.siteHost()}/ru$basePath")
    }

    override fun onGetLayoutInflater(state: Bundle?): LayoutInflater {
        // The default source keeps the normal inflater. Any other source inflates through
        // themedContext, so its layouts take that source's theme.
        return if (viewModel.isDefaultSource()) {
            super.onGetLayoutInflater(state)
        } else {
            super.onGetLayoutInflater(state).cloneInContext(themedContext)
        }
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        // The adapter must exist before the RecyclerView setup below, which unwraps it with !!.
        adapter = ReaderDelegationAdapter(this, viewLifecycleOwner, viewModel.currentSortPreference(), viewModel.authManager)

        val binding = binding!!
        val backgroundColor = ThemeAttrs.resolveColor(requireContext(), R.attr.colorBackgroundPrimary)
        binding.refreshLayout.setBackgroundColor(backgroundColor)

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_20dp)
            setNavigationIconTint(ThemeAttrs.resolveColor(requireContext(), R.attr.colorTextPrimary))
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            setTitle(R.string.title_comments)
            setOnClickListener {
                onScrollTop()
            }
            if (viewModel.postPage != null) {
                subtitle = getString(R.string.title_source_comments, viewModel.postPage)
            }
        }

        binding.recyclerView.apply {
            // Keeps the current top padding, clears the side padding and sets a bottom padding of
            // 10dp.
            setPadding(0, paddingTop, 0, 10.dpToPx())
            layoutManager = LibLinearLayoutManager(requireContext(), 2) // 2: vertical
            addItemDecoration(CommentMarkerDecoration(requireContext()))
            itemAnimator = null
            setAdapter(this@CommentsFragment.adapter!!)
        }
        binding.refreshLayout.apply {
            // The spinner colours come from themedContext and follow the source theme, while the
            // background above uses the fragment's own context.
            setProgressBackgroundColorSchemeColor(ThemeAttrs.resolveColor(themedContext, R.attr.colorBackgroundSecondary))
            setColorSchemeColors(ThemeAttrs.resolveColor(themedContext, R.attr.libColorPrimary))
            setOnRefreshListener {
                this@CommentsFragment.setRefreshing(false)
            }
        }

        // Any new loader state, whatever its value, hides the refresh spinner.
        viewModel.commentsLoader.state.observe(viewLifecycleOwner) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    override fun getRecyclerView(): RecyclerView = commentsRecyclerView

    /**
     * Returns true only when a signed-in user rates someone else's comment, and also when signed
     * in with a null user. Signed out, it calls d_2.m0 with the source theme (null for the default
     * source). For the user's own comment it shows an error toast. Both of those cases return
     * false.
     */
    override fun canRate(comment: Comment): Boolean {
        val authorized = viewModel.authManager.isAuthorized()
        var themeId: Int? = null
        var allowed = false
        if (!authorized) {
            val fragmentManager = parentFragmentManager
            if (!viewModel.isDefaultSource()) {
                themeId = SourceResolver.findSourceType(viewModel.sourceId).getThemeResId(requireActivity())
            }
            d_2.m0(fragmentManager, themeId)
        } else {
            val user = viewModel.authManager.user
            if (user != null && comment.user.id == user.id) {
                showToast(
                    Toast.error(
                        "\u041d\u0435\u043b\u044c\u0437\u044f \u043e\u0446\u0435\u043d\u0438\u0432\u0430\u0442\u044c \u0441\u043e\u0431\u0441\u0442\u0432\u0435\u043d\u043d\u044b\u0439 \u043a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0439"
                    )
                )
            } else {
                allowed = true
            }
        }
        return allowed
    }

    override fun onCommentVote(comment: Comment, success: Boolean) {
        // Hands the vote outcome to the loader's toggleComment.
        viewModel.commentsLoader.toggleComment(comment, success)
    }

    override fun applyTransition(task: FragmentScreen, transaction: FragmentTransaction) {
        // Sets the enter, exit, pop-enter and pop-exit animations of the transaction that shows
        // this screen.
        transaction.setCustomAnimations(
            R.anim.base_fragment_in,
            R.anim.base_fragment_out,
            R.anim.base_fragment_pop_in,
            R.anim.base_fragment_pop_out
        )
    }
}
