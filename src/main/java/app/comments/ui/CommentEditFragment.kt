/*
 * Screen for writing a comment, replying to one or editing one; all of its state is read from a
 * CommentEditViewModel. createBinding checks every required view and builds the binding.
 * onBindView then wires the toolbar, the preview of the replied comment, the prefilled text, the
 * submit button and collection of the view model's flowState. The keyboard is handled on two
 * paths. On Android 8 and lower, a global layout listener reports a height that applyBottomMargin
 * applies. On every version, an insets listener is installed. When the view is destroyed, a Unit
 * result is posted under the view model's tagKey.
 */
package app.comments.ui

import androidx.viewbinding.ViewBindings
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.ui.animation.ViewAnimations
import bindings.CommentEditBinding
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.db.CallbackDispatcher
import app.click.ClickActionListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import app.dao.MangaHistoryDao
import app.ui.delegates3.LazyStoreProvider
import app.search.FocusChangeListener
import comments.html.HtmlRenderer
import app.ui2.ImeVisibilityListener
import app.ui2.LifecycleHookAdapter
import app.ui.state.bindEnabledState
import images.ImageLoader
import app.comments2.InsetsHandler
import app.ui.util.AppUtils as KeyboardUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import navigation.BackPressHandler
import app.media.ui.StateValueSupplier
import app.util7.AppUtils
import ru.zenvavo.R
import ru.zenvavo.feature.core.ui.view.LibToolbar
import ru.zenvavo.ui.widgets.LibAppBarLayout
import ru.zenvavo.ui.widgets.input.InputToolbar
import ru.zenvavo.ui.widgets.input.StyledTextInput
import app.review.ui.setEditorToolbar
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.spans.BracketSpan
import app.spans.ToggleSpan
import app.spans.UnderlineLabelSpan
import app.ui.text.LazyInitializer
import app.work.data.ThemeAttrs
import app.download.adapter.TouchHandler
import transitions.ScreenTransitionProvider

class CommentEditFragment : HiltFragmentBase<CommentEditBinding>(), BackPressHandler, ScreenTransitionProvider {

    /**
     * Resolved on first use. It themes the layout inflater in onGetLayoutInflater and supplies the
     * navigation tint in onBindView; getThemedContext casts the value to ContextWrapper.
     */
    val themedContext = lazy(ContextValueSupplier(this, 3))

    fun getThemedContext(): ContextWrapper = themedContext.value as ContextWrapper

