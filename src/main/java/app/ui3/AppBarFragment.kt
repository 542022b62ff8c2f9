/*
 * Builds a toolbar app bar and inserts it as the first child of the fragment's content root.
 * onBindView inflates the bar, wraps it in appbarBinding, sets the title from titleResId and the
 * menu when menuResId isn't -1. For ChapterListFragment it also sends icon and toolbar taps to
 * onToolbarClick through ToolbarClickListener.
 */
package app.ui3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.work.data.ThemeAttrs
import bindings.ReaderPageBinding
import app.reader.ChapterListFragment
import com.google.android.material.appbar.MaterialToolbar
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.LibAppBarLayout
import ui.base.BaseFragment
import androidx.viewbinding.ViewBindings

abstract class AppBarFragment<T : ViewBinding> : BaseFragment<T>() {
    /**
     * Set only in onBindView, so reading it before that throws because it is lateinit.
     */
    lateinit var appbarBinding: ReaderPageBinding
    open val titleResId: Int = 2131951691
    /**
     * The value -1 skips menu inflation.
     */
    private val menuResId: Int = -1

    /** A tap on the toolbar or its navigation icon leaves the screen. */
    open fun onToolbarClick() {
        onBackPressed()
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        val viewInflate = inflater.inflate(2131558435, container, false)
        val libAppBarLayout = viewInflate as LibAppBarLayout
        // A missing toolbar child makes onBindView throw instead of building a partial binding.
        val materialToolbar = ViewBindings.findChildViewById(viewInflate, R.id.toolbar_2) as MaterialToolbar?
            ?: throw NullPointerException("Missing required view with ID: " + viewInflate.resources.getResourceName(2131363089))
        appbarBinding = ReaderPageBinding(libAppBarLayout, materialToolbar, 1)
        // Only chapter lists get a navigation icon and tap handlers; kinds 0 and 1 route the icon
        // and the whole toolbar to onToolbarClick.
        if (this is ChapterListFragment) {
            (appbarBinding.toolbar as MaterialToolbar).setNavigationIcon(2131231116)
            (appbarBinding.toolbar as MaterialToolbar).setNavigationIconTint(ThemeAttrs.resolveColor(requireContext(), 2130969983))
            (appbarBinding.toolbar as MaterialToolbar).setNavigationOnClickListener(ToolbarClickListener(this, 0))
            (appbarBinding.toolbar as MaterialToolbar).setOnClickListener(ToolbarClickListener(this, 1))
        }
        val materialToolbar2 = appbarBinding.toolbar as MaterialToolbar
        val string = getString(titleResId)
        materialToolbar2.title = string
        val i = menuResId
        if (i != -1) {
            materialToolbar2.inflateMenu(i)
        }
        // Menu item taps are left without a handler.
        materialToolbar2.setOnMenuItemClickListener(null)
        // The app bar is placed on top of the content, when the content root can hold children.
        val root = binding!!.root
        if (root is ViewGroup) {
            root.addView(appbarBinding.rootLayout as LibAppBarLayout, 0)
        }
    }
}
