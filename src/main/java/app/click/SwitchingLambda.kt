package app.click

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.download4.LibrarySearchFragment

/**
 * A class that implements the lambda block
 */
class SwitchingLambda(
    private val capturedC: Any?,
    private val capturedD: Any?,
    private val capturedE: Any?,
    private val selector: Int,
) : () -> Any? {

    /**
     * Dispatches on selector: 6, the kind app code constructs, cancels a title's download once the
     * user confirms; the other kinds stand in SwitchingLambdaLibraryCopies.
     */
    override operator fun invoke(): Any? {
        return when (selector) {
            6 -> {
                val c = capturedC as LibrarySearchFragment
                val d = capturedD as String
                val e = capturedE as String
                c.viewModel.cancelDownload(d, e)
                Unit
            }
            // The reader list's scroll-listener kind is not constructed by app code (SwitchingLambdaLibraryCopies).
            else -> Unit
        }
    }
}
