/*
 * A single function object stands in for many small callbacks: its integer kind picks which body
 * runs, and the receiver and argument fields carry the values that body works on, while the call's
 * one parameter brings in the value supplied at call time. Kinds 0, 1 and 3 forward to suspending
 * DAO calls. Several kinds set up a view-binding holder's listeners and binders. Others update a
 * single view or model field from the incoming value. Each kind expects fixed types in all three
 * slots, so the creator and the caller must agree on them for that kind.
 */
package app.db

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.content.adapter.bindBranchNotify
import androidx.recyclerview.widget.ItemTouchHelper
import app.ui.bookmarks.DragTouchListener
import app.ui.bookmarks.AdapterDelegateBinder as ViewHolderBinder
import app.bridge.TaskCallback
import app.catalog.filter.ValueListener
import app.ui.delegates4.DelegateClickListener
import collectionitems.TextWatcherDelegate
import collectionitems.ToggleClickListener
import app.collections2.CollectionView
import app.collection.detail.CollectionDetailView
import app.ui.binding.CheckboxItemBinding
import app.ui.binding.CoverCardBinding2
import app.ui.binding.InputBinding
import app.ui.binding.ItemActionBinding
import app.download.adapter.LongClickHandler
import app.editor.AttachmentCallback
import events.ValueHolder
import app.filters.ItemLongClickListener
import kotlin.coroutines.Continuation
import androidx.lifecycle.Observer
import app.blockitem.UiErrorOverlayItem
import app.pages.ui.ItemListView
import app.reader4.ReaderActivity
import app.ui.list.ReviewDelegateBinder
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.ui.content.chapters.Branch
import app.spans.UnderlineLabelSpan
import states.EmptyState
import states.ErrorState
import app.ui.text.RichTextBuilder
import widget.paging.ItemListener
import actions.ItemStateBinder
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.article.ViewFactory
import app.bookmarks.adapter.ClickHandler
import app.media.list.TeamItemClickListener
import app.person.AdapterViewHolder as TeamListCallback
import app.ui.animation.ViewAnimations
import app.ui.binding.DetailItemBinding
import app.ui.binding.DialogButtonsBinding
import app.ui.binding.sortView
import app.content.adapter.CommentSortType
import app.prefs.EnumPreference as SortSelector
import app.view.ViewFinder
import util.thread.DimensionUtils

/**
 * Several callbacks sharing one class: [kind] selects the body that runs,
 * [receiver] and [argument] are the values it captured.
 */
