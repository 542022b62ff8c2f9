/*
 * Hosts the main screen: a side drawer, a bottom navigation bar whose tabs a NavigationDelegate
 * switches, and the results of activities started from it. onCreate calls init first, so
 * super.onCreate and the Hilt saved-state setup run before anything else. It then either hands off
 * to SetupActivity or builds DrawerHomeBinding by hand and creates the navigation delegate. After
 * that it starts collecting the view model's flows, restores the detached tab fragments and fills
 * the drawer. Reader results return through onActivityResult, which can open a preview, send
 * bookmark events and start the reader again. navigationDelegate is lateinit and is set only on
 * the full onCreate path, so back handling, results, new intents and drawer menu clicks all depend
 * on that path having run.
 */
package ru.zenvavo.ui.main

import app.util7.AppUtils as ActivityTools
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.coroutines.NotificationsViewModel
import kotlinx.coroutines.flow.filterNotNull
import app.main.events.ActivityInjector
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.shape.MaterialShapeDrawable
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.animation.animatePress
import app.api.ApiException as AuthRedirectException
import ui.base.ThemedActivity
import app.bookmarks2.BookmarkItemAction
import app.bookmarks2.BookmarkSlugAction
import app.bookmarks2.BookmarkUpdateAction
import app.download.adapter.InsetsListener as ActivityCallback
import app.download.adapter.LongClickHandler as ActivityLongClickListener
import clickevents.MediaClick
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import app.auth2.ContentStatus as Edition
import app.auth2.UpdateChecker as AppConfig
import app.config.ApiConfig
import constants.AppConstants
import app.ui.binding.DrawerHomeBinding
import app.ui.binding.IncludedBarBinding
import decorations.SpacingDecoration
import host.HostActivity
import host.MainHost
import images.ImageLoader
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import app.ui.click.DispatchRunnable as BindingRunnable
import mainactions.DrawerBindingClickListener
import app.main.events.MainLoadAction
import app.main.events.MainMenuClickListener
import app.main.events.sendAuthorState
import app.main.events.ScrollButtonClickListener
import app.main.events.collectEventsWhenCreated
import app.main.events.collectLabelsHiddenWhenCreated
import app.main.events.collectMenuWhenCreated
import app.main.events.collectUserWhenCreated
import app.util2.AppUtils
import app.main.events.SessionViewModel as MainViewModel
import app.main.events.OpenAuthPageEvent as OpenUrlEvent
import app.util6.CommonUtils as MediaChecks
import mediaclicks.MediaClickListener
import menus.MenuSectionListener
import app.pages.ui.MenuEntry as NavigationMenuItem
import app.navigation.NavigationDelegate
import app.tasks.ActionDispatcher as PreviewFragmentFactory
import app.fragments.MainScreenFragmentFactory
import app.fragments.TabFragmentFactory
import app.fragments.UserFragmentFactory
import app.fragments.UserOrModelFragmentFactory
import shared.ResultAction
import app.menus.CallbackWrapper as FaqScreenCreator
import app.ui.host.NavigationHost
import ru.zenvavo.R
import ru.zenvavo.client.model.user.AuthUser
import ru.zenvavo.client.model.user.LibUser
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.feature.bookmarks.domain.BookmarkMedia
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.main.setup.SetupActivity
import ru.zenvavo.ui.widgets.NavigationCollapseSection
import app.review.ui.SwitchRunnable as DeferredAction
import ui.home.ScrollStateListener as ArrowsScrollListener
import shared.FragmentCreator
import api.SourceResolver as SiteInfo
import app.binding2.TeamRow as TeamItem
import app.work.data.ThemeAttrs as ThemeColors
import uihelpers.showMessage
import util.thread.DimensionUtils as Dimensions
import androidx.viewbinding.ViewBindings

/**
 * The activity is the callback for readerLauncher itself, and it is also the listener that the
 * drawer sections, the navigation delegate and the collectors below report to.
 */
