package app.menus

import android.widget.GridLayout
import app.review.ui.CriteriaFragment
import app.review.ui.ReviewViewModel
import app.ui.binding.CriteriaBinding
import ru.zenvavo.ui.widgets.input.ExtendedTextInput

// The names the review form's submit handler gives the editor screen's members.

/** The grid of criteria rows. */
val CriteriaBinding.criteriaLayout: GridLayout get() = criteriaGrid

/** The review text editor. */
val CriteriaBinding.contentInput: ExtendedTextInput get() = editorInput

fun CriteriaFragment.getViewModel(): ReviewViewModel = viewModel

/** The editor's events (the toasts the screen shows). */
val ReviewViewModel.events: kotlinx.coroutines.channels.Channel<Any?> get() = stateStore

/** The handler of a failed submit: the failure is printed and the screen stays. */
val ReviewViewModel.errorHandler: kotlinx.coroutines.CoroutineExceptionHandler
    get() = coroutines.LoadingErrorHandler(kotlinx.coroutines.CoroutineExceptionHandler)
