/*
 * Setup screen that lists one MaterialButton for each non-hidden SourceType and highlights the
 * selected one. onCreate calls InitializeComponent first, then inflates the layout, checks every
 * required child view by id, builds a DetailPanelBinding and adds the buttons in enum order. After
 * that it calls selectSource for selectedIndex. selectSource resets and tints the buttons and
 * recolors the overlay, action button and stroke. It animates from the colors stored in
 * currentColor and accentColorFrom once the root is attached, and sets and stores them directly
 * before that. A dependency-injection component manager is created lazily under runtimeLock and
 * its saved-state holders are cleared in onDestroy.
 */
package ru.zenvavo.ui.main.setup

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import animation.BindingAnimationUpdateListener
import app.ui.media.ReaderAnimationUpdateListener
import ui.base.ThemedActivity
import app.menus.ClickHandler
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.animation.AnimationUtils
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import app.ui.binding.DetailPanelBinding
import util.thread.DimensionUtils
import app.ui.animation.ViewAnimations
import androidx.core.content.res.ResourcesCompat
import app.main.events.ActivityInjector
import app.download.adapter.InsetsListener
import app.auth2.AppPreferences
import ru.zenvavo.R
import ru.zenvavo.client.source.SourceType
import select.SourceClickListener
import app.work.data.ThemeAttrs
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBindings
import colors.ViewFinder

class SetupActivity : ThemedActivity(), GeneratedComponentManager<Any> {

    @JvmField
    var savedStateHandleHolder: SavedStateHandleHolder? = null

    /**
     * Volatile so that the unsynchronized first read in snapshotRegistry sees a fully assigned
     * manager from another thread.
     */
    @Volatile
    @JvmField
    var registryHost: ActivityComponentManager? = null

    lateinit var prefs: AppPreferences

    @JvmField
    var overlayFadeAnimator: ValueAnimator? = null

    @JvmField
    var accentAnimator: ValueAnimator? = null

    @JvmField
    var strokeAnimator: ValueAnimator? = null

    /**
     * Starting color for the accent animation; set directly only on the path where the view is not
     * attached.
     */
    @JvmField
    var accentColorFrom: Int = 0

    /**
     * Starting color for the overlay animation; updated the same way as accentColorFrom.
     */
    @JvmField
    var currentColor: Int = 0

    @JvmField
    var selectedIndex: Int = 0

    /**
     * Monitor that guards the one-time creation of registryHost.
     */
    @JvmField
    val runtimeLock = Any()

    @JvmField
    var injected: Boolean = false

    /**
     * Registered in init so the injector runs as soon as a context is available, before onCreate
     * lays out views.
     */
    init {
        addOnContextAvailableListener(ActivityInjector(this, 1))
    }

    /**
     * Wraps the default factory so ViewModels are obtained through the generated Hilt factory for
     * this activity.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * This performs super.onCreate and must run before any view work. The holders get creation
     * extras only while they are invalid.
     */
    fun InitializeComponent(bundle: Bundle?) {
        super.onCreate(bundle)

        if (this.application is GeneratedComponentManager<*>) {
            snapshotRegistry().initSavedStateHandleHolders()
        }
    }

    /**
     * Double-checked lazy creation: the fast path returns the existing manager, and the second
     * read under the lock stops two threads from each creating one. Every caller then gets the
     * same instance.
     */
    fun snapshotRegistry(): ActivityComponentManager {
        val host = registryHost
        return host ?: synchronized(runtimeLock) {
            val host = registryHost
            host ?: ActivityComponentManager(this).also { register ->
                registryHost = register
            }
        }
    }

