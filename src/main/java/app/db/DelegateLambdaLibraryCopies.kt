/*
 * Keeps one handler per kind, and all of them read the object's shared kind, receiver and argument
 * fields. The caller sets kind to the handler's number and fills receiver and argument with the
 * two captured values, then passes the callback's value as p1. A handler acts only when kind
 * matches, casting each value to the type that kind expects. Most return Unit when they run, kind
 * 2 returns the image loader's result, and all return null on another kind. Some handlers build
 * DelegateLambda objects of other kinds: kind 9 builds kind 8 and kind 14 builds kind 15. In this
 * way, one setup step wires a later callback.
 */
package app.db

import app.bookmarks.adapter.ClickHandler
import actions.ItemStateBinder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.a_2
import androidx.recyclerview.widget.ItemTouchHelper
import app.ui.animation.ViewAnimations
import api.ContentType
import app.article.ViewFactory
import app.ui.bookmarks.DragTouchListener
import app.ui.bookmarks.ItemActionListener
import bookmarks.ViewHolderBinder
import app.lifecycle.collect.BindingViewHolder
import app.lifecycle.collect.GestureTouchListener
import app.lifecycle.collect.ReaderClickListener
import app.lifecycle.collect.ReaderItemBinder
import app.bridge.TaskCallback
import app.catalog.filter.ValueListener
import app.chapter.ChapterRecord
import app.ui.click.ClickDispatcher
import app.ui.delegates4.DelegateClickListener
import collectionitems.TextWatcherDelegate
import collectionitems.ToggleClickListener
import app.collections2.CollectionView
import ui.comments.CommentItem
import ui.comments.CommentPlaceholder
import ui.comments.ExpandItem
import app.comments.ui.BaseCommentViewModel
import app.comments.ui.CommentsFragment
import app.ui.binding.CheckboxItemBinding
import app.ui.binding.CoverCardBinding2
import app.ui.binding.DetailItemBinding
import app.ui.binding.DialogButtonsBinding
import app.ui.binding.DualButtonCardBinding
import app.ui.binding.DualButtonItemBinding
import app.ui.binding.FilterBinding
import app.ui.binding.InputBinding
import app.ui.binding.ItemActionBinding
import app.ui.binding.ItemBinding
import app.ui.binding.FragmentTabsBinding as StatusBinding
import delegates.AdapterDelegateBinder
import app.ui.delegates2.ClickDelegate
import app.ui.delegates2.SwitchingCallback
import app.media.detail.ChipSelectionListener
import util.thread.DimensionUtils
import app.download.adapter.LongClickHandler
import app.editor.AttachmentCallback
import app.editor.ImageFormatStrip
import events.ValueHolder
import app.filters.ItemLongClickListener
import app.bookmarks4.BookmarkFoldersFragment
import androidx.core.content.res.ResourcesCompat as FontLoader
import ui.reader.adapter.Gallery
import ui.reader.adapter.Image
import comments.html.HtmlRenderer
import app.image.ImageLoadListener
import app.image.PageStatus
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import androidx.lifecycle.Observer
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import loader.ImageLoader
import app.media.list.TeamItemClickListener
import movement.ClickableMovementMethod
import app.dependency.core.ChildNoteItem
import app.bookmarks.notes.NotesBookmarkFragment
import app.blockitem.UiErrorOverlayItem
import app.pages.ui.ControlsSection2
import app.pages.ui.ItemListView
import app.reader4.ReaderActivity
import app.ui.list.ReviewDelegateBinder
import ru.zenvavo.R
import app.model.AttachmentRef as ImageFormat
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.reader.book.BookReaderActivity
import app.prefs.EnumPreference as SortSelector
import app.content.adapter.CommentSortType
import app.spans.UnderlineLabelSpan
import states.EmptyState
import states.ErrorState
import status.StatusOption
import ui.tabs.TabsFragment2
import app.person.AdapterViewHolder as TeamListCallback
import app.ui.text.LazyInitializer
import app.ui.text.RichTextBuilder
import app.view.ViewFinder
import widget.paging.ItemListener

/**
 * Kind-switch branches that R8 had merged into DelegateLambda and that no app code constructs (no file builds
 * the class with these kinds; lead decision 13:33): library-internal copies, or bodies whose only constructor is
 * lost. They can't compile against the public APIs; left out of the build. Moved here verbatim, one function
 * per kind.
 */
