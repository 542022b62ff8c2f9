/*
 * Keeps one handler per callback kind, and all of them read the object's shared branch and p
 * fields. The caller sets branch to the handler's kind and p to its owner (a fragment, view model,
 * view, listener or shared box), then passes the callback's value as p1. A handler does its work
 * only when branch equals its own number. It casts p and p1 to the types that kind expects, so a
 * mismatch throws ClassCastException. The Unit in each branch is discarded, so every handler
 * returns null whether or not it ran. Because branch and p sit on one shared object, each call
 * sees whatever was last stored there.
 */
package app.db

import kotlinx.coroutines.Dispatchers
import actions.ClickAction
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.a_2
import androidx.preference.b_2
import app.ui.animation.ViewAnimations
import base.LaunchHelpers
import app.ui.binding.ButtonBinding
import app.ui.binding.ButtonPanelBinding
import binding.CollectionBinding
import app.ui.binding.CoverBinding
import app.ui.binding.DialogButtonsBinding2
import app.ui.binding.DualButtonCardBinding
import app.ui.binding.ProgressSpinnerBinding
import app.ui.binding.RefreshableListBinding
import app.ui.binding.ToolbarListBinding
import app.ui.bookmarks.AdapterDelegateBinder
import app.ui.bookmarks.ItemActionListener
import app.ui.bookmarks.ItemActionListener2
import app.ui.bookmarks.ItemActionListener3
import app.bookmarks.notes.NotesBookmarkFragment
import app.bookmarks3.BookmarkFoldersFragment
import app.catalog.fragment.CatalogFragment
import app.collection.detail.CollectionFragment
import app.collections2.CollectionsFragment
import app.collections.CollectionsFragment2
import app.util3.DivHelpers
import ui.comments.CommentsDivider
import ui.comments.LabelItem
import app.comments.model.CommentNode
import app.comments.ui.CommentEditFragment
import app.comments.ui.CommentsFragment
import app.comments.ui.CommentsViewModel
import app.db.Dao2
import app.ui.animation.RingDrawable
import friends.adapter.FriendActionListener
import app.friends.SearchFragment
import app.ui.actions.ClickHandler
import android.view.View as InputOption
import view.walk.SourceIterator
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import app.reader.ReaderMode as ReadingMode
import app.notes.NoteEditorBinder
import notes.NoteEditorCallback
import app.lifecycle.collect.BindingViewHolder
import app.lifecycle.collect.GestureTouchListener
import app.lifecycle.collect.ImageAdapterDelegate
import app.lifecycle.collect.ReaderItemBinder
import person.ui.PersonViewModel
import person.ui.ReloadLambda
import app.comments.ui.CommentActions
import reader.ReaderLambda
import app.reader4.ReaderViewModel
import ru.zenvavo.ui.collections.data.model.ExtendedCollection
import ru.zenvavo.ui.preview.image.ImageViewerActivity
import ru.zenvavo.ui.reader.widgets.ReaderPageLayout
import ru.zenvavo.ui.reader.widgets.ScalingRecyclerView
import ru.zenvavo.ui.widgets.input.ExtendedTextInput
import util.ContinuationRunner
import app.search3.SearchListFragment
import app.reader.settings2.PagerSettingsFragment
import app.collections2.SortOrder
import ui.tabs.TabsFragment
import themes.ThemeColors as ReaderTheme
import util.thread.DimensionUtils
import app.click.ClickActionListener
import com.skydoves.balloon.Balloon

/**
 * Kind-switch branches that R8 had merged into CallbackDispatcher and that no app code constructs (no file builds
 * the class with these kinds; lead decision 13:33): library-internal copies, or bodies whose only constructor is
 * lost. They can't compile against the public APIs; left out of the build. Moved here verbatim, one function
 * per kind.
 */
object CallbackDispatcherLibraryCopies {
    /**
     * Selects the handler. Each method acts only when this equals its own number and does nothing
     * otherwise.
     */
    var branch: Int = 0
    /**
     * The owner the selected handler casts and acts on. It must be set to the right type before
     * the call, because every branch casts it without a check.
     */
    var p: Any? = null

