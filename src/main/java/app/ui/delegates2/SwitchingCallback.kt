/*
 * SwitchingCallback is one function object that serves many callers: caseId picks a branch of
 * invoke, and the three constructor slots carry that branch's context. p1 is the per-call
 * argument, such as a list position, a view holder, a popup or a menu action. Some branches set up
 * a view holder once and then install another SwitchingCallback for later events. Case 13 installs
 * case 14 to run on each bind, and case 19 installs case 20 to run on a menu click. Ref.ObjectRef
 * slots let a callback built now see values assigned later. No branch produces a value; invoke
 * returns Unit.
 */
package app.ui.delegates2

import kotlinx.coroutines.flow.MutableStateFlow
import ru.zenvavo.R
import ru.zenvavo.ui.preview.image.ImageViewerActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewer.ImageInsetsTask
import app.ui.binding.ImageViewerBinding
import app.dispatch.LambdaDispatcher
import app.article.ViewFactory
import translate.ClickDelegate2
import app.click.SwitchingLambda
import com.bumptech.glide.Glide
import app.click.MainItem
import com.bumptech.glide.RequestManager
import viewer.StaticImageTarget
import viewer.AnimatedImageTarget
import app.auth2.AuthSession as AuthManager
import app.comments.ui.CommentActions
import bindings.CommentItemBinding
import commentviews.VoteClickListener
import app.ui.actions.ClickHandler
import app.content.adapter.ToggleClickListener
import app.content.adapter.VoteClickListener2
import loading.bindLoading
import app.detail2.BindingAction
import android.text.method.LinkMovementMethod
import comments.html.HtmlRenderer
import app.dispatch2.ItemBinder
import constants.AppConstants
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.ui.animation.animatePress
import app.ui.bookmarks.AdapterDelegateBinder
import app.ui.binding.DrawerHomeBinding
import bindings.SearchBarBinding
import app.ui.binding.TextViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.pages.ui.ControlsSection2
import app.pages.ui.ItemListView as PopupMenuList
import home.NoticeTypeListener
import kotlin.jvm.internal.Ref
import app.download4.LibrarySearchFragment
import app.download4.SortMenuSelectionListener
import app.main.events.SourcePickerSheet
import models.ToastMessages
import notifications.FilterState
import app.notifications.NotificationSettings
import app.notifications.SettingsFragment
import observers.ObserverAdapter
import ui.reader.adapter.Text
import app.reader.settings.ReaderPrefs
import fragment.ProfileLoadCoroutine
import fragment.UserProfileFragment
import fragment.UserTextCallback
import app.lifecycle.collect.BindingViewHolder
import app.reader3.ReaderPresenterProvider
import app.ui.text.RichTextBuilder
import ru.zenvavo.client.model.user.LibUserExtended
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.reader.book.BookReaderActivity
import ru.zenvavo.ui.widgets.controls.MenuItem
import catalog.CatalogFragment2
import app.catalog.media.FilterClickListener as SearchActionListener
import api.SourceResolver
import sourceaware.SourceChangeListener
import app.work.data.QueryTextListener as QueryListener
import app.work.data.ThemeAttrs
import util.thread.DimensionUtils
import app.util2.AppUtils
import utils.sendEvent