object DelegateLambdaLibraryCopies {
    /**
     * Selects the handler. Each method matches only its own number and returns null otherwise.
     */
    var kind: Int = 0
    /**
     * The first captured value, cast to a different type by each kind, such as a fragment, view
     * model, holder, detector or adapter.
     */
    var receiver: Any? = null
    /**
     * The second captured value. Like receiver, it is cast without a check, so a wrong type throws
     * ClassCastException.
     */
    var argument: Any? = null

    /**
     * Passes the person content, the chapter record in argument and the caller's continuation to
     * ImageLoader.loadRecord, and returns its result unchanged to the caller.
     */
    fun delegateLambda2(p1: Any?): Any? {
        when (kind) {
            2 -> {
                val continuation = p1 as Continuation<Any?>
                val personsContent = receiver as PersonsContent
                return ImageLoader.loadRecord(personsContent, argument as ChapterRecord, continuation)
            }
        }
        return null
    }

    /**
     * Sets up a filter holder. The click area and the text view get ClickDelegate kinds 8 and 9,
     * so the two can behave differently. SwitchingCallback kind 11 then runs on each bind with the
     * renderer and the chip listener.
     */
    fun delegateLambda4(p1: Any?): Any? {
        when (kind) {
            4 -> {
                val adapterViewHolder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val htmlRenderer = receiver as HtmlRenderer
                val chipSelectionListener = argument as ChipSelectionListener
                val filterBinding = adapterViewHolder.binding as FilterBinding
                filterBinding.clickArea.setOnClickListener(ClickDelegate(adapterViewHolder, 8))
                val clickDelegate = ClickDelegate(adapterViewHolder, 9)
                val textView = filterBinding.textView
                textView.setOnClickListener(clickDelegate)
                textView.setMovementMethod(ClickableMovementMethod)
                adapterViewHolder.bind(SwitchingCallback(adapterViewHolder, htmlRenderer, chipSelectionListener, 11) as (List<Any>) -> Unit)
                return Unit
            }
        }
        return null
    }

    /**
     * Forwards removal of one attached image to the strip's onRemoveImage callback. When no
     * callback is set, nothing happens.
     */
    fun delegateLambda5(p1: Any?): Any? {
        when (kind) {
            5 -> {
                val imageFormatStrip = receiver as ImageFormatStrip
                val imageFormat = argument as ImageFormat
                val onRemoveImage = imageFormatStrip.onRemoveImage
                if (onRemoveImage != null) {
                    onRemoveImage.invoke(imageFormat, imageFormatStrip)
                }
                return Unit
            }
        }
        return null
    }

    /**
     * Sets up a folder holder. Touches on the drag handle go to DragTouchListener with the touch
     * helper and holder, and the action button dispatches kind 29. Haptic feedback is turned off
     * on the root, and AdapterDelegateBinder kind 29 runs on each bind.
     */
    fun delegateLambda7(p1: Any?): Any? {
        when (kind) {
            7 -> {
                val adapterViewHolder3 = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val itemTouchHelper = receiver as ItemTouchHelper
                val bookmarkFoldersFragment = argument as BookmarkFoldersFragment
                val dualButtonItemBinding = adapterViewHolder3.binding as DualButtonItemBinding
                dualButtonItemBinding.dragHandle.setOnTouchListener(DragTouchListener(itemTouchHelper, adapterViewHolder3))
                val clickDispatcher = ClickDispatcher(bookmarkFoldersFragment, 29, adapterViewHolder3)
                dualButtonItemBinding.actionButton.setOnClickListener(clickDispatcher)
                dualButtonItemBinding.root.setHapticFeedbackEnabled(false)
                adapterViewHolder3.bind(AdapterDelegateBinder(adapterViewHolder3, 29))
                return Unit
            }
        }
        return null
    }

    /**
     * Bind callback built by kind 9, with the holder as receiver and the content type as argument.
     * It fills the title and text from the holder's current ChildNoteItem.
     */
    fun delegateLambda8(p1: Any?): Any? {
        when (kind) {
            8 -> {
                val adapterViewHolder4 = receiver as AdapterDelegateViewBindingViewHolder<*, *>
                val contentType = argument as ContentType
                val dualButtonCardBinding = adapterViewHolder4.binding as DualButtonCardBinding
                val textView2 = dualButtonCardBinding.titleView
                // VOLUME picks the volume label, and any other type falls back to the chapter
                // label. For example, note number 3 of a volume shows the volume label, a space,
                // then 3.
                val label = when (contentType) {
                    ContentType.VOLUME -> adapterViewHolder4.getString(R.string.manga_note_file_type_volume)
                    else -> adapterViewHolder4.getString(R.string.manga_note_file_type_chapter)
                }
                textView2.setText(label + " " + (adapterViewHolder4.item as ChildNoteItem).note.number)
                val text = (adapterViewHolder4.item as ChildNoteItem).note.text
                dualButtonCardBinding.textView.setText(text)
                return Unit
            }
        }
        return null
    }

