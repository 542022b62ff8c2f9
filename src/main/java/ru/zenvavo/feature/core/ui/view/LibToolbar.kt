/*
 * Builds a toolbar with an end-aligned container of action buttons and an optional search panel
 * that is inflated on demand. The constructor reads styled attributes and may call setSearchable,
 * which places the panel and a search button. Clicking the button opens the panel through
 * setSearchVisibility. handleBackPress, also reached from the navigation click, closes the panel
 * or clears its query. While the panel is hidden, a badge on the button marks a non-empty query;
 * the attached flag keeps the badge from being added twice.
 */
package ru.zenvavo.feature.core.ui.view

import android.content.Context
import android.os.Parcel
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.di.ResourceIds
import app.ui.binding.CardSearchBinding
import app.ui.button.ButtonHelper
import app.work.data.SearchQueryListener
import app.work.data.ThemeAttrs
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import buttons.ButtonFactory
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import ru.zenvavo.R
import util.thread.DimensionUtils
import widget.paging.BackHandler

class LibToolbar : MaterialToolbar {

    /**
     * Added to the toolbar in the constructor; the actionButtonPadding setter relies on it already
     * having layout params.
     */
    val actionContainer = LinearLayout(context).apply {
        gravity = Gravity.END or Gravity.CENTER_VERTICAL
        orientation = LinearLayout.HORIZONTAL
    }

    /**
     * Inflated with attachToParent false, and setSearchable decides where it goes. handleBackPress
     * checks isInitialized, so a toolbar without search never inflates it.
     */
    private val searchBinding: Lazy<CardSearchBinding> = lazy {
        CardSearchBinding.inflate(LayoutInflater.from(context), this, false)
    }

    /**
     * Created lazily, so it takes the iconSize and actionButtonPadding in effect at first access.
     * In the constructor, that access comes after both attributes are read.
     */
    private val buttonSearch: Lazy<MaterialButton> = lazy {
        createActionButton(androidx.appcompat.R.drawable.abc_ic_search_api_material, iconSize).apply {
            setOnClickListener { setSearchVisibility(true) }
        }
    }


    private val badgeDelegate: Lazy<ButtonHelper> = lazy {
        ButtonHelper(buttonSearch.value)
    }

    private var searchable = false

    /**
     * Used as side padding for buttons that createActionButton makes later; existing buttons keep
     * their old padding.
     */
    var actionButtonPadding = 0
        set(value) {
            field = value
            // The end margin shrinks as padding grows. For example, at density 2, 20dp is 40px, so
            // a padding of 28px gives a 12px margin.
            val padding = DimensionUtils.dpToPx(context, 20) - value
            val lp = actionContainer.layoutParams
            if ((if (lp is ViewGroup.MarginLayoutParams) lp.marginEnd else 0) != padding) {
                // The cast needs existing layout params. The initial value 0 does not run this
                // setter.
                val params = actionContainer.layoutParams as ViewGroup.MarginLayoutParams
                params.marginEnd = padding
                actionContainer.layoutParams = params
            }
        }

    @JvmField
    var iconSize = 0

    var navigation = false
        set(value) {
            field = value
            navigationIcon = if (value) context.getDrawable(2131231116) else null
        }

    var searchButton = false

    var searchHideContent = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // These are the defaults unless attribute 5 enables search. They are set before
        // setSearchable so that it can read them.
        searchButton = true
        searchHideContent = true
        // title and subtitle text appearances
        setTitleTextAppearance(context, R.style.TextAppearance_App_Toolbar_Title)
        setSubtitleTextAppearance(context, R.style.TextAppearance_App_Toolbar_Subtitle)
        setTitleTextColor(ThemeAttrs.resolveColor(context, 2130969983))
        setSubtitleTextColor(ThemeAttrs.resolveColor(context, 2130969986))
        layoutTransition = null
        minimumHeight = resources.getDimension(2131165265).toInt()
        // relative content insets: start = interval, end = 0
        val interval = DimensionUtils.dpToPx(context, 12)
        setContentInsetsRelative(interval, 0)
        setContentInsetStartWithNavigation(0)
        titleMarginStart = 0
        elevation = 0f

