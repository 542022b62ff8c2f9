/*
 * Runs the callback bodies of one SwitchingCallback-style dispatcher, where `caseId` picks the
 * body and the three slots `first`, `second`, `third` carry its captured objects. Each numbered
 * function acts only when `caseId` equals its number and casts the slots and `p1` to what its case
 * expects, so the slots must be filled for that case before the call. Several setup cases (0, 7,
 * 8, 23) install a new SwitchingCallback as a menu's selection listener, and a later pick then
 * runs the matching pick case (6, 9, 24) with the row position. Because the state lives in one
 * object, the slots hold one case's objects at a time. Every function returns Unit, except that
 * case 10 returns the result of `FilterDao.replaceAll`.
 */
package app.ui.delegates2

import constants.AppConstants
import app.dispatch.LambdaDispatcher
import android.content.res.ColorStateList
import android.view.GestureDetector
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.ui.animation.animatePress
import auth.AppStatus
import app.auth2.AuthSession as AuthManager
import app.ban2.BanItem
import app.ui.bookmarks.AdapterDelegateBinder
import app.ui.binding.ChapterSelectBinding
import bindings.CommentItemBinding
import app.ui.binding.DrawerHomeBinding
import app.ui.binding.FilterBinding
import app.ui.binding.ImageViewerBinding
import app.ui.binding.ItemBinding
import bindings.ListItemBinding
import bindings.NoticeBinding
import bindings.SearchBarBinding
import app.ui.binding.TextViewBinding
import app.detail2.BindingAction
import app.reader4.ReaderActivity
import app.controls2.BaseListFragment
import app.controls2.PopupMenuItemListener
import app.comments2.ChapterSelectFragment
import app.media.detail.ChipSelectionListener
import app.ui.actions.ClickHandler
import clicks.ItemBinder2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.comments.ui.CommentActions
import app.content.adapter.ToggleClickListener
import commentviews.VoteClickListener
import app.content.adapter.VoteClickListener2
import app.pages.ui.ControlsSection2
import controls.PopupMenuList
import app.cache.dao.FilterDao
import editor.ImageBlockView
import app.filters.FilterChipsPreDrawListener
import app.filters.FilterGroupState
import gestures.GestureCallback
import app.util3.DivHelpers
import ui.home.HomeFragment
import home.NoticeTypeListener
import ui.home.replaceTopViews
import app.article.ViewFactory
import app.dispatch2.ItemBinder
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.download4.LibrarySearchFragment
import app.download4.SortMenuSelectionListener
import links.LinkHandler
import lists.ListMenuCallback
import lists.ListMenuFragment
import loading.bindLoading
import app.main.events.SourcePickerSheet
import app.media.ui.MediaListFragment
import models.NoticeType
import models.ToastMessages
import android.text.method.LinkMovementMethod
import notifications.FilterState
import app.notifications.NotificationSettings
import app.notifications.SettingsFragment
import observers.ObserverAdapter
import org.json.JSONArray
import ui.reader.adapter.Text
import app.reader.settings.ReaderPrefs
import fragment.FriendActionTask
import fragment.UserProfileFragment
import fragment.UserTextCallback
import app.lifecycle.collect.GestureTouchListener
import app.lifecycle.collect.ReaderItemBinder
import app.lifecycle.collect.BindingViewHolder
import reader.TextChangeListener
import app.reader2.ReaderCommentActions
import readerclicks.ReaderClickHandler
import app.reader.adapter2.ActionClickListener
import app.reader.adapter2.ReaderItemBinder as ReaderCommentBinder
import app.reader.adapter2.ReaderCommentClickListener
import app.reader.adapter2.PopupClickListener
import app.reader.adapter2.VoteClickListener as ReaderVoteClickListener2
import app.reader3.ReaderPresenterProvider
import app.ui.text.RichTextBuilder
import ru.zenvavo.client.model.user.LibUserExtended
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.preview.image.ImageViewerActivity
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.widgets.controls.MenuItem
import ru.zenvavo.ui.widgets.input.ExtendedTextInput
import ru.zenvavo.ui.widgets.input.StyledTextInput
import catalog.CatalogFragment2
import searchbar.SearchActionListener
import app.auth2.AuthSession
import api.SourceResolver
import sourceaware.SourceChangeListener
import comments.html.HtmlRenderer
import kotlinx.coroutines.Dispatchers
import ui.base.BaseViewModel.Companion.launchScoped
import theme.QueryListener
import app.work.data.ThemeAttrs
import translate.ClickDelegate2
import util.thread.DimensionUtils
import app.util2.AppUtils
import utils.sendEvent
import viewer.AnimatedImageTarget
import viewer.ImageInsetsTask
import app.click.MainItem
import viewer.StaticImageTarget
import app.click.SwitchingLambda
import android.graphics.Typeface
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Kind-switch branches that R8 had merged into SwitchingCallback and that no app code constructs (no file builds
 * the class with these kinds; lead decision 13:33): library-internal copies, or bodies whose only constructor is
 * lost. They can't compile against the public APIs; left out of the build. Moved here verbatim, one function
 * per kind.
 */