    /**
     * One-time setup for a note card. It wires the action button and its press effect, and clears
     * the root's id (-1 is View.NO_ID). It applies the bold font, hides extraView, shows the
     * button and title with no end margin, and pads the root 2 dp above and 14 dp below.
     */
    fun delegateLambda9(p1: Any?): Any? {
        when (kind) {
            9 -> {
                val adapterViewHolder5 = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val notesBookmarkFragment = receiver as NotesBookmarkFragment
                val contentType2 = argument as ContentType
                val dualButtonCardBinding2 = adapterViewHolder5.binding as DualButtonCardBinding
                dualButtonCardBinding2.actionButton.setOnClickListener(ItemActionListener(adapterViewHolder5, notesBookmarkFragment))
                val materialButton5 = dualButtonCardBinding2.actionButton
                ViewAnimations.animatePress(materialButton5, 0.97f, 0.78f, 4)
                val constraintLayout = dualButtonCardBinding2.root
                constraintLayout.setId(-1)
                val typefaceB = FontLoader.getFont(adapterViewHolder5.context, R.font.comfortaa_bold)
                dualButtonCardBinding2.textView.setTypeface(typefaceB)
                dualButtonCardBinding2.extraView.setVisibility(8)
                materialButton5.setVisibility(0)
                dualButtonCardBinding2.titleView.setVisibility(0)
                materialButton5.setIconResource(R.drawable.ic_baseline_task_alt_24)
                val marginLayoutParams = materialButton5.getLayoutParams() as ViewGroup.MarginLayoutParams
                marginLayoutParams.setMarginEnd(0)
                materialButton5.setLayoutParams(marginLayoutParams)
                val paddingTop = DimensionUtils.dpToPx(2)
                val paddingBottom = DimensionUtils.dpToPx(14)
                constraintLayout.setPadding(constraintLayout.getPaddingLeft(), paddingTop, constraintLayout.getPaddingRight(), paddingBottom)
                // Registers kind 8 as the bind callback with this holder and content type, so the
                // title and text refresh on every bind rather than only once.
                adapterViewHolder5.bind(DelegateLambda(adapterViewHolder5, 8, contentType2) as (List<Any>) -> Unit)
                return Unit
            }
        }
        return null
    }

    /**
     * Calls the confirm function with the dialog stored in the ref and the chosen value. The ref
     * is read at call time, so it sees a dialog assigned after this handler was built.
     */
    fun delegateLambda10(p1: Any?): Any? {
        when (kind) {
            10 -> {
                val value = p1 as Int
                val confirm = receiver as (Any?, Any?) -> Any?
                val dialog = argument as Ref.ObjectRef<Any?>
                confirm.invoke(dialog.element, value)
                return Unit
            }
        }
        return null
    }

    /**
     * Acts only when the flag changes. It disables the view when the flag is true, enables it when
     * false, and stores the new flag. A null initial element differs from both values, so the
     * first call always applies.
     */
    fun delegateLambda11(p1: Any?): Any? {
        when (kind) {
            11 -> {
                val booleanValue = p1 as Boolean
                val initState = receiver as Ref.ObjectRef<Any?>
                val view2 = argument as View
                if (initState.element != booleanValue) {
                    view2.setEnabled(!booleanValue)
                    initState.element = booleanValue
                }
                return Unit
            }
        }
        return null
    }

    /**
     * When the popup is shown, it installs kind 15 as the controls' selection listener, capturing
     * the fragment and this popup so a pick can close it.
     */
    fun delegateLambda14(p1: Any?): Any? {
        when (kind) {
            14 -> {
                val popupWindow = p1 as PopupWindow
                val controlsSection2 = receiver as ControlsSection2
                val tabsFragment2 = argument as TabsFragment2
                controlsSection2.selectionListener = DelegateLambda(tabsFragment2, 15, popupWindow) as (Int) -> Unit
                return Unit
            }
        }
        return null
    }

