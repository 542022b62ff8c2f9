/*
 * Base for screens that hold a view binding and also track window insets and the resumed fragment.
 * The binding lives from onCreateView, which calls createBinding and then onBindView, until
 * onDestroyView. setupInsetsListener passes each inset pass of a CoordinatorLayout to
 * applyWindowInsets, which calls back only when the combined insets change and stores them in
 * insets. onResume records this fragment's tag and its parent's tag in UpdateChecker.lastInstance,
 * and onPause may clear that record. Back presses and closePage both post to the navigation
 * controller.
 */
package ui.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.viewbinding.ViewBinding
import app.auth2.FragmentInfo
import app.auth2.UpdateChecker
import app.util7.AppUtils.getNavigationController
import app.ui3.InsetsProvider
import app.util6.CommonUtils.Companion.preservePadding
import widget.paging.BackHandler

abstract class BaseFragment<T : ViewBinding> : Fragment(), BackHandler, InsetsProvider {

    override var insets: Insets? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T
    var _binding: T? = null
    val binding: T
        get() = _binding!!

    /** The binding while the view exists, else null. */
    val viewBinding: T?
        get() = _binding

    /** The app's view models are Hilt's: they come from the host activity's Hilt factory. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)

    fun applyInsets(view: View, onKeyboardStateChanged: ((View, Insets, Int) -> Unit)?) {
        preservePadding(this, view, onKeyboardStateChanged)
    }

    fun CoordinatorLayout.setupInsetsListener(
        onKeyboardStateChanged: (View, Insets, Int) -> Unit
    ) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
            applyWindowInsets(this@BaseFragment, onKeyboardStateChanged, view, windowInsets)
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }

        addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            view.requestApplyInsets()
        }
    }

    fun hasBinding() = _binding != null

    open fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        onBindingCreated(inflater, container, savedInstanceState)
    }

    /** The other name of [onBindView] that some screens override; called from its default body. */
    open fun onBindingCreated(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    override fun onBackPressed(): Boolean {
        // Always returns true, so the activity treats the back press as handled by this fragment.
        getNavigationController(this).postEmpty()
        return true
    }

    /** Leaves this page: the tab's router goes back one screen. */
    fun closePage() {
        getNavigationController(this).postEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = createBinding(inflater, container)
        onBindView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing insets makes the next view's first inset pass differ from the stored value. Its
        // callback then fires even if the insets match the old ones.
        insets = null
        _binding = null
    }

    override fun onPause() {
        // Clears the shared record only when its tag equals this fragment's tag, leaving one
        // written by another fragment intact.
        if (UpdateChecker.lastInstance?.tag == tag) {
            UpdateChecker.lastInstance = null
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        UpdateChecker.lastInstance = FragmentInfo(
            tag,
            parentFragment?.tag
        )
    }

    companion object {
        fun applyWindowInsets(
            fragment: BaseFragment<*>,
            onKeyboardStateChanged: (View, Insets, Int) -> Unit,
            view: View,
            insets: WindowInsetsCompat
        ) {
            val insetsImpl = insets
            val systemBars = insetsImpl.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )

            val ime = insetsImpl.getInsets(WindowInsetsCompat.Type.ime())
            // max takes the larger value on each side. With the keyboard open the bottom is the
            // keyboard's; otherwise it is the navigation bar's.
            val combineInsets = Insets.max(systemBars, ime)

            val systemBottomInset = ime.bottom
            val bottomInset = systemBars.bottom
            // Keyboard height excludes the navigation bar. An ime bottom of 900 and a bar bottom
            // of 120 give 780. With the keyboard hidden, 0 minus 120 is negative and becomes 0.
            val keyboardHeight =
                (systemBottomInset - bottomInset).takeIf { it >= 0 } ?: 0

            Log.d(
                "lib",
                "IME: ${insets.isVisible(8)} | $systemBottomInset/$bottomInset"
            )

            // Repeated passes with equal insets do nothing, so the callback runs once per change.
            if (fragment.insets != combineInsets) {
                onKeyboardStateChanged(
                    view,
                    combineInsets,
                    keyboardHeight
                )

                fragment.insets = combineInsets
            }
        }
    }
}
