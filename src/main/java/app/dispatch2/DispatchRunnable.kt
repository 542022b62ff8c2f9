/*
 * Runs one of four UI jobs on the main thread, chosen by the integer kind it was built with, and
 * holds the two untyped operands that job casts back to concrete types. Kinds 0 and 20 decide
 * whether an expandable text row shows its expand button and fade gradient. Kind 17 loads a
 * comment's thread for the current chapter and schedules a scroll to that comment. Kind 18 finds
 * the paragraph near the top of the reader list, records the guide preference and builds and fades
 * in a dimming guide overlay anchored to it.
 */
package app.dispatch2

import app.ui2.ValueSupplier
import app.animation.Interpolators
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.PostItemBinding
import bindings.CommentItemBinding
import ui.adapter.items.UserCommentItem
import ui.comments.CommentEntry
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.reader3.BookReaderFragment
import app.reader3.CommentTailView
import app.reader3.DimmingFrameLayout
import app.reader3.ReaderOverlayAction
import app.ui.binding.ProgressListBinding
import app.ui.media.LoadingDrawable
import app.holder.LoadingHolder as GuideOverlay
import ui.reader.adapter.ReaderItem as ListItem
import ui.reader.adapter.Text as ParagraphItem
import view.walk.IterableWrapper
import app.comments.ui.ScrollRunnable
import ru.zenvavo.ui.comments.data.model.Comment
import ru.zenvavo.ui.widgets.LibLinearLayoutManager
import app.work.data.ThemeAttrs
import app.download.adapter.TouchHandler
import util.thread.DimensionUtils
import androidx.core.view.OneShotPreDrawListener

/**
 * Runnable whose work is selected by [kind]; [primary] and [secondary] carry the operands.
 */
class DispatchRunnable : Runnable {
    /**
     * Cast per kind: a row binding for 0 and 20, a BookReaderFragment for 17 and a RecyclerView
     * for 18.
     */
    var primary: Any?
    val secondary: Any?
    val kind: Int

