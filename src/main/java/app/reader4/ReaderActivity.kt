/*
 * Abstract base activity of the reader screens. In onCreate it binds the reader layout by hand,
 * wires the app bar and bottom bar buttons to click listeners, and collects the view model's notes
 * and state flows in lifecycleScope. Navigation goes through a Cicerone router. The router's
 * navigator is attached in onResumeFragments and removed in onPause. updateBarsVisibility keeps
 * the two bars and the system bars in step, and the inset handler pads around the system bars. The
 * finishing paths put the view model's result intent into the activity result. finishedWithResult
 * tells onDestroy whether the reader was already reset. Subclasses supply the view model, the
 * comment presenter, pager mode and page turning.
 */
package app.reader4
import ru.zenvavo.client.model.team.TeamWithLinks
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.comments.data.model.Comment

import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowCompat
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import base.launchWithLoadingState
import app.reader.adapter2.ReaderCallback
import com.google.android.material.imageview.ShapeableImageView
import app.util6.CommonUtils
import app.ui.binding.ReaderScreenBinding
import com.github.terrakok.cicerone.Cicerone
import eventbus.EventBusOwner
import events.ListEvent
import readerbase.CloseEvent
import app.download.adapter.LongClickHandler
import reader2.ReaderIntentBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.bookmarks5.LauncherBookmarkEvent
import navigation.Navigator
import notice.ToastHelper
import pager.PagerKeyHandler
import predraw.PreDrawRunnable
import app.ui.BaseCommentPresenter
import app.review.BackgroundTaskRunnable
import ru.zenvavo.R
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.team.Team
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.feature.core.ui.RecyclerViewOwner
import app.ui3.StoragePermissionObserver
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.reader.widgets.ReaderAppBar
import ru.zenvavo.ui.reader.widgets.ReaderBottomBar
import runnables.ActivityRunnable
import api.SourceResolver
import com.github.terrakok.cicerone.Router
import app.work.data.ThemeAttrs
import app.reader2.ReaderSystemBarsUpdater
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.tasks.ActionDispatcher as AuthorEvent
import app.ui.text.LazyInitializer
import util.thread.DimensionUtils
import androidx.viewbinding.ViewBindings

