/*
 * Sets up a book-text view holder when called with it. Touches go to a gesture detector, and
 * coroutines in the lifecycle owner's scope collect the font flow and reader preference flows,
 * restyling the TextView whenever a setting changes. The paragraph-indent preference is handled
 * differently: a change triggers a rebind of the item rather than a direct view update. The
 * holder's bind callback and theme applier are installed last. Each call starts its own
 * collectors, which run until the lifecycle scope is cancelled.
 */
package app.lifecycle.collect

import kotlinx.coroutines.flow.MutableStateFlow
import android.graphics.text.LineBreaker
import android.os.Build
import android.view.GestureDetector
import android.view.Gravity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.reader.settings.ReaderPrefs
import app.reader3.ReaderPresenterProvider
import app.ui.binding.TextViewBinding
import app.ui.delegates2.SwitchingCallback
import kotlinx.coroutines.launch
import ru.zenvavo.ui.reader.book.BookReaderActivity
import util.thread.DimensionUtils

class ReaderViewInitializer(
    private val fontData: MutableStateFlow<android.graphics.Typeface?>,
    private val lifecycleOwner: LifecycleOwner,
    private val preferences: ReaderPrefs,
    private val gestureListener: GestureDetector.SimpleOnGestureListener,
    private val activity: BookReaderActivity,
    private val presenterProvider: ReaderPresenterProvider,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val adapter = value as BindingViewHolder
        val detector = GestureDetector(adapter.context, ReaderGestureListener(gestureListener, adapter, activity))
        val binding = adapter.binding as TextViewBinding
        // The listener returns the detector's result, so the view consumes only the touches the
        // detector handles.
        binding.root.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
        }
        lifecycleOwner.lifecycleScope.launch {
            // A StateFlow hands a new collector its current typeface first, so the view gets the
            // font right away.
            fontData.collect { typeface ->
                binding.root.typeface = typeface
            }
        }
        val textSizeFlow = preferences.getTextSize().asFlow()
        lifecycleOwner.lifecycleScope.launch {
            textSizeFlow.collect { size ->
                binding.root.textSize = size.toFloat()
            }
        }
        val store = preferences.prefs.preferenceStore
        val lineSpacingFlow = store.getInt(6, "book_reader_line_spacing").asFlow()
        lifecycleOwner.lifecycleScope.launch {
            lineSpacingFlow.collect { spacing ->
                binding.root.setLineSpacing(DimensionUtils.dpToPx(spacing).toFloat(), 1f)
            }
        }
        val indentFlow = store.getInt(16, "book_reader_indent").asFlow()
        lifecycleOwner.lifecycleScope.launch {
            // The same indent goes on the left and the right while top and bottom keep their
            // padding, so an indent of 10 gives about 10dp on each side.
            indentFlow.collect { indent ->
                binding.root.setPadding(
                    DimensionUtils.dpToPx(indent),
                    binding.root.paddingTop,
                    DimensionUtils.dpToPx(indent),
                    binding.root.paddingBottom
                )
            }
        }
        val containerWidthFlow = preferences.getContainerWidth().asFlow()
        lifecycleOwner.lifecycleScope.launch {
            containerWidthFlow.collect { width ->
                binding.root.maxWidth = DimensionUtils.dpToPx(width)
            }
        }
        // Justification mode is only available from API 29, so older devices never read this
        // preference.
        if (Build.VERSION.SDK_INT >= 29) {
            val widthAlignmentFlow = store.getBoolean("book_reader_width_alignment", false).asFlow()
            lifecycleOwner.lifecycleScope.launch {
                widthAlignmentFlow.collect { justify ->
                    binding.root.justificationMode =
                        if (justify) LineBreaker.JUSTIFICATION_MODE_INTER_WORD else LineBreaker.JUSTIFICATION_MODE_NONE
                }
            }
        }
        val paragraphIndentPref = store.getBoolean("book_reader_paragraph_indent", false)
        // The captured value lets an emission equal to the current setting pass without a rebind;
        // each real change updates it before refreshing the item.
        var paragraphIndent = paragraphIndentPref.get()
        val paragraphIndentFlow = paragraphIndentPref.asFlow()
        lifecycleOwner.lifecycleScope.launch {
            paragraphIndentFlow.collect { enabled ->
                if (enabled != paragraphIndent) {
                    paragraphIndent = enabled
                    // Only this holder's position is rebound, so the new indent is applied at bind
                    // time rather than set here.
                    adapter.bindingAdapter?.notifyItemChanged(adapter.bindingAdapterPosition)
                }
            }
        }
        binding.root.run {
            gravity = Gravity.START
            isClickable = true
            isFocusable = true
        }
        // Theme case 5 sets the text view's background and text colors.
        adapter.setBind(SwitchingCallback(presenterProvider, adapter, preferences, 18))
        adapter.setApplyTheme(ReaderItemBinder(adapter, 5))
    }
}
