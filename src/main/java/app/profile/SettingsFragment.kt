/*
 * Builds and runs the settings screen. createBinding inflates the layout and checks every required
 * child view, failing with the missing view's resource name. onViewCreated then sets visibility
 * from the auth token, the content status and a config flag, wires clicks and adds dividers
 * between visible buttons. Clicks land in onClick, which maps each view id to a router screen, a
 * web page, a bottom sheet, the update dialog or logout. The view model comes from the host
 * activity's store and reaches helper classes through getViewModel, and the update dialog hands
 * its progress display to LoadingObserver.
 */
package app.profile

import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.auth2.AuthSession
import app.auth2.ContentStatus
import app.auth2.UpdateChecker
import app.download.adapter.InsetsListener as RootViewCallback
import app.config.ApiConfig
import app.menus.CallbackWrapper
import app.fragments.MainScreenFragmentFactory
import app.main.events.SessionViewModel
import app.menus.CollectAction
import app.menus.DismissDialogListener
import app.util7.AppUtils as RouterUtils
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.ui.binding.OptionRowBinding
import app.ui.binding.ReportBinding
import app.ui.click.LambdaDispatcher
import app.ui.util.AppUtils
import util.thread.DimensionUtils
import app.work.data.PageCache
import app.work.data.ThemeAttrs
import kotlin.jvm.internal.Ref
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.LibAppBarLayout
import app.ui.animation.ViewAnimations

/**
 * Also serves as the click listener for most settings buttons; onViewCreated attaches this to them
 * and onClick tells them apart by view id.
 */
class SettingsFragment : HiltDialogFragment<ReportBinding>(), View.OnClickListener {

    /**
     * Must be assigned before onViewCreated, which reads hasToken to show the account card and
     * logout button; being lateinit, reading it earlier throws.
     */
    lateinit var authManager: AuthSession
    /**
     * Created on first access from the activity's store, factory and extras (ProviderLambda kinds
     * 0, 2 and 1, in the order ViewModelLazy takes them), so it is the activity's instance, not
     * one owned by this fragment.
     */
    private val viewModel: SessionViewModel by ViewModelLazy(
        SessionViewModel::class,
        ProviderLambda(this, 0),
        ProviderLambda(this, 2),
        ProviderLambda(this, 1)
    )
    /**
     * Reads the "appBar" argument once through SettingsLambda kind 0 and caches it; onViewCreated
     * casts the value to Boolean to decide whether the toolbar gets a back icon.
     */
    private val isFullscreen: Lazy<Any?> = lazy(SettingsLambda(this, 0))