        val lp = Toolbar.LayoutParams(-1)
        lp.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        val margin = DimensionUtils.dpToPx(context, 6)
        lp.setMarginStart(margin)
        lp.setMarginEnd(margin)
        // This must come before actionButtonPadding is set below, because that setter casts the
        // container's layout params.
        addView(actionContainer, lp)
        // Indices into ResourceIds.toolbarAttrs, as read below: 0 is button padding (default
        // 14dp), 1 is icon size (default 16dp), 2 is navigation, and 3 to 5 are the search
        // settings. The TypedArray must be recycled after the last read.
        val a = context.obtainStyledAttributes(attrs, ResourceIds.toolbarAttrs)
        iconSize = a.getDimension(1, DimensionUtils.dpToPxF(context, 16f)).toInt()
        actionButtonPadding = a.getDimension(0, DimensionUtils.dpToPxF(context, 14f)).toInt()
        if (a.getBoolean(5, false)) {
            searchButton = a.getBoolean(3, true)
            searchHideContent = a.getBoolean(4, true)
            setSearchable(true)
        }
        navigation = a.getBoolean(2, true)
        a.recycle()
    }

    /**
     * Builds a button that wraps its width and fills the container's height, with no icon padding.
     * The button is not added to any parent here.
     */
    fun createActionButton(icon: Int, iconSize: Int): MaterialButton {
        val lp = LinearLayout.LayoutParams(-2, -1)
        val button = ButtonFactory.create(context, lp)
        button.setIcon(button.context.getDrawable(icon))
        button.iconSize = iconSize
        button.iconPadding = 0
        button.setPadding(actionButtonPadding, button.paddingTop, actionButtonPadding, button.paddingBottom)
        return button
    }

    /**
     * Returns true when it handles the press. It first hides a visible panel when a search button
     * exists to reopen it; otherwise it clears a non-empty query, which also submits the empty
     * query, and removes the badge.
     */
    fun handleBackPress(): Boolean {
        if (!searchBinding.isInitialized()) return false
        if (searchBinding.value.root.visibility == VISIBLE && searchButton) {
            setSearchVisibility(false)
            return true
        }
        val value = searchBinding.value.searchView.query
        if (!value.isNullOrEmpty()) {
            searchBinding.value.searchView.setQuery(null, true)
            val badge = badgeDelegate.value
            badge.attached = false
            BadgeUtils.detachBadgeDrawable(badge.lazyDelegate.value as BadgeDrawable, badge.anchor)
            return true
        }
        return false
    }

    fun setBadgeOptions(options: (String?) -> Any?) {
        val badge = badgeDelegate.value
        badge.listener = options
    }

    /**
     * The handler runs only when handleBackPress did nothing.
     */
    fun setNavigationListener(backButtonListener: BackHandler) {
        setNavigationOnClickListener {
            if (!handleBackPress()) backButtonListener.onBackPressed()
        }
    }

    /**
     * With a search button, the panel starts hidden until that button is clicked; without one, it
     * stays visible. The parent checks keep repeat calls from adding a view twice, since a view
     * that already has a parent cannot be added again.
     */
    fun setSearchable(searchable: Boolean) {
        this.searchable = searchable
        val actionContainer = actionContainer
        if (searchable) {
            if (searchButton) {
                searchBinding.value.root.visibility = GONE
            }
            if (searchBinding.value.root.parent == null) {
                // Index 0 puts the panel first among the toolbar's children, and -1 appends it
                // last.
                addView(searchBinding.value.root, if (searchHideContent) 0 else -1)
            }
            if (searchButton && buttonSearch.value.parent == null) {
                actionContainer.addView(buttonSearch.value, 0)
            }
        } else {
            removeView(searchBinding.value.root)
            if (searchButton) {
                actionContainer.removeView(buttonSearch.value)
            }
        }
    }

    fun setSearchEvent(listener: ((String?) -> Any?)?) {
        val view = searchBinding.value.searchView
        view.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // The soft keyboard is requested whenever the query field gains focus.
                view.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(v, 0)
            }
        }
        view.setOnQueryTextListener(SearchQueryListener(listener, false, view))
    }

    fun setSearchHint(hint: String) {
        searchBinding.value.searchView.queryHint = hint
    }

    /**
     * With searchHideContent set, the whole action container hides while the panel is open;
     * otherwise only the search button hides. On close, a non-empty query keeps the badge and an
     * empty one removes it. On open, focus is requested for the panel.
     */
    private fun setSearchVisibility(visible: Boolean) {
        val root = searchBinding.value.root
        root.visibility = if (visible) VISIBLE else GONE
        if (searchHideContent) {
            actionContainer.visibility = if (visible) GONE else VISIBLE
        } else {
            buttonSearch.value.visibility = if (visible) GONE else VISIBLE
        }
        if (navigation) {
            setNavigationIcon(if (visible) 2131231117 else 2131231116)
        }
        if (!visible) {
            if (searchBinding.value.searchView.query.isNotEmpty()) {
                val badge = badgeDelegate.value
                // Attaching needs the anchor in the view hierarchy. If it has no parent yet,
                // onLayout attaches the badge later.
                if (badge.anchor.parent != null) {
                    badge.attached = true
                    BadgeUtils.attachBadgeDrawable(badge.lazyDelegate.value as BadgeDrawable, badge.anchor)
                }
            } else {
                val badge = badgeDelegate.value
                badge.attached = false
                BadgeUtils.detachBadgeDrawable(badge.lazyDelegate.value as BadgeDrawable, badge.anchor)
            }
        } else {
            searchBinding.value.root.requestFocus()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Attaches a badge that could not be attached earlier because the button had no parent.
        // attached keeps it from being attached twice.
        if (searchable && searchButton) {
            val query = searchBinding.value.searchView.query
            if (!query.isNullOrEmpty() && !badgeDelegate.value.attached) {
                val badge = badgeDelegate.value
                if (badge.anchor.parent != null) {
                    badge.attached = true
                    BadgeUtils.attachBadgeDrawable(badge.lazyDelegate.value as BadgeDrawable, badge.anchor)
                }
            }
        }
    }

    /**
     * Carries whether the search panel was open, written as one int after the base state.
     */
    class SavedState : View.BaseSavedState {

        var searchVisible = false

        constructor(parcel: Parcel) : super(parcel)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (searchVisible) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = SavedStateCreator()
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        /**
         * The search button's click (ToolbarLazyInit kind 0 builds the button with ClickHandler kind 18): opens the
         * search panel, as the toolbar's own search button does.
         */
        @JvmStatic
        fun onNavigationClick(toolbar: LibToolbar) = toolbar.setSearchVisibility(true)

        /** The search button's badge holder (ToolbarLazyInit's other kind), as the toolbar's own badgeDelegate. */
        @JvmStatic
        fun createBadgeDelegate(toolbar: LibToolbar): ButtonHelper = ButtonHelper(toolbar.buttonSearch.value)
    }
}
