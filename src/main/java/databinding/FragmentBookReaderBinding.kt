package databinding

import app.ui.binding.ProgressListBinding
import ru.zenvavo.ui.reader.widgets.ReaderProgressView

/**
 * The book reader's view binding: a FrameLayout root with the progress view and the list, the
 * binding its collectors and runnables read (ProgressListBinding).
 */
typealias FragmentBookReaderBinding = ProgressListBinding

/** The reading progress view. */
val FragmentBookReaderBinding.progressView: ReaderProgressView
    get() = progress