    /**
     * Every button is first reset to a transparent fill and neutral stroke, then only the one at
     * selectedIndex is tinted. All children of content are assumed to be MaterialButtons.
     */
    fun selectSource(source: SourceType) {
        (binding as DetailPanelBinding).let {
            val content = it.content
            content.children.forEach { child ->
                with(child as MaterialButton) {
                    backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                    strokeColor = ColorStateList.valueOf(ThemeAttrs.resolveColor(this@SetupActivity, 2130968867))
                }
            }
            it.cover.setImageResource(source.getIconRes(this))
            val wrapper = ContextThemeWrapper(this, source.getThemeResId(this))
            val textPrimaryColor = ThemeAttrs.resolveColor(wrapper, android.R.attr.textColorPrimary)
            val textInverseColor = ThemeAttrs.resolveColor(wrapper, 2130968910)
            val strokeColor = ViewFinder.applyAlpha(
                .2f,
                ThemeAttrs.resolveColor(this, 2130969986)
            )
            // Maps the enum index to a child index by counting visible sources before it, since
            // hidden sources get no button. Example: sources A, hidden B, C and selectedIndex 2
            // give take(2) = [A, B], count 1, so child 1, which is C's button.
            val button = content.getChildAt(SourceType.values().take(selectedIndex).count { !it.isHidden }) as MaterialButton
            button.backgroundTintList = ColorStateList.valueOf(
                ColorUtils.setAlphaComponent(
                    ThemeAttrs.resolveColor(this, 2130968863),
                    20
                )
            )
            // Animations run only on an attached root; before attachment (the first call from
            // onCreate) colors are applied at once and stored as the next animations' start
            // values.
            if (it.root.isAttachedToWindow) {
                // Each running animator is cancelled before it is replaced, so two animators never
                // write the same color at once.
                overlayFadeAnimator?.cancel()
                overlayFadeAnimator = ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    currentColor,
                    textPrimaryColor
                ).apply {
                    interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
                    duration = 150
                    addUpdateListener(ReaderAnimationUpdateListener(4, this@SetupActivity))
                    start()
                }
                accentAnimator?.cancel()
                accentAnimator = ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    accentColorFrom,
                    textInverseColor
                ).apply {
                    interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
                    duration = 150
                    addUpdateListener(BindingAnimationUpdateListener(this@SetupActivity, 3, it))
                    start()
                }
                strokeAnimator?.cancel()
                strokeAnimator = ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    button.strokeColor!!.defaultColor,
                    strokeColor
                ).apply {
                    interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
                    // Stroke fades over 420 ms, while the overlay and accent colors take 150 ms.
                    duration = 420
                    addUpdateListener(
                        ReaderAnimationUpdateListener(
                            5,
                            button,
                        ),
                    )
                    start()
                }
            } else {
                // Stores the target colors so the first animated selection starts from the colors
                // shown now.
                accentColorFrom = textInverseColor
                currentColor = textPrimaryColor
                button.strokeColor = ColorStateList.valueOf(strokeColor)
                it.actionButton.setBackgroundColor(textInverseColor)
                applyColor(textPrimaryColor)
            }
        }
    }

    /**
     * Draws a bottom-left to top-right gradient: the color at alpha 50 and 30, white at alpha 30
     * and 10, then the root's background color twice. A background that is not a ColorDrawable, or
     * none, adds transparent stops instead.
     */
    fun applyColor(color: Int) {
        val d = binding.root.background
        (binding as DetailPanelBinding).overlay.background =
            GradientDrawable(
                GradientDrawable.Orientation.BL_TR,
                listOf(
                    ColorUtils.setAlphaComponent(color, 50),
                    ColorUtils.setAlphaComponent(color, 30),
                    ColorUtils.setAlphaComponent(Color.WHITE, 30),
                    ColorUtils.setAlphaComponent(Color.WHITE, 10),
                    d?.let { (d as? ColorDrawable)?.color } ?: Color.TRANSPARENT,
                    d?.let { (d as? ColorDrawable)?.color } ?: Color.TRANSPARENT
                ).toIntArray()
            )
    }

    override fun onCreate(bundle: Bundle?) {
        // Must come first because it performs super.onCreate and the holder setup before any view
        // is inflated.
        InitializeComponent(bundle)
        val view = layoutInflater.inflate(2131558433, null, false)
        // Tracks the id being looked up at each step, so the exception names the first required
        // view that is missing.
        var missingId = 2131361973
        val binding = run {
            val actionButton = ViewBindings.findChildViewById<View>(view, missingId) as MaterialButton?
                ?: return@run null
            missingId = 2131362086
            val card = ViewBindings.findChildViewById<View>(view, missingId) as MaterialCardView?
                ?: return@run null
            missingId = 2131362338
            val cover = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
                ?: return@run null
            missingId = 2131362513
            // Result is unused, but the view must still exist or inflation fails with the
            // exception below.
            ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout?
                ?: return@run null
            missingId = 2131362553
            val content = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout?
                ?: return@run null
            missingId = 2131362653
            val scroll = ViewBindings.findChildViewById<View>(view, missingId) as NestedScrollView?
                ?: return@run null
            missingId = 2131362914
            ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                ?: return@run null
            missingId = 2131362915
            ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                ?: return@run null
            missingId = 2131363126
            val overlay = ViewBindings.findChildViewById<View>(view, missingId)
                ?: return@run null
            // Root is cast to ConstraintLayout and given to the binding with the seven views it
            // takes; the two TextViews and the other LinearLayout are only checked to exist.
            DetailPanelBinding(view as ConstraintLayout, actionButton, card, cover, content, scroll, overlay)
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        bindContentView(binding)
        // Translucent navigation with a transparent bar lets content draw behind it;
        // InsetsListener then handles the insets on the root.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.navigationBarColor = Color.TRANSPARENT
        applyInsets(binding.root, InsetsListener(20, this))
        binding.run {
            actionButton.run {
                ViewAnimations.createPulse(this, 0.96f, 0f, 6)
                setOnClickListener(ClickHandler(20, this@SetupActivity))
            }

            // Buttons are added only for visible sources and in enum order, which is what the
            // child index in selectSource depends on.
            SourceType.values().forEachIndexed { i, source ->
                if (!source.isHidden) {
                    MaterialButton(this@SetupActivity).apply {
                        gravity = Gravity.CENTER_VERTICAL
                        typeface = ResourcesCompat.getFont(context, R.font.app_font_bold)
                        backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                        rippleColor = ColorStateList.valueOf(Color.TRANSPARENT)
                        iconTint = ColorStateList.valueOf(Color.TRANSPARENT)
                        stateListAnimator = null
                        iconTintMode = PorterDuff.Mode.ADD
                        iconSize = DimensionUtils.dpToPx(25)
                        iconPadding = DimensionUtils.dpToPx(12)
                        cornerRadius = DimensionUtils.dpToPx(10)
                        strokeWidth = DimensionUtils.dpToPxFloat(0.5f).toInt()
                        textSize = 15f
                        text = source.title
                        setIconResource(source.getIconRes(this@SetupActivity))
                        setPadding(
                            paddingLeft,
                            DimensionUtils.dpToPx(16),
                            paddingRight,
                            DimensionUtils.dpToPx(16),
                        )
                        // Listener receives the enum index i, not the button's child position.
                        setOnClickListener(SourceClickListener(this@SetupActivity, i, source))
                        binding.content.addView(
                            this,
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                            ).apply {
                                // Margin depends on the enum index, so every button except the one
                                // for enum position 0 gets the 6.5dp gap.
                                topMargin = if (i > 0) DimensionUtils.dpToPxFloat(6.5f).toInt() else 0
                            },
                        )
                    }
                }
            }
            // First selection uses selectedIndex, which is 0 on a fresh instance.
            selectSource(SourceType.values()[selectedIndex])
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Holders are cleared after super.onDestroy; snapshotRegistry creates a manager here if
        // none exists yet.
        snapshotRegistry().clearSavedStateHandleHolders()
    }

    /**
     * Hands out the component from the lazily created manager, so the first call may create it.
     */
    override fun generatedComponent(): Any = snapshotRegistry().generatedComponent()

    companion object {
        @JvmField
        val DEFAULT_SELECTION = 0
    }

}
