/*
 * Builds the comment list shown inside a reader page holder. invoke creates a diffing delegation
 * adapter from ten delegates. They are the reader page delegate, the vote and author delegates,
 * and seven view-binding delegates for comment parts and for page and profile rows. It then gives
 * the recycler view a pager layout manager, gesture, tap and zoom hooks, and a lazily created
 * scroll listener. A job slot, the adapter and the lazy listener are passed to both the bind
 * callback and the recycle callback, so the two work on the same objects.
 */
package app.reader.adapter2

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.auth2.AppPreferences
import app.auth2.AuthSession
import app.comments.manager.CommentsManager
import app.download.adapter.ItemDiffCallback
import app.reader.pager.StubActionFactory
import app.reader.settings2.ReaderPrefs
import ru.zenvavo.R
import app.ui.BaseCommentPresenter
import app.ui.attrs.createAuthorDelegate
import app.ui.attrs.createVoteDelegate
import app.work.data.ThemeAttrs.getThemeColor
import app.ui.binding.ReaderListBinding
import app.ui.click.ReaderPageDelegate
import app.ui.delegates4.DelegateBinder
import app.ui.text.LazyInitializer
import app.lifecycle.collect.ViewBindingDelegate
import app.lifecycle.collect.ViewBindingFactory
import app.ui.decoration.CommentMarkerDecoration
import app.db.CallbackDispatcher
import app.menus.DispatchLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.zenvavo.ui.reader.manga.viewer.pager.PagerGroupLayoutManager as PagerLayoutManager
import app.reader.adapter2.CommentsCleanupAction as ReaderPageInitializer

/**
 * observer is the only nullable collaborator and is passed straight to the recycler's gesture
 * listener.
 */
class ReaderRecyclerBinder(
    private val readerPageDelegate: ReaderPageDelegate,
    private val popupListener: BaseCommentPresenter,
    private val pref: AppPreferences,
    private val manager: CommentsManager,
    private val user: AuthSession,
    private val listener: GestureManager,
    private val poster: GestureManager,
    private val observer: GestureManager?,
    private val dragListener: ReaderPrefs
) : Function1<AdapterDelegateViewBindingViewHolder<*, *>, Unit> {

    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        val differ = ItemDiffCallback(20)
        // hide becomes true only when the manager is enabled and the signed-in user is missing or
        // not marked ad-free. A null profile also counts, because adFree must be exactly true to
        // keep hide false. The flag goes only to the vote delegate.
        var hide = false
        if (!manager.isDisabled) {
            val currentUser = user.authUser
            if (currentUser == null || currentUser.profile?.adFree != true) hide = true
        }

        val voteDelegate = createVoteDelegate(popupListener, pref, hide, null)
        val textDelegate = createAuthorDelegate(popupListener, listener, user, null)
        // Each comment-part delegate pairs a layout factory, an item matcher and a CommentBinder
        // whose index selects the part to bind.
        val topDelegate = ViewBindingDelegate(
            ViewBindingFactory(19),
            ItemMatchers.top,
            CommentBinder(popupListener, 2),
            null
        )

        val bottomDelegate = ViewBindingDelegate(
            ViewBindingFactory(22),
            ItemMatchers.bottom,
            CommentBinder(popupListener, 3),
            null
        )

        val stickyDelegate = ViewBindingDelegate(
            ViewBindingFactory(24),
            ItemMatchers.sticky,
            CommentBinder(popupListener, 4),
            null
        )

        val usernameDelegate = ViewBindingDelegate(
            ViewBindingFactory(17),
            ItemMatchers.username,
            CommentBinder(popupListener, 0),
            null
        )

        val questionDelegate = ViewBindingDelegate(
            ViewBindingFactory(18),
            ItemMatchers.question,
            CommentBinder(popupListener, 1),
            null
        )

        val pageDelegate = ViewBindingDelegate(
            ViewBindingFactory(20),
            ItemMatchers.page,
            DelegateBinder(11),
            null
        )

        val profileDelegate = ViewBindingDelegate(
            ViewBindingFactory(26),
            ItemMatchers.profile,
            DelegateBinder(12),
            null
        )


        // The delegation adapter asks the delegates in this order whether they handle an item, so
        // an earlier matcher wins when two match.
        val adapter = AsyncListDifferDelegationAdapter(
            differ,

            *arrayOf<AdapterDelegate<List<Any>>>(
                readerPageDelegate as AdapterDelegate<List<Any>>,
                voteDelegate,
                textDelegate,
                topDelegate,
                bottomDelegate,
                stickyDelegate,
                usernameDelegate,
                questionDelegate,
                pageDelegate,
                profileDelegate
            )
        )

        // lazy defers building the scroll listener, and it is built here at the latest when it is
        // added as a scroll listener. The same Lazy is then handed to both holder callbacks.
        val dateSearch = lazy(StubActionFactory(
            holder,
            adapter,
            poster
        ))

        with(holder.binding as ReaderListBinding){
            rootView.layoutDirection = android.util.LayoutDirection.LTR

            recyclerView.apply {
                layoutManager = PagerLayoutManager(context, 6)
                setHasFixedSize(true)
                setAdapter(adapter)
                // With no item animator, list updates from the differ apply without change
                // animations.
                itemAnimator = null
                setDisallowInterceptTouchEvent(true)
                setDoubleTapZoom(LazyInitializer(18, dragListener))
                setOnSingleTapPrediction(DelegateBinder(10))
                addItemDecoration(CommentMarkerDecoration(context))

                setReaderGestureListener(observer)
                setBackgroundColor(getThemeColor(context, R.attr.backgroundColor))
                addOnScrollListener(dateSearch.value)
                setOnScaleTarget(CallbackDispatcher(29, this))
            }
        }

        // The slot starts empty. The bind and recycle callbacks share it, so a Job stored by one
        // is visible to the other.
        val stateRef = Ref.ObjectRef<Job?>()
        holder.bind(DispatchLambda(holder, manager, stateRef, adapter, dateSearch, 6))
        holder.onViewRecycled(ReaderPageInitializer(manager, holder, stateRef, adapter, dateSearch))
    }
}
