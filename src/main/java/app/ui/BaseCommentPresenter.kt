/*
 * Abstract presenter for comment actions shown in the reader: copying links, FAQ and report
 * dialogs, profile navigation and voting. Most methods cast host to ReaderActivity and reach its
 * view model, fragment manager or event bus router. So they need an instance built with the
 * ReaderActivity constructor. Voting is two steps. checkCanRate checks for a token and rejects the
 * user's own comments. rateComment hands the vote to the matching comment thread. The update,
 * delete, rating and auth hooks do nothing here, so subclasses override only what they need. The
 * companion turns an error-shaped JSON response into an ApiException.
 */
package app.ui

import androidx.core.os.bundleOf

import android.content.Context
import app.article.ArticleVoteDialog
import app.callbacks.Callback
import app.callbacks.ResultCallback
import dagger.internal.Preconditions
import app.clipboard.ClipboardUtils
import app.config.ApiConfig
import app.db.DelegateLambda
import app.errors.ApiException
import app.fragments.UserFragmentFactory
import app.ui.util.AppUtils
import app.network.ApiClient
import app.notice.ToastFactory
import app.reader4.ReaderActivity
import androidx.lifecycle.MutableLiveData
import app.auth2.AuthSession as AuthManager
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.typeface.ViewBindingFactory
import app.util.SharedHandler as DialogFactory
import app.work.data.ThemeAttrs
import com.bumptech.glide.d_2
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayDeque
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.client.model.VoteData

abstract class BaseCommentPresenter {

    /**
     * Whatever the chosen constructor stored: the web client, the reader activity, or null for the
     * no-argument form.
     */
    @JvmField
    var host: Any? = null

    constructor(remoteSource: api.ApiClient, webClient: ApiClient) {
        this.host = webClient
    }

    constructor(host: ReaderActivity) {
        this.host = host
    }

    constructor()

    /**
     * Uses the runtime class, so each subclass reports its own simple name.
     */
    open fun getTag(): String = javaClass.simpleName

    open fun loadUser(user: LibUser) {
        (host as ReaderActivity).let { activity ->
            d_2.t0(
                activity,
                null,
                DelegateLambda(activity, 28, user) as (String) -> Unit
            )
        }
    }

    fun copyCommentLink(comment: Comment) {
        val chapter = (host as ReaderActivity).viewModel.currentChapter()
        val path = "/chapter/" + chapter?.id + "?comment_id=" + comment.id
        val baseUrl = ApiConfig.getDomain()
        val fullUrl = "https://$baseUrl/ru$path"
        ClipboardUtils.copyToClipboard(fullUrl)
    }

    open fun handleEvent(value: AuthManager) {}

    open fun updateComment(id: Long, value: Comment) {}

    open fun deleteComment(id: Long, value: Comment) {}

    open fun onRatingChanged(ratingDelta: Int, commentId: Long, isRemoval: Boolean) {}

    /**
     * This and showCommentRulesFaq differ only in the slug. Each passes it as "articleSlug" to an
     * ArticleVoteDialog shown under the "FAQBottomSheet" tag.
     */
    open fun showBlockedCommentsFaq() {
        val slug = "51--pocemu-zablokirovany-kommentarii-na-nekotoryx-taitlax"
        val args = bundleOf("articleSlug" to slug)
        val dialog = ArticleVoteDialog()
        dialog.arguments = args
        (host as ReaderActivity).let { activity ->
            val fm = activity.supportFragmentManager
            dialog.show(fm, "FAQBottomSheet")
        }
    }

    open fun showCommentRulesFaq() {
        val slug = "37--obshhie-pravila-saita-priciny-banov"
        val args = bundleOf("articleSlug" to slug)
        val dialog = ArticleVoteDialog()
        dialog.arguments = args
        (host as ReaderActivity).let { activity ->
            val fm = activity.supportFragmentManager
            dialog.show(fm, "FAQBottomSheet")
        }
    }

