package app.notes

import app.util7.AppUtils.getNavigationController
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import app.hilt.HiltBindingFragment as BaseBindingFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.media.ui.ActionDispatcher
import app.session.UiEventCollector
import app.ui.binding.ToolbarListBinding
import app.ui3.ScreenHost as Screen
import kotlinx.coroutines.launch
import ru.zenvavo.ui.reader.book.BookReaderActivity

class NotesFragment : BaseBindingFragment<ToolbarListBinding>(), Screen {

    val viewModel by viewModels<NotesViewModel>()
    /**
     * Lazy, so the binder is built on first use and built again for each new view of this fragment.
     */
    private var holderLazy = lazy { NoteEditorBinder(requireContext(), this, viewModel, binding) }
    private val holder: NoteEditorBinder
        get() = holderLazy.value

    /** The editor's binder, as the screen's event collector (UiEventCollector kind 5) reaches it. */
    val editorBinder: Lazy<NoteEditorBinder> get() = holderLazy

    /** Toasts of this screen are shown above its list. */
    fun toastAnchor(): View = binding.recyclerView

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ToolbarListBinding = ToolbarListBinding.inflate(inflater, container)

    override fun onBindingCreated(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets -> ActionDispatcher(4, this)(v, insets.getInsets(WindowInsetsCompat.Type.systemBars())); insets }
        holder.onCreate()
        val flow = viewModel.flow()
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The scope is tied to the view lifecycle, so collection ends with each destroyed
                // view.
                flow.collect(UiEventCollector(this, this@NotesFragment, 5))
            }
        }
    }

    fun getReaderContext(): Context = if (activity is BookReaderActivity) {
        (activity as BookReaderActivity).themeWrapper
    } else requireContext()

    override fun onDestroyView() {
        // The binder belongs to this view, so it drops the adapter here and a new one serves the next view.
        holder.adapter = null
        holderLazy = lazy { NoteEditorBinder(requireContext(), this, viewModel, binding) }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unit is posted under both result keys when the editor goes, so a listener it never answered is dropped.
        getNavigationController(this).putResult(Unit, "notes_save_result")
        getNavigationController(this).putResult(Unit, "notes_bookmark_result")
        super.onDestroy()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)
        // Inside the book reader, views inflate with the reader's themed context.
        return if (activity is BookReaderActivity) {
            baseInflater.cloneInContext(getReaderContext())
        } else baseInflater
    }

    override fun onScreenChanged(screen: FragmentScreen, transaction: FragmentTransaction) {
        // The arguments are enter, exit, pop-enter and pop-exit animations.
        transaction.setCustomAnimations(2130772054, 2130772055, 2130772052, 2130772057)
    }
}