    /**
     * The fragment is its own ViewModelStoreOwner: kind 0 returns this fragment, and kind 1
     * invokes it and casts. The store, factory and extras suppliers all share ownerLazy, which
     * uses LazyThreadSafetyMode.NONE and so has no synchronization on first access.
     */
    private val viewModel: MangaHistoryDao = run {
        val selfProvider = ProviderFunction(0, this)
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, ProviderFunction(1, selfProvider)) as Lazy<ViewModelStoreOwner>
        MangaHistoryDao(
            CommentEditViewModel::class,
            StateValueSupplier(ownerLazy, 28) as () -> ViewModelStore,
            LazyStoreProvider(this, 14, ownerLazy) as () -> ViewModelProvider.Factory,
            StateValueSupplier(ownerLazy, 29) as () -> CreationExtras,
        )
    }

    /**
     * Each call reads the value through MangaHistoryDao and casts it, so all callers share one
     * CommentEditViewModel instance.
     */
    fun getViewModel(): CommentEditViewModel = viewModel.value as CommentEditViewModel

    /** The same as [getViewModel] (the name the event collector reads). */
    fun viewModel(): CommentEditViewModel = getViewModel()

    /** Toasts of this screen are shown above its input bar. */
    fun toastAnchor(): View = binding.layoutBottom

    /**
     * Every listed child must exist: a missing id throws NullPointerException with the resource
     * name, so a layout change has to keep all of these ids.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CommentEditBinding {
        val root = inflater.inflate(R.layout.comment_edit, container, false)

        // The app bar is required in the layout but not kept in the binding.
        ViewBindings.findChildViewById<LibAppBarLayout>(root, R.id.app_bar_layout_2)
            ?: throw NullPointerException(missingViewMessage(root, 2131361891))
        val button = ViewBindings.findChildViewById<MaterialButton>(root, R.id.button)
            ?: throw NullPointerException(missingViewMessage(root, R.id.button))
        val editText = ViewBindings.findChildViewById<StyledTextInput>(root, R.id.edit_text)
            ?: throw NullPointerException(missingViewMessage(root, R.id.edit_text))
        val inputToolbar = ViewBindings.findChildViewById<InputToolbar>(root, R.id.input_toolbar)
            ?: throw NullPointerException(missingViewMessage(root, R.id.input_toolbar))
        val avatar = ViewBindings.findChildViewById<ShapeableImageView>(root, R.id.avatar)
            ?: throw NullPointerException(missingViewMessage(root, R.id.avatar))
        val layoutBottom = ViewBindings.findChildViewById<LinearLayout>(root, R.id.layout_bottom)
            ?: throw NullPointerException(missingViewMessage(root, R.id.layout_bottom))
        val commentContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.comment_container)
            ?: throw NullPointerException(missingViewMessage(root, R.id.comment_container))
        val layoutInput = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.layout_input)
            ?: throw NullPointerException(missingViewMessage(root, R.id.layout_input))
        val signInLayout = ViewBindings.findChildViewById<LinearLayout>(root, R.id.sign_in_layout)
            ?: throw NullPointerException(missingViewMessage(root, R.id.sign_in_layout))
        val emptyLayout = ViewBindings.findChildViewById<LinearLayout>(root, R.id.empty_layout)
            ?: throw NullPointerException(missingViewMessage(root, R.id.empty_layout))
        val signInHintLayout = ViewBindings.findChildViewById<LinearLayout>(root, R.id.sign_in_hint_layout)
            ?: throw NullPointerException(missingViewMessage(root, R.id.sign_in_hint_layout))
        // Like the app bar, the status layout must be present but is not stored in the binding.
        ViewBindings.findChildViewById<LinearLayout>(root, R.id.status_layout)
            ?: throw NullPointerException(missingViewMessage(root, R.id.status_layout))
        val bodyText = ViewBindings.findChildViewById<TextView>(root, R.id.body_text)
            ?: throw NullPointerException(missingViewMessage(root, R.id.body_text))
        val statusText = ViewBindings.findChildViewById<TextView>(root, R.id.status_text)
            ?: throw NullPointerException(missingViewMessage(root, R.id.status_text))
        val hintText = ViewBindings.findChildViewById<TextView>(root, R.id.hint_text)
            ?: throw NullPointerException(missingViewMessage(root, R.id.hint_text))
        val usernameText = ViewBindings.findChildViewById<TextView>(root, R.id.username_text)
            ?: throw NullPointerException(missingViewMessage(root, R.id.username_text))
        val toolbar = ViewBindings.findChildViewById<LibToolbar>(root, R.id.toolbar)
            ?: throw NullPointerException(missingViewMessage(root, R.id.toolbar))

        // The arguments follow the binding constructor's order. The root is cast to
        // CoordinatorLayout, so a layout with another root type fails with ClassCastException.
        return CommentEditBinding(
            root as CoordinatorLayout,
            button,
            editText,
            inputToolbar,
            avatar,
            layoutBottom,
            commentContainer,
            layoutInput,
            signInLayout,
            emptyLayout,
            signInHintLayout,
            bodyText,
            statusText,
            hintText,
            usernameText,
            toolbar,
        )
    }

    /**
     * getResourceName gives the full name in the form package:id/name, which tells which view is
     * missing.
     */
    private fun missingViewMessage(root: View, id: Int): String =
        "Missing required view with ID: " + root.resources.getResourceName(id)

    /**
     * Order matters: the keyboard listeners are installed first, then the views are filled from
     * view model state, then flow collection starts last.
     */
    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val rootLayout = (binding!!).root
        val onBind = CallbackDispatcher(21, this)
        // Android 8.0 is API 26, so the flag is true on 8.0 and lower. The same flag is passed to
        // InsetsHandler, so both paths know which one is active.
        val useAndroidBelowR = Build.VERSION.SDK_INT <= 26
        if (useAndroidBelowR) {
            // This shared flag lives across layout passes, so the listener can keep its result
            // between calls.
            val changed = Ref.BooleanRef()
            rootLayout.viewTreeObserver.addOnGlobalLayoutListener(ImeVisibilityListener(rootLayout, changed, onBind))
        }
        InsetsHandler(this, useAndroidBelowR, 1).let { handler -> rootLayout.setupInsetsListener { view, insets, height -> handler(view, insets, height) } }

        val B = (binding!!)

        val toolbarWidget = B.toolbar
        toolbarWidget.setNavigationIcon(R.drawable.ic_arrow_back)
        val themedCtx = getThemedContext()
        // The colour comes from the themed context, so it follows the theme applied to this
        // screen.
        val tintColor = ThemeAttrs.resolveColor(themedCtx, R.attr.onSurfaceSecondary)
        toolbarWidget.setNavigationIconTint(tintColor)
        val navClick = MenuItemClickListener(this, 0)
        toolbarWidget.setNavigationOnClickListener(navClick)

        B.emptyLayout.isVisible = false
        // The preview of the replied comment is shown only when the view model holds a comment.
        B.commentContainer.isVisible = getViewModel().comment != null

        // With no comment, the status and hint texts are set and the sign-in rows become
        // clickable. With a comment, the toolbar title and a preview of that comment are set.
        if (getViewModel().comment == null) {
            updateButtons()
            val signInClick = MenuItemClickListener(this, 1)
            B.signInLayout.setOnClickListener(signInClick)
            val signInHintClick = MenuItemClickListener(this, 2)
            B.signInHintLayout.setOnClickListener(signInHintClick)
        } else {
            val titleRes = R.string.dialog_title_replying_comment
            toolbarWidget.setTitle(titleRes)
            val renderContext = requireContext()
            val renderer = HtmlRenderer(renderContext, true)
            // These two tags lose their handlers, so the preview does not use the renderer's
            // handling of line breaks and quotes.
            renderer.handlers.remove("br")
            renderer.handlers.remove("blockquote")
            // The comment is re-read through getViewModel on each access; the non-null assertions
            // hold because this branch runs only when it was non-null above.
            val user = getViewModel().comment!!.user
            val username = user.username
            B.usernameText.text = username
            val parsed = renderer.parse(getViewModel().comment!!.content)
            B.bodyText.text = parsed
            val avatarRes = user.avatar
            // With no avatar, no load is started and the image view keeps what the layout gives
            // it.
            if (avatarRes != null) {
                // Placeholder drawable shown while the avatar loads.
                val placeholderRes = 2131231360
                ImageLoader.loadImage(B.avatar, avatarRes, placeholderRes)
            }
        }

        val touchListener = TouchHandler(5, B)
        val inputView = B.editText
        inputView.setOnTouchListener(touchListener)

        // In edit mode, the input is prefilled with the edited comment's HTML. This uses a new
        // renderer that keeps all of its handlers, unlike the reply preview.
        if (getViewModel().editComment != null) {
            val ctx = requireContext()
            val renderer = HtmlRenderer(ctx, true)
            val editComment = getViewModel().editComment
            val html = if (editComment != null) editComment.content else null
            inputView.setText(renderer.parse(html))
        }

        val buttonLabel = getString(getViewModel().buttonResource)
        val submitButton = B.button
        submitButton.text = buttonLabel
        val submitClick = ClickActionListener(this, 18, B)
        submitButton.setOnClickListener(submitClick)

        val ownerVM = getViewModel()
        val submitAlpha = submitButton
        val lifecycle = viewLifecycleOwner
        // The button's enabled state follows the view model's liveData for the view's lifecycle,
        // so observation ends with the view.
        submitAlpha.bindEnabledState(ownerVM.liveData, lifecycle, 0.5f)

        ViewAnimations.applyPressScale(submitButton, 0.97f, 0f, 6)

        val imeAppearedRef = LazyInitializer(7, B)
        // The observer is registered on the view lifecycle, not the fragment's, so it is tied to
        // this view instance.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleHookAdapter(1, imeAppearedRef))

        val focusChange = FocusChangeListener(11, this)
        inputView.onFocusChangeListener = focusChange

        val inputToolbar = B.inputToolbar
        inputView.setEditorToolbar(inputToolbar)

        // repeatOnLifecycle with CREATED runs the collector while the view lifecycle is at least
        // CREATED and cancels it when the view is destroyed.
        val stateFlow = getViewModel().flowState
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            val minState = Lifecycle.State.CREATED
            lifecycleOwner.repeatOnLifecycle(minState, LoadCommentsCoroutine(stateFlow, this@CommentEditFragment))
        }
    }

    /**
     * Whether the view still exists, so the keyboard height reported on Android 8 and lower
     * (CallbackDispatcher kind 21, fed by ImeVisibilityListener) may be applied.
     */
    fun canUpdate(): Boolean = hasBinding()

    /** The keyboard height [newLength] reported on Android 8 and lower: the input moves above it. */
    fun updateCounter(newLength: Int) = applyBottomMargin(newLength)

    /**
     * The same margin goes to both the bottom bar and the input. For example, a reported height of
     * 800 gives both a bottomMargin of 800 px. Reassigning layoutParams is what makes the view lay
     * out again with the new margin.
     */
    fun applyBottomMargin(marginBottom: Int) {
        val B = (binding!!)
        val layoutBottom = B.layoutBottom
        val oldParams = layoutBottom.layoutParams
        if (oldParams == null) throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
        val castAttrs = oldParams as ViewGroup.MarginLayoutParams
        castAttrs.bottomMargin = marginBottom
        layoutBottom.layoutParams = castAttrs

        val layoutInput = B.layoutInput
        val inputParams = layoutInput.layoutParams
        if (inputParams == null) throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
        val inputCastAttrs = inputParams as ViewGroup.MarginLayoutParams
        inputCastAttrs.bottomMargin = marginBottom
        layoutInput.layoutParams = inputCastAttrs
    }

    /**
     * Each text and alpha depends on isLoggedIn or hintResource. For example, when isLoggedIn is
     * false, the status shows moderator and the hint row is drawn at alpha 0.4; when true, it
     * shows user_audit at alpha 1.0.
     */
    fun updateButtons() {
        val statusRes = if (getViewModel().isLoggedIn()) R.string.user_audit else R.string.moderator
        val statusStr = getString(statusRes)
        val statusText = binding!!.statusText
        statusText.text = statusStr

        val enabledAlpha = if (getViewModel().isLoggedIn()) 1.0f else 0.4f
        val hintAlpha = binding!!.signInHintLayout
        hintAlpha.alpha = enabledAlpha

        val hintRes = getViewModel().hintResource
        val hintStr = getString(hintRes)
        val hintText = binding!!.hintText
        hintText.text = hintStr
    }

    /**
     * The handler always returns true, so back is treated as handled here once the navigation
     * controller is told.
     */
    override fun onBackPressed(): Boolean {
        val controller = AppUtils.getNavigationController(this)
        controller.postEmpty()
        return true
    }

    /**
     * This runs on every teardown of the view, after super. The Unit result is posted with the
     * view model's tagKey, which the receiver of the result uses to match it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val controller = AppUtils.getNavigationController(this)
        val tagKey = getViewModel().tagKey
        controller.putResult(Unit, tagKey)
    }

    /**
     * Every view this fragment inflates uses the themed context, because the base inflater is
     * cloned into it.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val base = super.onGetLayoutInflater(savedInstanceState)
        val ctx = getThemedContext()
        return base.cloneInContext(ctx)
    }

    /**
     * Focus is cleared before the keyboard is hidden, so the input's focus listener sees the
     * change while pausing.
     */
    override fun onPause() {
        super.onPause()
        (binding!!).editText.clearFocus()
        val ctx = requireContext()
        val inputView = (binding!!).editText
        KeyboardUtils.hideKeyboard(ctx, inputView)
    }

    /**
     * The span colours are reset only when state is being restored and the input holds text. Each
     * colour is a separate lazy, so a value is resolved only if a span needs it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return
        val text = (binding!!).editText.text
        if (text.isNullOrEmpty()) return

        val ctxSupplier = lazy(ContextValueSupplier(this, 0))
        val colorPrimarySupplier = lazy(ContextValueSupplier(this, 1))
        val bgCardSupplier = lazy(ContextValueSupplier(this, 2))

        val editableText = (binding!!).editText.text!!
        val length = editableText.length
        val spans = editableText.getSpans(0, length, CharacterStyle::class.java)

        // ToggleSpan takes supplier 0 as its active colour. UnderlineLabelSpan and BracketSpan
        // take supplier 1 as their text colour. All three take supplier 2 as the background. Any
        // other CharacterStyle is left unchanged.
        var i = 0
        while (i < spans.size) {
            val span = spans[i]
            when (span) {
                is ToggleSpan -> {
                    span.activeColor = (ctxSupplier.value as Number).toInt()
                    span.backgroundColor = (bgCardSupplier.value as Number).toInt()
                }
                is UnderlineLabelSpan -> {
                    span.textColor = (colorPrimarySupplier.value as Number).toInt()
                    span.backgroundColor = (bgCardSupplier.value as Number).toInt()
                }
                is BracketSpan -> {
                    span.textColor = (colorPrimarySupplier.value as Number).toInt()
                    span.backgroundColor = (bgCardSupplier.value as Number).toInt()
                }
            }
            i++
        }
    }

    /**
     * setCustomAnimations takes enter, exit, popEnter and popExit, in that order.
     */
    override fun applyTransition(screen: FragmentScreen, transaction: FragmentTransaction) {
        transaction.setCustomAnimations(R.animator.night_mode_toggle_on, R.animator.night_mode_toggle_off, R.animator.night_mode_toggle_on_rev, R.animator.night_mode_toggle_off_rev)
    }
}
