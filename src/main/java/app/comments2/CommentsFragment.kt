package app.comments2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import api.SourceResolver
import app.article.ArticleVoteDialog
import app.comments.ui.CommentActions
import app.config.ApiConfig
import app.fragments.CommentFragmentFactory
import app.fragments.UserFragmentFactory
import app.navigation.getNavigationController
import app.review.ReportDialog
import app.ui.binding.RecyclerPairBinding
import app.ui.click.ReaderDelegationAdapter
import app.ui.comments.GlobalError
import app.ui.decoration.CommentMarkerDecoration
import app.ui.toast.showToast
import app.util.AppUtils
import com.bumptech.glide.d_2
import com.github.terrakok.cicerone.androidx.FragmentScreen
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.widgets.LibLinearLayoutManager
import ui.base.BaseFragment
import ui.comments.ExpandItem
import ui.comments.LabelItem
import util.thread.dpToPx
import ru.zenvavo.client.model.VoteData

/**
 * The title page's comments tab: the comments of the title, loaded by the page's
 * [ContentViewModel] (shared with the page and its other tabs). The post is the loaded title (its
 * id and model), on the title's site.
 */
class CommentsFragment : BaseFragment<RecyclerPairBinding>(), CommentActions {

    /** Scoped to the title page, as the chapters tab's view model. */
    val viewModel: ContentViewModel by viewModels(ownerProducer = { requireParentFragment() })
    var adapter: ReaderDelegationAdapter? = null

    private val sourceId: String get() = viewModel.media.sourceId

