/*
 * Shows a full-screen image viewer with a swipeable pager of images and, in portrait only, a strip
 * of thumbnails kept in step with it through the shared pageState flow. onCreate lets the Hilt
 * component run its setup through injectDependencies, then fades the overlay in from 0 to 1. It
 * fills both adapters from view-model flows while the activity is started. Back and close lead to
 * finish, with back first fading the overlay out on the single reused ValueAnimator. A restored
 * instance finishes at once instead of rebuilding.
 */
package ru.zenvavo.ui.preview.image

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import androidx.core.view.OneShotPreDrawListener
import app.ui.click.ReaderDelegationAdapter
import app.ui.click.RecyclerScrollListener
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.ThemedActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.ui.binding.ReaderPagerBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import paging.PageSelectionCallback
import app.media.viewer.CenteredItemDecoration
import app.media.viewer.MediaViewerViewModel
import app.media.viewer.ScrollToPositionRunnable
import app.media.viewer.SubmitListCallback

/**
 * Also serves as its own Hilt component holder, so injection goes through getActivityComponent
 * rather than a generated base class.
 */
class ImageViewerActivity : ThemedActivity(), GeneratedComponentManager<Any> {
    private lateinit var layoutManager: ScalingLayoutManager

    /**
     * Volatile so the double-checked creation in getActivityComponent publishes a fully built
     * manager to other threads.
     */
    @Volatile
    private var component: ActivityComponentManager? = null

    private var pagerAdapter: ReaderDelegationAdapter? = null
    private var thumbnailAdapter: ReaderDelegationAdapter? = null

    var snapHelper: GravitySnapHelper? = null

    @JvmField
    var injected = false

    private var cardView: CardView? = null
    var pendingIndex = DEFAULT_INDEX
    var pendingLoad = false

    private val lock = Any()
    private var created = false

    init {
        addOnContextAvailableListener {
            if (!created) {
                created = true
            }
        }
    }

    val viewModel: MediaViewerViewModel by viewModels()

    /**
     * Lazy so one animator is built on first use and then reused by every fade; animateOverlay
     * clears its old listeners each time.
     */
    private val animator = lazy { ValueAnimator() }
    /**
     * Selected page index shared by both adapters; onPageChanged copies it into the view model.
     */
    val pageState = MutableStateFlow(0)

