/*
 * Binds two kinds of comment rows and wires the popup menus of rows, driven by four shared fields
 * instead of parameters. A caller sets data, binding, host and hidden, then calls one
 * delegateActionKind function with the value to act on. Each kind casts the fields to the types it
 * needs. Kinds 0 and 1 may insert an inline banner into the row, then set up the toggle, press
 * effects and click listeners and register the row's bind callbacks. Kinds 2 and 4 send a popup
 * list's item clicks to DelegateAction kinds 3 and 5, and because the fields live in one object,
 * every call reads whatever was set last.
 */
package app.ui.click

// Library-internal copies: the `when` branches of DelegateAction whose kind no app code constructs
// (library-internal copies and branches no caller reaches). Moved here verbatim and left out of the build; they
// can't compile against the public API.

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.animation.ViewAnimations
import app.comments.ui.CommentActions
import app.lifecycle.collect.BindingViewHolder
import app.lifecycle.collect.ReaderClickListener
import app.lifecycle.collect.ReaderItemBinder
import app.pages.ui.ItemListView
import app.reader.BannerAdHolder
import app.reader4.ReaderActivity
import app.reader2.ReaderCommentActions
import androidx.lifecycle.MutableLiveData as VoteCallback
import links.ClickableMovementMethod
import app.ui.BaseCommentPresenter
import app.ui.binding.CardBinding2
import app.ui.binding.CommentItemBinding
import app.view.ViewFinder
import com.bumptech.glide.d_2
import com.yandex.mobile.ads.banner.BannerAdSize
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ui.comments.CommentEntry
import ui.reader.adapter.StickyComment
import user.parcel.ItemState
import util.thread.DimensionUtils

object DelegateActionLibraryCopies {
    /**
     * Read as ItemState? for the ad-free flag in kinds 0 and 1, and as the popup's ItemListView in
     * kinds 2 and 4.
     */
    var data: Any? = null
    /**
     * The lifecycle owner for the toggle's state binding in kinds 0 and 1; the comment actions or
     * presenter handed to the popup menu in kinds 2 and 4.
     */
    var binding: Any? = null
    /**
     * The actions host: ReaderCommentActions in kind 0, BookReaderActivity in kind 1, or the row
     * holder whose popup was opened in kinds 2 and 4.
     */
    var host: Any? = null
    /**
     * When true, kinds 0 and 1 add no banner and hide the toggle; kinds 2 and 4 pass it on to
     * DelegateAction unchanged.
     */
    var hidden: Boolean = false

    /**
     * Each entry point forwards value to its body and returns that body's result, which is Unit
     * for all four kinds.
     */
    fun delegateActionKind0(value: Any?): Any? {
                return invoke0(value)
    }

    fun delegateActionKind1(value: Any?): Any? {
                return invoke1(value)
    }

    fun delegateActionKind2(value: Any?): Any? {
                return invoke2(value)
    }

    fun delegateActionKind4(value: Any?): Any? {
                return invoke4(value)
    }

    // Bodies of the moved kinds 0, 1, 2 and 4:
    private fun invoke0(value: Any?): Any? {
        val holder = value as AdapterDelegateViewBindingViewHolder<*, *>
        val lifecycleOwner = binding as LifecycleOwner
        val stickyActions = host as ReaderCommentActions

        // An ad is shown unless hidden is set or the item is marked ad-free; null data counts as
        // not ad-free, so null data with hidden false still gets a banner.
        val showAd = !hidden && (data as ItemState?)?.adFree != true
        // The same live flag, starting false, goes to ViewFinder.bindState and to
        // DelegateClickListener, so the listener and the bound toggle share one state.
        val isExpanded = VoteCallback(false)

        val binder = holder.binding
        if (showAd) {
            // Inline banner sized from the screen in dp
            val context = holder.context

            val screenHeightPx = context.resources.displayMetrics.heightPixels
            val screenHeightDp = screenHeightPx / context.resources.displayMetrics.density
            val screenHeight = d_2.d0(screenHeightDp)

            val screenWidthPx = context.resources.displayMetrics.widthPixels
            val screenWidthDp = screenWidthPx / context.resources.displayMetrics.density
            val screenWidth = d_2.d0(screenWidthDp)

            // The banner is 40% of the screen height value, e.g. 800 gives 320; toInt drops any
            // fraction.
            val adItemHeight = (screenHeight * 0.4f).toInt()
            val adSize = BannerAdSize.inlineSize(context, screenWidth, adItemHeight)
            val adHolder = BannerAdHolder(context, adSize, false)
            val container = adHolder.getAdContainer()
            (container.layoutParams as ViewGroup.MarginLayoutParams).run {
                // The container keeps its other margins and gets a 25 dp gap above.
                topMargin = DimensionUtils.dpToPx(25)
                container.layoutParams = this
            }
            // Loading starts before the container is added to the row as child index 2.
            adHolder.loadBanner()

            (binder as CommentItemBinding).layoutContent.addView(container, 2)
        }

        val commentBinding = holder.binding as CommentItemBinding
        // hidden removes the toggle from layout (GONE), not only from sight.
        commentBinding.buttonToggle.visibility = if (hidden) View.GONE else View.VISIBLE
        commentBinding.buttonToggle.run {
            ViewFinder.bindState(this, isExpanded, lifecycleOwner)
            ViewAnimations.scaleOnPress(this, 0.97f, 0f, 2)
            setOnClickListener(DelegateClickListener(stickyActions, holder, isExpanded, 0))
        }
        commentBinding.buttonPrimary.run {
            ViewAnimations.applyPressEffect(this, 0f, null, 7)
        }
        commentBinding.buttonSecondary.run {
            ViewAnimations.applyPressEffect(this, 0f, null, 7)
        }
        // Both buttons use the same listener class and differ only in the trailing 0 or 1.
        commentBinding.buttonPrimary.setOnClickListener(CallbackClickListener(stickyActions, 0))
        commentBinding.buttonSecondary.setOnClickListener(CallbackClickListener(stickyActions, 1))
        // Registers the row's bind step as DelegateLambda kind 0, built with the hidden flag and
        // the actions host; delegateLambdaKind0 holds a body for that kind.
        holder.bind(DelegateLambda(holder, hidden, stickyActions, 0))
        return Unit
    }