object SwitchingCallbackLibraryCopies {
    /**
     * A captured object whose type depends on the case. A slot holding the wrong type makes the
     * cast in the called function throw ClassCastException.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    /**
     * This selects the body. Numbered functions with a different value do nothing and return Unit,
     * while `switchingCallbackReaderComment` runs for any value.
     */
    var caseId: Int = 0

    /**
     * Setup step: `p1` is the popup that was just built. Picking a row in the section later
     * invokes the new SwitchingCallback with that row's position.
     */
    fun switchingCallback0(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                val popup = p1 as PopupWindow
                val section = first as ControlsSection2
                val holder = second as AdapterDelegateViewBindingViewHolder<*, *>
                val listener = third as NoticeTypeListener
                section.selectionListener = SwitchingCallback(holder, listener, popup) as (Int) -> Unit
            }
        }
        return Unit
    }

    fun switchingCallback1(p1: Any?): Any? {
        when (caseId) {
            1 -> {
                // Pick step: the position indexes `NoticeType.values()`, so it must lie between 0
                // and the count minus 1. For example, 0 picks the first declared notice type.
                val position = p1 as Int
                val holder = second as AdapterDelegateViewBindingViewHolder<*, *>
                val listener = third as NoticeTypeListener
                val popup = first as PopupWindow
                val noticeType = NoticeType.values()[position]
                val binding = holder.binding as NoticeBinding
                binding.title.setText(noticeType.title)
                binding.illustration.illustration = true
                // The listener is cast to HomeFragment, so any other NoticeTypeListener throws
                // here.
                val homeFragment = listener as HomeFragment
                val key = noticeType.key
                // The chosen key is stored in settings whether or not a reload follows.
                homeFragment.getViewModel().settings.noticeType().set(key)
                val viewModel = homeFragment.getViewModel()
                val notices = viewModel.notices.value as Collection<*>?
                if (notices != null && !notices.isEmpty()) {
                    val job = viewModel.reloadJob
                    // Start a reload only when none is running
                    if (job == null || !job.isActive) {
                        // The new job is stored back into `reloadJob`, so a pick made while it
                        // runs finds it active. That pick then only updates the title and
                        // settings.
                        viewModel.reloadJob = viewModel.launchScoped(Dispatchers.Default) { viewModel.replaceTopViews(key) }
                    }
                }
                // The popup closes on every path, including when no reload starts.
                popup.dismiss()
            }
        }
        return Unit
    }

    fun switchingCallback2(p1: Any?): Any? {
        when (caseId) {
            2 -> {
                val holder = second as AdapterDelegateViewBindingViewHolder<*, *>
                val spanner = first as HtmlRenderer
                val mediaListFragment = third as MediaListFragment
                val binding = holder.binding as ListItemBinding
                val ban = (holder.item as BanItem).ban
                val status = ban.status.first
                // The colour depends on the status code: 1 picks one colour attribute, 2 another,
                // and any other code (for example 0 or 3) the third.
                val colorAttr = if (status != 1) {
                    if (status != 2) 2130969741 else 2130968721
                } else {
                    2130969233
                }
                val context = holder.context
                // The badge background is the text colour at alpha 20 of 255, a faint tint of the
                // same colour.
                binding.status.backgroundTintList =
                    ColorStateList.valueOf(ThemeAttrs.resolveColor(context, colorAttr)).withAlpha(20)
                binding.status.setTextColor(ThemeAttrs.resolveColor(context, colorAttr))
                binding.status.text = ban.status.second
                val startDate = ban.startDate
                // A missing date sets the text to null, so a recycled row never keeps the previous
                // ban's date.
                binding.startDate.text = if (startDate != null) spanner.parse("<b>c</b> " + startDate) else null
                val endDate = ban.endDate
                binding.endDate.text =
                    if (endDate != null) spanner.parse("<b>\u0434\u043e</b> " + endDate) else null
                binding.reason.text = ban.reason.second
                val comment = ban.comment
                val attachment = ban.attachment
                // The details section shows when there is a non-empty comment or a first
                // attachment.
                binding.details.visibility =
                    if (!comment.isNullOrEmpty() || attachment != null) View.VISIBLE else View.GONE
                val container = binding.detailsContainer
                // Details from a previously bound item are cleared before adding
                container.removeAllViews()
                if (container.childCount <= 0) {
                    if (comment != null) {
                        container.addView(
                            DivHelpers.createInfoBlock(context, holder.getString(2131952199), comment, true, 2130969983)
                        )
                    }
                    if (attachment != null) {
                        // Each attachment item is attached at the current child count, so it goes
                        // after the comment block. A null item from `createAttachmentItem` adds
                        // nothing.
                        val avatarItem = DivHelpers.createAttachmentItem(attachment, null, spanner)
                        avatarItem?.attach(mediaListFragment, container, container.childCount)
                    }
                    val secondAttachment = ban.secondAttachment
                    if (secondAttachment != null) {
                        // The second attachment's item is built with the first attachment passed
                        // alongside it.
                        val avatarItem = DivHelpers.createAttachmentItem(secondAttachment, attachment, spanner)
                        avatarItem?.attach(mediaListFragment, container, container.childCount)
                    }
                }
            }
        }
        return Unit
    }

    fun switchingCallback5(p1: Any?): Any? {
        when (caseId) {
            5 -> {
                val popup = p1 as PopupWindow
                val firstSection = first as ControlsSection2
                val secondSection = second as ControlsSection2
                val fragment = third as ListMenuFragment
                // Both sections share the fragment and popup, and the index 0 or 1 tells their
                // callbacks apart.
                firstSection.selectionListener = ListMenuCallback(fragment, popup, 0)
                secondSection.selectionListener = ListMenuCallback(fragment, popup, 1)
            }
        }
        return Unit
    }

    fun switchingCallback6(p1: Any?): Any? {
        when (caseId) {
            6 -> {
                val position = p1 as Int
                val chapterSelectFragment = first as ChapterSelectFragment
                val serverItems = second as ArrayList<*>
                val popup = third as PopupWindow
                // The position becomes the fragment's sort index and also indexes `serverItems`,
                // so it must be within that list. `binding!!` requires the fragment's view to
                // exist.
                chapterSelectFragment.sortIndex = position
                val binding = chapterSelectFragment.binding!! as ChapterSelectBinding
                binding.serverLabel.text = (serverItems[position] as MenuItem).title
                // The popup closes after the label shows the picked item's title.
                popup.dismiss()
            }
        }
        return Unit
    }

    fun switchingCallback7(p1: Any?): Any? {
        when (caseId) {
            7 -> {
                val popup = p1 as PopupWindow
                val section = first as ControlsSection2
                val chapterSelectFragment = second as ChapterSelectFragment
                val serverItems = third as ArrayList<*>
                // Setup for case 6: the callback gets the fragment, list and popup in the order
                // case 6 reads them, so the first, second and third slots line up.
                section.selectionListener = SwitchingCallback(chapterSelectFragment, serverItems, popup, 6) as (Int) -> Unit
            }
        }
        return Unit
    }

    fun switchingCallback8(p1: Any?): Any? {
        when (caseId) {
            8 -> {
                val popup = p1 as PopupWindow
                val section = first as ControlsSection2
                val chapterSelectFragment = second as ChapterSelectFragment
                val itemList = third as List<*>
                // Setup for case 9, with the same slot order as case 7 uses for case 6.
                section.selectionListener = SwitchingCallback(chapterSelectFragment, itemList, popup, 9) as (Int) -> Unit
            }
        }
        return Unit
    }

    fun switchingCallback9(p1: Any?): Any? {
        when (caseId) {
            9 -> {
                val position = p1 as Int
                val chapterSelectFragment = first as ChapterSelectFragment
                val itemList = second as List<*>
                val popup = third as PopupWindow
                // Unlike case 6, this stores a filter index and then calls `applyFilters`, so each
                // pick filters again before the popup closes.
                chapterSelectFragment.filterIndex = position
                val binding = chapterSelectFragment.binding!! as ChapterSelectBinding
                binding.filterLabel.text = (itemList[position] as MenuItem).title
                chapterSelectFragment.applyFilters()
                popup.dismiss()
            }
        }
        return Unit
    }

    fun switchingCallback10(p1: Any?): Any? {
        when (caseId) {
            10 -> {
                val continuation = p1 as Continuation<Any?>
                // The continuation is passed straight through, and whatever `replaceAll` returns
                // is returned in place of Unit. For a continuation-taking function this can be the
                // suspension marker rather than a value.
                return FilterDao.replaceAll(first as FilterDao, second as ArrayList<*>, third as ArrayList<*>, continuation)
            }
        }
        return Unit
    }

    fun switchingCallback11(p1: Any?): Any? {
        when (caseId) {
            11 -> {
                val holder = second as AdapterDelegateViewBindingViewHolder<*, *>
                val spanner = first as HtmlRenderer
                val chipSelectionListener = third as ChipSelectionListener
                val filterBinding = holder.binding as FilterBinding
                val description = filterBinding.description
                val descriptionText = (holder.item as FilterGroupState).description
                // The description shows only when its text is non-null and non-empty. Only then is
                // it parsed to styled text and given link handling.
                description.visibility = if (!descriptionText.isNullOrEmpty()) View.VISIBLE else View.GONE
                if (description.visibility == View.VISIBLE) {
                    description.text = spanner.parse((holder.item as FilterGroupState).description)
                    LinkHandler.attach(holder.context, description, true)
                }
                // A pre-draw listener is added each time this runs, whether or not the description
                // is visible.
                description.viewTreeObserver.addOnPreDrawListener(
                    FilterChipsPreDrawListener(filterBinding, holder, chipSelectionListener)
                )
                val filters = (holder.item as FilterGroupState).filters
                filterBinding.filtersButton.visibility =
                    if ((filters != null && filters.isNotEmpty()) || (holder.item as FilterGroupState).preset != null) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
        return Unit
    }

    fun switchingCallback12(p1: Any?): Any? {
        when (caseId) {
            12 -> {
                // 0 hands the image's position to the attachment callback, 1 removes the image,
                // and any other value only closes the popup.
                val action = p1 as Int
                val extendedTextInput = first as ExtendedTextInput
                val targetView = second as ImageBlockView
                val popupRef = third as Ref.ObjectRef<*>
                var index = -1
                if (action != 0) {
                    if (action == 1) {
                        index = extendedTextInput.children.indexOf(targetView)
                        val previousIndex = index - 1
                        // `ViewGroup.getChildAt` returns null outside the child range, so an image
                        // at either end, or one not found (index -1), leaves its neighbours
                        // unmerged.
                        val previous = extendedTextInput.getChildAt(previousIndex) as? StyledTextInput
                        val nextIndex = index + 1
                        val next = extendedTextInput.getChildAt(nextIndex) as? StyledTextInput
                        // Merge the text inputs around the removed image
                        if (previous != null && next != null) {
                            val jsonArray = JSONArray()
                            previous.writeFormatsTo(jsonArray, false)
                            next.writeFormatsTo(jsonArray, false)
                            // Example with children [A, image, B] at 0..2. Removing index 0 gives
                            // [image, B], inserting the new input at 0 gives [new, image, B], and
                            // removing index 2 drops B. Removing the image then leaves [new].
                            extendedTextInput.removeViewAt(previousIndex)
                            val formats = next.mFormats
                            // The replacement input is built from `next`'s formats, or an empty
                            // list when they are null, in the editor's input style.
                            extendedTextInput.addView(
                                extendedTextInput.createInput(formats ?: ArrayList(), extendedTextInput.inputStyle),
                                previousIndex
                            )
                            extendedTextInput.removeViewAt(nextIndex)
                        }
                        if (targetView.imageFormat != null) {
                            val imageFormat = targetView.imageFormat!!
                            // The editor's attachment entry is dropped by the image format's id,
                            // and only when the image has a format.
                            extendedTextInput.removeAttachment(imageFormat.id)
                        }
                        extendedTextInput.removeView(targetView)
                    }
                } else {
                    val attachmentCallback = extendedTextInput.attachmentCallback
                    if (attachmentCallback != null) {
                        index = extendedTextInput.children.indexOf(targetView)
                        // When no attachment callback is set, action 0 does nothing but close the
                        // popup.
                        attachmentCallback.onAttachmentSelected(index)
                    }
                }
                (popupRef.element as PopupWindow?)?.dismiss()
            }
        }
        return Unit
    }

    fun switchingCallback17(p1: Any?): Any? {
        when (caseId) {
            17 -> {
                val popup = p1 as PopupWindow
                val firstSection = first as ControlsSection2
                val secondSection = second as ControlsSection2
                val baseListFragment = third as BaseListFragment
                firstSection.selectionListener = PopupMenuItemListener(popup, baseListFragment)
                // The arguments are passed in opposite orders, which selects a different
                // constructor for each section.
                secondSection.selectionListener = PopupMenuItemListener(baseListFragment, popup)
            }
        }
        return Unit
    }

    fun switchingCallback21(p1: Any?): Any? {
        when (caseId) {
            21 -> {
                val holder = p1 as BindingViewHolder
                val fontData = first as MutableStateFlow<Typeface?>
                val owner = second as LifecycleOwner
                val preferences = third as ReaderPrefs
                // Three collectors start on the owner's lifecycle scope and keep the row's text in
                // step with the typeface, size and line spacing until that scope is cancelled.
                // Each run of this case adds three more.
                owner.lifecycleScope.launch {
                    // A MutableStateFlow delivers its current value at once, so the row takes the
                    // current typeface straight away. A null typeface is applied as it is.
                    fontData.collect { typeface -> (holder.binding as TextViewBinding).text.typeface = typeface }
                }
                val textSizeFlow = preferences.textSize().asFlow()
                owner.lifecycleScope.launch {
                    // `TextView.textSize` is set in sp, so the preference value is read as sp.
                    textSizeFlow.collect { size -> (holder.binding as TextViewBinding).text.textSize = size.toFloat() }
                }
                val lineSpacingFlow = preferences.lineSpacing().asFlow()
                owner.lifecycleScope.launch {
                    lineSpacingFlow.collect { spacing ->
                        (holder.binding as TextViewBinding).text.setLineSpacing(DimensionUtils.dpToPx(spacing).toFloat(), 1f)
                    }
                }
                (holder.binding as TextViewBinding).text.gravity = Gravity.START
                // The bind and theme callbacks are the same binder class with kinds 2 and 3.
                holder.setBind(ReaderItemBinder(holder, 2))
                holder.setApplyTheme(ReaderItemBinder(holder, 3))
            }
        }
        return Unit
    }

    fun switchingCallback23(p1: Any?): Any? {
        when (caseId) {
            23 -> {
                val popup = p1 as PopupWindow
                val menuList = first as PopupMenuList
                val onDownload = second as Function0<*>
                val onDelete = third as Function0<*>
                // Setup for case 24: download, delete and popup are passed in the order case 24
                // reads them.
                menuList.onItemClick = SwitchingCallback(onDownload, onDelete, popup, 24)
            }
        }
        return Unit
    }

    fun switchingCallback24(p1: Any?): Any? {
        when (caseId) {
            24 -> {
                val action = p1 as Int
                val onDownload = first as Function0<*>
                val onDelete = second as Function0<*>
                val popup = third as PopupWindow
                // Action 0 downloads, 1 deletes, and other values run neither. The popup closes in
                // every case.
                if (action != 0) {
                    if (action == 1) {
                        onDelete.invoke()
                    }
                } else {
                    onDownload.invoke()
                }
                popup.dismiss()
            }
        }
        return Unit
    }

    fun switchingCallback26(p1: Any?): Any? {
        when (caseId) {
            26 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val gestureHandler = first as GestureDetector.SimpleOnGestureListener
                val readerActions = second as ReaderActivity
                val appStatus = third as AppStatus
                // Touches on the row root go through a gesture detector built on the given gesture
                // handler. Button clicks go to ActionClickListener, which gets the reader activity
                // and the holder.
                val gestureCallback = GestureCallback(2, gestureHandler)
                val detector = GestureDetector(holder.context, gestureCallback)
                val itemBinding = holder.binding as ItemBinding
                itemBinding.root.setOnTouchListener(GestureTouchListener(detector, 3))
                val actionClickListener = ActionClickListener(readerActions, holder)
                val button = itemBinding.button
                button.setOnClickListener(actionClickListener)
                button.animatePress(0.97f, 0.78f)
                // The item is bound through ItemBinder2 with the app status and kind 1.
                holder.bind(ItemBinder2(holder, appStatus, 1))
            }
        }
        return Unit
    }


    /** The else branch (kinds above 26 or below 0, the reader comment item): no app file builds it. */
    fun switchingCallbackReaderComment(p1: Any?): Any? {
        // The `else` branch runs whatever `caseId` holds. It wires every control of a reader
        // comment row and installs its bind and theme callbacks.
        when (caseId) {
            else -> {
                val holder = p1 as BindingViewHolder
                val owner = first as LifecycleOwner
                val authManager = second as AuthManager
                val commentActions = third as ReaderCommentActions
                val binding = holder.binding as CommentItemBinding
                // Avatar and author open popups through the same listener class, told apart by
                // kind 0 and 1.
                binding.avatar.setOnClickListener(PopupClickListener(holder, owner, 0))
                binding.author.setOnClickListener(PopupClickListener(holder, owner, 1))
                binding.menuButton.setOnClickListener(ClickHandler(holder, authManager, commentActions, 17))
                // Reply, replies, expand, collapse and edit share one listener class, told apart
                // by kinds 5, 6, 7, 8 and 4.
                binding.replyButton.setOnClickListener(ReaderCommentClickListener(commentActions, holder, 5))
                binding.repliesButton.setOnClickListener(ReaderCommentClickListener(commentActions, holder, 6))
                val reactionButton = binding.reactionButton
                reactionButton.setOnClickListener(ReaderClickHandler(24, holder))
                // Each row gets its own pair of loading flags, starting false. The same LiveData
                // is bound to the button and given to its vote listener, so each button's loading
                // state is driven by its own listener.
                val upvoteLoading = MutableLiveData(false)
                val downvoteLoading = MutableLiveData(false)
                val upvoteButton = binding.upvoteButton
                bindLoading(upvoteButton, upvoteLoading, owner)
                val downvoteButton = binding.downvoteButton
                bindLoading(downvoteButton, downvoteLoading, owner)
                // The vote listeners differ only by their flag and by kind 0 (up) or 1 (down).
                upvoteButton.setOnClickListener(ReaderVoteClickListener2(commentActions, holder, upvoteLoading, 0))
                downvoteButton.setOnClickListener(ReaderVoteClickListener2(commentActions, holder, downvoteLoading, 1))
                val expandButton = binding.expandButton
                expandButton.setOnClickListener(ReaderCommentClickListener(commentActions, holder, 7))
                val collapseButton = binding.collapseButton
                collapseButton.setOnClickListener(ReaderCommentClickListener(commentActions, holder, 8))
                binding.editButton.setOnClickListener(ReaderCommentClickListener(commentActions, holder, 4))
                val text = binding.text
                text.onPostTextChanged = TextChangeListener(holder, 1)
                text.onTextChanged = TextChangeListener(holder, 2)
                expandButton.animatePress(0.96f, 0.9f)
                collapseButton.animatePress(0.96f, 0.9f)
                reactionButton.animatePress(0.97f)
                upvoteButton.animatePress(0.95f)
                downvoteButton.animatePress(0.95f)
                val root = binding.root
                // The background colour is resolved from the theme once, when the row is set up.
                root.setBackgroundColor(ThemeAttrs.resolveColor(holder.context, 2130968876))
                val paddingStart = DimensionUtils.dp(4)
                val paddingEnd = DimensionUtils.dp(4)
                // Start and end padding are set to 4 dp, and the top and bottom padding are kept.
                root.setPadding(paddingStart, root.paddingTop, paddingEnd, root.paddingBottom)
                // LinkMovementMethod makes link spans in the comment text respond to taps.
                text.movementMethod = LinkMovementMethod.getInstance()
                text.linksClickable = true
                text.isClickable = true
                // The ref lets the setup and bind callbacks share the same HtmlRenderer.
                val spannerRef = Ref.ObjectRef<HtmlRenderer>()
                // The renderer draws into this row's text view with clickable output. Both binder
                // kinds below use it through the shared ref.
                val spanner = HtmlRenderer(holder.context, false)
                spanner.textView = text
                spanner.clickable = true
                spannerRef.element = spanner
                holder.setBind(ReaderCommentBinder(holder, spannerRef, 0))
                holder.setApplyTheme(ReaderCommentBinder(holder, spannerRef, 1))
            }
        }
        return Unit
    }
}