    /**
     * While a fade is running, back is ignored. Otherwise it starts the fade-out, whose end
     * listener calls finish.
     */
    override fun shouldFinishOnBack(): Boolean {
        if (animator.value.isRunning) {
            return false
        }
        animateTransition(this, false)
        return true
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    fun isBackgroundOpaque(): Boolean {
        return true
    }

    fun setLoading(loading: Boolean) {
    }

    /**
     * Order matters: injectDependencies calls super.onCreate and sets up the saved-state holders
     * before any view-model access below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies(savedInstanceState)
        if (savedInstanceState != null) {
            finish()
            return
        }
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window's bounds reach the windows behind
        // it.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        val binding = ReaderPagerBinding.inflate(layoutInflater)
        bindContentView(binding)
        setOverlayAlpha(1.0f)
        val backButton = binding.root
        // The root is padded by system and caption bars, and the top and bottom parts are consumed
        // from the insets passed on to children.
        ViewCompat.setOnApplyWindowInsetsListener(backButton) { view: View, insets: WindowInsetsCompat ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.captionBar())
            view.updatePadding(
                left = systemBarsInsets.left,
                top = systemBarsInsets.top,
                right = systemBarsInsets.right,
                bottom = systemBarsInsets.bottom,
            )
            insets.inset(
                Insets.of(
                    0,
                    systemBarsInsets.top,
                    0,
                    systemBarsInsets.bottom,
                )
            )
        }
        // Alpha is reset to 0 so the fade-in below starts from fully transparent.
        setOverlayAlpha(0f)
        animateTransition(this, true)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        pagerAdapter = ReaderDelegationAdapter(this, this, pageState)
        thumbnailAdapter = ReaderDelegationAdapter(this, this, pageState)
        // In landscape the thumbnail strip is hidden and its covers are never collected.
        val ld = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
        with(binding as ReaderPagerBinding) {
            updateCounter()
            val secondaryText = colors.ViewFinder.applyAlpha(0.5f, Color.WHITE)
            titleText.setTextColor(secondaryText)
            // An alpha of 204 of 255 makes the close icon about 80% opaque white.
            val colorList = ColorStateList.valueOf(Color.WHITE).withAlpha(204)
            closeButton.setImageTintList(colorList)
            closeButton.setOnClickListener { finish() }

            layoutManager = ScalingLayoutManager(this@ImageViewerActivity)
            // The strip only shows when there is media, more than one cover, and the device is in
            // portrait.
            recyclerView.setVisibility(if (viewModel.media != null && viewModel.coverCount > 1 && !ld) View.VISIBLE else View.GONE)
            recyclerView.setLayoutManager(layoutManager)
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER)
            recyclerView.addItemDecoration(CenteredItemDecoration())
            // The listener gets this activity; ignoreListScroll decides whether strip scrolling
            // counts as a pick.
            recyclerView.addOnScrollListener(RecyclerScrollListener(2, this@ImageViewerActivity))
            recyclerView.setItemAnimator(null)
            recyclerView.setHasFixedSize(true)
            recyclerView.setAdapter(thumbnailAdapter!!)
            val helper = GravitySnapHelper(Gravity.CENTER)
            helper.setScrollMsPerInch(100f)
            helper.setMaxFlingDistance(-1)
            helper.setMaxFlingSizeFraction(-1f)
            // Snaps the nearest thumbnail to the centre of the strip after a scroll or fling.
            helper.attachToRecyclerView(recyclerView)
            snapHelper = helper

            // While a finger is down on the strip the pager ignores swipes, and input comes back
            // on UP or CANCEL. Returning false lets the strip still handle the event.
            recyclerView.setOnTouchListener { _: View?, event: MotionEvent ->
                pager.isUserInputEnabled =
                    event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL
                false
            }
            pager.run {
                // Saving the pager state is turned off so the view model's position, set just
                // below, decides the opening page.
                setSaveEnabled(false)
                setSaveFromParentEnabled(false)
                registerOnPageChangeCallback(PageSelectionCallback(this@ImageViewerActivity))
                setCurrentItem(viewModel.position)
                setAdapter(pagerAdapter!!)
                val recycler = getChildAt(0) as RecyclerView
                recycler.setItemAnimator(null)
                // Touching the pager stops any fling still moving the thumbnail strip.
                recycler.setOnTouchListener { _: View?, motionEvent: MotionEvent ->
                    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                        recyclerView.stopScroll()
                    }
                    false
                }
            }
            viewModel.liveData.observe(this@ImageViewerActivity, this@ImageViewerActivity::setLoading)
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Each new URL list replaces the pager items; SubmitListCallback gets this
                    // activity and 0 when the submit completes.
                    viewModel.urlsFlow.collect { pagerAdapter?.setItems(it, SubmitListCallback(this@ImageViewerActivity, 0)) }
                }
            }
            if (!ld) {
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        viewModel.coversFlow.collect { thumbnailAdapter?.setItems(it) }
                    }
                }
            }
        }
    }

    override fun applyConfiguration(configuration: Configuration) {
    }

    fun animateOverlay(show: Boolean, animateTransition: Boolean) {
        val animator = animator.value
        // A new fade is ignored while one is running, so a second back press cannot restart or
        // reverse it.
        if (animator.isRunning()) {
            return
        }
        // The animator is shared, so listeners from the last fade are removed before new ones are
        // added.
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        if (show) {
            animator.setFloatValues(0f, 1f)
        } else {
            animator.setFloatValues(1f, 0f)
        }
        animator.addUpdateListener { setOverlayAlpha(it.animatedValue as Float) }
        // Only the fade-out finishes the activity, once its animation ends.
        if (!show) {
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    finish()
                }
            })
        }
        animator.start()
        (binding as ReaderPagerBinding).pager.clearAnimation()
        if (animateTransition) {
            // When showing, the pager scales from 75% to full size, and when hiding from full size
            // to 75%, around its centre.
            val anim: ScaleAnimation = ScaleAnimation(
                if (show) 0.75f else 1f, if (show) 1f else 0.75f, if (show) 0.75f else 1f, if (show) 1f else 0.75f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
            )
            anim.setInterpolator(FastOutSlowInInterpolator())
            anim.setDuration(300L)
            // Fill-after keeps the pager at its end scale once the 300 ms animation stops.
            anim.setFillAfter(true)
            (binding as ReaderPagerBinding).pager.startAnimation(anim)
        }
    }

    fun setOverlayAlpha(alpha: Float) {
        // The 0..1 alpha is scaled to the 0..255 drawable range. For example, 0.5 gives 127.5
        // before rounding.
        binding.root.background.alpha = (255 * alpha).roundToInt()
        (binding as ReaderPagerBinding).recyclerView.alpha = alpha
        (binding as ReaderPagerBinding).closeButton.alpha = alpha
        (binding as ReaderPagerBinding).titleText.alpha = alpha
        // The card view is nullable, so its alpha is only set when one is held.
        cardView?.alpha = alpha
    }

    /**
     * The adapters are dropped before releaseCallbacks, which runs super.onDestroy and clears the
     * saved-state holders.
     */
    override fun onDestroy() {
        pagerAdapter = null
        thumbnailAdapter = null
        releaseCallbacks()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The current position is stored under INDEX_KEY.
        outState.putInt(INDEX_KEY, viewModel.position)
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once built, and the locked check
     * stops two threads from each creating a manager.
     */
    fun getActivityComponent(): ActivityComponentManager {
        if (component == null) {
            synchronized(lock) {
                if (component == null) {
                    component = ActivityComponentManager(this)
                }
            }
        }
        return component!!
    }

    override fun generatedComponent(): Any {
        return getActivityComponent().generatedComponent()
    }

    private fun injectDependencies(bundle: Bundle?) {
        super.onCreate(bundle)
        // Saved-state holders are only set up when the application itself is a Hilt component
        // holder.
        if (getApplication() is GeneratedComponentManager<*>) {
            getActivityComponent().initSavedStateHandleHolders()
        }
    }

    fun releaseCallbacks() {
        super.onDestroy()
        getActivityComponent().clearSavedStateHandleHolders()
    }

    /**
     * Scrolls the thumbnail strip so the thumbnail at position is the one shown.
     */
    fun scrollToPage(position: Int, byUser: Boolean) {
        val viewBinding = binding as ReaderPagerBinding
        if (pagerAdapter == null) return
        val adapter = pagerAdapter
        val recyclerView = viewBinding.recyclerView
        val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager
        // True when the thumbnail at position is already laid out and attached.
        val goAwayInstant = layoutManager.findViewByPosition(position)?.isAttachedToWindow() == true
        // An interior thumbnail, or one not yet attached, is jumped to straight away. With 5
        // items, position 2 always jumps, while position 0 or 4 jumps only if its view is not
        // attached.
        if ((position > 0 && position < adapter!!.getItemCount() - 1) || !goAwayInstant) {
            layoutManager.scrollToPosition(position)
        }
        // The final positioning runs once just before the strip's next draw, after the layout pass
        // from any jump above.
        OneShotPreDrawListener.add(recyclerView, ScrollToPositionRunnable(recyclerView, this, layoutManager, position, goAwayInstant, byUser, viewBinding))
    }

    /** Set while the pager moves the thumbnail strip, so the strip's own scrolling is not taken as a pick. */
    var ignoreListScroll = false

    /** The shown image changed from the thumbnail strip ([pageState] holds it): the counter follows it. */
    fun onPageChanged() {
        // Kept in the view model so the counter and the saved position follow the strip.
        viewModel.position = pageState.value
        updateCounter()
    }

    fun updateCounter() {
        val title = (binding as ReaderPagerBinding).titleText
        // The counter is hidden when there are zero or one covers.
        title.setVisibility(if (viewModel.coverCount > 1) View.VISIBLE else View.GONE)
        // Position is zero-based, so position 0 of 5 covers reads "1 / 5".
        title.setText("${1 + viewModel.position} / ${viewModel.coverCount}")
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val INDEX_KEY = "position"

        private fun animateTransition(activity: ImageViewerActivity, show: Boolean) {
            // The scale animation is only used when the view model has media; otherwise just the
            // overlay fades.
            activity.animateOverlay(show, activity.viewModel.media != null)
        }
    }
}
