package app.click

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.download4.LibrarySearchFragment
import app.ui.binding.ImageViewerBinding
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.Target
import kotlin.jvm.internal.Ref

/**
 * A class that implements the lambda block
 */
class SwitchingLambda(
    private val capturedC: Any?,
    private val capturedD: Any?,
    private val capturedE: Any?,
    private val selector: Int,
) : () -> Unit {

    // Selector 0: clears the image loaded into the image viewer's page holder (its recycle callback)
    constructor(c: Ref.ObjectRef<*>, e: AdapterDelegateViewBindingViewHolder<*, *>, d: Ref.ObjectRef<*>)
            : this(c, d, e, 0)

    /**
     * Dispatches on selector: 0 clears the image viewer page on recycle, 6 cancels a title's download
     * once the user confirms; the other kinds stand in SwitchingLambdaLibraryCopies.
     */
    override operator fun invoke() {
        when (selector) {
            0 -> {
                val c = capturedC as Ref.ObjectRef<*>
                val e = capturedE as AdapterDelegateViewBindingViewHolder<*, *>
                val d = capturedD as Ref.ObjectRef<*>
                // Both refs may still be unset, so each clear is skipped when its element is null.
                (c.element as RequestManager?)?.clear((e.binding as ImageViewerBinding).image)
                (e.binding as ImageViewerBinding).image.setImageDrawable(null)
                (d.element as Target<*>?)?.request?.clear()
            }
            6 -> {
                val c = capturedC as LibrarySearchFragment
                val d = capturedD as String
                val e = capturedE as String
                c.viewModel.cancelDownload(d, e)
            }
            // The reader list's scroll-listener kind is not constructed by app code (SwitchingLambdaLibraryCopies).
            else -> {}
        }
    }
}