    private fun invoke1(value: Any?): Any? {
        val holder = value as BindingViewHolder
        val lifecycleOwner = binding as LifecycleOwner
        val readerActivity = host as BookReaderActivity
        val isExpanded = VoteCallback(false)

        val binder = holder.binding

        // The same ad rule as kind 0, checked inline.
        if (!hidden && (data as ItemState?)?.adFree != true) {
            // Inline banner sized from the screen in dp
            val context = holder.context

            val screenHeightPx = context.resources.displayMetrics.heightPixels
            val screenHeightDp = screenHeightPx / context.resources.displayMetrics.density
            val screenHeight = d_2.d0(screenHeightDp)

            val screenWidthPx = context.resources.displayMetrics.widthPixels
            val screenWidthDp = screenWidthPx / context.resources.displayMetrics.density
            val screenWidth = d_2.d0(screenWidthDp)
            // Here the banner takes 30% of the screen height value: 800 gives 240.
            val adItemHeight = (screenHeight * 0.3f).toInt()

            val adSize = BannerAdSize.inlineSize(context, screenWidth, adItemHeight)
            val adHolder = BannerAdHolder(context, adSize, false)
            val container = adHolder.getAdContainer()
            (container.layoutParams as ViewGroup.MarginLayoutParams).run {
                // 20 dp above and 16 dp below; the container goes in as the first child, index 0,
                // of layoutContent.
                topMargin = DimensionUtils.dpToPx(20)
                bottomMargin = DimensionUtils.dpToPx(16)
                container.layoutParams = this
            }
            adHolder.loadBanner()

            (binder as CardBinding2).layoutContent.addView(container, 0)
        }

        val cardBinding = holder.binding as CardBinding2
        // Link spans in the text only react to taps once a movement method is set; clickable and
        // focusable are set with it.
        cardBinding.textContent.movementMethod = ClickableMovementMethod
        cardBinding.textContent.isClickable = true
        cardBinding.textContent.isFocusable = true
        cardBinding.buttonToggle.visibility = if (hidden) View.GONE else View.VISIBLE
        cardBinding.buttonToggle.run {
            ViewFinder.bindState(this, isExpanded, lifecycleOwner)
            ViewAnimations.scaleOnPress(this, 0.97f, 0f, 2)
        }
        cardBinding.buttonPrimary.run {
            ViewAnimations.scaleOnPress(cardBinding.buttonPrimary, 0.97f, 0f, 6)
        }
        cardBinding.buttonSecondary.run {
            ViewAnimations.scaleOnPress(cardBinding.buttonSecondary, 0.97f, 0f, 6)
        }
        // Primary, secondary and tertiary buttons share ReaderClickListener with kinds 1, 2 and 3;
        // the toggle uses DelegateClickListener kind 10 with the shared flag.
        cardBinding.buttonPrimary.setOnClickListener(ReaderClickListener(holder, readerActivity, 1))
        cardBinding.buttonSecondary.setOnClickListener(ReaderClickListener(holder, readerActivity, 2))
        cardBinding.buttonToggle.setOnClickListener(DelegateClickListener(readerActivity, holder, isExpanded, 10))
        cardBinding.buttonTertiary.setOnClickListener(ReaderClickListener(holder, readerActivity, 3))
        // The bind step is DelegateLambda kind 2, whose body is in delegateLambdaKind2, and
        // ReaderItemBinder kind 4 is registered separately through bind.
        holder.onBind(DelegateLambda(holder, hidden, readerActivity, 2))
        holder.bind(ReaderItemBinder(holder, 4))
        return Unit
    }

    private fun invoke2(value: Any?): Any? {
        val popupWindow = value as PopupWindow
        val listView = data as ItemListView
        val commentActions = binding as CommentActions
        val holder = host as AdapterDelegateViewBindingViewHolder<*, *>
        // Taps on the popup's list go to DelegateAction kind 3 with the comment actions, the row
        // holder and the popup itself, so the chosen action can reach the popup too.
        listView.onItemClick = DelegateAction(3, commentActions, holder, popupWindow, hidden)
        return Unit
    }

    private fun invoke4(value: Any?): Any? {
        val popupWindow = value as PopupWindow
        val listView = data as ItemListView
        val presenter = binding as BaseCommentPresenter
        val holder = host as BindingViewHolder
        // The same wiring as kind 2, with kind 5 and the presenter in place of the comment
        // actions.
        listView.onItemClick = DelegateAction(5, presenter, holder, popupWindow, hidden)
        return Unit
    }
}