class DelegateLambda(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int,
    @JvmField val argument: Any?
) : (Any?) -> Any? {

    /**
     * The casts to generic types such as Continuation and Observer cannot be checked at run time,
     * so the warning is silenced; a wrong type only fails when the value is later used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Kinds are not contiguous, and every value not listed here, not just one spare number,
        // runs the else branch, which casts p1 to Boolean.
        when (kind) {
            // Kinds 0, 1 and 3 call suspending DAO functions in their compiled form, with the
            // continuation passed last; their result is returned unchanged, so the suspension
            // marker reaches the coroutine machinery intact.
            0 -> {
                val continuation = p1 as Continuation<Any?>
                return Dao.deleteBySlug(receiver as Dao, argument as String, continuation)
            }
            1 -> {
                val continuation = p1 as Continuation<Any?>
                return Dao2.replaceAll(receiver as Dao2, argument as List<*>, continuation)
            }
            3 -> {
                val continuation = p1 as Continuation<Any?>
                return Dao2.deleteBySlug(receiver as Dao2, argument as String, continuation)
            }
            // One lazy holder is shared between the alpha binding and the action button's click
            // listener, so both work on the same MutableLiveData; it is created on its first read,
            // inside the setAlpha call. The pixel size from dpToPx(19) is likewise handed to both
            // the click listener and the item binder.
            6 -> {
                val adapterViewHolder2 = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val hostContext = receiver as LifecycleOwner
                val teamListCallback = argument as TeamListCallback
                val seriesStateLazy = lazy(ViewFactory(13))
                val size = DimensionUtils.dpToPx(19)
                val detailItemBinding = adapterViewHolder2.binding as DetailItemBinding
                ViewFinder.setAlpha(detailItemBinding.actionButton, seriesStateLazy.value as MutableLiveData<Boolean>, hostContext, 0.5f)
                val actionButton = detailItemBinding.actionButton
                ViewAnimations.animatePress(actionButton, 0.96f, 0.78f, 4)
                val clickHandler = ClickHandler(teamListCallback, adapterViewHolder2, 3)
                detailItemBinding.root.setOnClickListener(clickHandler)
                actionButton.setOnClickListener(TeamItemClickListener(teamListCallback, adapterViewHolder2, seriesStateLazy, size))
                adapterViewHolder2.bind(ItemStateBinder(size, 0, adapterViewHolder2))
                return Unit
            }
            // The checkbox's state listener is given the captured string along with the value
            // listener, so each change is reported together with that fixed string.
            12 -> {
                val adapterViewHolder6 = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val valueListener = receiver as ValueListener
                val str = argument as String
                val checkboxItemBinding = adapterViewHolder6.binding as CheckboxItemBinding
                checkboxItemBinding.checkbox.onStateChangedListener = TaskCallback(adapterViewHolder6, valueListener, str, 8)
                val longClickHandler = LongClickHandler(2, adapterViewHolder6)
                checkboxItemBinding.checkbox.setOnLongClickListener(longClickHandler)
                adapterViewHolder6.bind(ViewHolderBinder(adapterViewHolder6, 9))
                return Unit
            }
            // compareAndSet lets exactly one call pass while the pending flag is true, then clears
            // it. Later values are dropped until something sets the flag again; if two threads
            // race, only one observer call happens.
            13 -> {
                val valueHolder = receiver as ValueHolder<*>
                val observer = argument as Observer<Any?>
                if (valueHolder.pending.compareAndSet(true, false)) {
                    observer.onChanged(p1)
                }
                return Unit
            }
            // Worked case: with state ErrorState, a non-null listener and downloads false, the
            // icon is GONE (8), the first button is VISIBLE (0) and the second button is GONE. An
            // EmptyState picks the first pair of string resources; any other state picks the
            // second pair.
            16 -> {
                val adapterViewHolder7 = receiver as AdapterDelegateViewBindingViewHolder<*, *>
                val itemActionBinding = adapterViewHolder7.binding as ItemActionBinding
                // Error is tested by equality with ErrorState, whereas the resource choice below
                // tests EmptyState by type, so a state can be neither.
                val isError = (adapterViewHolder7.item as UiErrorOverlayItem).state == ErrorState
                val titleRes: Int
                val messageRes: Int
                if ((adapterViewHolder7.item as UiErrorOverlayItem).state is EmptyState) {
                    titleRes = 2131952580
                    messageRes = 2131952111
                } else {
                    titleRes = 2131952550
                    messageRes = 2131951685
                }
                itemActionBinding.titleText.setText(adapterViewHolder7.getString(titleRes))
                val message = adapterViewHolder7.getString(messageRes)
                itemActionBinding.subtitleText.setText(message)
                val imageView = itemActionBinding.icon
                imageView.setVisibility(if (!isError) 0 else 8)
                val buttonRetry = itemActionBinding.firstButton
                // Without a listener both buttons stay hidden, since nothing could handle their
                // clicks.
                val itemListener = argument as ItemListener?
                buttonRetry.setVisibility(if (isError && itemListener != null) 0 else 8)
                itemActionBinding.secondButton.setVisibility(if (!(adapterViewHolder7.item as UiErrorOverlayItem).downloads || itemListener == null) View.GONE else View.VISIBLE)
                return Unit
            }
            17 -> {
                val adapterViewHolder8 = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val collectionView = receiver as CollectionView
                val itemTouchHelper2 = argument as ItemTouchHelper
                val coverCardBinding2 = adapterViewHolder8.binding as CoverCardBinding2
                coverCardBinding2.root.setOnClickListener(DelegateClickListener(adapterViewHolder8, collectionView))
                val delegateClickListener = DelegateClickListener(collectionView, adapterViewHolder8, 3)
                coverCardBinding2.actionButton.setOnClickListener(delegateClickListener)
                // The collection's own screen is read-only: its cards only open their titles, so
                // their delete button and drag handle are hidden there
                coverCardBinding2.actionButton.visibility = if (collectionView is CollectionDetailView) 8 else 0
                // This copies the visibility that was just set on the action button, so it must
                // stay after that assignment.
                coverCardBinding2.dragHandle.visibility = coverCardBinding2.actionButton.visibility
                val dragTouchListener = DragTouchListener(itemTouchHelper2, adapterViewHolder8)
                coverCardBinding2.dragHandle.setOnTouchListener(dragTouchListener)
                val itemLongClickListener = ItemLongClickListener(adapterViewHolder8, itemTouchHelper2, 1)
                coverCardBinding2.root.setOnLongClickListener(itemLongClickListener)
                adapterViewHolder8.bind(ViewHolderBinder(adapterViewHolder8, 25))
                return Unit
            }
            // The formatter is set up before it is attached to the input and passed to the binder,
            // so both use the same configured instance.
            18 -> {
                val adapterViewHolder9 = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val collectionView2 = argument as CollectionView
                val context2 = adapterViewHolder9.context
                val richTextBuilder = RichTextBuilder(context2)
                richTextBuilder.useFormatMap = true
                richTextBuilder.collapseWhitespace = false
                richTextBuilder.isLeading = true
                richTextBuilder.isTrailing = true
                val inputBinding = adapterViewHolder9.binding as InputBinding
                inputBinding.actionButton.setOnClickListener(ToggleClickListener(collectionView2, 1))
                inputBinding.titleInput.addTextChangedListener(TextWatcherDelegate(collectionView2, adapterViewHolder9))
                val textInput = inputBinding.textInput
                // The callback field is assigned even when it is null, which clears any earlier
                // one; bindInput runs only when a callback exists.
                val attachmentCallback = receiver as AttachmentCallback?
                textInput.callback = attachmentCallback
                textInput.editorToolbar = inputBinding.editorToolbar
                textInput.formatter = richTextBuilder
                if (attachmentCallback != null) {
                    attachmentCallback.bindInput(textInput)
                }
                adapterViewHolder9.bind(ReviewDelegateBinder(adapterViewHolder9, richTextBuilder, 3))
                return Unit
            }
            // An empty or null string falls back to a fixed label. The view's current text is then
            // copied into a new SpannedString and set again, so the view lays itself out afresh
            // with the span's new label.
            20 -> {
                val str3 = p1 as String?
                val underlineLabelSpan = receiver as UnderlineLabelSpan
                val textView4 = argument as TextView
                underlineLabelSpan.text = if (str3 == null || str3.length == 0) "спойлер" else str3
                val spannableStringBuilder = SpannableStringBuilder()
                spannableStringBuilder.append(textView4.getText())
                textView4.setText(SpannedString(spannableStringBuilder))
                return Unit
            }
            // Children are appended after any existing ones, header first, so the header sits
            // above the menu.
            22 -> {
                val linearLayout = p1 as LinearLayout
                val headerView = receiver as TextView
                val menuView = argument as ItemListView
                linearLayout.addView(headerView)
                linearLayout.addView(menuView)
                return Unit
            }
            // The sort label comes from the preference's current value, which must be a
            // CommentSortType for the cast to succeed.
            26 -> {
                val adapterViewHolder10 = receiver as AdapterDelegateViewBindingViewHolder<*, *>
                val sortSelector = argument as SortSelector<*>
                (adapterViewHolder10.binding as DialogButtonsBinding).sortView.setText(
                    adapterViewHolder10.getString((sortSelector.value as CommentSortType).titleRes)
                )
                return Unit
            }
            // The incoming string and the captured user are handed to the reader view model's
            // bookmark update.
            28 -> {
                val str5 = p1 as String
                val readerActivity = receiver as ReaderActivity
                val libUser3 = argument as LibUser
                readerActivity.viewModel.bookmarks.update(libUser3, str5)
                return Unit
            }
            else -> {
                val booleanValue2 = p1 as Boolean
                val branch = receiver as Branch
                val adapterViewHolder11 = argument as AdapterDelegateViewBindingViewHolder<*, *>
                branch.notify = booleanValue2
                adapterViewHolder11.bindBranchNotify()
                return Unit
            }
        }
    }
}
