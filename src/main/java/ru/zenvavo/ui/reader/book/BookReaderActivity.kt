/*
 * Hosts the book reader. onCreate picks a reader theme from the stored preference, adds a
 * BookReaderFragment on a fresh start, builds the bottom bar's back and forward buttons and a
 * progress slider, then observes the view model's UI state and runs a lifecycle coroutine over its
 * reading state. Chapter changes go through openPreviousChapter and openNextChapter, which replace
 * the view model's single chapterJob, so a new chapter load cancels the one still running.
 * View-model events arrive in handleEvent and are dispatched by type. onThemeApplied recolors the
 * bars, buttons, slider and system bars for the current theme.
 */
package ru.zenvavo.ui.reader.book

import app.reader.settings.get
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.reader3.BookReaderFragment
import app.reader2.ReaderCommentActions as BookReaderPresenter
import app.reader2.ChapterChangedEvent
import app.reader2.readerBackwardCoroutine
import app.reader2.ReaderClickListener
import app.reader2.readerForwardCoroutine
import app.reader2.readerLifecycleCoroutine
import app.reader2.ReaderSliderListener
import app.reader2.ReaderSystemBarsUpdater
import app.reader2.ReaderViewModel
import bookreader.ScrollLockEvent
import app.reader.settings.ReaderSettingsFragment
import com.github.terrakok.cicerone.Navigator
import app.ui.util.AppUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.ui.binding.ReaderScreenBinding
import util.thread.DimensionUtils
import events.ListEvent
import kotlinx.coroutines.flow.StateFlow
import app.fragments.StringFragmentFactory
import app.main.events.ActivityInjector
import kotlin.jvm.internal.Ref
import app.bookmarks5.LauncherBookmarkEvent
import app.ui.text.LazyInitializer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import app.ui.BaseCommentPresenter
import readerbase.CloseEvent
import app.reader4.ReaderActivity
import app.theme.CustomTheme
import app.theme.ReaderTheme as ReaderThemes
import app.theme.ThemeApplyListener
import app.theme.ThemeChooser
import app.dialog.CommentDialogFragment as ReportDialogFragment
import ru.zenvavo.R
import ru.zenvavo.ui.reader.ReaderUIState
import ru.zenvavo.client.model.Toast
import ru.zenvavo.ui.content.data.Chapter
import app.util4.CompositeHelper
import com.github.terrakok.cicerone.androidx.FragmentScreen
import themes.ThemeColors as ReaderTheme
import app.reader.ReaderHost
import notice.ToastHelper
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import ui.base.BaseViewModel.Companion.launchScoped
import androidx.core.view.WindowCompat
import app.tasks.ActionDispatcher
import ru.zenvavo.client.model.team.TeamWithLinks

class BookReaderActivity : ReaderActivity(), ThemeApplyListener, GeneratedComponentManagerHolder {

	companion object {
		@JvmField
		val INITIAL_VALUE = 0
	}

	/**
	 * Assigned only in onThemeApplied, from the current backgroundColor. The toast path in
	 * handleEvent and the bottom bar read it, so it must not be used before onCreate's closing
	 * onThemeApplied call.
	 */
	lateinit var themeWrapper: ReaderHost

	override val viewModel: ReaderViewModel by viewModels()

	/**
	 * Wraps the inherited factory with Hilt's activity factory, so viewModels() above can build
	 * the Hilt-provided ReaderViewModel.
	 */
	override val defaultViewModelProviderFactory: ViewModelFactory
		get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

	override fun getNavigator(): BaseCommentPresenter
		= componentLazy.value as BookReaderPresenter

	/** The host of the comment rows' actions under the chapter (the reader's comment presenter). */
	val commentItemsCallback: BaseCommentPresenter
		get() = getNavigator()

	override fun isPagerMode(): Boolean
		= true

	override fun getChromeController(): Navigator {
		return navigation
	}