class MainActivity : ThemedActivity(), ActivityResultCallback<ActivityResult>, MainHost, MenuSectionListener,
    MediaClickListener, GeneratedComponentManagerHolder, HostActivity, NavigationHost {
    /**
     * Monitor used only by componentStorage, to make sure only one ActivityComponentManager is
     * created.
     */
    val lock = Any()
    var initialized = false

    init {
        // Registered in the constructor so the listener is already in place when the context
        // becomes available, which happens inside the super.onCreate call made from init.
        addOnContextAvailableListener(ActivityInjector(this, 0))
    }

    /**
     * The view model is resolved on the first read of viewModel, using the Hilt-wrapped factory
     * from defaultViewModelProviderFactory below. The first read must come after the activity is
     * attached to its Application, which onCreate ensures by calling init first.
     */
    val viewModelDelegate = ViewModelLazy(
        MainViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )
    val viewModel: MainViewModel
        get() = viewModelDelegate.value
    /**
     * Results of launches through this launcher arrive in onActivityResult below. The
     * reader-result branch there launches it again, so the reader and this activity can pass
     * results back and forth.
     */
    val readerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this)
    /**
     * Unlike readerLauncher, this launcher sends its results to a ResultAction, not to
     * onActivityResult.
     */
    val authLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultAction(17, this))
    /**
     * Posts the delayed task that is scheduled when the exit prompt appears in shouldFinishOnBack.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Created on its first read. Both bindUser and the teams list set-up in onCreate read it, so
     * the list shows the same adapter instance that bindUser fills.
     */
    val teamsAdapter = lazy(MainLoadAction(this, 1) as () -> Any?)


    /**
     * Volatile so the unlocked null check in componentStorage sees a manager that another thread
     * has fully published.
     */
    @Volatile
    var componentHolder: ActivityComponentManager? = null
    lateinit var navigationDelegate: NavigationDelegate
    /**
     * Holds the standalone badge that showNotificationBadge builds once; it stays null until that
     * call succeeds.
     */
    var notificationBadge: BadgeDrawable? = null
    /**
     * Becomes true when the exit prompt shows. While it is true, the next back press that reaches
     * the prompt check makes shouldFinishOnBack return false.
     */
    var isExitPending = false

    /**
     * Reads the flag preference's current value on every call, and touches viewModel, so it is
     * valid only after init has run.
     */
    override fun isFeatureEnabled(): Boolean = viewModel.prefs.flagPreference().value

    /**
     * Back handling works on the tab history. It drops the current tab and reselects the one under
     * it. With the history empty it selects the start tab instead. Only when the start tab is
     * already selected and its fragment is the primary one does the exit prompt start. False is
     * returned only on the press after that prompt, while isExitPending is still set.
     */
    override fun shouldFinishOnBack(): Boolean {
        val delegate = navigationDelegate
        val history = delegate.history
        if (history.isNotEmpty()) {
            // The last history entry is the tab being left. With history ["tab_catalog",
            // "tab_bookmarks"], removing it leaves ["tab_catalog"].
            history.removeAt(history.lastIndex)
        }
        val empty = history.isEmpty()
        val bar: NavigationBarView = delegate.navigationView as BottomNavigationView
        if (!empty) {
            // Setting selectedItemId runs the delegate's item-selected listener registered in
            // onCreate. That is how the tab under the removed one is shown again.
            bar.selectedItemId = NavigationDelegate.itemIdOf(history.last())
        } else {
            val startItemId = NavigationDelegate.itemIdOf(delegate.startDestination())
            if (bar.selectedItemId == startItemId) {
                val primary = delegate.fragmentManager.primaryNavigationFragment
                // The prompt needs two things: the bar already shows the start item, and the
                // fragment manager's primary navigation fragment carries the start destination's
                // tag. Otherwise control falls through to reselecting the start item.
                if (primary?.tag == delegate.startDestination()) {
                    // Second back press within five seconds leaves the app
                    if (isExitPending) {
                        return false
                    }
                    Toast.makeText(this, getString(2131951797), Toast.LENGTH_SHORT).show()
                    isExitPending = true
                    // Five seconds converts to 5000 ms of delay on the main looper.
                    mainHandler.postDelayed(DeferredAction(8, this), TimeUnit.SECONDS.toMillis(5L))
                    return true
                }
            }
            // Reached when the history is empty but the bar shows some other tab, or the start
            // tab's fragment is not the primary one. Selecting the start item switches to it, and
            // back does not finish the activity.
            bar.selectedItemId = startItemId
        }
        return true
    }

    /**
     * Back goes to the drawer first. If navView is open, openDrawer() runs and true stops any
     * further back handling. If it is closed, false lets shouldFinishOnBack decide.
     */
    override fun isBackHandled(): Boolean {
        val navigationView = (binding as DrawerHomeBinding).navView
        if ((binding as DrawerHomeBinding).sideDrawer.isDrawerOpen(navigationView)) {
            openDrawer()
            return true
        }
        return false
    }

    /**
     * DefaultViewModelFactories wraps the platform factory, so viewModelDelegate creates its view
     * models through Hilt's activity factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Double-checked creation: the first check avoids locking once the manager exists, and the
     * second check, made under lock, stops two threads that both saw null from each building one.
     */
    fun componentStorage(): ActivityComponentManager {
        if (componentHolder == null) {
            synchronized(lock) {
                if (componentHolder == null) {
                    // One manager per activity instance. onDestroy, componentManager and
                    // generatedComponent all reach the same instance through this method.
                    componentHolder = ActivityComponentManager(this as Activity)
                }
            }
        }
        return componentHolder!!
    }

    /** Opens the side drawer (it sits at the end edge); openDrawer() is the one that closes it. */
    override fun openNavigation() {
        (binding as DrawerHomeBinding).sideDrawer.openDrawer(GravityCompat.END)
    }

    /**
     * Closes the end-edge drawer. Back handling and every drawer menu entry call it before acting.
     */
    fun openDrawer() {
        val drawerLayout = (binding as DrawerHomeBinding).sideDrawer
        drawerLayout.closeDrawer(GravityCompat.END)
    }

    /**
     * onCreate calls this first, so super.onCreate runs before any settings are read. The saved
     * state holders are set up only when the application is a component manager; onDestroy clears
     * them again.
     */
    fun init(savedInstanceState: Bundle?) {
        // The super call on the parent class runs here, dispatching the context-available
        // listeners, including the ActivityInjector registered in the constructor.
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            componentStorage().initSavedStateHandleHolders()
        }
    }

    /**
     * Only the one menu item id compared here opens the end drawer and reports the item as
     * handled. Any other id returns false so the caller keeps handling it.
     */
    fun handleMenuItem(itemId: Int): Boolean {
        if (itemId == 2131362609) {
            val drawerLayout = (binding as DrawerHomeBinding).sideDrawer
            drawerLayout.openDrawer(GravityCompat.END)
            return true
        }
        return false
    }

    /**
     * With visible false, the item's badge is removed. Otherwise the item's badge is fetched or
     * created, then restyled through reflection on BadgeDrawable's private fields. If a field name
     * is absent, getDeclaredField throws NoSuchFieldException, and this method does not catch it.
     */
    fun updateNavigationBadge(itemId: Int, horizontalOffset: Int, verticalOffset: Int, visible: Boolean) {
        val navigationBar: NavigationBarView = (binding as DrawerHomeBinding).bottomNav
        if (!visible) {
            // The badge is detached from its item view, so the next show creates a fresh one.
            navigationBar.removeBadge(itemId)
        } else {
            val badge = navigationBar.getOrCreateBadge(itemId)
            // Stroke and offset of the badge are only reachable through its private fields
            val shapeField = BadgeDrawable::class.java.getDeclaredField("shapeDrawable")
            shapeField.isAccessible = true
            // The safe cast leaves shape null if the field holds some other type, and the stroke
            // styling is then skipped.
            val shape = shapeField.get(badge) as? MaterialShapeDrawable
            if (shape != null) {
                // The stroke colour comes from a theme attribute resolved against this activity,
                // and the width from Dimensions.toPxF(2.0F).
                shape.setStrokeColor(ColorStateList.valueOf(ThemeColors.resolve(this, 2130968918)))
                shape.setStrokeWidth(Dimensions.toPxF(2.0F))
            }
            val stateField = BadgeDrawable::class.java.getDeclaredField("state")
            stateField.isAccessible = true
            // The badge's private state object is looked up on its own runtime class, and its
            // badgeRadius field is set there.
            val state = stateField.get(badge)
            if (state != null) {
                val offsetField = state.javaClass.getDeclaredField("badgeRadius")
                offsetField.isAccessible = true
                offsetField.set(state, Dimensions.toPx(5))
            }
            // Visibility and offsets are applied after the reflective changes, through the public
            // BadgeDrawable setters.
            badge.setVisible(true)
            badge.setHorizontalOffset(horizontalOffset)
            badge.setVerticalOffset(verticalOffset)
        }
    }

    fun showNotificationBadge(visible: Boolean) {
        // Offsets for the bar badge depend on alternateBranding: Dimensions.toPx(1) for both when
        // it is set, otherwise the float conversions of 6.5 and 3.5 truncated by toInt. For
        // example, a converted 19.5 becomes 19.
        updateNavigationBadge(
            2131362667,
            if (AppConstants.alternateBranding) Dimensions.toPx(1) else Dimensions.toPxF(6.5F).toInt(),
            if (AppConstants.alternateBranding) Dimensions.toPx(1) else Dimensions.toPxF(3.5F).toInt(),
            visible
        )
        // The standalone badge is built only while notificationBadge is null, so later calls keep
        // the first one. Any exception from the reflection here is printed and not rethrown.
        try {
            if (notificationBadge == null) {
                val badge = BadgeDrawable.create(this)
                badge.setHorizontalOffset(Dimensions.toPxF(25.5F).toInt())
                badge.setVerticalOffset(Dimensions.toPxF(30.5F).toInt())
                badge.setBackgroundColor(ThemeColors.resolve(this, 2130969741))
                val offset = Dimensions.toPxF(5.0F)
                val stateField = BadgeDrawable::class.java.getDeclaredField("state")
                stateField.isAccessible = true
                // Same reflective badgeRadius change as in updateNavigationBadge, but this one is
                // given a Float value, toPxF(5.0F).
                val state = stateField.get(badge)
                if (state != null) {
                    val offsetField = state.javaClass.getDeclaredField("badgeRadius")
                    offsetField.isAccessible = true
                    offsetField.set(state, offset)
                }
                // Stored before the shapeDrawable lookup, which reads the badge back from this
                // field.
                notificationBadge = badge
                val shapeField = BadgeDrawable::class.java.getDeclaredField("shapeDrawable")
                shapeField.isAccessible = true
                val shape = shapeField.get(notificationBadge) as? MaterialShapeDrawable
                if (shape != null) {
                    shape.setStrokeColor(ColorStateList.valueOf(ThemeColors.resolve(this, 2130968918)))
                    shape.setStrokeWidth(Dimensions.toPxF(2.0F))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The message is shown on the binding's frame view through the showMessage extension.
     */
    fun showToast(toast: ru.zenvavo.client.model.Toast) {
        (binding as DrawerHomeBinding).frame.showMessage(toast)
    }

    override fun onActivityResult(result: ActivityResult) {
        // Only RESULT_OK results that carry an Intent are handled. The branch is chosen by the
        // Intent's action string, and any other action is ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                when (data.action) {
                    "ru.zenvavo.OpenAuth.Action" -> login()
                    "ru.zenvavo.Reader.Action" -> {
                        // runCatching catches any Throwable in the whole reader branch, including
                        // the NullPointerException from slug!! further down, and turns it into an
                        // error toast below.
                        val failure = runCatching {
                            // If media_id is absent, mediaId is -1 and the tags sent below contain
                            // "preview_-1".
                            val mediaId = data.getLongExtra("media_id", -1L)
                            val slug = data.getStringExtra("media_slug")
                            val preview = IntentCompat.getParcelableExtra(data, "preview", Media::class.java)
                            if (preview != null) {
                                // The activity manager's primary navigation fragment is the
                                // current tab. The child container found through its
                                // childFragmentManager is where a preview is compared and opened.
                                val primary = supportFragmentManager.primaryNavigationFragment
                                if (primary != null) {
                                    val childManager = primary.childFragmentManager
                                    if (childManager != null) {
                                        val current = childManager.findFragmentById(2131362298)
                                        // Navigation to the preview happens only when the child
                                        // container holds a fragment whose tag differs from
                                        // the tag the preview screen is opened under.
                                        if (current != null && current.tag != "preview_" + preview.timestamp) {
                                            navigationDelegate.navigate(
                                                FragmentScreen("preview_" + preview.timestamp, false, PreviewFragmentFactory(preview, 2, null))
                                            )
                                        }
                                    }
                                }
                            }
                            val bookmark = IntentCompat.getParcelableExtra(data, "model", BookmarkMedia::class.java)
                            val notes = data.getIntExtra("notes", -1)
                            if (bookmark != null) {
                                // A non-zero is_created first sends a BookmarkUpdateAction with -1
                                // and the bookmark. Then BookmarkItemAction is sent whether or not
                                // is_created was set.
                                if (data.getIntExtra("is_created", 0) != 0) {
                                    val user: LibUser? = viewModel.authManager.authUser
                                    ActivityTools.sendEvent(
                                        this, BookmarkUpdateAction(-1, bookmark), "tab_bookmarks", "tab_catalog",
                                        "bookmarks_" + user?.id.toString(), "preview_$mediaId", "person_", "team_"
                                    )
                                }
                                val user: LibUser? = viewModel.authManager.authUser
                                ActivityTools.sendEvent(
                                    this, BookmarkItemAction(bookmark), "tab_bookmarks",
                                    "bookmarks_" + user?.id.toString(), "preview_$mediaId"
                                )
                            } else if (notes != -1) {
                                val status = data.getIntExtra("status", 0)
                                ActivityTools.sendEvent(this, BookmarkSlugAction(status, slug!!, notes))
                            }
                            // A returned reader_intent is launched again through readerLauncher,
                            // so its result comes back to this method.
                            val readerIntent = IntentCompat.getParcelableExtra(data, "reader_intent", Intent::class.java)
                            if (readerIntent != null) {
                                readerLauncher.launch(readerIntent)
                            }
                        }.exceptionOrNull()
                        if (failure != null) {
                            // The exception's message is used if it has one, otherwise the fixed
                            // fallback string. Either way the text is wrapped as an error Toast
                            // model.
                            val message = failure.message
                                ?: "\u041f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430."
                            showToast(ru.zenvavo.client.model.Toast.CREATOR.error(message))
                            failure.printStackTrace()
                        }
                    }
                    "ru.zenvavo.Downloads" -> {
                        // The same downloads screen and tag are opened from onNewIntent when the
                        // activity is already running.
                        navigationDelegate.navigate(FragmentScreen("downloads", false, FragmentCreator(28)))
                    }
                }
            }
        }
    }

    /**
     * Updates the drawer header from a user: it is called once from onCreate with the current user
     * and again from authManager.onUserChanged.
     */
    fun bindUser(user: LibUser?) {
        val drawer = (binding as DrawerHomeBinding).includedBar
        val userName = drawer.userName
        val authorized = viewModel.authManager.hasToken
        // Signed in, the name is the user's username, which may be null. Signed out, it is a fixed
        // string resource whatever user is passed.
        userName.text = if (authorized) user?.username else getString(2131952138)
        if (viewModel.authManager.hasToken && user != null) {
            val avatar = user.avatar
            // The avatar is loaded only when a token exists and the user has an avatar. Nothing is
            // cleared when either is missing.
            if (avatar != null) {
                ImageLoader.load(drawer.avatarImage, avatar, 2131231360)
            }
        }
        // Only AuthUser carries teams here. For any other user type, teamsCard and the adapter are
        // left as they were.
        if (user is AuthUser) {
            val teams = user.teams
            drawer.teamsCard.visibility = if (teams != null && teams.size != 0) View.VISIBLE else View.GONE
            val adapter = teamsAdapter.value as AsyncListDifferDelegationAdapter<TeamItem>
            val items = buildList<TeamItem> {
                val userTeams = user.teams
                if (userTeams != null) {
                    addAll(userTeams.map { TeamItem(it) })
                }
            }
            // An empty team list sets the adapter's items to null, not to an empty list.
            adapter.items = if (items.isNotEmpty()) items else null
        }
    }

    override fun login() {
        val model = viewModel
        val auth = model.authManager
        val failure = runCatching {
            // The code challenge comes from the token store, and the method parameter below
            // declares it as S256.
            val challenge = auth.tokenStore.createCodeChallenge()
            val builder = StringBuilder("https://" + ApiConfig.host + "/auth/oauth/authorize?scope=")
                .append("&client_id=" + ApiConfig.clientId)
                .append("&response_type=code")
                .append("&redirect_uri=" + ApiConfig.redirectUri)
            val pkce = auth.tokenStore
            // The state value is generated once, as 40 random characters, and reused on later
            // calls while pendingTabChallengeCode stays non-empty.
            if (pkce.pendingTabChallengeCode.length == 0) {
                pkce.pendingTabChallengeCode = AppUtils.randomString(40)
            }
            // Parameters are appended in a fixed order: scope, client_id, response_type,
            // redirect_uri, state, code_challenge, code_challenge_method and prompt.
            val url = builder.append("&state=" + pkce.pendingTabChallengeCode)
                .append("&code_challenge=" + challenge)
                .append("&code_challenge_method=S256&prompt=consent")
                .toString()
            // The URL is not opened here. It goes to the view model's stateStore as an
            // OpenUrlEvent through the non-suspending trySend.
            model.stateStore.trySend(OpenUrlEvent(url))
        }.exceptionOrNull()
        if (failure != null) {
            // An AuthRedirectException carries its own event, which is sent to stateStore in place
            // of the URL. Every failure is also printed.
            if (failure is AuthRedirectException) {
                model.stateStore.trySend(failure.event)
            }
            failure.printStackTrace()
        }
    }

    override fun onMediaClicked(click: MediaClick) {
        val authorized = viewModel.authManager.hasToken
        val media = click.media as Media
        // The first check applies only when signed out: a restricted source without
        // click.confirmed goes to d_2.m0, and the reader is not launched.
        if (!authorized) {
            if (SourceType.registry.isRestricted(media.sourceId) && !click.confirmed) {
                com.bumptech.glide.d_2.m0(supportFragmentManager, null)
                return
            }
        }
        // The blocked check applies whether or not the user is signed in, and it also skips the
        // reader launch.
        if (MediaChecks.isBlockedMedia(media)) {
            com.bumptech.glide.d_2.o0(this)
        } else {
            val site = media.sourceId
            if (viewModel.prefs.isSourceHidden(site) && !click.confirmed) {
                // For a hidden source without confirmation, the launch is passed as a lambda to
                // d_2.r0, so the reader starts only if r0 calls it.
                com.bumptech.glide.d_2.r0(this, site, viewModel.prefs) { readerLauncher.launch(click.intent as Intent) }
            } else {
                readerLauncher.launch(click.intent as Intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: init runs super.onCreate, and viewModel cannot be read before that.
        init(savedInstanceState)
        val edition = AppConfig.completeStatus
        // The setup check is skipped in the CENSORED edition. Otherwise setup opens when there is
        // no source type or beta_setup is at most 0, and its -1 default means a fresh install
        // always goes there.
        if (edition != Edition.CENSORED) {
            val settings = viewModel.prefs
            if (settings.sourceType().value == null ||
                (settings.preferenceStore.intPreference(-1, "beta_setup").value as Number).toInt() <= 0
            ) {
                startActivity(Intent(this, SetupActivity::class.java))
                finish()
                // Returning here leaves navigationDelegate and the binding unset for this
                // instance, which is finished.
                return
            }
        }

        // Does the same job as a generated view binding's bind: a missing id throws
        // NullPointerException naming the resource, so a layout change fails at once instead of
        // later.
        fun requireChild(parent: View, id: Int): View =
            ViewBindings.findChildViewById<View>(parent, id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Inflated with no parent and not attached; bindContentView attaches it through the
        // binding.
        val view = layoutInflater.inflate(2131558431, null, false)
        val bottomNavigationView = requireChild(view, 2131361923) as BottomNavigationView
        val contentLayout = requireChild(view, 2131361925) as ConstraintLayout
        // The inflated root is the DrawerLayout itself and is passed to DrawerHomeBinding in two
        // positions.
        val drawerLayout = view as DrawerLayout
        val containerLayout = requireChild(view, 2131362275) as FrameLayout
        val backgroundView = requireChild(view, 2131362365) as ImageView
        val drawerView = requireChild(view, 2131362458)
        // The drawer's children are looked up inside drawerView, not the root, so ids inside the
        // included bar are resolved in that subtree.
        val loginView = requireChild(drawerView, 2131361950) as MaterialButton
        val previousTeamsView = requireChild(drawerView, 2131362014) as MaterialButton
        val accountView = requireChild(drawerView, 2131362020) as MaterialButton
        val nextTeamsView = requireChild(drawerView, 2131362042) as MaterialButton
        val optionsView = requireChild(drawerView, 2131362052) as MaterialButton
        val toolsView = requireChild(drawerView, 2131362058) as MaterialButton
        val themeView = requireChild(drawerView, 2131362065) as MaterialButton
        val headerView = requireChild(drawerView, 2131362070) as FrameLayout
        val avatarView = requireChild(drawerView, 2131362338) as ShapeableImageView
        val badgeView = requireChild(drawerView, R.id.image_view_3) as ImageView
        val supportRowView = requireChild(drawerView, 2131362433) as LinearLayout
        val sourceRowView = requireChild(drawerView, 2131362446) as LinearLayout
        val profileView = requireChild(drawerView, 2131362468) as ConstraintLayout
        // The result is discarded, but the lookup still makes a missing view fail fast.
        requireChild(drawerView, 2131362476) as LinearLayout
        val teamsCardView = requireChild(drawerView, 2131362477) as CardView
        val activityRowView = requireChild(drawerView, 2131362479) as LinearLayout
        val editionRowView = requireChild(drawerView, 2131362482) as LinearLayout
        requireChild(drawerView, 2131362501) as LinearLayout
        val searchRowView = requireChild(drawerView, 2131362562) as LinearLayout
        requireChild(drawerView, 2131362653) as NestedScrollView
        val teamsListView = requireChild(drawerView, 2131362740) as RecyclerView
        val mainSectionView = requireChild(drawerView, 2131362778) as NavigationCollapseSection
        val supportSectionView = requireChild(drawerView, 2131362779) as NavigationCollapseSection
        val profileSectionView = requireChild(drawerView, 2131362780) as NavigationCollapseSection
        val badgeLabelView = requireChild(drawerView, R.id.text_view_9) as TextView
        val userNameView = requireChild(drawerView, 2131362928) as TextView
        val sourceNameView = requireChild(drawerView, 2131363026) as TextView
        val footerView = requireChild(drawerView, 2131363058) as TextView
        val dividerView = requireChild(drawerView, 2131363126)
        // Arguments are matched to IncludedBarBinding's constructor by position. Swapping two
        // views of the same type still compiles but binds the wrong view to a field.
        val drawerBinding = IncludedBarBinding(
            drawerView as ConstraintLayout, loginView, previousTeamsView, accountView, nextTeamsView,
            optionsView, toolsView, themeView, headerView, avatarView, supportRowView, sourceRowView,
            profileView, teamsCardView, activityRowView, editionRowView, searchRowView, teamsListView,
            mainSectionView, supportSectionView, profileSectionView, userNameView, sourceNameView,
            footerView, dividerView, badgeView, badgeLabelView
        )
        requireChild(view, 2131362574) as CoordinatorLayout
        val navigationDrawerView = requireChild(view, 2131362652) as NavigationView
        // After this call, binding holds this DrawerHomeBinding, and every later "binding as
        // DrawerHomeBinding" cast depends on that.
        bindContentView(
            DrawerHomeBinding(
                drawerLayout, bottomNavigationView, contentLayout, drawerLayout, containerLayout,
                backgroundView, drawerBinding, navigationDrawerView
            )
        )
        val root = (binding as DrawerHomeBinding).root
        applyInsets(root, ActivityCallback(15, this))
        // The dispatcher is created here, which also ties it to the platform back invoker.
        val dispatcher = onBackPressedDispatcher

        val navigationBar: NavigationBarView = (binding as DrawerHomeBinding).bottomNav
        val fragmentManager = supportFragmentManager
        val model = viewModel
        // Every field is set before the delegate is registered as a listener, because a selection
        // may call into it. A new history list is created on each onCreate, so back history does
        // not survive recreation.
        val delegate = NavigationDelegate()
        delegate.navigationView = navigationBar
        delegate.fragmentManager = fragmentManager
        delegate.viewModel = model
        delegate.activity = this
        delegate.history = ArrayList()
        navigationBar.setOnItemSelectedListener(delegate)
        navigationBar.setOnItemReselectedListener(delegate)
        navigationDelegate = delegate
        navigationDelegate.listener = this
        val longPressItem = (binding as DrawerHomeBinding).bottomNav.findViewById<View>(R.id.tab_home)
        // findViewById returns null if the current menu has no tab_home item, and the long-click
        // listener is then skipped.
        longPressItem?.setOnLongClickListener(ActivityLongClickListener(1, this))

        // The user is set from the view model's IO work (loadUserProfile); the header binds on the main thread.
        viewModel.authManager.onUserChanged = { user: LibUser? -> runOnUiThread { bindUser(user) } }
        // A log-out (the drawer's, the settings' or a failed token refresh) restarts the screens signed out.
        viewModel.authManager.onLogout = { sendAuthorState(this) }
        val navigationEvents = viewModel.stateFlow()
        // Each collector runs in its own coroutine under lifecycleScope, so all of them are
        // cancelled when the activity is destroyed.
        lifecycleScope.launch { collectEventsWhenCreated(this@MainActivity, navigationEvents, this@MainActivity) }
        val tabState = viewModel.tabState
        lifecycleScope.launch { collectMenuWhenCreated(this@MainActivity, tabState, this@MainActivity) }
        viewModel.toastState.data.observe(this) { showToast(it as ru.zenvavo.client.model.Toast) }
        val userState = viewModel.userState
        lifecycleScope.launch { collectUserWhenCreated(this@MainActivity, userState, this@MainActivity) }
        // Signed in, the notifications' unread total (NotificationsViewModel's /notifications/count, kept by
        // the notifications tab as it reads them) shows as the tab's badge.
        if (viewModel.authManager.hasToken) {
            val unreadState = ViewModelProvider(this)[NotificationsViewModel::class.java].unreadCounts
            // Only the first value under the "unread" key is read. For example, [3] shows the
            // badge and [0] removes it, and a missing key throws inside this coroutine.
            lifecycleScope.launch { unreadState.filterNotNull().collect { showNotificationBadge(it["unread"]!![0] > 0) } }
        }
        // A stored notifications_unread flag shows the badge at once, without waiting for
        // unreadCounts, and only while signed in.
        if (viewModel.prefs.preferenceStore.booleanPreference("notifications_unread", false).value &&
            viewModel.authManager.hasToken
        ) {
            showNotificationBadge(true)
        }
        val compactMenu = viewModel.prefs.preferenceStore.booleanPreference("compact_menu", false).flow
        lifecycleScope.launch { collectLabelsHiddenWhenCreated(this@MainActivity, compactMenu, this@MainActivity) }

        val binding = binding as DrawerHomeBinding
        val backgroundRes = if (AppConstants.alternateBranding) R.drawable.ic_app_logo else SiteInfo.defaultSource.logoRes(this)
        val backgroundImage = binding.image
        backgroundImage.setImageResource(backgroundRes)
        val navigation = binding.bottomNav
        // Clearing the listener stops the bottom bar from applying window insets to itself.
        navigation.setOnApplyWindowInsetsListener(null)
        // The guide is shown once. At 0 or below, outside CENSORED, the runnable is posted to run
        // after the image is laid out, and the preference is set to 1 so later launches skip it.
        if ((viewModel.prefs.preferenceStore.intPreference(0, "guide_source_selection").value as Number).toInt() <= 0 &&
            edition != Edition.CENSORED
        ) {
            backgroundImage.post(BindingRunnable(this, 9, binding))
            viewModel.prefs.preferenceStore.intPreference(0, "guide_source_selection").setValue(1)
        }
        if (AppConstants.alternateBranding) {
            // Under alternate branding the bar's menu is cleared and refilled from another menu
            // resource, after the long-click lookup above has run.
            navigation.menu.clear()
            navigation.inflateMenu(R.menu.bottom_navigation_alt)
        }

        // Restore the tab fragments that are not the start destination
        val restoreDelegate = navigationDelegate
        val manager = restoreDelegate.fragmentManager as FragmentManager
        // Every route except the start destination gets a fragment that is added under its key and
        // detached at once. Tab fragments therefore exist but are not shown until the delegate
        // attaches them.
        for (entry in (restoreDelegate.viewModel as MainViewModel).routes.entries) {
            val key = entry.key as String
            val route = entry.value as FragmentScreen
            if (key == restoreDelegate.startDestination()) {
                continue
            }
            val existing = manager.findFragmentByTag(key)
            val transaction = manager.beginTransaction()
            if (existing == null || !existing.isAdded) {
                val factory = manager.fragmentFactory
                val fragment = route.createFragment(factory)
                transaction.add(R.id.container_layout, fragment, key)
                transaction.detach(fragment)
            }
            // commitNow runs each transaction synchronously, so all fragments are in place before
            // the primary fragment is checked below.
            transaction.commitNow()
        }
        val primary = manager.primaryNavigationFragment
        // After recreation, the restored primary fragment's tag picks the tab that is shown.
        if (primary != null) {
            val tag = primary.tag
            if (tag != null) {
                NavigationDelegate.showTab(restoreDelegate, tag)
            }
        } else {
            val startItemId = NavigationDelegate.itemIdOf(restoreDelegate.startDestination())
            val startBar: NavigationBarView = restoreDelegate.navigationView as BottomNavigationView
            // If the bar already shows the start item, setting the same id would reach the
            // reselected listener rather than a selection, so showTab is called directly.
            if (startItemId == startBar.selectedItemId) {
                NavigationDelegate.showTab(restoreDelegate, restoreDelegate.startDestination())
            } else {
                startBar.selectedItemId = NavigationDelegate.itemIdOf(restoreDelegate.startDestination())
            }
        }

        val drawer = binding.includedBar
        drawer.avatarImage.visibility = if (viewModel.authManager.hasToken) View.VISIBLE else View.GONE
        // Signed in, the header name uses 16 and the theme's primary text colour. Signed out, it
        // uses 14 and the fixed colour -1.
        val nameSize = if (viewModel.authManager.hasToken) 16.0F else 14.0F
        val userName = drawer.userName
        userName.textSize = nameSize
        userName.setTextColor(
            if (viewModel.authManager.hasToken) ThemeColors.resolve(this, android.R.attr.textColorPrimary) else -1
        )
        val authorized = viewModel.authManager.hasToken
        val loginButton = drawer.loginButton
        val accountButton = drawer.accountButton
        // Only the button that will be visible gets the press animation. Their visibilities are
        // set just below from the same hasToken check.
        if (!authorized) {
            loginButton.animatePress(0.97F, 0.85F)
        } else {
            accountButton.animatePress(0.97F)
        }
        loginButton.visibility = if (!viewModel.authManager.hasToken) View.VISIBLE else View.GONE
        accountButton.visibility = if (viewModel.authManager.hasToken) View.VISIBLE else View.GONE
        val profileHeader = drawer.profileHeader
        profileHeader.visibility = if (viewModel.authManager.hasToken) View.VISIBLE else View.GONE
        // Under alternate branding and signed in, a 36 by 36 image is added to the profile header.
        // It is constrained to image_view's top and end, pushed outward by negative margins of 16
        // and 17, and rotated 33 degrees.
        if (AppConstants.alternateBranding && viewModel.authManager.hasToken) {
            val crown = ImageView(this)
            val width = Dimensions.toPx(36)
            val height = Dimensions.toPx(36)
            val frameParams = FrameLayout.LayoutParams(width, height)
            val constraintParams = ConstraintLayout.LayoutParams(frameParams)
            constraintParams.topMargin = -Dimensions.toPx(16)
            constraintParams.marginEnd = -Dimensions.toPx(17)
            constraintParams.endToEnd = R.id.image_view
            constraintParams.topToTop = R.id.image_view
            crown.layoutParams = constraintParams
            crown.setImageResource(2131231342)
            crown.rotation = 33.0F
            profileHeader.addView(crown)
        }
        val editionRow = drawer.editionRow
        // The edition row is hidden only in the CENSORED edition, the same edition that skips the
        // setup check.
        editionRow.visibility = if (AppConfig.completeStatus == Edition.CENSORED) View.GONE else View.VISIBLE
        // An alpha of 30 out of 255 gives the account button a faint tint of the resolved colour.
        accountButton.backgroundTintList = ColorStateList.valueOf(ThemeColors.resolve(this, 2130969741)).withAlpha(30)
        loginButton.setOnClickListener(MainMenuClickListener(this, 6))
        profileHeader.setOnClickListener(MainMenuClickListener(this, 0))
        accountButton.setOnClickListener(MainMenuClickListener(this, 1))
        // Called synchronously so the header is filled before any onUserChanged callback arrives.
        bindUser(viewModel.authManager.authUser)
        val teamsCard = drawer.teamsCard
        val teamsVisibility: Int
        if (viewModel.authManager.hasToken) {
            val user = viewModel.authManager.authUser
            val teams = user?.teams
            // Same rule as bindUser: the teams card is visible only with a non-empty team list.
            // Signed out, it is always gone.
            teamsVisibility = if (teams != null && teams.size != 0) View.VISIBLE else View.GONE
        } else {
            teamsVisibility = View.GONE
        }
        teamsCard.visibility = teamsVisibility
        if (viewModel.authManager.hasToken) {
            // After every completed layout, the list posts a DeferredAction for the drawer
            // binding, so it runs after that layout pass.
            val teamsLayoutManager = object : LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
                override fun onLayoutCompleted(state: RecyclerView.State?) {
                    super.onLayoutCompleted(state)
                    drawer.teamsList.post(DeferredAction(9, drawer))
                }
            }
            val teamsList = drawer.teamsList
            teamsList.layoutManager = teamsLayoutManager
            teamsList.addItemDecoration(SpacingDecoration(true))
            val previousButton = drawer.previousTeamsButton
            val nextButton = drawer.nextTeamsButton
            // The scroll listener is given the next and previous buttons, which also scroll the
            // list through ScrollButtonClickListener below.
            teamsList.addOnScrollListener(ArrowsScrollListener(nextButton, 1, previousButton))
            teamsList.setHasFixedSize(true)
            teamsList.adapter = teamsAdapter.value as AsyncListDifferDelegationAdapter<*>
            nextButton.setOnClickListener(ScrollButtonClickListener(drawer, 0))
            previousButton.setOnClickListener(ScrollButtonClickListener(drawer, 1))
        }
        drawer.headerContainer.animatePress(0.96F)
        drawer.searchRow.setOnClickListener(MainMenuClickListener(this, 2))
        // All three icon tints use the same resolved colour at alpha 178 out of 255.
        val themeTint = ColorStateList.valueOf(ThemeColors.resolve(this, 2130969983)).withAlpha(178)
        val themeButton = drawer.themeButton
        themeButton.iconTint = themeTint
        val toolsTint = ColorStateList.valueOf(ThemeColors.resolve(this, 2130969983)).withAlpha(178)
        drawer.toolsButton.iconTint = toolsTint
        val optionsTint = ColorStateList.valueOf(ThemeColors.resolve(this, 2130969983)).withAlpha(178)
        val optionsButton = drawer.optionsButton
        optionsButton.iconTint = optionsTint
        val themeMode = viewModel.prefs.themePreference().value
        // Theme mode 0 takes the last icon id, mode 2 the middle one, and any other value, such as
        // 1, the first.
        themeButton.setIconResource(
            if (themeMode != 0) {
                if (themeMode != 2) 2131231110 else 2131231044
            } else {
                2131231147
            }
        )
        themeButton.setOnClickListener(DrawerBindingClickListener(this, 11, drawer))
        drawer.activityRow.setOnClickListener(MainMenuClickListener(this, 3))
        optionsButton.setOnClickListener(MainMenuClickListener(this, 4))
        editionRow.setOnClickListener(MainMenuClickListener(this, 5))
        // The default source's name is shown lowercased, so "Site" would read "site".
        val siteName = SiteInfo.defaultSource.name.lowercase()
        drawer.sourceName.text = siteName
        drawer.sourceRow.setOnClickListener(MainMenuClickListener(this, 7))
        drawer.supportRow.setOnClickListener(MainMenuClickListener(this, 8))
        // Each entry's tag string is what onMenuEntryClick matches on. "collections" appears here
        // and in the profile list with the same tag, so both open the same screen.
        val mainMenus = listOf(
            NavigationMenuItem(getString(2131952596), "titles", 2131231100),
            NavigationMenuItem(getString(2131951885), "top-views", 2131231072),
            NavigationMenuItem(getString(2131951812), "collections", 2131231145),
            NavigationMenuItem(getString(2131952579), "teams", 2131231165),
            NavigationMenuItem(getString(2131952394), "people", 2131231163),
            NavigationMenuItem(getString(2131951786), "characters", 2131231159),
            NavigationMenuItem(getString(2131952027), "franchises", 2131231121),
            NavigationMenuItem(getString(2131952435), "publishers", 2131231020, Dimensions.toPx(13)),
            NavigationMenuItem(getString(2131952646), "users", 2131231158)
        )
        val supportMenus = listOf(NavigationMenuItem(getString(2131952439), "faq", 2131231129))
        val mainSection = drawer.mainSection
        mainSection.listener = this
        mainSection.menus = mainMenus
        val supportSection = drawer.supportSection
        supportSection.listener = this
        supportSection.menus = supportMenus
        val profileSection = drawer.profileSection
        // Signed out, the profile section is hidden and its menus and listener are never set.
        profileSection.visibility = if (viewModel.authManager.hasToken) View.VISIBLE else View.GONE
        if (viewModel.authManager.hasToken) {
            val profileMenus = listOf(
                NavigationMenuItem(getString(2131951825), "comments", 2131231050, Dimensions.toPx(12)),
                NavigationMenuItem(getString(2131952126), "friends", 2131231161),
                NavigationMenuItem(getString(2131952004), "favourites", 2131231102, Dimensions.toPx(12)),
                NavigationMenuItem(getString(2131951812), "collections", 2131231145),
                NavigationMenuItem(getString(2131952086), "ignore-list", 2131231164),
                NavigationMenuItem(getString(2131952074), "bans", 2131231010)
            )
            profileSection.listener = this
            profileSection.menus = profileMenus
        }
    }

    /**
     * Pairs with init: the saved state holders set up there are cleared here.
     */
    override fun onDestroy() {
        super.onDestroy()
        componentStorage().clearSavedStateHandleHolders()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the downloads action is handled, and setIntent is not called, so getIntent keeps
        // returning the launching intent.
        if (intent.action == "ru.zenvavo.Downloads") {
            navigationDelegate.navigate(FragmentScreen("downloads", false, FragmentCreator(28)))
        }
    }

    /**
     * A drawer row: the drawer closes and the row's screen opens on the current tab. "titles" is
     * the catalogue tab; "people" and "characters" are the entity grids of that model; the FAQ is
     * the one the settings screen opens. The profile section's rows open what the profile
     * screen's buttons open for the signed-in user (nothing while the user is not loaded yet).
     */
    override fun onMenuEntryClick(entry: NavigationMenuItem) {
        // The drawer closes first for every entry, including tags that match no branch.
        openDrawer()
        when (entry.tag) {
            "titles" -> (binding as DrawerHomeBinding).bottomNav.selectedItemId = NavigationDelegate.itemIdOf("tab_catalog")
            "top-views" -> navigationDelegate.navigate(FragmentScreen("top_views", false, MainScreenFragmentFactory(22)))
            "collections" -> navigationDelegate.navigate(FragmentScreen("collections", false, MainScreenFragmentFactory(21)))
            "teams" -> navigationDelegate.navigate(FragmentScreen("teams", false, MainScreenFragmentFactory(18)))
            "people" -> navigationDelegate.navigate(FragmentScreen("people", false, UserOrModelFragmentFactory(R.string.nav_people, 1, "people")))
            "characters" -> navigationDelegate.navigate(FragmentScreen("characters", false, UserOrModelFragmentFactory(R.string.nav_characters, 1, "character")))
            "franchises" -> navigationDelegate.navigate(FragmentScreen("franchises", false, MainScreenFragmentFactory(20)))
            "users" -> navigationDelegate.navigate(FragmentScreen("users", false, TabFragmentFactory(1)))
            "publishers" -> navigationDelegate.navigate(FragmentScreen("publishers", false, MainScreenFragmentFactory(0)))
            "faq" -> navigationDelegate.navigate(FragmentScreen("faq", false, FaqScreenCreator(29)))
            "favourites" -> navigationDelegate.navigate(FragmentScreen("favourites", false, MainScreenFragmentFactory(3)))
            "ignore-list" -> navigationDelegate.navigate(FragmentScreen("ignore_list", false, MainScreenFragmentFactory(2)))
            "bans" -> navigationDelegate.navigate(FragmentScreen("bans", false, MainScreenFragmentFactory(1)))
            "comments" -> viewModel.authManager.authUser?.let {
                // The tag includes the user id, for example "user_comments_7", so each user's
                // comments screen has its own tag. Nothing is opened while authUser is null.
                navigationDelegate.navigate(FragmentScreen("user_comments_${it.id}", false, UserFragmentFactory(it, 0)))
            }
            "friends" -> viewModel.authManager.authUser?.let {
                // Follows the same pattern, for example "friends_7", with -1 and 0 passed to
                // UserOrModelFragmentFactory alongside the user.
                navigationDelegate.navigate(FragmentScreen("friends_${it.id}", false, UserOrModelFragmentFactory(-1, 0, it)))
            }
        }
    }

    /** A reader opened from a screen goes the same way as a media click: through the checks of onMediaClicked. */
    override fun launch(builder: reader2.ReaderIntentBuilder) {
        onMediaClicked(MediaClick(builder.target, builder.holder, builder.attached))
    }

    /**
     * Hilt reaches this activity's component through the same lazily created manager as onDestroy.
     */
    override fun componentManager(): ActivityComponentManager = componentStorage()

    override fun generatedComponent(): Any = componentStorage().generatedComponent()
}
