package person.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Fragment base of the person pages: the subclass inflates its binding (B) and sets its views up in
 * onViewCreated(inflater, container, state), which runs inside onCreateView; the binding is dropped
 * with the view.
 */
abstract class BindingFragment<B : ViewBinding, VM : ViewModel> : Fragment() {

    abstract val viewModel: VM

    open val adapter: RecyclerView.Adapter<*>? get() = null

    var scrollListener: RecyclerView.OnScrollListener? = null

    private var viewBinding: B? = null

    val binding: B get() = viewBinding!!

    fun hasBinding(): Boolean = viewBinding != null

    /** Hands the system-bar/IME insets and the keyboard height to the callback on every insets pass. */
    fun applyInsets(view: View, onKeyboardStateChanged: ((View, Insets, Int) -> Unit)?) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            val keyboardHeight = (ime.bottom - systemBars.bottom).coerceAtLeast(0)
            onKeyboardStateChanged?.invoke(v, Insets.max(systemBars, ime), keyboardHeight)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun onViewCreated(view: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = inflateBinding(inflater, container) as B
        onViewCreated(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scrollListener = null
        viewBinding = null
    }
}