    /**
     * Sets up a bookmark card holder. Each button gets a listener bound to the holder and
     * fragment. The secondary button gets a faint tint, a press effect is added, and a binder runs
     * on each bind.
     */
    fun callbackDispatcher4(p1: Any?): Any? {
        when (branch) {
            4 -> {

                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val fragment = p as NotesBookmarkFragment
                val bCard = holder.binding as DualButtonCardBinding

                bCard.secondaryButton.setOnClickListener(ItemActionListener2(holder, fragment))
                bCard.primaryButton.setOnClickListener(ItemActionListener3(holder, fragment))

                // withAlpha(17) keeps 17 of 255 alpha, so the resolved color shows at about 7
                // percent opacity behind the secondary button.
                val tint = ColorStateList.valueOf(DivHelpers.resolveColor(holder.context, 2130969983)).withAlpha(17)
                bCard.secondaryButton.backgroundTintList = tint

                ViewAnimations.applyPressEffect(bCard.primaryButton, 0.97f, 0.0f, 6)
                ViewAnimations.applyPressEffect(bCard.secondaryButton, 0.97f, 0.78f, 4)

                // The binder is registered after the listeners and styling. The one-time setup
                // happens once per holder, and AdapterDelegateBinder kind 0 runs on every bind.
                holder.bind(AdapterDelegateBinder(holder, 0))
                Unit
            }
        }
        return null
    }