    /** The theme id of a non-default source (dialogs opened from here take it), else null. */
    private fun sourceThemeId(): Int? = if (viewModel.isNativeSource()) {
        null
    } else {
        SourceResolver.findSourceType(sourceId).getThemeResId(requireActivity())
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerPairBinding =
        RecyclerPairBinding.inflate(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = ReaderDelegationAdapter(this, viewLifecycleOwner, viewModel.prefs.commentsSortType(), viewModel.authManager)

        // The list is read from this view's binding each time the view is made.
        (CommentsActionLambda(this, 2)() as RecyclerView).apply {
            setPadding(0, paddingTop, 0, 10.dpToPx())
            layoutManager = LibLinearLayoutManager(requireContext(), 2) // 2: vertical
            addItemDecoration(CommentMarkerDecoration(requireContext()))
            itemAnimator = null
            adapter = this@CommentsFragment.adapter!!
        }

        // The comment rows of the page, with its state rows (loading, switched off, not available).
        val items = viewModel.commentsState
        val itemsOwner = viewLifecycleOwner
        itemsOwner.lifecycleScope.launch {
            itemsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                items.collect { adapter?.items = toRows(it) }
            }
        }

        // Switching the title page's comments on or off reloads them; a new nesting depth
        // rebuilds the list from the loaded comments. The refs keep the last value seen.
        val disabledPreference = viewModel.prefs.preferenceStore.booleanPreference("preview_comments_disabled", false)
        val disabledRef = Ref.ObjectRef<Any?>().apply { element = disabledPreference.get() }
        val levelPreference = viewModel.prefs.commentsMaxLevel()
        val levelRef = Ref.ObjectRef<Any?>().apply { element = levelPreference.get() }
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            LifecycleStartContinuation(owner, disabledPreference.asFlow(), disabledRef, this@CommentsFragment).invoke(this)
        }
        owner.lifecycleScope.launch {
            LifecycleLaunchContinuation(owner, levelPreference.asFlow(), levelRef, this@CommentsFragment).invoke(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // The comments load the first time the tab is shown.
        CommentsActionLambda(this, 0)()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    /** The page's state rows as the comment list shows them. */
    private fun toRows(list: List<Any>): List<Any> = list.map {
        when (it) {
            is GlobalError.Loading -> ExpandItem(true)
            app.comments.items.LoadingItem -> ExpandItem(true)
            GlobalError.Disabled -> LabelItem(getString(R.string.comments_tab_disabled))
            GlobalError.Unavailable -> LabelItem(getString(R.string.comments_tab_unavailable))
            else -> it
        }
    }

    override fun canRate(comment: Comment): Boolean {
        if (!viewModel.authManager.isAuthorized()) {
            d_2.m0(parentFragmentManager, sourceThemeId())
            return false
        }
        val user = viewModel.authManager.user
        if (user != null && comment.user.id == user.id) {
            showToast(
                Toast.error(
                    "\u041d\u0435\u043b\u044c\u0437\u044f \u043e\u0446\u0435\u043d\u0438\u0432\u0430\u0442\u044c \u0441\u043e\u0431\u0441\u0442\u0432\u0435\u043d\u043d\u044b\u0439 \u043a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0439"
                )
            )
            return false
        }
        return true
    }

    override fun deleteComment(comment: Comment) {
        viewModel.commentsLoader.processComment(comment, sourceId)
    }

    override fun ignoreUser(user: LibUser) {
        viewModel.commentsLoader.mentionUser(user, null)
    }

    override fun onCommentDelete(comment: Comment) {
        ReportDialog.create(comment.id, sourceThemeId()).show(childFragmentManager, "ReportDialog")
    }

    override fun onCommentEdit(comment: Comment) {
        openCommentForm(comment, true)
    }

    override fun onCommentLike(comment: Comment) {
        val item = viewModel.currentItem.value ?: return
        AppUtils.openUrl("https://${ApiConfig.siteHost()}/ru/${item.modelType}/${item.id}?comment_id=${comment.id}")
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

    override fun onCommentReport(comment: Comment?) {
        if (!viewModel.authManager.isAuthorized()) {
            d_2.m0(parentFragmentManager, null)
        } else {
            openCommentForm(comment, false)
        }
    }

    /**
     * The comment form for the title (a reply to [comment], or its edit); the sent comment comes
     * back through CommentResultListener (kind 0 adds it, 1 replaces it).
     */
    private fun openCommentForm(comment: Comment?, isEdit: Boolean) {
        val item = viewModel.currentItem.value ?: return
        val key = "comment_form_${if (isEdit) comment!!.id else item.id}"
        val resultListener = CommentResultListener(this, if (isEdit) 1 else 0)
        getNavigationController().addCallback(key) { resultListener.onResult(it) }
        val factory = CommentFragmentFactory(key, sourceId, item.modelType, item.id, comment, null, isEdit)
        getNavigationController().navigateTo(FragmentScreen("comment_form_$key", false, factory))
    }

    override fun onLoadEnd() {
        d_2.U(requireActivity(), viewModel.prefs, layoutInflater)
    }

    override fun onLoadStart() {
        val bundle = bundleOf("articleSlug" to "37--obshhie-pravila-saita-priciny-banov")
        sourceThemeId()?.let { bundle.putInt("themeId", it) }
        ArticleVoteDialog().apply { arguments = bundle }.show(childFragmentManager, "FAQBottomSheet")
    }

    override fun onRetry() {
        viewModel.reload()
    }

    override fun onScrollTop() {
        val bundle = bundleOf("articleSlug" to "51--pocemu-zablokirovany-kommentarii-na-nekotoryx-taitlax")
        sourceThemeId()?.let { bundle.putInt("themeId", it) }
        ArticleVoteDialog().apply { arguments = bundle }.show(parentFragmentManager, "FAQBottomSheet")
    }

    override fun onUserFollow(user: LibUser) {
        val task = FragmentScreen("profile_${user.id}", false, UserFragmentFactory(user, 1))
        getNavigationController().navigateTo(task)
    }

    override fun onUserOpen(user: LibUser) {
        d_2.t0(requireActivity() as AppCompatActivity, null) { onUserFollow(user) }
    }

    /** false reloads the comments from the first page, true loads the next page. */
    override fun setRefreshing(refreshing: Boolean) {
        viewModel.requestComments(refreshing)
    }

    override fun onCommentVote(comment: Comment, voted: Boolean) {
        viewModel.commentsLoader.toggleComment(comment, voted)
    }

    override fun showVoteDialog(
        id: Long,
        index: Int,
        owner: MutableLiveData<Boolean>,
        action: Function0<Unit>,
        callback: Function1<VoteData?, Unit>
    ) {
        viewModel.commentsLoader.rateComment(id, index, sourceId, owner, action, callback)
    }
}