    open fun openComments() {
        val activity = host as ReaderActivity
        val settings = activity.viewModel.settings
        d_2.U(activity, settings, activity.layoutInflater)
    }

    /**
     * The reader rows' form: report by id, with the comment when the row has it (then the
     * comment form above, which subclasses override, is used).
     */
    open fun showReportDialog(commentId: Long, comment: Comment?) {
        if (comment != null) return showReportDialog(comment)
        // With no comment, this reports by id alone, using the same factory arguments as the
        // comment form.
        val dialog = DialogFactory.createReportDialog(commentId, null, 48)
        dialog.show((host as ReaderActivity).supportFragmentManager, "ReportDialog")
    }

    open fun showReportDialog(comment: Comment) {
        val commentId = comment.id
        val dialog = DialogFactory.createReportDialog(commentId, null, 48)
        (host as ReaderActivity).let { activity ->
            val fm = activity.supportFragmentManager
            dialog.show(fm, "ReportDialog")
        }
    }

    fun observeUserProfile(user: LibUser) {
        val activity = host as ReaderActivity
        // The screen key combines the user id with the "profile_" prefix.
        val key = ViewBindingFactory.buildKey(user.id, "profile_")
        val fragmentProvider = UserFragmentFactory(user, 1)
        val request = FragmentScreen(key, false, fragmentProvider)
        // Cicerone's navigateTo pushes the profile screen onto the router's stack.
        activity.eventBusHolder.router.navigateTo(request)
    }

    fun rateComment(
        threadId: Long,
        commentId: Long,
        rating: Int,
        vote: MutableLiveData<Boolean>,
        onSuccess: () -> Unit,
        onError: (VoteData) -> Unit
    ) {

        val activity = host as ReaderActivity
        // Without a token no vote is sent. d_2.m0 is called with the fragment manager, and
        // onSuccess still runs before returning.
        if (!activity.viewModel.authManager.hasToken) {
            val fm = activity.supportFragmentManager
            d_2.m0(fm, null)
            onSuccess.invoke()
            return
        }
        val viewModel = activity.viewModel
        // Threads are looked up by threadId. If none is found, the vote is dropped and neither
        // callback runs.
        val commentThread = viewModel.bookmarkSync.threads[threadId]
        if (commentThread != null) {
            // The error lambda forwards only non-null vote data to onError.
            commentThread.castVote(commentId, rating, activity.viewModel.media.sourceId, vote, onSuccess) { data -> data?.let(onError) }
        }
    }

    fun checkCanRate(comment: Comment): Boolean {
        val activity = host as ReaderActivity
        // The token check comes first, so signed-out users never reach the authorship check.
        if (!activity.viewModel.authManager.hasToken) {
            val fm = activity.supportFragmentManager
            d_2.m0(fm, null)
            return false
        }
        val currentUser = activity.viewModel.authManager.currentUser
        // When no current user is loaded, the authorship check is skipped and the vote is allowed.
        if (currentUser != null && comment.user.id == currentUser.id) {
            AppUtils.showToast(
                activity,
                ToastFactory.create("Нельзя оценивать собственный комментарий"),
                0.0f,
                null,
                30
            )
            return false
        }
        return true
    }

    companion object {

        @JvmStatic
        @Throws(ApiException::class, JSONException::class)
        fun throwIfError(response: JSONObject) {
            // Only the first key the iterator yields is inspected. An empty object returns without
            // throwing.
            val keys = response.keys()
            if (keys.hasNext()) {
                val errorKey = keys.next()
                // Only an array value counts as an error. For example {"comment":["Too long"]}
                // throws ApiException carrying a toast with "Too long". An object or string value
                // returns normally, and an empty array makes getString(0) throw JSONException.
                response.optJSONArray(errorKey)?.let { errors ->
                    val message = errors.getString(0)
                    val toastItem = ToastFactory.create(message)
                    throw ApiException(toastItem)
                }
            }
        }
    }
}
