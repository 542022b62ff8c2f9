/*
 * A dialog that collects a comment and lets the user pick a role before it is sent. It inflates a
 * fixed layout, checks that every required view is present, builds a binding, and wires its
 * buttons to DialogClickListener and ClickDispatcher. While the view lifecycle is at least CREATED
 * it collects two view-model flows through MenuUpdateCollector: one shows toasts and closes the
 * dialog, the other builds the role picker and stores the selected role. The themeId and
 * currentLabel arguments are read through lazy DialogArgumentSupplier values, and the Hilt context
 * wrapper is set up on attach. Between onCreateView and onDestroyView the binding is non-null;
 * bindBanner and the collectors rely on this.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.ui.animation.ViewAnimations
import app.comment.Comment2Binding
import app.dao.MangaHistoryDao
import dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.comments.CommentsDialogInjector as FragmentInjector
import android.content.ContextWrapper
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.media.ui.StateValueSupplier
import app.menus.CallbackWrapper
import app.menus.ViewModelProducer
import app.models.Role
import app.owner.OwnerSupplier
import app.ui.click.ClickDispatcher
import app.ui.click.LambdaDispatcher
import app.ui.text.RichTextBuilder
import app.util7.AppUtils
import app.work.data.ThemeAttrs

class CommentDialogFragment : DialogFragment(), GeneratedComponentManager<Any> {

    /**
     * Set at most once, inside generatedComponent under lock. The volatile field lets the
     * unsynchronized first null check see a value written by another thread.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private var contextWrapper: ContextWrapper? = null
    private var injected = false
    private var getContextFixDisabled = false

    private val parentSupplier = OwnerSupplier(6, this)
    private val ownerSupplier = OwnerSupplier(7, parentSupplier)
    /**
     * Uses LazyThreadSafetyMode.NONE, so it is not guarded against being read from two threads at
     * the same time. The store, factory and extras suppliers below all read it.
     */
    private val ownerLazy = lazy(LazyThreadSafetyMode.NONE, ownerSupplier)
    /**
     * Built from the view-model class plus suppliers for the store, the factory and the creation
     * extras; getViewModel casts its value.
     */
    private val viewModelLazy = MangaHistoryDao(
        ReportViewModel::class,
        StateValueSupplier(ownerLazy, 6) as () -> ViewModelStore,
        ViewModelProducer(this, 22, ownerLazy),
        StateValueSupplier(ownerLazy, 7) as () -> CreationExtras
    )

    /**
     * themeIdLazy yields -1 when there is no argument. contextLazy reads themeIdLazy and calls
     * requireContext, so it must not be read before attach.
     */
    internal val themeIdLazy = lazy(DialogArgumentSupplier(this, 0))
    internal val labelLazy = lazy(DialogArgumentSupplier(this, 1))
    private val contextLazy = lazy(DialogArgumentSupplier(this, 2))

    /**
     * Non-null only from a successful onCreateView until onDestroyView; the !! reads elsewhere
     * throw outside that window.
     */
    internal var binding: Comment2Binding? = null
    private var textFormatter: RichTextBuilder? = null
    /**
     * Written by MenuUpdateCollector when a role list arrives, and cleared with the view.
     */
    internal var selectedItem: Role? = null

    /** The role picked in the role carousel (the picker sets it under this name). */
    internal var selectedRole: Role?
        get() = selectedItem
        set(value) {
            selectedItem = value
        }

    /** The carousel picked [role]: its banner is shown. */
    fun onRoleSelected(role: Role) = bindBanner(role)
    /**
     * Only ever cleared here, in onDestroyView.
     */
    var popupView: ListPopupWindow? = null
    private val lock = Any()

    init {
        // Applied in init so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, 2132017908)
    }

    fun getThemedContext(): Context = contextLazy.value as Context

    fun getViewModel(): ReportViewModel = viewModelLazy.value as ReportViewModel

    /**
     * The wrapper is created only once. getContextFixDisabled records whether Hilt's fragment
     * getContext fix is disabled.
     */
    private fun initComponentManager() {
        // Acts as a guard so that repeated calls from onAttach and getContext keep the first
        // wrapper.
        if (contextWrapper == null) {
            val baseContext = super.getContext()
            contextWrapper = createContextWrapper(baseContext, this)
            getContextFixDisabled = isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * The label text is one of two strings, chosen by role.isEnabled. The notice is shown only
     * when role.color is non-null; that string is parsed as JSON. Its "content" object is rendered
     * as the notice text, and isInfo selects the tint.
     */
    fun bindBanner(role: Role) {
        // Throws if this is called after onDestroyView or before the binding exists.
        val binding = this.binding!!
        binding.labelView.text = getString(
            if (role.isEnabled) 2131951821 else 2131951823
        )
        val noticeView = binding.noticeView
        val color = role.color
        noticeView.visibility = if (color != null) View.VISIBLE else View.GONE
        if (color != null) {
            // Built once per view and reused across role changes; onDestroyView resets it so the
            // next view builds it again.
            if (textFormatter == null) {
                textFormatter = RichTextBuilder(getThemedContext()).apply {
                    useFormatMap = false
                    collapseWhitespace = false
                    isLeading = false
                    isTrailing = true
                }
            }
            // Malformed JSON or a missing "content" object is only printed. The notice stays
            // visible, showing its previous text and any tint already applied.
            runCatching {
                val json = JSONObject(color)
                val isInfo = com.bumptech.glide.d_2.z("type", json) == "info"
                if (isInfo) {
                    noticeView.backgroundTintList = ColorStateList.valueOf(
                        ThemeAttrs.getThemeColor(getThemedContext(), 2130968721)
                    ).withAlpha(25)
                    noticeView.setTextColor(
                        ThemeAttrs.getThemeColor(getThemedContext(), 2130968721)
                    )
                } else {
                    val tint = ThemeAttrs.getThemeColor(getThemedContext(), 2130968863)
                    noticeView.backgroundTintList = ColorStateList.valueOf(tint)
                    noticeView.setTextColor(
                        ThemeAttrs.getThemeColor(getThemedContext(), 2130969983)
                    )
                }
                val formatter = textFormatter!!
                noticeView.setText(formatter.fromJson(json.getJSONObject("content")))
            }.exceptionOrNull()?.printStackTrace()
        }
    }

    /**
     * Wraps the platform inflater's context with the fragment's component wrapper, so inflated
     * views see that context.
     */
    private fun createHiltInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        return inflater.cloneInContext(createContextWrapper(inflater, this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Throws IllegalStateException if the fragment is attached again to a different activity
        // than the one the existing wrapper belongs to.
        check(
            contextWrapper == null ||
                FragmentComponentManager.findActivity(contextWrapper!!) === activity
        ) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initComponentManager()
        // The injected flag makes this step run once per fragment instance, even across both
        // onAttach overloads.
        if (!injected) {
            injected = true
            (generatedComponent() as FragmentInjector).javaClass
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Follows the same path as the Activity overload, so attaching through either one sets up
        // the wrapper.
        initComponentManager()
        if (!injected) {
            injected = true
            (generatedComponent() as FragmentInjector).javaClass
        }
    }

    /**
     * Before attach this returns null unless Hilt's fragment getContext fix was found disabled. After
     * that it always returns the wrapper.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !getContextFixDisabled) return null
        initComponentManager()
        return contextWrapper
    }

    /**
     * Wraps the default factory through AppUtils.buildFragmentPresenter; ReportViewModel is
     * resolved through this getter.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppUtils.buildFragmentPresenter(this, super.defaultViewModelProviderFactory)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and attachToRoot false; the dialog hosts the root view.
        val view = layoutInflater.inflate(2131558479, null, false)
        // Id of the first required view that could not be found
        var missingId: Int
        // Each lookup first records its id in missingId, and a null result leaves the block early.
        // The NullPointerException below then names the view that failed. On success the block
        // returns the root view.
        run {
            missingId = 2131361987
            val cancelButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131361987) ?: return@run
            missingId = 2131362056
            val readyButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131362056) ?: return@run
            missingId = 2131362226
            val input = ViewBindings.findChildViewById<EditText>(view, 2131362226) ?: return@run
            missingId = 2131362442
            val contentSection = ViewBindings.findChildViewById<LinearLayout>(view, 2131362442) ?: return@run
            missingId = 2131362444
            val authButton = ViewBindings.findChildViewById<LinearLayout>(view, 2131362444) ?: return@run
            missingId = 2131362513
            val container = ViewBindings.findChildViewById<LinearLayout>(view, 2131362513) ?: return@run
            missingId = 2131362715
            val loadingView = ViewBindings.findChildViewById<CircularProgressIndicator>(view, 2131362715) ?: return@run
            missingId = 2131362899
            // This view is required to exist but is not stored in the binding.
            ViewBindings.findChildViewById<TextView>(view, 2131362899) ?: return@run
            missingId = 2131362929
            val titleView = ViewBindings.findChildViewById<TextView>(view, 2131362929) ?: return@run
            missingId = 2131362943
            val countView = ViewBindings.findChildViewById<TextView>(view, 2131362943) ?: return@run
            missingId = 2131362956
            val labelView = ViewBindings.findChildViewById<TextView>(view, 2131362956) ?: return@run
            missingId = 2131363014
            val noticeView = ViewBindings.findChildViewById<TextView>(view, 2131363014) ?: return@run

            // The root is cast to NestedScrollView; a different root type throws
            // ClassCastException.
            val binding = Comment2Binding(
                view as NestedScrollView,
                cancelButton,
                readyButton,
                input,
                contentSection,
                authButton,
                container,
                loadingView,
                titleView,
                countView,
                labelView,
                noticeView
            )
            this.binding = binding

            // Both kinds 0 and 1 just dismiss the dialog.
            cancelButton.setOnClickListener(DialogClickListener(this, 0))
            authButton.setOnClickListener(DialogClickListener(this, 1))

            // The token check runs once, at view creation: logged-in users get the ready button,
            // and the others get the clickable title.
            val isLoggedIn = getViewModel().authManager.hasToken
            readyButton.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
            titleView.visibility = if (isLoggedIn) View.GONE else View.VISIBLE
            // Kind 2 either refreshes a PagingHost activity or opens the auth screen, and then
            // dismisses.
            titleView.setOnClickListener(DialogClickListener(this, 2))
            readyButton.setOnClickListener(ClickDispatcher(this, 14, binding))
            loadingView.visibility = View.VISIBLE

            ViewAnimations.applyPressEffect(readyButton, 0.96f, 0.78f, 4)
            // Focus is cleared so that the input does not start focused.
            input.clearFocus()

            val events = getViewModel().stateFlow()
            val eventsOwner = viewLifecycleOwner
            eventsOwner.lifecycleScope.launch {
                // Collection restarts each time the view lifecycle reaches CREATED and is
                // cancelled when the view is destroyed, so it never touches a cleared binding.
                eventsOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    events.collect(MenuUpdateCollector(this@CommentDialogFragment, 0))
                }
            }

            val viewModel = getViewModel()
            val stateOwner = viewLifecycleOwner
            val state = viewModel.state
            stateOwner.lifecycleScope.launch {
                stateOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    state.collect(MenuUpdateCollector(this@CommentDialogFragment, 1))
                }
            }

            val selectionListener = LambdaDispatcher(16, this)
            // Observed with the view lifecycle so that the observer is removed together with the
            // view.
            getViewModel().liveData.observe(viewLifecycleOwner, CallbackWrapper(12, selectionListener))
            return this.binding!!.root
        }
        // Reached only when the run block exits early; the resource name identifies the missing
        // view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // View-bound state is dropped so that nothing keeps the destroyed view alive.
        popupView = null
        selectedItem = null
        textFormatter = null
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // A themeId of -1 means no theme argument, so only the wrapper inflater is used. Any other
        // value clones that inflater into the themed context.
        if ((themeIdLazy.value as Number).toInt() == -1) {
            return createHiltInflater(savedInstanceState)
        }
        // The receiver is evaluated first, and super.onGetLayoutInflater is where DialogFragment
        // prepares its dialog. As a result, getThemedContext can already wrap the dialog's
        // context.
        return createHiltInflater(savedInstanceState)
            .cloneInContext(getThemedContext())
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                // Second check inside the lock, so that two threads racing past the outer check
                // create only one manager.
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