	/**
	 * Opens the report dialog for a chapter. It passes the chapter id and fixed report settings as
	 * arguments, and sets themeId to backgroundColor, the same value getThemeId returns.
	 */
	override fun reportChapter(chapterId: Long) {
		val bundle = Bundle()
		bundle.putLong("targetId", chapterId)
		bundle.putString("type", "reader-book")
		bundle.putString("model", "chapters")
		bundle.putString("reportableType", "chapter")
		bundle.putString("currentLabel", "chapter_duplicate")
		bundle.putInt("version", 2)
		bundle.putInt("themeId", backgroundColor)
		val dialog = ReportDialogFragment()
		dialog.arguments = bundle
		dialog.show(supportFragmentManager, "ReportDialog")
	}

	/**
	 * Returns whether a previous chapter exists. At the first chapter nothing happens and false is
	 * returned. Otherwise any running chapterJob is cancelled before the backward load starts on
	 * Dispatchers.Default in the view model's scope.
	 */
	override fun openPreviousChapter(): Boolean {
		val model = viewModel
		val chapter = model.prevChapter
		if (chapter != null) {
			model.chapterJob?.cancel(null)
			model.chapterJob = model.launchScoped(Dispatchers.Default) {
				readerBackwardCoroutine(model, chapter)
			}
		}
		return chapter != null
	}

	/**
	 * Events of any other type are ignored. Toasts are anchored to the fragment host and raised by
	 * the footer height plus 8 dp, so they clear the bottom bar.
	 */
	override fun handleEvent(event: ListEvent) {
		if (event is Toast) {
			ToastHelper.show(
				(binding as ReaderScreenBinding).fragmentHost,
				event,
				resources.getDimension(R.dimen.footer_height) + DimensionUtils.toPx(8),
				null,
				themeWrapper,
				10
			)
		} else if (event is CloseEvent) {
			finish()
		} else if (event is LauncherBookmarkEvent) {
			viewModel.handleLauncherBookmark(event.itemId)
		} else if (event is ChapterChangedEvent) {
			updateNavigationButtons(event.backward, event.forward)
		} else if (event is ScrollLockEvent) {
			// Scrolling is disabled only when the primary navigation fragment is a
			// BookReaderFragment, as onCreate sets it. Otherwise the event is dropped.
			val fragment = supportFragmentManager.primaryNavigationFragment
			if (fragment is BookReaderFragment)
				fragment.setScrollEnabled(false)
		}
	}

	/**
	 * Mirrors openPreviousChapter toward the next chapter. It returns false and does nothing at
	 * the last chapter.
	 */
	override fun openNextChapter(): Boolean {
		val model = viewModel
		val chapter = model.nextChapter
		if (chapter != null) {
			model.chapterJob?.cancel(null)
			model.chapterJob = model.launchScoped(Dispatchers.Default) {
				readerForwardCoroutine(model, chapter)
			}
		}
		return chapter != null
	}

	override fun onReaderReady() {
		val tag = "book" + "_chapters"
		val fragment = StringFragmentFactory("book", 1)
		eventBusHolder.router.navigateTo(FragmentScreen(tag, false, fragment))
	}

	/**
	 * Rebuilds themeWrapper first because the bottom-bar block below copies it into the bar. The
	 * bar's bookmark state is also refreshed for the current chapter.
	 */
	override fun onThemeApplied(theme: ReaderTheme) {
		val binding = binding as ReaderScreenBinding
		themeWrapper = ReaderHost(this, backgroundColor)
		binding.root.setBackgroundColor(theme.backgroundColor)
		binding.appBar.apply {
			root.setNavigationIconTint(theme.textColorPrimary)
			root.setBackgroundColor(theme.appBarColor)
			setBackgroundColor(theme.appBarColor)
			val primary = theme.textColorPrimary
			val secondary = theme.textColorSecondary
			val content = contentBinding
			(content.titleView as TextView).setTextColor(primary)
			content.subtitleView.setTextColor(secondary)
			(content.startButton as MaterialButton).iconTint = ColorStateList.valueOf(primary)
			(content.endButton as MaterialButton).iconTint = ColorStateList.valueOf(primary)
			(content.centerButton as MaterialButton).iconTint = ColorStateList.valueOf(primary)
		}
		binding.bottomBar.apply {
			themeWrapper = this@BookReaderActivity.themeWrapper
			setBarColor(theme.barColor)
			setColor(theme.textColorPrimary)
			setBookmarked(viewModel.isBookmarked(viewModel.getCurrentChapter()))
		}
		backButton.iconTint = ColorStateList.valueOf(theme.textColorPrimary)
		forwardButton.iconTint = ColorStateList.valueOf(theme.textColorPrimary)
		window.navigationBarColor = theme.backgroundColor
		// Setting true on a non-dark theme gives dark status-bar and navigation-bar icons, which
		// stay readable on the light background set above.
		WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !theme.isDark
		WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = !theme.isDark
		slider.apply {
			haloTintList = ColorStateList.valueOf(Color.TRANSPARENT)
			thumbTintList = ColorStateList.valueOf(theme.textColorPrimary)
			trackActiveTintList = ColorStateList.valueOf(theme.textColorPrimary)
			// The inactive track is the theme's text color at 20% alpha, so it shows as a faint
			// line behind the active part.
			trackInactiveTintList = ColorStateList.valueOf(AppUtils.applyAlpha(0.2f, theme.textColor))
		}
		textViewProgress.setTextColor(theme.textColorSecondary)
		(supportFragmentManager.primaryNavigationFragment as? ThemeApplyListener)?.onThemeApplied(theme)
	}

