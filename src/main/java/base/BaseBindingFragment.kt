package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import ui.base.BaseFragment

/**
 * Fragment base of the book reader's screens: the binding of BaseFragment, then onViewInflated once
 * the view is bound, and the scroll events of the reader's list.
 */
abstract class BaseBindingFragment<T : ViewBinding> : BaseFragment<T>() {

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        super.onBindView(inflater, container, savedInstanceState)
        onViewInflated(inflater, container, savedInstanceState)
    }

    /** Called once the binding exists, to set the view up. */
    open fun onViewInflated(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}

    /** A touch of the reader's scrolling list. */
    open fun onScrollEvent(event: MotionEvent) {}
}