abstract class ReaderActivity : BaseActivity(), OnApplyWindowInsetsListener, EventBusOwner,
    PagerKeyHandler, ReaderHost, Navigator {

    /**
     * The Cicerone instance behind getEventBus and router. It is built with a custom Router
     * subclass instead of the default one.
     */
    val eventBusHolder = Cicerone.create<Router>(app.work.data.PageCache(3))
    /**
     * The bus's navigator holder; the chrome controller is set on it while the activity is
     * resumed.
     */
    val requestBuilder = eventBusHolder.getNavigatorHolder()
    /**
     * The navigator that getChromeController returns by default. Subclasses can return another
     * one, and that one is attached on each resume.
     */
    val chromeController = ReaderSystemBarsUpdater(this, 1)

    /**
     * Assigned in onCreate only after every required view is found. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permissionObserver: StoragePermissionObserver
    /**
     * Written only by toggleBars: true unless the view model's loading live data currently holds
     * true.
     */
    var notBookmarked: Boolean = false

    /** Whether the chapter shown was opened from the media's page (false once the reader's own chapter list switches it). */
    var fromMedia: Boolean = true
    /**
     * Starts false. onCreate passes it, with 0.5f, to ViewFinder.setAlpha for the bookmark button.
     */
    val bookmarkAlphaState = MutableLiveData(false)

    /**
     * Set by finishWithPreview and finishWithReaderIntent, which reset the reader themselves.
     * onDestroy then skips its own reset and clears the flag for the next instance.
     */
    var finishedWithResult: Boolean = false

    /** Mirrors the view model's loading flag; layout passes skip their pending scroll while it is set. */
    var loading: Boolean = false

    var pendingDialog: ReaderCallback? = null

    /** Whether a dialog or sheet is open over the reader (hints wait until it closes). */
    fun isShowing(): Boolean =
        supportFragmentManager.fragments.any { it is androidx.fragment.app.DialogFragment && it.isVisible }

    companion object {
        const val INITIAL_STATE = 0
    }

    abstract val viewModel: ReaderViewModel
    abstract fun getNavigator(): BaseCommentPresenter
    /**
     * Passed to the bottom bar every time its visibility changes.
     */
    abstract fun isPagerMode(): Boolean
    abstract fun onReaderReady()
    abstract fun onReaderStarted()

    /** Opens the report dialog for the chapter with this id. */
    abstract fun reportChapter(chapterId: Long)

    /** Volume up with the volumeKeys preference on; a reader that turns pages overrides it. */
    open fun moveToPreviousPage() {
    }

    /** Volume down with the volumeKeys preference on; a reader that turns pages overrides it. */
    open fun moveToNextPage() {
    }

    final override fun getEventBus(): Cicerone<Router> = eventBusHolder

    open fun getChromeController(): com.github.terrakok.cicerone.Navigator = chromeController

    /**
     * Together with onPause this attaches the navigator only while fragments are resumed. Router
     * commands issued in between are kept by Cicerone's navigator holder until a navigator is set
     * again.
     */
    final override fun onResumeFragments() {
        super.onResumeFragments()
        requestBuilder.setNavigator(getChromeController())
    }

    final override fun isSettingEnabled(): Boolean {
        return viewModel.prefs.flow().value
    }

    /**
     * Looked up again on each read from the current media's sourceId. It follows the view model if
     * the media changes.
     */
    final override val sourceType: SourceType get() {
        return SourceResolver.findSourceType(viewModel.media.sourceId)
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    fun isAppBarVisible(): Boolean {
        val binding = binding as ReaderScreenBinding
        return binding.appBar.visibility == View.VISIBLE
    }

    /** Shows the status and navigation bars again. */
    fun showSystemBars() {
        WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }

    /** Hides the status and navigation bars; a swipe from the edge shows them for a while. */
    fun hideSystemBars() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * The bottom bar's state is read from its buttons layout, not from the bar view itself.
     */
    fun isBottomBarVisible(): Boolean {
        val binding = binding as ReaderScreenBinding
        return binding.bottomBar.buttonsLayout.visibility == View.VISIBLE
    }

    /**
     * With no auth token nothing is launched. The callback never runs and loadingState is not
     * touched. With a token, AuthorState runs on Dispatchers.IO through launchWithLoadingState.
     */
    fun loadPageAsync(itemNumber: Long, loadingState: MutableLiveData<Boolean>, callback: () -> Unit) {
        val vm = viewModel
        if (vm.authManager.hasToken) {
            vm.launchWithLoadingState(
                loadingState,
                Dispatchers.IO,
                AuthorState(vm, itemNumber, callback)
            )
        }
    }

    /**
     * Calls super.finish() directly, so the view model's result intent from finish() is not added.
     * The caller gets only the auth action.
     */
    final override fun finishWithAuth() {
        val intent = Intent()
        intent.setAction("ru.zenvavo.OpenAuth.Action")
        setResult(RESULT_OK, intent)
        super.finish()
    }

    /**
     * Without a token it hands the fragment manager to d_2.m0 and reports false, so callers stop
     * their action. With a token it just returns true.
     */
    fun ensureAuthorized(): Boolean {
        if (!viewModel.authManager.hasToken) {
            val fm = supportFragmentManager
            com.bumptech.glide.d_2.m0(fm, null)
            return false
        }
        return true
    }

    /** The name the like buttons call [ensureAuthorized] by. */
    fun checkAuthorized(): Boolean = ensureAuthorized()

    /** The reader's router (the comment form and result listeners use it by this name). */
    val router: Router
        get() = eventBusHolder.router

    /**
     * Toasts are anchored to the fragment host, raised by a dimension resource plus 8 dp.
     * CloseEvent goes to super.finish(), which skips the result intent. Events of any other type
     * are ignored here.
     */
    open fun handleEvent(event: ListEvent) {
        when (event) {
            is Toast -> {
                val binding = binding as ReaderScreenBinding
                ToastHelper.show(
                    binding.fragmentHost,
                    event,
                    resources.getDimension(2131166218) + DimensionUtils.dp(8)
                )
            }
            is CloseEvent -> {
                super.finish()
            }
            is LauncherBookmarkEvent -> {
                viewModel.openBookmark(event.itemId)
            }
        }
    }

    /**
     * The result is set only when the view model returns an intent; otherwise any result set
     * earlier stays.
     */
    final override fun finish() {
        val intent = viewModel.createResultIntent(getIntent())
        if (intent != null) {
            setResult(RESULT_OK, intent)
        }
        super.finish()
    }

    /**
     * Falls back to a blank Intent when the view model has none, so the caller always gets the
     * action and the media extra. The reader is reset here, and finishedWithResult stops onDestroy
     * from resetting it a second time.
     */
    fun finishWithPreview() {
        val action = viewModel.createResultIntent(getIntent()) ?: Intent()
        action.setAction("ru.zenvavo.Reader.Action")
        action.putExtra("preview", viewModel.media)
        setResult(RESULT_OK, action)
        viewModel.resetReader()
        finishedWithResult = true
        super.finish()
    }

    /**
     * builder.holder must be an Intent; anything else throws ClassCastException before a result is
     * set.
     */
    fun finishWithReaderIntent(builder: ReaderIntentBuilder) {
        val action = viewModel.createResultIntent(getIntent()) ?: Intent()
        action.setAction("ru.zenvavo.Reader.Action")
        action.putExtra("reader_intent", builder.holder as Intent)
        setResult(RESULT_OK, action)
        viewModel.resetReader()
        finishedWithResult = true
        super.finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_reader, null, false)
        // Id of the first required view that could not be found.
        var missingId = R.id.app_bar
        val id = ViewBindings.findChildViewById(view, R.id.app_bar) as ReaderAppBar?
        if (id != null) {
            missingId = R.id.bottom_bar
            val id2 = ViewBindings.findChildViewById(view, R.id.bottom_bar) as ReaderBottomBar?
            if (id2 != null) {
                missingId = R.id.fragment_host
                val id3 = ViewBindings.findChildViewById(view, R.id.fragment_host) as FragmentContainerView?
                if (id3 != null) {
                    missingId = R.id.fragment_host_new
                    val id4 = ViewBindings.findChildViewById(view, R.id.fragment_host_new) as FragmentContainerView?
                    if (id4 != null) {
                        missingId = R.id.reader_cover
                        val id5 = ViewBindings.findChildViewById(view, R.id.reader_cover) as ShapeableImageView?
                        if (id5 != null) {
                            // The binding is built only after all five lookups succeed.
                            // bindContentView then makes it the activity's binding, which the rest
                            // of the class casts to ReaderScreenBinding.
                            val binding = ReaderScreenBinding(view as CoordinatorLayout, id, id2, id4, id5)
                            bindContentView(binding)

                            val rootView = (this.binding as ReaderScreenBinding).root
                            // Routes insets to onApplyWindowInsets. The system bars are shown at
                            // start and hidden later by updateBarsVisibility.
                            ViewCompat.setOnApplyWindowInsetsListener(rootView, this)
                            showSystemBars()

                            // Added as a lifecycle observer so it follows this activity's
                            // lifecycle from creation on.
                            permissionObserver = StoragePermissionObserver(activityResultRegistry, this, 8)
                            lifecycle.addObserver(permissionObserver)

                            // The theme's action bar is hidden first; the app bar's toolbar then
                            // becomes the support action bar.
                            val supportActionBar = supportActionBar
                            if (supportActionBar != null) {
                                supportActionBar.hide()
                            }

                            // Install the app bar toolbar as the support action bar.
                            val toolbar = (this.binding as ReaderScreenBinding).appBar.root
                            setSupportActionBar(toolbar)

                            val actionBar2 = this.supportActionBar
                            if (actionBar2 != null) {
                                actionBar2.setDisplayHomeAsUpEnabled(true)
                            }

                            val actionBar3 = this.supportActionBar
                            if (actionBar3 != null) {
                                val drawable = getDrawable(R.drawable.ic_arrow_back)
                                val icon = if (drawable != null) {
                                    // mutate() gives this activity its own drawable state. Without
                                    // it, the tint would carry over to other users of the same
                                    // back-arrow resource.
                                    val mutated = drawable.mutate()
                                    if (mutated != null) {
                                        mutated.setTint(ThemeAttrs.resolveColor(this, R.attr.colorOnPrimary))
                                    }
                                    mutated
                                } else {
                                    null
                                }
                                actionBar3.setHomeAsUpIndicator(icon)
                            }

                            val slug = viewModel.media.slugUrl
                            val notesFlow = viewModel.downloadManager.observeNotes(slug)
                            // Both flow collectors run in lifecycleScope, so they are cancelled
                            // when the activity is destroyed.
                            lifecycleScope.launch(block = NoteEventLaunchJob(this, notesFlow, this))

                            viewModel.loadingLiveData().observe(this) { loading = it }

                            val flowState = viewModel.getFlowState()
                            lifecycleScope.launch(block = ReaderStateLaunchJob2(this, flowState, this))

                            val bindingForRoot = this.binding as ReaderScreenBinding
                            // Posted to the root view, so the runnable runs only after the current
                            // message, once the view is attached.
                            bindingForRoot.root.post(ActivityRunnable(25, this))

                            val binding2 = this.binding as ReaderScreenBinding
                            val appBar = binding2.appBar

                            // The notes button is shown only for a signed-in user. The bookmark
                            // button below is also hidden when bookmarks are disabled.
                            appBar.notesButton.`setVisibility`(
                                if (viewModel.authManager.hasToken) View.VISIBLE else View.GONE
                            )

                            val subtitle = viewModel.media.name
                            val label = appBar.titleBinding
                            (label.title as TextView).`setText`(subtitle)
                            label.subtitle.text = null

                            // Each NoteClickListener gets this activity and an index that differs
                            // per button: 0 info, 1 notes, 2 report, 3 chapters, 4 bookmark, 5
                            // settings.
                            appBar.infoView.`setOnLongClickListener`(LongClickHandler(3, this))
                            val subtitleView = appBar.infoView
                            val subClickListener = NoteClickListener(this, 0)
                            subtitleView.`setOnClickListener`(subClickListener)

                            val notesButton = appBar.notesButton
                            val notesClickListener = NoteClickListener(this, 1)
                            notesButton.`setOnClickListener`(notesClickListener)

                            val reportButton = appBar.reportButton
                            val reportClickListener = NoteClickListener(this, 2)
                            reportButton.`setOnClickListener`(reportClickListener)

                            val bottomBar = binding2.bottomBar

                            // Runs once, just before the bottom bar's first draw, when its size is
                            // known.
                            OneShotPreDrawListener.add(bottomBar, PreDrawRunnable(bottomBar, bottomBar, 3))

                            val bookmarkVisibility =
                                if (!viewModel.authManager.hasToken || viewModel.bookmarksDisabled) View.GONE else View.VISIBLE
                            bottomBar.bookmarkButton.`setVisibility`(bookmarkVisibility)

                            val alphaState = bookmarkAlphaState
                            app.view.ViewFinder.setAlpha(bottomBar.bookmarkButton, alphaState, this, 0.5f)

                            val chaptersButton = bottomBar.chaptersButton
                            val chapClickListener = NoteClickListener(this, 3)
                            chaptersButton.`setOnClickListener`(chapClickListener)

                            val bookmarkButton = bottomBar.bookmarkButton
                            val bookClickListener = NoteClickListener(this, 4)
                            bookmarkButton.`setOnClickListener`(bookClickListener)

                            val settingsButton = bottomBar.settingsButton
                            val settingsClickListener = NoteClickListener(this, 5)
                            settingsButton.`setOnClickListener`(settingsClickListener)

                            // The bottom bar calls these when it is shown or hidden.
                            val showCallback = BackgroundTaskRunnable(this, 16, binding2)
                            bottomBar.onShow = showCallback

                            val hideCallback = LazyInitializer(11, this)
                            bottomBar.onHide = hideCallback

                            // The cover is centre-cropped, with a placeholder until it loads.
                            // DiskCacheStrategy.DATA keeps the downloaded source data on disk, not
                            // the resized result.
                            val request = com.bumptech.glide.Glide.with(this).load(viewModel.media.imageUrl)
                                .centerCrop().placeholder(R.drawable.default_cover)
                            val imageView = binding2.cover
                            request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA).into(imageView)
                            // Returning here skips the missing-view error below.
                            return
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. The message gives the resource name of
        // missingId.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Volume keys turn pages only while the readerVolumeButtons preference is on, up to the
     * previous page and down to the next. Then the event is consumed, so the volume does not
     * change. Any other key, or the preference off, falls through to the default handling.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                val enabled = viewModel.prefs.readerVolumeButtons().value
                if (enabled) {
                    moveToNextPage()
                    return true
                }
            }
        } else {
            val enabled = viewModel.prefs.readerVolumeButtons().value
            if (enabled) {
                moveToPreviousPage()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The matching key-up is consumed under the same preference, so the system does not act on the
     * release either.
     */
    final override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyUp(keyCode, event)
        }
        val enabled = viewModel.prefs.readerVolumeButtons().value
        if (enabled) return true
        return super.onKeyUp(keyCode, event)
    }

    /**
     * When the activity comes back with the app bar hidden, the system bars are hidden again to
     * match it.
     */
    final override fun onResume() {
        super.onResume()
        if (!isAppBarVisible()) {
            hideSystemBars()
        }
    }

    /**
     * Bookmark progress is not synced once the lifecycle has already reached DESTROYED.
     */
    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        viewModel.syncBookmarkProgress()
    }

    final override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * The view model writes its own state into the bundle after the framework has saved the views.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
    }

    /**
     * Insets are read ignoring visibility, so the margins and paddings stay the same when the bars
     * hide and show. Side insets become root margins, and the bottom inset becomes the root's
     * bottom padding. The top inset pads the app bar.
     */
    final override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
        val rootView = (binding as ReaderScreenBinding).root
        val layoutParams = rootView.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.setMarginStart(bars.left)
        layoutParams.setMarginEnd(bars.right)
        rootView.setLayoutParams(layoutParams)

        val paddingScreen = (binding as ReaderScreenBinding).root
        paddingScreen.setPadding(paddingScreen.paddingLeft, paddingScreen.paddingTop, paddingScreen.paddingRight, bars.bottom)

        val topPadding = bars.top
        val fragment = supportFragmentManager.primaryNavigationFragment
        // The list's top padding is set only while it is zero or less, so later inset passes do
        // not add to it. With a dimension of 56 px and a 24 px status bar, it becomes 80.
        if (fragment is RecyclerViewOwner) {
            val recyclerFragment = fragment as RecyclerViewOwner
            val view = recyclerFragment.recyclerView
            if (view.paddingTop <= 0) {
                val offset = resources.getDimension(2131166217).toInt() + topPadding
                view.setPadding(view.paddingLeft, offset, view.paddingRight, view.paddingBottom)
            }
        }

        val appBar = (binding as ReaderScreenBinding).appBar
        appBar.setPadding(appBar.paddingLeft, topPadding, appBar.paddingRight, appBar.paddingBottom)

        // System bar insets are returned as zero, so child views do not pad for the bars again.
        val builder = WindowInsetsCompat.Builder(insets)
        builder.setInsets(WindowInsetsCompat.Type.systemBars(), Insets.NONE)
        return builder.build()
    }

    /**
     * The reader is reset here unless a finishWith… path already did it.
     */
    override fun onDestroy() {
        if (!finishedWithResult) {
            viewModel.resetReader()
        }
        finishedWithResult = false
        super.onDestroy()
    }

    /**
     * Detaches the navigator before pausing. Later router commands wait for the next
     * onResumeFragments.
     */
    override fun onPause() {
        requestBuilder.removeNavigator()
        super.onPause()
    }

    /**
     * Team 42 opens under the screen key "team_42" through the reader's router, with an
     * ActionDispatcher carrying the team as the screen's content.
     */
    fun queueTeamUpdate(team: Team) {
        val prefix = "team"
        val key = "${prefix}_${team.id}"
        val event = AuthorEvent(team, 4, null)
        eventBusHolder.router.navigateTo(FragmentScreen(key, false, event))
    }

    /**
     * A signed-out user picking media from a supported source gets d_2.m0 and nothing else.
     * Otherwise blocked media go to d_2.o0. A source that needs confirmation, with the intent not
     * yet confirmed, goes to d_2.r0 with a callback that runs BackgroundTaskRunnable(15). Anything
     * else finishes with the reader intent.
     */
    final override fun onMediaSelected(intent: ReaderIntentBuilder) {
        val authorized = viewModel.authManager.hasToken
        val target = intent.media as Media
        if (!authorized) {
            val sourceId = target.sourceId
            if (SourceType.isSupportedSource(sourceId)) {
                val fm = supportFragmentManager
                com.bumptech.glide.d_2.m0(fm, null)
                return
            }
        }

        val isBlocked = CommonUtils.isBlockedMedia(target)
        if (isBlocked) {
            com.bumptech.glide.d_2.o0(this)
        } else if (viewModel.prefs.requiresConfirmation(target.sourceId) && !intent.confirmed) {
            com.bumptech.glide.d_2.r0(
                this,
                target.sourceId,
                viewModel.prefs,
                { BackgroundTaskRunnable(this, 15, intent)() }
            )
        } else {
            finishWithReaderIntent(intent)
        }
    }

    /**
     * Finds the current chapter's position by id; the current chapter is read again on each pass.
     * For chapters [A, B, C] with C current, index is 2 and B opens. Index 0 (first chapter) or -1
     * (not found) returns false. True is returned even when the second read of the list has no
     * entry at index - 1.
     */
    open fun openPreviousChapter(): Boolean {
        val chapters = viewModel.getChapters()
        if (chapters != null) {
            var index = -1
            var i = 0
            for (chapter in chapters) {
                val current = viewModel.getCurrentChapter()
                if (current != null) {
                    val currentId = current.id
                    val candidateId = chapter.id
                    if (candidateId == currentId) {
                        index = i
                        break
                    }
                }
                i++
            }
            if (index > 0) {
                val addedList = viewModel.getChapters()
                if (addedList != null) {
                    val previousIndex = index - 1
                    val previous = addedList.getOrNull(previousIndex)
                    if (previous != null) {
                        viewModel.openChapter(previous)
                    }
                }
                return true
            }
            return false
        }
        return false
    }

    /**
     * The counterpart of [openPreviousChapter]: opens the chapter after the current one and returns
     * true, or returns false when the chapters are not loaded or the current chapter is missing or last.
     */
    open fun openNextChapter(): Boolean {
        val chapters = viewModel.getChapters() ?: return false
        val current = viewModel.getCurrentChapter() ?: return false
        val index = chapters.indexOfFirst { it.id == current.id }
        if (index == -1 || index >= chapters.size - 1) return false
        viewModel.openChapter(chapters[index + 1])
        return true
    }

    /** Opens the comments of the current chapter through the reader's comment presenter. */
    open fun openComments() {
        getNavigator().openComments()
    }

    /**
     * The bar arguments come from current visibility. With show and alternate both true (as from
     * toggleMenu): both bars visible → both hidden; both hidden → both shown; app bar shown and
     * bottom hidden → both hidden; app bar hidden and bottom shown → both shown. With show false,
     * the app bar keeps its state, and alternate flips only the bottom bar.
     */
    fun toggleBars(show: Boolean, alternate: Boolean) {
        val binding = binding as ReaderScreenBinding
        val isBookmarked = viewModel.loadingLiveData().value == true
        notBookmarked = !isBookmarked

        var isBottomVisible = binding.bottomBar.buttonsLayout.visibility == View.VISIBLE
        val appBar = binding.appBar
        val isAppBarVisible = (appBar.visibility == View.VISIBLE)

        if (alternate && (!show || isAppBarVisible == isBottomVisible)) {
            isBottomVisible = !isBottomVisible
        }

        updateBarsVisibility(
            if (show) appBar.visibility != View.VISIBLE else appBar.visibility == View.VISIBLE,
            isBottomVisible
        )
    }

    /** Opens the comments the reader was started for, at [comment]; the base opens the chapter's comments. */
    open fun showComment(comment: Comment) {
        openComments()
    }

    /** Opens the comments at [comment] from page [index] of the pager. */
    open fun openComment(comment: Comment, index: Int) {
        showComment(comment)
    }

    /** Opens the chapter with [chapterId] when it is in the loaded list. */
    fun openChapter(chapterId: Long) {
        val chapter = viewModel.getChapters()?.firstOrNull { it.id == chapterId } ?: return
        viewModel.openChapter(chapter)
    }

    /** The end card of [chapter] names the next chapter (its footer): the button opens the one after [chapter]. */
    fun onNextFooterClick(chapter: Chapter) {
        val chapters = viewModel.getChapters() ?: return
        val index = chapters.indexOfFirst { it.id == chapter.id }
        // A chapter not in the list is ignored, as is the last chapter, since getOrNull returns
        // null past the end.
        if (index != -1) chapters.getOrNull(index + 1)?.let { openFromEndCard(it) }
    }

    /** The end card of [chapter]: the back button opens the chapter before [chapter]. */
    fun onPreviousFooterClick(chapter: Chapter) {
        val chapters = viewModel.getChapters() ?: return
        // Not found gives index -2 and the first chapter gives -1; getOrNull returns null for
        // both, so nothing opens.
        chapters.getOrNull(chapters.indexOfFirst { it.id == chapter.id } - 1)?.let { openFromEndCard(it) }
    }

    /**
     * Opens [chapter] from an end card. A swipe back onto the end card of the chapter before leaves the
     * reader on [chapter] already, so it is opened anew at its first page.
     */
    private fun openFromEndCard(chapter: Chapter) {
        if (!viewModel.openChapter(chapter)) {
            viewModel.openChapter(chapter, null, true)
            viewModel.updateState(1)
        }
    }

    /** Shows or hides the app bar and the bottom bar, without animation. */
    fun setBarsVisible(showAppBar: Boolean, showBottomBar: Boolean = showAppBar) =
        updateBarsVisibility(showAppBar, showBottomBar)

    /** Whether the bars are shown. */
    fun isUiShown(): Boolean = isAppBarVisible()

    /** While a chapter loads the bars stay as they are. */
    fun isUiLocked(): Boolean = loading

    /** A team link of the chapter info opens the team's page. */
    open fun openTeam(team: TeamWithLinks) {
        queueTeamUpdate(team)
    }

    /** A single tap on a page shows or hides both bars. */
    fun toggleMenu() = toggleBars(true, true)

    /** Shows or hides both bars at once, without animation. */
    fun updateBars(show: Boolean) = updateBarsVisibility(show)

    /**
     * Without animation only the bars whose state differs are changed, and the system bars follow
     * the app bar only when it changes. With animation both bars get the animated call, and the
     * system bars follow showAppBar each time.
     */
    fun updateBarsVisibility(
        showAppBar: Boolean,
        showBottomBar: Boolean = showAppBar,
        animate: Boolean = false,
    ) {
        val binding = binding as ReaderScreenBinding
        val bottomBar = binding.bottomBar
        val appBar = binding.appBar

        if (animate) {
            appBar.setVisibilityAnimated(showAppBar, true)
            bottomBar.updateVisibility(showAppBar, isPagerMode(), true)
            if (showAppBar) {
                showSystemBars()
            } else {
                hideSystemBars()
            }
        } else {
            val currentAppBarVisible = appBar.visibility == View.VISIBLE
            if (currentAppBarVisible != showAppBar) {
                appBar.setVisibilityAnimated(showAppBar, false)
                if (showAppBar) {
                    showSystemBars()
                } else {
                    hideSystemBars()
                }
            }
            val currentBottomVisible = bottomBar.buttonsLayout.visibility == View.VISIBLE
            if (currentBottomVisible != showBottomBar) {
                bottomBar.updateVisibility(showBottomBar, isPagerMode(), false)
            }
        }
    }
}