	override fun onReaderStarted() {
		ReaderSettingsFragment().show(supportFragmentManager, "BookReaderSettingsSheet")
	}

	/**
	 * Guards only the creation of component inside getComponent.
	 */
	private val lock = Any()
	var initialized = false
	var callbackHolder: CompositeHelper? = null

	@Volatile
	private var component: ActivityComponentManager? = null

	/**
	 * Double-checked locking on a volatile field: at most one ActivityComponentManager is built even if
	 * threads race here.
	 */
	fun getComponent(): ActivityComponentManager {
		if (component == null) {
			synchronized(lock) {
				if (component == null) {
					component = ActivityComponentManager(this)
				}
			}
		}
		return component!!
	}

	/**
	 * Registered in the constructor, so the injector fires during super.onCreate in initBase,
	 * before the rest of onCreate reads the view model.
	 */
	init {
		addOnContextAvailableListener(ActivityInjector(this, 5))
	}

	override fun componentManager(): ActivityComponentManager = getComponent()

	override fun generatedComponent(): Any {
		return getComponent().generatedComponent()
	}

	/**
	 * Created on first access through the LazyInitializer and then shared by getNavigator and
	 * commentItemsCallback.
	 */
	private val componentLazy = lazy(LazyInitializer(3, this))

	private val navigation = ReaderSystemBarsUpdater(this, 0)

	/**
	 * These four are set in onCreate. onThemeApplied and updateNavigationButtons read them, so
	 * neither may run before onCreate has built them.
	 */
	lateinit var backButton: MaterialButton
	lateinit var forwardButton: MaterialButton
	lateinit var slider: Slider
	lateinit var textViewProgress: TextView

	override fun onCreate(savedInstanceState: Bundle?) {
		initBase(savedInstanceState)
		// The stored theme name selects the reader theme. A missing or unrecognized name falls
		// back to DARK.
		viewModel.theme = when (viewModel.readerPrefs.prefs.preferenceStore.stringPreference("book_reader_theme").get()) {
			"lime" -> ReaderThemes.LIME
			"banana" -> ReaderThemes.BANANA
			"apelsin" -> ReaderThemes.APELSIN
			"light" -> ThemeChooser(this, sourceType)
			"gray" -> ReaderThemes.GRAY
			"custom" -> {
				// A custom theme needs both stored colors to be non-zero. If either is 0, the
				// theme preference and both colors are deleted and DARK is used instead.
				val bg = (viewModel.readerPrefs.customBackgroundColor().get() as Number).toInt()
				val bubble = (viewModel.readerPrefs.customBubbleColor().get() as Number).toInt()
				when {
					bg != 0 && bubble != 0 -> CustomTheme(bg, bubble)
					else -> {
						viewModel.readerPrefs.prefs.preferenceStore.stringPreference("book_reader_theme")
							.delete()
						viewModel.readerPrefs.customBackgroundColor()
							.delete()
						viewModel.readerPrefs.customBubbleColor()
							.delete()
						ReaderThemes.DARK
					}
				}
			}

			else -> ReaderThemes.DARK
		}

		// Committing on a destroyed manager would throw, so the reader fragment is added only
		// while it is alive, and only on a fresh start since a restored one is kept.
		if (!supportFragmentManager.isDestroyed && savedInstanceState == null) {
			val fragment = BookReaderFragment()
			with(supportFragmentManager.beginTransaction()) {
				setPrimaryNavigationFragment(fragment)
				add(R.id.fragment_host, fragment, "book_vertical")
				commit()
			}
		}
		val binding = binding as ReaderScreenBinding
		val iconSize = DimensionUtils.toPx(14)
		val bottomBar = binding.bottomBar
		backButton = bottomBar.createButton(R.drawable.ic_chevron_vector_24, iconSize)
		forwardButton = bottomBar.createButton(R.drawable.ic_arrow_forward_18, DimensionUtils.toPx(14))

		// Slider with progress text; built here but not attached to any parent
		val sliderLayout = LinearLayout(this)
		val sliderLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.toPx(38))
		sliderLayoutParams.marginStart = DimensionUtils.toPx(16)
		sliderLayoutParams.marginEnd = DimensionUtils.toPx(16)
		sliderLayoutParams.topMargin = DimensionUtils.toPx(2)
		sliderLayoutParams.bottomMargin = DimensionUtils.toPx(2)
		sliderLayout.layoutParams = sliderLayoutParams
		sliderLayout.orientation = LinearLayout.HORIZONTAL

