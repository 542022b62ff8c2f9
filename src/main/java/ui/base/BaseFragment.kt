package ui.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.B_2
import androidx.viewbinding.ViewBinding
import app.auth2.FragmentInfo
import app.auth2.UpdateChecker
import app.navigation.getNavigationController
import app.ui3.InsetsProvider
import app.util6.preservePadding
import I.c_2
import Q.F_2
import Q.r0_2
import widget.paging.BackHandler

abstract class BaseFragment<T : ViewBinding> : B_2(), BackHandler, InsetsProvider {

    override var insets: c_2? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T
    private var binding: T? = null

    fun applyInsets(view: View, onKeyboardStateChanged: ((View, c_2, Int) -> Unit)?) {
        preservePadding(this, view, onKeyboardStateChanged)
    }

    fun CoordinatorLayout.setupInsetsListener(
        onKeyboardStateChanged: (View, c_2, Int) -> Unit
    ) {
        // Insets are requested again on every layout change, so the listener reruns after resizes.
        F_2.n(this) { view, windowInsets ->
            applyWindowInsets(this@BaseFragment, onKeyboardStateChanged, view, windowInsets)
            windowInsets
        }

        addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            view.requestApplyInsets()
        }
    }

    fun hasBinding() = binding != null

    open fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    override fun onBackPressed(): Boolean {
        getNavigationController(this).d()
        return true
    }

    override fun g1(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        onBindView(inflater, container, savedInstanceState)
        return binding!!.root
    }

    override fun h1() {
        super.h1()
        // Insets are reset along with the view, so the next view's first dispatch always reaches
        // onKeyboardStateChanged.
        insets = null
        binding = null
    }

    override fun l1() {
        // Clears the shared record only when its tag equals this fragment's A_3, leaving one
        // written by another fragment intact.
        if (UpdateChecker.lastInstance?.tag == A_3) {
            UpdateChecker.lastInstance = null
        }

        super.l1()
    }

    override fun m1() {
        super.m1()

        // Set on every resume, so the record names the most recently resumed fragment.
        UpdateChecker.lastInstance = FragmentInfo(
            A_3,
            x?.A_3
        )
    }

    companion object {
        fun applyWindowInsets(
            fragment: BaseFragment<*>,
            onKeyboardStateChanged: (View, c_2, Int) -> Unit,
            view: View,
            insets: r0_2
        ) {
            val insetsImpl = insets.a
            // 7: system bars, 8: IME
            val systemBars = insetsImpl.g(
                7
            )

            val ime = insetsImpl.f(8)
            val combineInsets = c_2.a(systemBars, ime)

            // systemBottomInset holds the IME bottom and bottomInset the system-bar bottom.
            // Keyboard height is their difference, clamped to 0: IME 900 and bars 48 give 852; IME
            // 0 and bars 48 give 0.
            val systemBottomInset = ime.d
            val bottomInset = systemBars.d
            val keyboardHeight =
                (systemBottomInset - bottomInset).takeIf { it >= 0 } ?: 0

            Log.d(
                "lib",
                "IME: ${insets.a()} | $systemBottomInset/$bottomInset"
            )

            // The callback fires only when the combined value changes, so repeated dispatches from
            // the layout listener do not call it again.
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