    /**
     * Maps the picked index to a StatusOption. It updates the status label, then the view model's
     * filter, and dismisses the popup. An index outside values() throws, and binding!! throws if
     * the fragment's binding is null.
     */
    fun delegateLambda15(p1: Any?): Any? {
        when (kind) {
            15 -> {
                val index = p1 as Int
                val tabsFragment2 = receiver as TabsFragment2
                val popupWindow2 = argument as PopupWindow
                val statusOption = StatusOption.values()[index]
                val statusBinding = tabsFragment2.binding!! as StatusBinding
                val title = statusOption.title
                statusBinding.statusView.setText(title)
                tabsFragment2.viewModel.statusFilter.setValue(statusOption)
                popupWindow2.dismiss()
                return Unit
            }
        }
        return null
    }

    /**
     * Sends the entered text and the user to the reader view model's bookmarks update.
     */
    fun delegateLambda19(p1: Any?): Any? {
        when (kind) {
            19 -> {
                val str2 = p1 as String
                val bookReaderActivity = receiver as BookReaderActivity
                val libUser = argument as LibUser
                bookReaderActivity.viewModel.bookmarks.update(libUser, str2)
                return Unit
            }
        }
        return null
    }

    /**
     * Rebuilds the nested adapter's list from the holder's current Gallery. Each format becomes an
     * Image carrying the gallery's pageId, and a null format list sets null items.
     */
    fun delegateLambda21(p1: Any?): Any? {
        when (kind) {
            21 -> {
                val delegatesAdapter = receiver as AsyncListDifferDelegationAdapter<Any>
                val bindingViewHolder = argument as BindingViewHolder
                val formats = (bindingViewHolder.item as Gallery).format.items
                val images = formats?.map { format ->
                    Image((bindingViewHolder.item as Gallery).pageId, format as ImageFormat)
                }
                delegatesAdapter.items = images
                return Unit
            }
        }
        return null
    }

    /**
     * Sets up a reader page holder. Touches on the background image go to the gesture detector
     * through GestureTouchListener kind 0. The reload button gets a ReaderClickListener and a
     * press effect, and ReaderItemBinder kinds 0 and 1 serve as the bind and theme callbacks.
     */
    fun delegateLambda23(p1: Any?): Any? {
        when (kind) {
            23 -> {
                val bindingViewHolder2 = p1 as BindingViewHolder
                val gestureDetector = receiver as GestureDetector
                val bookReaderActivity2 = argument as BookReaderActivity
                val itemBinding = bindingViewHolder2.binding as ItemBinding
                itemBinding.backgroundImageView.setOnTouchListener(GestureTouchListener(gestureDetector, 0))
                val readerClickListener = ReaderClickListener(bookReaderActivity2, bindingViewHolder2)
                val reloadButton = itemBinding.reloadButton
                reloadButton.setOnClickListener(readerClickListener)
                ViewAnimations.animatePress(reloadButton, 0.97f, 0.78f, 4)
                bindingViewHolder2.setBind(ReaderItemBinder(bindingViewHolder2, 0))
                bindingViewHolder2.setApplyTheme(ReaderItemBinder(bindingViewHolder2, 1))
                return Unit
            }
        }
        return null
    }

    /**
     * Completion handler for a comment load. Cancellation replaces the list with a placeholder and
     * a collapsed ExpandItem. Any other throwable invokes the lazy initializer instead.
     */
    fun delegateLambda24(p1: Any?): Any? {
        when (kind) {
            24 -> {
                val th = p1 as Throwable
                val baseCommentViewModel = receiver as BaseCommentViewModel
                val lazyInitializer = argument as LazyInitializer
                if (th is CancellationException) {
                    val expandItem = ExpandItem(false)
                    baseCommentViewModel.submitItems(arrayListOf<CommentItem>(CommentPlaceholder, expandItem))
                } else {
                    lazyInitializer.invoke()
                }
                return Unit
            }
        }
        return null
    }

    /**
     * Submits the entered text with the user to the comments view model's user actions.
     */
    fun delegateLambda25(p1: Any?): Any? {
        when (kind) {
            25 -> {
                val str4 = p1 as String
                val commentsFragment = receiver as CommentsFragment
                val libUser2 = argument as LibUser
                commentsFragment.viewModel.userActions.submit(libUser2, str4)
                return Unit
            }
        }
        return null
    }

    /**
     * Runs the lazy initializer only once the page reports LOADED. It then clears the listener's
     * job, so a later call in another state leaves both untouched.
     */
    fun delegateLambda27(p1: Any?): Any? {
        when (kind) {
            27 -> {
                val imageLoadListener = receiver as ImageLoadListener
                val lazyInitializer2 = argument as LazyInitializer
                if (imageLoadListener.state == PageStatus.LOADED) {
                    lazyInitializer2.invoke()
                    imageLoadListener.job = null
                }
                return Unit
            }
        }
        return null
    }

}