    /**
     * Sets up a cover holder. It gives the image a fixed background color and a click listener
     * that carries the activity and holder, then registers AdapterDelegateBinder kind 1 for each
     * bind.
     */
    fun callbackDispatcher5(p1: Any?): Any? {
        when (branch) {
            5 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val v = p as ImageViewerActivity
                val b = holder.binding as CoverBinding
                b.coverImage.setBackgroundColor(-13422285)
                b.coverImage.setOnClickListener(ClickActionListener(v, 0, holder))
                holder.bind(AdapterDelegateBinder(holder, 1))
                Unit
            }
        }
        return null
    }

    /**
     * p is a Ref.ObjectRef box, so the Balloon is read at call time and may have been replaced or
     * left null since the handler was built. A null balloon is skipped by the safe call.
     */
    fun callbackDispatcher6(p1: Any?): Any? {
        when (branch) {
            6 -> {
                val filterAction = p1 as View
                val balloon = (p as Ref.ObjectRef<*>).element as Balloon?
                balloon?.dismiss()
                Unit
            }
        }
        return null
    }

    /**
     * Reacts to a refreshing flag. Only false changes anything: it turns off the pull-to-refresh
     * spinner. True leaves the indicator as it is.
     */
    fun callbackDispatcher8(p1: Any?): Any? {
        when (branch) {
            8 -> {
                val refreshing = p1 as Boolean
                val fragment = p as CatalogFragment
                if (!refreshing) {
                    val b = fragment.viewBinding as RefreshableListBinding
                    b.refreshLayout.isRefreshing = false
                }
                Unit
            }
        }
        return null
    }

    /**
     * Runs the Runnable held in p once for any Throwable passed in, with no check on its type.
     */
    fun callbackDispatcher9(p1: Any?): Any? {
        when (branch) {
            9 -> {
                val err = p1 as Throwable
                val task = p as Runnable
                task.run()
                Unit

            }
        }
        return null
    }

    /**
     * Resets the fragment's paginator (skipped if it is null) before reloading, so the load starts
     * from the first page. The fragment must also be a SearchListFragment, or the cast below
     * throws.
     */
    fun callbackDispatcher10(p1: Any?): Any? {
        when (branch) {
            10 -> {// CollectionsFragment
                val order = p1 as SortOrder
                val fragment = p as CollectionsFragment
                fragment.paginator?.reset()
                (fragment as SearchListFragment).listModel().load(fragment.currentQuery(), true)
                Unit
            }
        }
        return null
    }

    /**
     * Dims and disables the button while a send is running. For example, true gives alpha 0.4 and
     * disabled, and false restores alpha 1 and enabled, so it cannot be pressed twice.
     */
    fun callbackDispatcher14(p1: Any?): Any? {
        when (branch) {
            14 -> {
                val sending = p1 as Boolean
                val button = p as com.google.android.material.button.MaterialButton

                button.alpha = if (sending) 0.4f else 1f
                button.isEnabled = !sending
                Unit
            }
        }
        return null
    }

    /**
     * Gives a button holder a press effect and a ClickHandler of kind 2 wrapping the comment
     * actions in p. No bind callback is registered, so this runs once per holder.
     */
    fun callbackDispatcher15(p1: Any?): Any? {
        when (branch) {
            15 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val handler = p as CommentActions
                val b = holder.binding as ButtonBinding

                ViewAnimations.applyPressEffect(b.button, 0.97f, 0.78f, 4)
                b.button.setOnClickListener(ClickHandler(handler, 2))
                Unit
            }
        }
        return null
    }

    /**
     * Same stop-refresh rule as kind 8, applied to the search list fragment's refresh layout.
     */
    fun callbackDispatcher16(p1: Any?): Any? {
        when (branch) {
            16 -> {// SearchListFragment
                val refreshing = p1 as Boolean
                val fragment = p as SearchListFragment
                if (!refreshing) {
                    val b = fragment.viewBinding as RefreshableListBinding
                    b.refreshLayout.isRefreshing = false
                }
                Unit
            }
        }
        return null
    }

    /**
     * Sets up a progress holder. Touches on the root go to the gesture detector through
     * GestureTouchListener kind 2. The root is made clickable and focusable, the spinner gets a 36
     * dp indicator, and ReaderItemBinder kind 6 runs on each bind.
     */
    fun callbackDispatcher17(p1: Any?): Any? {
        when (branch) {
            17 -> {
                val holder = p1 as BindingViewHolder
                val detector = p as GestureDetector
                val b = holder.binding as ProgressSpinnerBinding

                b.root.setOnTouchListener(GestureTouchListener(detector, 2))

                b.root.apply {
                    isClickable = true
                    isFocusable = true
                }

                b.progress.setIndicatorSize(DimensionUtils.dpToPx(36))
                holder.bind(ReaderItemBinder(holder, 6))
                Unit

            }
        }
        return null
    }

    /**
     * Passes the new reader theme to the image adapter delegate, with null as the second argument.
     */
    fun callbackDispatcher18(p1: Any?): Any? {
        when (branch) {
            18 -> {
                val theme = p1 as ReaderTheme
                val adapter = p as ImageAdapterDelegate
                adapter.update(theme, null)
                Unit
            }
        }
        return null
    }

    /**
     * Sets the action button's icon from the loading flag. While loading it shows an animated
     * ring. Otherwise it shows one of two drawables, chosen by whether the collection is followed.
     */
    fun callbackDispatcher19(p1: Any?): Any? {
        when (branch) {
            19 -> {// CollectionFragment
                val loading = p1 as Boolean
                val fragment = p as CollectionFragment
                val pb = fragment.viewBinding as CollectionBinding
                // While loading the button shows a spinner tinted like its text
                val icon: Drawable? =
                    if (loading) RingDrawable(fragment.requireContext())
                        .apply {
                            // The ring takes the button's current text color as its only color.
                            // The circle paint is set to color 0, which is transparent, and
                            // invalidateSelf is called after each change so the drawable redraws
                            // with it.
                            setStyle(1)
                            setColors(intArrayOf((fragment.viewBinding as CollectionBinding).actionButton.currentTextColor))
                            val ring = this.ring
                            ring.circlePaint.color = 0
                            invalidateSelf()
                            ring.centerRadius = DimensionUtils.dpToPxFloat(6.5f)
                            invalidateSelf()
                            setStrokeWidth(DimensionUtils.dpToPxFloat(1f))
                            // start() begins the ring's animation, so the drawable spins as soon
                            // as it is set on the button.
                            start()
                        }
                    else fragment.requireContext().getDrawable(
                        if ((fragment.collectionModel().collection.value as ExtendedCollection?)?.isFollowed == true) 2131231017 else 2131231018,
                    )

                pb.actionButton.setIcon(icon)
                Unit
            }
        }
        return null
    }

    /**
     * Same stop-refresh rule as kind 8, applied to the comments fragment's toolbar list.
     */
    fun callbackDispatcher22(p1: Any?): Any? {
        when (branch) {
            22 -> {// CommentsFragment
                val refreshing = p1 as Boolean
                val fragment = p as CommentsFragment
                if (!refreshing) {
                    val b = fragment.viewBinding as ToolbarListBinding
                    b.refreshLayout.isRefreshing = false
                }
                Unit
            }
        }
        return null
    }

    /**
     * Rebuilds the comment list for one thread. A null node passes null to b_2.k instead of a
     * one-element list. The result is framed by two dividers, so three visible comments give five
     * items.
     */
    fun callbackDispatcher23(p1: Any?): Any? {
        when (branch) {
            23 -> {// CommentsViewModel
                val loadedNode = p1 as CommentNode?
                val vm = p as CommentsViewModel

                val threadNodes = loadedNode?.let { mutableListOf(it) }

                val visibleItems =
                    b_2.k(
                        threadNodes,
                        null,
                        (vm.preferences.mediaType().get() as Number).toInt(),
                        false,
                        false,
                        true,
                    )
                    // Nothing left to show: tell the user the thread is gone.
                    if (visibleItems.isEmpty()) {
                        // An empty result still yields three items: divider, label, divider.
                        // visibleItems must be mutable for this add.
                        visibleItems.add(LabelItem("Похоже, что ветка комментариев была удалена"))
                    }

                // The list is built in full and handed to the view model once, so observers never
                // see it without its closing divider.
                val items = ArrayList<Any?>()
                items.add(CommentsDivider())
                items.addAll(visibleItems)
                items.add(CommentsDivider())
                vm.setItems(items)
                Unit
            }
        }
        return null
    }

    /**
     * Launches ReaderLambda for the view model on Dispatchers.Default, for any Throwable passed
     * in.
     */
    fun callbackDispatcher24(p1: Any?): Any? {
        when (branch) {
            24 -> {// ReaderViewModel
                val err = p1 as Throwable
                val vm = p as ReaderViewModel

                LaunchHelpers.launch(vm, Dispatchers.Default, ReaderLambda(vm, null), 2)
                Unit
            }
        }
        return null
    }

    /**
     * Hides the save button when collapsed (8 is View.GONE, so it takes no space) and shows it
     * otherwise.
     */
    fun callbackDispatcher25(p1: Any?): Any? {
        when (branch) {
            25 -> {// NoteEditorBinder
                val collapsed = p1 as Boolean
                val binder = p as NoteEditorBinder
                binder.saveButton.visibility = if (collapsed) 8 else View.VISIBLE
                Unit
            }
        }
        return null
    }

    /**
     * Styles a button-panel holder's action button. It spans the width, is 36 dp tall with 6 dp
     * margins above and below, and gets a tinted background, stroke, icon, text and press effect.
     * Its click runs ClickAction kind 20 with the callback.
     */
    fun callbackDispatcher26(p1: Any?): Any? {
        when (branch) {
            26 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val callback = p as NoteEditorCallback

                val b = holder.binding as ButtonPanelBinding
                val btn = b.actionButton
                val mlp = btn.layoutParams as ViewGroup.MarginLayoutParams

                mlp.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = DimensionUtils.dpToPx(36)

                    topMargin = DimensionUtils.dpToPx(6)
                    bottomMargin = DimensionUtils.dpToPx(6)
                }
                // The edited params are assigned back so the new size and margins take effect on
                // the next layout.
                btn.layoutParams = mlp

                btn.backgroundTintList = ColorStateList.valueOf(DivHelpers.resolveColor(btn.context, 2130968865))
                btn.strokeColor = ColorStateList.valueOf(DivHelpers.resolveColor(btn.context, 2130968867))
                // toInt() truncates the converted stroke width, so any value under one pixel
                // becomes 0.
                btn.strokeWidth = DimensionUtils.dpToPxFloat(0.5f).toInt()
                btn.setIconResource(2131231128)
                btn.iconSize = DimensionUtils.dpToPx(14)
                btn.iconPadding = DimensionUtils.dpToPx(12)
                btn.text = holder.getString(2131951667)
                btn.textSize = 14.0f
                ViewAnimations.applyPressEffect(btn, 0.96f, 0.0f, 6)

                btn.setOnClickListener(ClickAction(20, callback))
                Unit
            }
        }
        return null
    }

}