		// stepSize 1 limits the slider to whole-number values. The value label is hidden, and the
		// halo and background are removed.
		slider = Slider(sliderLayout.context, null).apply {
			layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
				gravity = Gravity.CENTER
				topMargin = DimensionUtils.toPxF(1.5f).toInt()
			}
			// Tick marks are made transparent because a slider with a step size draws one tick per
			// step.
			tickTintList = ColorStateList.valueOf(Color.TRANSPARENT)
			background = null
			stateListAnimator = null
			haloRadius = 0
			trackHeight = DimensionUtils.toPx(3)
			thumbRadius = DimensionUtils.toPx(5)
			stepSize = 1f
			labelBehavior = LabelFormatter.LABEL_GONE
		}
		textViewProgress = TextView(sliderLayout.context).apply {
			textSize = 12f
			gravity = Gravity.CENTER
			setPadding(DimensionUtils.toPx(12), paddingTop, DimensionUtils.toPx(12), paddingBottom)
		}
		val sliderContainer = FrameLayout(sliderLayout.context)
		sliderContainer.addView(slider)
		// A width of 0 with weight 1 lets the slider container take all the width left over by the
		// progress text, which is sized to its content.
		val sliderContainerParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
		sliderContainerParams.weight = 1f
		sliderLayout.addView(sliderContainer, sliderContainerParams)
		sliderLayout.addView(textViewProgress, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

		slider.addOnChangeListener(ReaderSliderListener(0, this))

		backButton.setOnClickListener(ReaderClickListener(this, 0))
		forwardButton.setOnClickListener(ReaderClickListener(this, 1))
		with(binding.appBar) {
			val button = reportButton
			// The same params object is assigned back so the view requests a new layout and the 6
			// dp end margin takes effect.
			val params = button.layoutParams as ViewGroup.MarginLayoutParams
			params.marginEnd = DimensionUtils.toPx(6)
			button.layoutParams = params
			optionsButton.isVisible = false
		}


		val layout = binding.bottomBar.buttonsLayout
		// Index 0 puts the back button before the bar's existing buttons. Index -1 appends the
		// forward button at the end.
		layout.addView(backButton, 0)
		layout.addView(forwardButton, -1)
		binding.bottomBar.pageEnabled = false

		binding.bottomBar.textViewPage.isVisible = false
		binding.bottomBar.commentsButton.isVisible = false


		// setUiState runs on each UI state change while this activity is at least started.
		viewModel.uiState.observe(this, ::setUiState)
		// lastValue starts as the reading-state flow's value at this moment. It is handed to
		// readerLifecycleCoroutine as a shared reference.
		val stateHandle = viewModel.readingState.snapshot()
		val lastValue = Ref.ObjectRef<Any?>()
		lastValue.element = (stateHandle.source as StateFlow<*>).value
		lifecycleScope.launch {
			readerLifecycleCoroutine(
				this@BookReaderActivity,
				stateHandle,
				lastValue,
				this@BookReaderActivity
			)
		}
		// Sets the initial button state from the view model's neighboring chapters. Later
		// ChapterChangedEvents update it through handleEvent.
		updateNavigationButtons(viewModel.prevChapter, viewModel.nextChapter)
		// Applies the chosen theme last, after every view it recolors has been built.
		onThemeApplied(viewModel.theme)
	}

	override fun onDestroy() {
		super.onDestroy()
		// Clears the saved-state holders set up in initBase once this activity is gone.
		getComponent().clearSavedStateHandleHolders()
	}

	override fun onPause() {
		// Syncs progress and then state each time the reader leaves the foreground, before the
		// base class pauses.
		viewModel.syncProgress()
		viewModel.syncState()
		super.onPause()
	}

	/**
	 * Dark themes map to the source's darkOnlyTheme when the black-theme preference is on and to
	 * darkTheme otherwise. Light themes map to lightTheme. The value is recomputed on each read,
	 * so it follows theme changes.
	 */
	val backgroundColor: Int
		get() = if (viewModel.theme.isDark) {
			if (viewModel.prefs.blackTheme().value) sourceType.darkOnlyTheme else sourceType.darkTheme
		} else sourceType.lightTheme

	/* The bottom bar's back/forward buttons (ReaderClickListener kinds 0/1), like the manga reader's footer buttons. */

	/** Back: the previous chapter (nothing at the first one). */
	fun onPrimaryClick() {
		openPreviousChapter()
	}

	/** Forward with a next chapter: opens it. */
	fun onSelectedItemClick() {
		openNextChapter()
	}

	/** Forward at the last chapter: leaves the reader to the title's page. */
	fun onNoSelectionClick() {
		finishWithPreview()
	}

	/**
	 * Shows the reader state (the observer of viewModel.uiState): the media name, the chapter under it
	 * ("Том 1 Глава 1") and whether the chapter is the bookmarked one.
	 */
	fun setUiState(state: ReaderUIState?) {
		val activity = this
		// A null state changes nothing. A state without a chapter clears the subtitle.
		if (state != null) {
			val chapter = state.chapter
			val binding = activity.binding as ReaderScreenBinding
			val chapterLink = if (chapter != null) {
				// The subtitle is formatted from the chapter's volume and number.
				activity.getString(R.string.found_fmt, chapter.volume, chapter.number)
			} else {
				null
			}
			val appBarBinding = binding.appBar.contentBinding
			(appBarBinding.titleView as TextView).text = state.title
			appBarBinding.subtitleView.text = chapterLink
			binding.bottomBar.setBookmarked(activity.viewModel.isBookmarked(chapter))
		}
	}

	/** The theme the reader's dialogs are shown in (the same value reportChapter passes as "themeId"). */
	fun getThemeId(): Int = backgroundColor

	/** Opens the team page (the screen the media page's openTeam opens) in the reader's router. */
	override fun openTeam(team: TeamWithLinks) {
		// The screen key joins team_ with the team id, giving each team its own key. The media's
		// sourceId is passed along to the dispatcher.
		eventBusHolder.router.navigateTo(FragmentScreen("team_" + team.id, false, ActionDispatcher(team, 4, viewModel.media.sourceId)))
	}

	/**
	 * With no previous chapter, back is disabled and dimmed to half opacity. Forward stays enabled
	 * and only switches to the outline icon when there is no next chapter.
	 */
	fun updateNavigationButtons(
		prevId: Chapter?,
		nextId: Chapter?,
	) {
		backButton.isEnabled = prevId != null
		backButton.alpha = if (prevId != null) 1f else 0.5f
		forwardButton.icon = getDrawable(
			when (nextId) {
				null -> R.drawable.ic_arrow_forward_outline_18
				else -> R.drawable.ic_arrow_forward_18
			}
		)
	}

	/**
	 * Runs super.onCreate on behalf of onCreate. The base activity setup, including fragment
	 * restoration from savedInstanceState, therefore happens before the theme is chosen and the
	 * reader fragment is added.
	 */
	fun initBase(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Only when the application owns generated components: the saved-state holders are set
		// up here and cleared in onDestroy.
		if (application is GeneratedComponentManager<*>) {
			getComponent().initSavedStateHandleHolders()
		}
	}

}