    constructor(view: View, primary: Any?, secondary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(primary: Any?, kind: Int, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(secondary: Any?, flag: Boolean, primary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Each call takes exactly one branch and returns, so the locals below start fresh every time
     * and no state carries over between runs apart from what the branches write into views and the
     * fragment.
     */
    override fun run() {
        val gone = 8
        var listAdapter: AsyncListDifferDelegationAdapter<*>? = null
        var found: Any? = null
        // Starts at 1, meaning the gradient shows, and drops to 0 when a rule hides it; the
        // visibility is set from it at the end of the branch.
        var visible = 1
        var count = 0
        when (this.kind) {
            // The expand button shows only for text longer than 6 lines. The gradient shows only
            // when the item is collapsed and the button is visible. An expanded item, or a
            // collapsed one that fits, hides the gradient. ItemBinder posts kind 0 for a user's comment row
            // (UserCommentItem) and kind 20 for a comment list's row (CommentEntry, expanded while selected).
            0 -> {
                val binding = this.primary as PostItemBinding
                val buttonExpand = binding.buttonExpand
                // The line count is only meaningful after the text has been laid out, so this
                // check depends on running after layout. An 8-line text gets 0 here, a 4-line text
                // gets 8.
                buttonExpand.visibility = if (binding.textContent.lineCount > 6) 0 else 8
                val frameGradient = binding.frameGradient
                if (!((this.secondary as AdapterDelegateViewBindingViewHolder<*, *>).item as UserCommentItem).expanded) {
                    val button = binding.buttonExpand
                    if (button.visibility != 0) {
                        visible = 0
                    }
                } else {
                    visible = 0
                }
                // Example: 8 lines and not expanded leaves the button visible and visible at 1, so
                // the gradient shows; 4 lines hides the button, sets visible to 0 and hides the
                // gradient.
                frameGradient.visibility = if (visible != 0) 0 else gone
                return
            }
            20 -> {
                val binding = this.primary as CommentItemBinding
                val buttonExpand = binding.buttonExpand
                // Same six-line threshold as kind 0, read from the comment row's own binding.
                buttonExpand.visibility = if (binding.textContent.lineCount > 6) 0 else 8
                val frameGradient = binding.frameGradient
                // Here the selected flag plays the part that expanded plays in kind 0: a selected
                // row always hides its gradient.
                if (!((this.secondary as AdapterDelegateViewBindingViewHolder<*, *>).item as CommentEntry).selected) {
                    val button = binding.buttonExpand
                    if (button.visibility != View.VISIBLE) {
                        visible = 0
                    }
                } else {
                    visible = 0
                }
                frameGradient.visibility = if (visible != 0) 0 else gone
                return
            }
            17 -> {
                val fragment = this.primary as BookReaderFragment
                // Every step is skipped once the fragment's binding is gone, so a run posted
                // before the view is destroyed does nothing.
                if (fragment.isBindingAvailable()) {
                    val viewModel = fragment.readerViewModel()
                    val comment = this.secondary as Comment
                    // The comment's thread is loaded only when a chapter is current and the
                    // comments are not closed for the user (level below 3).
                    if (viewModel.currentChapterId() != null) {
                        val chapterId = viewModel.currentChapterId()
                        // The non-null check above reads the chapter id once and this line reads
                        // it again, so both reads must agree for the assertion to hold.
                        val longValue: Long = chapterId!!
                        val tracker = viewModel.commentsManager
                        if (tracker.userLevel < 3) {
                            val event = tracker.getOrCreateThread(0, 0L)
                            val source = tracker.buildPageUrl(-1)
                            event.loadThread(longValue, comment.id, "chapter", source)
                        }
                    }
                    val binding = fragment.viewBinding!!
                    val recyclerView = (binding as ProgressListBinding).recyclerView
                    val layoutManager = recyclerView.layoutManager
                    // Scrolling to the comment needs both the LibLinearLayoutManager and an
                    // AsyncListDifferDelegationAdapter. If either is missing nothing is scheduled.
                    val manager: LibLinearLayoutManager? = if (layoutManager is LibLinearLayoutManager) layoutManager else null
                    if (manager != null) {
                        val adapter = recyclerView.adapter
                        if (adapter is AsyncListDifferDelegationAdapter<*>) {
                            listAdapter = adapter
                            found = listAdapter
                        }
                        if (listAdapter != null) {
                            val commentId = comment.id
                            // OneShotPreDrawListener runs ScrollRunnable once on the next pre-draw
                            // pass and then unregisters itself, so the scroll uses the list's
                            // laid-out state.
                            OneShotPreDrawListener.add(recyclerView, ScrollRunnable(recyclerView, manager, listAdapter, recyclerView, commentId))
                        }
                    }
                }
                return
            }
            18 -> {
                val fragment = this.secondary as BookReaderFragment
                if (fragment.isBindingAvailable()) {
                    val recyclerView = this.primary as RecyclerView
                    // Probes the horizontal centre at 35 percent of the height; for a 1080 by 2000
                    // list that is the point (540, 700). No child there means no guide.
                    val view: View? = recyclerView.findChildViewUnder(recyclerView.width / 2.0f, recyclerView.height * 0.35f)
                    if (view != null) {
                        val readerAdapter = fragment.readerAdapter!!
                        val items = readerAdapter.items
                        // The adapter position of the probed child is looked up in the reader
                        // adapter's items. When items is null the expression falls back to found,
                        // which only kind 17 assigns, so here it is null and the check is false.
                        if ((if (items != null) IterableWrapper.elementOrNull(recyclerView.getChildAdapterPosition(view), items) as ListItem? else found) is ParagraphItem) {
                            // The guide preference is written before any overlay view is built, as
                            // soon as a paragraph is found under the probe point.
                            fragment.readerViewModel().prefs.preferenceStore.intPreference(0, "book_reader_guide").set(1)
                            val left = view.left
                            val top = view.top
                            val right = view.right
                            val bottom = view.bottom
                            // The anchor is the paragraph's bounds in the list's coordinates,
                            // later used directly as margins inside the root layout.
                            val rect = Rect(left, top, right, bottom)
                            val binding = fragment.viewBinding!!
                            val root = (binding as ProgressListBinding).root
                            val guide = GuideOverlay()
                            guide.root = root
                            guide.anchorRect = rect
                            guide.size = DimensionUtils.dpToPx(106)
                            guide.callback = ValueSupplier(1, fragment)
                            fragment.guideOverlay = guide
                            // The overlay views are built only while the guide has none, and the
                            // finished overlay is stored in overlayView afterwards.
                            if (guide.overlayView == null) {
                                val context: Context = root.context
                                val overlay = DimmingFrameLayout(guide, context)
                                overlay.isClickable = true
                                overlay.isFocusable = true
                                overlay.setBackgroundColor(-1291845632)
                                val context1 = root.context
                                val handView = ImageView(context1)
                                val size = guide.size
                                val layoutParams = FrameLayout.LayoutParams(size, size)
                                layoutParams.marginStart = rect.width() / 2
                                val rectTop = rect.top
                                val offset = (rect.height() - size) / 2
                                // The hand icon is centred vertically on the paragraph unless it
                                // is taller than it. Example: rect height 500 and size 318 give
                                // offset 91; height 300 gives -9, clamped to 0, so the icon sits
                                // at rect.top.
                                layoutParams.topMargin = rectTop + (if (offset < 0) 0 else offset)
                                handView.layoutParams = layoutParams
                                handView.rotation = -30.0f
                                handView.imageTintList = ColorStateList.valueOf(-1)
                                val context2 = handView.context
                                val drawable = LoadingDrawable(context2, 2)
                                guide.iconDrawable = drawable
                                // The drawable reports its start, repeat and end to
                                // ReaderOverlayAction instances bound to the same guide, which
                                // tell them apart by their first argument.
                                drawable.startCallback = ReaderOverlayAction(0, guide)
                                drawable.repeatCallback = ReaderOverlayAction(1, guide)
                                drawable.endCallback = ReaderOverlayAction(2, guide)
                                handView.setImageDrawable(drawable)
                                overlay.addView(handView)
                                val tailWidth = DimensionUtils.dpToPx(160)
                                val tailHeight = DimensionUtils.dpToPx(90)
                                val context3: Context = overlay.context
                                val tailView = CommentTailView(context3)
                                guide.tailView = tailView
                                // The tail view starts hidden; the guide keeps the reference so
                                // the drawable callbacks above can reach it.
                                tailView.setShown(false)
                                val layoutParams1 = FrameLayout.LayoutParams(tailWidth, tailHeight)
                                // Shifts the tail left by 86 percent of its width from the
                                // paragraph's centre. Example: rect width 1000 and tail width 480
                                // give 500 - 412 = 88.
                                layoutParams1.marginStart = rect.width() / 2 - (tailWidth * 0.86f).toInt()
                                val anchorTop = rect.top
                                val anchorCenter = rect.height() / 2 + anchorTop
                                // The tail's top sits 6 dp below the paragraph's vertical centre:
                                // rect.top + height / 2 + 6 dp.
                                layoutParams1.topMargin = DimensionUtils.dpToPx(6) + anchorCenter
                                overlay.addView(guide.tailView as CommentTailView, layoutParams1)
                                val context4 = root.context
                                val layout = LinearLayout(context4)
                                val layoutParams2 = FrameLayout.LayoutParams(-2, -2)
                                layoutParams2.marginStart = DimensionUtils.dpToPx(16)
                                layoutParams2.marginEnd = DimensionUtils.dpToPx(16)
                                layoutParams2.bottomMargin = DimensionUtils.dpToPx(14)
                                layoutParams2.gravity = 81
                                layout.layoutParams = layoutParams2
                                layout.setBackgroundResource(2131230927)
                                val paddingStart = DimensionUtils.dpToPx(18)
                                val paddingEnd = DimensionUtils.dpToPx(18)
                                layout.setPadding(paddingStart, DimensionUtils.dpToPx(12), paddingEnd, DimensionUtils.dpToPx(12))
                                layout.orientation = 0
                                val context5 = layout.context
                                val iconView = ImageView(context5)
                                val iconWidth = DimensionUtils.dpToPx(20)
                                val iconHeight = DimensionUtils.dpToPx(20)
                                val layoutParams3 = LinearLayout.LayoutParams(iconWidth, iconHeight)
                                layoutParams3.topMargin = DimensionUtils.dpToPx(4)
                                iconView.layoutParams = layoutParams3
                                iconView.setImageResource(2131231040)
                                val context6 = iconView.context
                                iconView.imageTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(context6, 2130968721))
                                layout.addView(iconView)
                                val context7 = root.context
                                val hintView = TextView(context7)
                                // These params are FrameLayout's type although the text view is
                                // placed in a LinearLayout; only the gravity and start margin set
                                // here are applied.
                                val layoutParams4 = FrameLayout.LayoutParams(-1, -2)
                                layoutParams4.gravity = 16
                                layoutParams4.marginStart = DimensionUtils.dpToPx(18)
                                hintView.layoutParams = layoutParams4
                                hintView.text = "\u0417\u0430\u0436\u043c\u0438\u0442\u0435 \u043d\u0443\u0436\u043d\u044b\u0439 \u043f\u0430\u0440\u0430\u0433\u0440\u0430\u0444, \u0447\u0442\u043e\u0431\u044b \u043e\u0442\u043a\u0440\u044b\u0442\u044c \u043c\u0435\u043d\u044e"
                                hintView.textSize = 16.0f
                                layout.addView(hintView)
                                overlay.addView(layout)
                                // Touches on the whole dimming layer go to TouchHandler with the
                                // guide, and the layer is also clickable and focusable, so it
                                // takes input that would otherwise go to the views behind it.
                                overlay.setOnTouchListener(TouchHandler(4, guide))
                                guide.overlayView = overlay
                                // The overlay is attached only if the root does not already hold
                                // it, so the fade-in below runs once for each attach.
                                if (root.indexOfChild(overlay) == -1) {
                                    root.addView(guide.overlayView as DimmingFrameLayout, -1, -1)
                                    val overlayView: View = guide.overlayView as DimmingFrameLayout
                                    val animation: Animation = AlphaAnimation(0.0f, 1.0f)
                                    animation.interpolator = Interpolators.DEFAULT
                                    // Fades the overlay from transparent to opaque over 300 ms
                                    // with the shared default interpolator.
                                    animation.duration = 300L
                                    overlayView.startAnimation(animation)
                                }
                            }
                        }
                    }
                }
                return
            }
        }
    }

    /**
     * Every kind goes to the else branch, so the result is always Any's default string.
     */
    override fun toString(): String {
        when (this.kind) {
            else -> return super.toString()
        }
    }
}