// Shared callback for popup menus and adapter delegates; caseId selects the behaviour.
class SwitchingCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val caseId: Int
) : (Any?) -> Any? {

    /**
     * Puts the popup in first, the holder in second and the listener in third, with caseId fixed
     * at 1.
     */
    constructor(holder: AdapterDelegateViewBindingViewHolder<*, *>, listener: NoticeTypeListener, popup: PopupWindow) :
        this(popup, holder, listener, 1)

    /**
     * Puts the holder in second, so case 14 reads it from second, and passes first and third
     * through unchanged.
     */
    constructor(holder: AdapterDelegateViewBindingViewHolder<*, *>, first: Any?, third: Any?, caseId: Int) :
        this(first, holder, third, caseId)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 and the slots to the types it expects, so a caseId paired with the
        // wrong arguments fails with ClassCastException.
        when (caseId) {
            3 -> {
                // p1 indexes both items and sourceTypes, so the two lists must be parallel; a
                // disabled item does nothing and leaves the sheet open.
                val position = p1 as Int
                val items = first as ArrayList<*>
                val sheet = second as SourcePickerSheet
                val sourceTypes = third as ArrayList<*>
                if ((items[position] as MenuItem).enabled) {
                    val mainActivity = sheet.requireActivity() as MainActivity
                    val sourceType = sourceTypes[position] as SourceType
                    val drawerHomeBinding = mainActivity.binding as DrawerHomeBinding
                    // With alternate branding the drawer always shows the app logo; otherwise it
                    // shows the chosen source's icon.
                    val icon = if (AppConstants.alternateBranding) R.drawable.ic_app_logo else sourceType.iconRes(mainActivity)
                    drawerHomeBinding.image.setImageResource(icon)
                    val mainViewModel = mainActivity.viewModel
                    // The source is stored in prefs, catalog filters are reset to null and the
                    // resolver default is switched before any listener runs or the activity is
                    // recreated.
                    mainViewModel.prefs.sourceType().setValue(sourceType)
                    mainViewModel.catalog.filters.set(null)
                    SourceResolver.defaultSource = sourceType
                    // Only child fragments of each top-level fragment are visited, one level deep;
                    // nothing deeper is notified here.
                    for (fragment in mainActivity.supportFragmentManager.fragments) {
                        for (child in fragment.childFragmentManager.fragments) {
                            if (child is SourceChangeListener) {
                                // Listeners that defer updates are skipped while not resumed
                                // unless visible; all others get the new source immediately.
                                if (child.deferUpdates() && !child.isVisible && !child.isResumed) {
                                    continue
                                }
                                child.onSourceChanged(sourceType)
                            }
                        }
                    }
                    // The activity is recreated first and the sheet is dismissed after it, so
                    // every source change rebuilds the main screen.
                    mainActivity.recreate()
                    sheet.dismiss()
                }
            }
            4 -> {
                val position = p1 as Int
                val notificationSettings = first as NotificationSettings
                val settingsFragment = second as SettingsFragment
                val popupRef = third as Ref.ObjectRef<*>
                // getOrNull ignores positions outside FilterState's values; with three values,
                // position 3 leaves the settings and the popup untouched.
                val state = FilterState.values().getOrNull(position)
                if (state != null) {
                    // The chosen state's value becomes the notification period and is saved
                    // through updateSettings before the popup closes.
                    notificationSettings.period = state.value
                    settingsFragment.updateSettings(notificationSettings)
                    (popupRef.element as PopupWindow?)?.dismiss()
                }
            }
            13 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val insetsBottomFlow = first as MutableStateFlow<*>
                val activity = second as ImageViewerActivity
                val viewerActivity = third as ImageViewerActivity
                // Each holder starts its own ImageInsetsTask in the activity's lifecycleScope,
                // which stops it when the activity is destroyed.
                activity.lifecycleScope.launch(block = ImageInsetsTask(activity, insetsBottomFlow, null, holder))
                val layout = (holder.binding as ImageViewerBinding).root
                // Tap, translate and outside-tap handlers go to the viewer activity; the 300 ms
                // scale animation and the 1.14 drag friction tune the zoom layout's gestures.
                layout.onOutsideTap = LambdaDispatcher(17, viewerActivity)
                layout.onImageTap = ViewFactory(viewerActivity)
                layout.scaleAnimationDuration = 300L
                layout.viewDragFriction = 1.14f
                layout.onViewTranslateListener = ClickDelegate2(11, viewerActivity)
                // Both refs are shared by the bind callback (case 14) and the recycle lambda, so
                // recycling reaches the request manager and target from the latest bind.
                val targetRef = Ref.ObjectRef<Any?>()
                val requestManagerRef = Ref.ObjectRef<Any?>()
                holder.bind(SwitchingCallback(holder, requestManagerRef, targetRef, 14) as (List<Any>) -> Unit)
                holder.onViewRecycled(SwitchingLambda(requestManagerRef, holder, targetRef))
            }
            14 -> {
                val holder = second as AdapterDelegateViewBindingViewHolder<*, *>
                val requestManagerRef = first as Ref.ObjectRef<Any?>
                val targetRef = third as Ref.ObjectRef<Any?>
                val imageViewerBinding = holder.binding as ImageViewerBinding
                // Binds Glide to the image view's lifecycle and stores the manager so the recycle
                // handler can use it.
                requestManagerRef.element = Glide.with(imageViewerBinding.image)
                // url prefers originalUrl and falls back to url; the same fallback picks the
                // loaded address, so the suffix check below matches what is loaded.
                var url = (holder.item as MainItem).originalUrl
                if (url == null) {
                    url = (holder.item as MainItem).url
                }
                val requestManager = requestManagerRef.element!! as RequestManager
                val originalUrl = (holder.item as MainItem).originalUrl
                val request = requestManager.load(originalUrl ?: (holder.item as MainItem).url)
                val previewUrl = (holder.item as MainItem).previewUrl
                val image = imageViewerBinding.image
                // A preview thumbnail is added only when previewUrl is non-empty and the view has
                // no drawable yet, so a view that already shows an image gets no preview.
                if (!previewUrl.isNullOrEmpty() && image.drawable == null) {
                    request.thumbnail(
                        (requestManagerRef.element!! as RequestManager).load((holder.item as MainItem).previewUrl)
                    )
                }
                // GIF and WebP images may be animated
                if (!url.endsWith(".gif") && !url.endsWith(".webp")) {
                    val target = StaticImageTarget(imageViewerBinding)
                    request.into(target)
                    // Keeps the target so a later recycle can reach the request that fills it.
                    targetRef.element = target
                } else {
                    val target = AnimatedImageTarget(imageViewerBinding, image)
                    request.into(target)
                    targetRef.element = target
                }
            }
            15 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val filtersLoading = first as MutableLiveData<*>
                val owner = second as LifecycleOwner
                val searchViewModel = third as CatalogFragment2<*, *>
                val binding = holder.binding as SearchBarBinding
                // A 0.97 press scale shrinks each button slightly while touched.
                binding.filtersButton.animatePress(0.97f)
                binding.sortButton.animatePress(0.97f)
                binding.modeButton.animatePress(0.97f)
                // The three buttons share one listener type; the kind 2, 0 or 1 opens the sort
                // sheet, the section type picker or the filters.
                binding.searchView.setOnQueryTextListener(QueryListener(searchViewModel, 14, holder))
                binding.filtersButton.setOnClickListener(SearchActionListener(searchViewModel, 2))
                binding.sortButton.setOnClickListener(SearchActionListener(searchViewModel, 0))
                binding.modeButton.setOnClickListener(SearchActionListener(searchViewModel, 1))
                // filtersLoading is observed with the given owner, so this observer stops when
                // that owner's lifecycle ends; binder kind 2 reacts to each loading change.
                filtersLoading.observe(owner, ObserverAdapter(22, AdapterDelegateBinder(holder, 2)))
                // Binder kind 3 runs on every bind of this holder, while the listeners above are
                // set once per holder.
                holder.bind(AdapterDelegateBinder(holder, 3))
            }
            16 -> {
                val action = p1 as Int
                val userExtended = first as LibUserExtended
                val userProfileFragment = second as UserProfileFragment
                val popupRef = third as Ref.ObjectRef<*>
                // Only action 0 does anything beyond closing the popup; every other action just
                // dismisses it.
                if (action == 0) {
                    val ignore = userExtended.ignore
                    // An active ignore record with an id takes the first path; no record, or an
                    // inactive one, takes the second path with the current reason, which may be
                    // null.
                    if (ignore != null && ignore.active) {
                        // The id is read before the block is built, so the block reuses this value
                        // even if userExtended changes.
                        val ignoreId = ignore.id!!
                        val username = userExtended.username
                        com.bumptech.glide.d_2.p0(
                            userProfileFragment.requireActivity(),
                            userProfileFragment.getString(2131952620, username),
                            2131952619,
                            2132017913,
                            null,
                            {
                                // The block runs ProfileLoadCoroutine for ignoreId on
                                // Dispatchers.Default through launchWithProgress, which is passed
                                // viewModel.progress.
                                val viewModel = userProfileFragment.viewModel
                                viewModel.launchWithProgress(viewModel.progress, Dispatchers.Default) { ProfileLoadCoroutine(viewModel, ignoreId).run() }
                            },
                            20
                        )
                    } else {
                        val reason = ignore?.reason
                        val activity = userProfileFragment.requireActivity() as androidx.appcompat.app.AppCompatActivity
                        val userId = userExtended.id
                        // UserTextCallback gets the fragment and the user id so the text entered
                        // here is applied to this user.
                        com.bumptech.glide.d_2.t0(activity, reason, UserTextCallback(userProfileFragment, userId))
                    }
                }
                (popupRef.element as PopupWindow?)?.dismiss()
            }
            18 -> {
                val textBuilderProvider = first as ReaderPresenterProvider
                val holder = second as BindingViewHolder
                val preferences = third as ReaderPrefs
                // The provider is called on every bind, and the text is rebuilt from the item's
                // lines each time.
                val builder = (textBuilderProvider.invoke() as RichTextBuilder).buildText((holder.item as Text).lines)
                // The indent preference defaults to false; the prefix check keeps a text that
                // already starts with two tabs from getting a second pair.
                if (preferences.storage.flowPrefs.getBoolean("book_reader_paragraph_indent", false).get() &&
                    builder.length > 0 && !builder.startsWith("\t\t")
                ) {
                    builder.insert(0, "\t\t")
                }
                val textViewBinding = holder.binding as TextViewBinding
                textViewBinding.text.updateLayoutParams<ViewGroup.LayoutParams> {
                    // Text that is empty after trimming collapses the view to 6 dp; for example,
                    // lines that render as "  " have trimmed length 0, so they give a 6 dp gap
                    // instead of a full line.
                    height = if (builder.trim().length > 0) ViewGroup.LayoutParams.WRAP_CONTENT else DimensionUtils.dp(6)
                }
                textViewBinding.text.text = builder
            }
            19 -> {
                // Runs when a line's popup opens: the line is tinted with a theme color, and the
                // menu's clicks are sent to case 20.
                val popup = p1 as PopupWindow
                val holder = first as BindingViewHolder
                val menuList = second as PopupMenuList
                val bookReaderActivity = third as BookReaderActivity
                (holder.binding as TextViewBinding).text.setBackgroundColor(
                    ThemeAttrs.resolveColor(holder.context, 2130968863)
                )
                // The popup goes into third so case 20 can close it after handling the click.
                menuList.onItemClick = SwitchingCallback(bookReaderActivity, holder, popup, 20)
            }
            20 -> {
                // Action 0 adds a bookmark, action 1 copies the line's text, and any other action
                // only closes the popup.
                val action = p1 as Int
                val bookReaderActivity = first as BookReaderActivity
                val holder = second as BindingViewHolder
                val popup = third as PopupWindow
                if (action != 0) {
                    if (action == 1) {
                        val text = (holder.binding as TextViewBinding).text.text
                        if (text != null) {
                            AppUtils.copyToClipboard(text)
                        }
                    }
                } else {
                    // The item's style value is passed as the bookmark position within the
                    // chapter.
                    val position = (holder.item as Text).style
                    // Users who are not signed in get the call with the fragment manager, and no
                    // bookmark is added.
                    if (!bookReaderActivity.viewModel.authManager.isAuthorized()) {
                        com.bumptech.glide.d_2.m0(bookReaderActivity.supportFragmentManager, null)
                    } else {
                        val viewModel = bookReaderActivity.viewModel
                        // When the user is signed in, a current chapter is required, because the
                        // non-null assertion throws if there is none.
                        val chapter = bookReaderActivity.viewModel.getCurrentChapter()!!
                        // A local book gets only a toast event and no bookmark.
                        if (viewModel.isLocal) {
                            sendEvent(
                                viewModel.events(),
                                ToastMessages.of("\u0412 \u0440\u0430\u0437\u0440\u0430\u0431\u043e\u0442\u043a\u0435.")
                            )
                        } else {
                            // 1-based chapter number, 0 when the chapter is not in the list
                            var chapterNumber = 0
                            val chapters = viewModel.chapters()
                            if (chapters != null) {
                                // indexOfFirst returns -1 when the chapter is not found, giving 0;
                                // if the chapter is at index 2, its number is 3.
                                chapterNumber = chapters.indexOfFirst { it.id == chapter.id } + 1
                            }
                            viewModel.bookmarks.add(chapter.id, chapterNumber, position, true, true)
                        }
                    }
                }
                // The popup closes after every action, including the unauthorized and local cases.
                popup.dismiss()
            }
            22 -> {
                val holder = p1 as AdapterDelegateViewBindingViewHolder<*, *>
                val owner = first as LifecycleOwner
                val authManager = second as AuthManager
                val commentActions = third as CommentActions
                // Runs once per comment holder; every listener gets the holder and reads the
                // current item from it when clicked.
                val binding = holder.binding as CommentItemBinding
                binding.avatar.setOnClickListener(VoteClickListener(holder, owner, 0))
                binding.author.setOnClickListener(VoteClickListener(holder, owner, 1))
                binding.menuButton.setOnClickListener(ClickHandler(holder, authManager, commentActions, 13))
                binding.replyButton.setOnClickListener(ToggleClickListener(commentActions, holder, 3))
                binding.repliesButton.setOnClickListener(ToggleClickListener(commentActions, holder, 4))
                val reactionButton = binding.reactionButton
                reactionButton.setOnClickListener(ClickHandler2(holder, 14))
                // Each holder gets its own pair of flags, so the upvote and downvote buttons show
                // loading separately, and only for their own comment.
                val upvoteLoading = MutableLiveData(false)
                val downvoteLoading = MutableLiveData(false)
                val upvoteButton = binding.upvoteButton
                // bindLoading ties each button to its flag under the owner's lifecycle; the vote
                // listeners set the flag while a vote is running.
                bindLoading(upvoteButton, upvoteLoading, owner)
                val downvoteButton = binding.downvoteButton
                bindLoading(downvoteButton, downvoteLoading, owner)
                upvoteButton.setOnClickListener(VoteClickListener2(commentActions, holder, upvoteLoading, 0))
                downvoteButton.setOnClickListener(VoteClickListener2(commentActions, holder, downvoteLoading, 1))
                val expandButton = binding.expandButton
                expandButton.setOnClickListener(ToggleClickListener(commentActions, holder, 5))
                val collapseButton = binding.collapseButton
                collapseButton.setOnClickListener(ToggleClickListener(commentActions, holder, 6))
                binding.editButton.setOnClickListener(ToggleClickListener(commentActions, holder, 2))
                binding.buttonExpand.setOnClickListener(ClickDelegate(holder, 2))
                val text = binding.text
                text.onPostTextChanged = BindingAction(holder, 3)
                text.onTextChanged = BindingAction(holder, 4)
                // Expand and collapse get two press values, the others one; upvote and downvote
                // shrink more (0.95) than the reaction button (0.97).
                expandButton.animatePress(0.96f, 0.9f)
                collapseButton.animatePress(0.96f, 0.9f)
                reactionButton.animatePress(0.97f)
                upvoteButton.animatePress(0.95f)
                downvoteButton.animatePress(0.95f)
                // LinkMovementMethod plus linksClickable lets link spans in the comment respond to
                // taps.
                text.movementMethod = LinkMovementMethod.getInstance()
                text.linksClickable = true
                text.isClickable = true
                // One HtmlRenderer per holder, reused by every bind through ItemBinder.
                val spanner = HtmlRenderer(holder.context, false)
                spanner.textView = text
                spanner.clickable = true
                holder.bind(ItemBinder(holder, spanner, 2))
            }
            25 -> {
                // p1 is the popup just shown; both sort sections get listeners holding that popup
                // and the fragment.
                val popup = p1 as PopupWindow
                val firstSection = first as ControlsSection2
                val secondSection = second as ControlsSection2
                val librarySearchFragment = third as LibrarySearchFragment
                // Index 0 marks the first section and index 1 the second, so the fragment can tell
                // which section changed.
                firstSection.selectionListener = SortMenuSelectionListener(popup, librarySearchFragment, 0)
                secondSection.selectionListener = SortMenuSelectionListener(popup, librarySearchFragment, 1)
            }
        }
        // Unit is returned for every case, and callers that use this as a (List<Any>) -> Unit
        // ignore it.
        return Unit
    }
}