    /**
     * Every lookup below is required: a missing child leaves the run block early and the code
     * after it throws with that child's resource name. Views that ReportBinding does not keep are
     * still looked up, so the layout must contain them as well.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReportBinding {
        val view = inflater.inflate(2131558523, container, false)
        // id последнего проверенного view попадает в сообщение об ошибке
        var id = 2131361891
        run {
            ViewBindings.findChildViewById<LibAppBarLayout>(view, id) ?: return@run
            id = 2131361954
            val buttonFeedback = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131361972
            ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131361976
            ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131361997
            ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362002
            ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362008
            val buttonFullVersion = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362009
            ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362012
            ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362020
            val buttonLogout = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362025
            ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362030
            ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362054
            ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362064
            ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362071
            ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362072
            ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@run
            id = 2131362094
            val cardAccount = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = 2131362492
            val layoutExtra = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362527
            val categoryInterface = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362540
            val categoryReader = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362547
            val categoryContent = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362548
            val categoryAccount = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362654
            ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@run
            id = 2131362937
            val textBuild = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363017
            val textUpdate = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363058
            val textVersion = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = 2131363089
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id) ?: return@run
            // Because run is inline, this return leaves createBinding itself, so the throw below
            // is reached only after a failed lookup. The root must be a CoordinatorLayout or the
            // cast throws.
            return ReportBinding(
                view as CoordinatorLayout,
                buttonFeedback,
                buttonFullVersion,
                buttonLogout,
                cardAccount,
                layoutExtra,
                categoryInterface,
                categoryReader,
                categoryContent,
                categoryAccount,
                textBuild,
                textUpdate,
                textVersion,
                toolbar
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // binding must already be set here; the root gets its insets handling through
        // setupRootView with a RootViewCallback bound to this fragment.
        val root = binding!!.root
        setupRootView(root, RootViewCallback(11, this))
    }

    /**
     * Puts an indented divider (45 dp start margin) before each visible MaterialButton except the
     * first visible one, so only buttons that show are separated and hidden ones are skipped.
     */
    private fun addSpacingBetweenButtons(parentLayout: LinearLayout) {
        val dividers = HashMap<Int, View>()
        val childCount = parentLayout.childCount
        var visibleCount = 0

        for (index in 0 until childCount) {
            val child = parentLayout.getChildAt(index)

            if (child != null && child is MaterialButton && child.visibility == View.VISIBLE) {
                if (visibleCount > 0) {
                    // Dividers inserted earlier push later children down, so the target index adds
                    // the visibleCount - 1 dividers placed before this one. Example: children A
                    // (visible), B (gone), C and D (visible) at indexes 0 to 3 give key 2 for C
                    // and key 4 for D; adding key 2 then key 4 yields A, B, divider, C, divider,
                    // D.
                    val position = index + visibleCount - 1
                    val divider = ViewAnimations.createDivider(requireContext())
                    val params = divider.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginStart = DimensionUtils.dpToPx(45)
                    divider.layoutParams = params
                    dividers[position] = divider
                }
                visibleCount++
            }
        }

        // The keys hold only when dividers are added lowest key first; a failed addView is printed
        // and the remaining dividers are still tried.
        for ((key, value) in dividers) {
            try {
                parentLayout.addView(value, key)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Exposes the lazily created view model to LoadingObserver, SettingsLambda and onViewCreated;
     * the first call creates it.
     */
    @JvmName("getViewModelCall")
    fun getViewModel(): SessionViewModel = viewModel
    /**
     * Used by SettingsClickListener kind 0 for the toolbar navigation icon.
     */
    fun navigateBack() = closePage()

    /** The window-insets set-up of the root (BaseFragment.applyInsets), as onBindView calls it. */
    fun setupRootView(view: View, callback: (View, androidx.core.graphics.Insets, Int) -> Unit) = applyInsets(view, callback)

    /**
     * Routes by view id: most ids open a router screen through openSheet with a screen type and
     * key, and the rest show the update dialog, push the faq screen, open a fixed web page, show
     * BetaVersionsSheet or start the logout step. A null view or an unlisted id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            2131361976 -> openSheet(RouterUtils.getRouter(this), 14, "data_and_memory")
            2131362030 -> openSheet(RouterUtils.getRouter(this), 15, "personalization")
            2131362071 -> {
                showUpdateDialog()
            }
            2131361997 -> {
                val router = RouterUtils.getRouter(this)
                val creator = CallbackWrapper(29)
                router.navigateTo(FragmentScreen("faq", false, creator))
            }
            2131362012 -> openSheet(RouterUtils.getRouter(this), 12, "edit_information")
            2131362025 -> openSheet(RouterUtils.getRouter(this), 17, "notification_settings")
            2131362009 -> openSheet(RouterUtils.getRouter(this), 2, "ignore_list")
            2131361972 -> openSheet(RouterUtils.getRouter(this), 16, "content_filter")
            2131362054 -> openSheet(RouterUtils.getRouter(this), 13, "account_security")
            2131362002 -> AppUtils.openBrowser(requireContext(), Uri.parse("https://portal.example/contact-us/"))
            2131362072 -> AppUtils.openBrowser(requireContext(), Uri.parse("https://portal.example/news/polzovatelskoe-soglasenie"))
            2131362064 -> BetaVersionsSheet().show(parentFragmentManager, "BetaVersionsSheet")
            // Logout runs only when the callback passed here is invoked, which calls
            // SettingsLambda kind 1 to launch LogoutCoroutine.
            R.id.button_logout -> com.bumptech.glide.d_2.p0(requireActivity(), getString(R.string.confirm_exit), R.string.action_exit, 0, null, { SettingsLambda(this, 1)() }, 28)
        }
    }

    /**
     * Starts an update check, then builds a dialog whose views LoadingObserver switches between a
     * progress state and a result state as isSyncing changes. Views are resolved with the same
     * required-lookup pattern as createBinding, and a missing one throws with its resource name.
     */
    private fun showUpdateDialog() {
        getViewModel().checkForUpdates()

        val dialogView = layoutInflater.inflate(2131558469, null, false)
        var id = 2131362031
        run {
            val button = ViewBindings.findChildViewById<MaterialButton>(dialogView, id) ?: return@run
            id = 2131362715
            val progressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(dialogView, id) ?: return@run
            id = 2131362899
            val textView1 = ViewBindings.findChildViewById<TextView>(dialogView, id) ?: return@run
            id = 2131362996
            val textView2 = ViewBindings.findChildViewById<TextView>(dialogView, id) ?: return@run
            id = 2131363034
            val textView3 = ViewBindings.findChildViewById<TextView>(dialogView, id) ?: return@run
            val nestedScrollView = dialogView as NestedScrollView

            val dialogBinding = UpdateDialogBinding(
                nestedScrollView,
                button,
                progressBar,
                textView1,
                textView2,
                textView3
            )

            // The dismiss listeners are created before the dialog exists, so they share this
            // holder and read the dialog from it at click time; it is filled right after create.
            val dialogRef = Ref.ObjectRef<AlertDialog>()

            val builder = MaterialAlertDialogBuilder(requireContext(), 2132017912)

            ViewAnimations.addPressEffect(button, 0.97f, 0.78f, 4)

            textView1.setOnClickListener(DismissDialogListener(dialogRef as Ref.ObjectRef<Any?>, 3))
            button.setOnClickListener(DismissDialogListener(dialogRef as Ref.ObjectRef<Any?>, 4))

            builder.setOnDismissListener(ThemeDismissListener(this))

            builder.setView(nestedScrollView)
            val dialog = builder.create()
            dialogRef.element = dialog
            dialog.show()

            val vm = getViewModel()
            // Registered after show so dialogRef already holds the dialog if LoadingObserver
            // dismisses it; this observation is tied to the fragment's lifecycle, not its view
            // lifecycle.
            vm.isSyncing.observe(this, LoadingObserver(dialogBinding, this, dialogRef))
            // Only a failed lookup falls through to the throw below.
            return
        }
        throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(id))
    }

    /**
     * Each call builds a new MainScreenFragmentFactory for the given type and navigates to a
     * FragmentScreen keyed by id.
     */
    private fun openSheet(router: PageCache, fragmentType: Int, id: String) {
        val fragment = MainScreenFragmentFactory(fragmentType)
        router.navigateTo(FragmentScreen(id, false, fragment))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!

        val toolbar = b.toolbar
        // The back icon, its tint and its listener are set only when the "appBar" argument is
        // true.
        if (isFullscreen.value as Boolean) {
            toolbar.setNavigationIcon(2131231116)
            toolbar.setNavigationIconTint(ThemeAttrs.resolveColor(requireContext(), 2130969983))
            toolbar.setNavigationOnClickListener(SettingsClickListener(this, 0))
        }

        b.textVersion.text = getString(2131952650, "1.1.6")
        b.textBuild.text = "#46"

        // Управление видимостью кнопок в зависимости от авторизации
        val accountCard = b.cardAccount
        accountCard.isVisible = authManager.hasToken

        val logoutButton = b.buttonLogout
        logoutButton.isVisible = authManager.hasToken


        // withAlpha(20) keeps about 8% opacity (20 of 255) of the resolved theme color, a faint
        // tint behind the update text; the logout button gets the same alpha from another
        // attribute.
        val cardLogoutColorStateList = ColorStateList.valueOf(ThemeAttrs.resolveColor(requireContext(), 2130968721)).withAlpha(20)
        val textUpdate = b.textUpdate
        textUpdate.backgroundTintList = cardLogoutColorStateList


        logoutButton.backgroundTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(requireContext(), 2130969741)).withAlpha(20)
        ViewAnimations.addPressEffect(logoutButton, 0.97f, 0f, 6)
        logoutButton.setOnClickListener(this)

            // Настраиваем обработку кликов для ссылок
        val categoryAccount = b.categoryAccount
        for (child in categoryAccount.children) {
            if (child is MaterialButton) {
                child.setOnClickListener(this)
            }
        }

        val categoryInterface = b.categoryInterface
        for (child in categoryInterface.children) {
            if (child is MaterialButton) {
                child.setOnClickListener(this)
            }
        }

        val categoryReader = b.categoryReader
        for (child in categoryReader.children) {
            if (child is MaterialButton) {
                child.setOnClickListener(this)
            }
        }

        // The extra section follows a config flag and does not depend on sign-in.
        b.layoutExtra.isVisible = ApiConfig.showExtraSection

        val categoryContent = b.categoryContent
        val contentStatus = UpdateChecker.contentStatus
        // Content settings show only for COMPLETE, while the full version button needs CENSORED
        // plus a token, so the two never show together; content buttons get click handling only in
        // the COMPLETE case.
        categoryContent.isVisible = contentStatus == ContentStatus.COMPLETE

        val fullVersionButton = b.buttonFullVersion
        fullVersionButton.isVisible = contentStatus == ContentStatus.CENSORED && getViewModel().authSession.hasToken
        fullVersionButton.setOnClickListener(SettingsClickListener(this, 1))


        if (contentStatus == ContentStatus.COMPLETE) {
            for (child in categoryContent.children) {
                if (child is MaterialButton) {
                    child.setOnClickListener(this)
                }
            }
        }


        // Dividers follow the buttons visible at this moment; the content category gets none, and
        // later visibility changes leave the dividers as they are.
        addSpacingBetweenButtons(categoryAccount)
        addSpacingBetweenButtons(categoryInterface)
        addSpacingBetweenButtons(categoryReader)


        ViewAnimations.addScaleEffect(textUpdate, 0.85f)

        textUpdate.setOnClickListener(SettingsClickListener(this, 2))

        val feedbackCard = b.buttonFeedback
        ViewAnimations.addPressEffect(feedbackCard, 0.97f, 0.96f, 4)
        feedbackCard.setOnClickListener(SettingsClickListener(this, 3))

        // latestVersion changes are forwarded to a LambdaDispatcher bound to this fragment; this
        // observation is tied to viewLifecycleOwner, unlike isSyncing in showUpdateDialog.
        val latestVersion = getViewModel().updates.latestVersion
        val owner = viewLifecycleOwner
        val onVersionChanged = LambdaDispatcher(12, this)
        latestVersion.observe(owner, CollectAction(8, onVersionChanged))

    }

}
