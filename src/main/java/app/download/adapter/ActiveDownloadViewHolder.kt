/*
 * Renders one active-download row and turns progress and state updates into changes on its views.
 * The constructor resolves every child view, failing at once if one is absent, and wires the
 * click, long-click and drag-handle listeners back to this holder. A binder must assign item
 * before calling updateProgress or bindState, because both read item.root. bindState also rewrites
 * item.cached and lastStateFlag, so each call depends on what the previous call stored. Progress
 * and state updates may arrive in any order, and each touches only its own set of views.
 */
package app.download.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadState
import app.download4.LibrarySearchFragment
import app.ui.binding.ActiveDownloadItemBinding
import app.ui.animation.ViewAnimations as PressEffects
import androidx.viewbinding.ViewBindings
import app.work.data.ThemeAttrs
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import ru.zenvavo.R
import ru.zenvavo.ui.widgets.CoverImageView
import app.download.adapter.ClickHandler as ActiveDownloadViewHolder_ClickHandler
import app.download.adapter.LongClickHandler as ActiveDownloadViewHolder_LongClickHandler
import app.download.adapter.TouchHandler as ActiveDownloadViewHolder_TouchHandler

class ActiveDownloadViewHolder(
    view: View,
    val itemTouchHelper: ItemTouchHelper,
    val callbacks: LibrarySearchFragment,
) : RecyclerView.ViewHolder(view) {

    val binding: ActiveDownloadItemBinding

    /**
     * Assigned by the adapter before any update call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: ViewState
    /**
     * Whether the cached state was paused just before the most recent real state change. It
     * survives calls that repeat the same state and feeds both the just-finished check and the
     * indicator colour choice.
     */
    private var lastStateFlag = false

    init {
        // Привязка разметки: каждое обязательное дочернее view должно присутствовать
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup is cast to the expected widget type; a null result throws with the resource
        // name, so a layout mismatch fails when the holder is created rather than on first bind.
        val buttonCancel = ViewBindings.findChildViewById(view, 2131361955) as MaterialButton?
            ?: missingView(2131361955)
        val buttonDrag = ViewBindings.findChildViewById(view, 2131361992) as MaterialButton?
            ?: missingView(2131361992)
        val buttonPause = ViewBindings.findChildViewById(view, 2131362029) as MaterialButton?
            ?: missingView(2131362029)
        val buttonRemove = ViewBindings.findChildViewById(view, 2131362033) as MaterialButton?
            ?: missingView(2131362033)
        val imageView2 = ViewBindings.findChildViewById(view, 2131362338) as CoverImageView?
            ?: missingView(2131362338)
        val root = view as ConstraintLayout
        // These three layouts are only checked for presence and are not kept in the binding.
        if (ViewBindings.findChildViewById(view, 2131362513) as LinearLayout? == null) {
            missingView(2131362513)
        }
        if (ViewBindings.findChildViewById(view, 2131362518) as LinearLayout? == null) {
            missingView(2131362518)
        }
        if (ViewBindings.findChildViewById(view, 2131362522) as LinearLayout? == null) {
            missingView(2131362522)
        }
        val layoutText = ViewBindings.findChildViewById(view, 2131362536) as LinearLayout?
            ?: missingView(2131362536)
        val progressBar = ViewBindings.findChildViewById(view, 2131362566) as LinearProgressIndicator?
            ?: missingView(2131362566)
        val textViewError = ViewBindings.findChildViewById(view, 2131362965) as TextView?
            ?: missingView(2131362965)
        val textViewSubtitle = ViewBindings.findChildViewById(view, 2131363034) as TextView?
            ?: missingView(2131363034)
        val textViewSubtitle2 = ViewBindings.findChildViewById(view, 2131363035) as TextView?
            ?: missingView(2131363035)
        val textViewTitle = ViewBindings.findChildViewById(view, 2131363045) as TextView?
            ?: missingView(2131363045)

        binding = ActiveDownloadItemBinding(
            root, buttonCancel, buttonDrag, buttonPause, buttonRemove,
            imageView2, layoutText, progressBar, textViewError,
            textViewSubtitle, textViewSubtitle2, textViewTitle,
        )

        // Each handler gets this holder plus an integer selector, so one handler class serves
        // several views; the root receives both a long-click and a plain click handler.
        root.setOnLongClickListener(
            ActiveDownloadViewHolder_LongClickHandler(0, this),
        )
        buttonDrag.setOnTouchListener(
            ActiveDownloadViewHolder_TouchHandler(0, this),
        )

        root.setOnClickListener(ActiveDownloadViewHolder_ClickHandler(this, 0))
        val cancelClick = ActiveDownloadViewHolder_ClickHandler(this, 1)
        buttonCancel.setOnClickListener(cancelClick)
        val pauseClick = ActiveDownloadViewHolder_ClickHandler(this, 2)
        buttonPause.setOnClickListener(pauseClick)
        val removeClick = ActiveDownloadViewHolder_ClickHandler(this, 3)
        buttonRemove.setOnClickListener(removeClick)

        // The three action buttons share the same press-scale parameters, while the drag handle is
        // given none.
        PressEffects.pressScale(buttonPause, 0.96f, 0.0f, 6)

        PressEffects.pressScale(buttonCancel, 0.96f, 0.0f, 6)

        PressEffects.pressScale(buttonRemove, 0.96f, 0.0f, 6)
    }

    fun getContext(): Context = binding.root.context

    /**
     * first - текущее значение
     * second - максимальное значение
     * progress - текущий прогресс в процентах
     */
    fun updateProgress(first: Float, second: Float, progress: Int) = with(binding) {
        // A zero or negative maximum is treated as an unknown size. The bar is reset to 0 without
        // animation, and the counters and subtitle keep their earlier content.
        if (second <= 0.0f) {
            progressBar.setProgressCompat(0, false)
        } else {
            statusDescription.text = "${item.root.readyCount} / ${item.root.totalCount}"
            progressBar.setProgressCompat(progress, true)

            // toInt drops fractions: first = 12.7, second = 40.0 and progress = 31 give the
            // subtitle "31%   12 из 40".
            val formattedFirst = first.toInt().toString()
            val formattedSecond = second.toInt().toString()
            textViewSubtitle2.apply {
                visibility = View.VISIBLE
                text = "$progress%   $formattedFirst из $formattedSecond"
            }
        }
    }

    /**
     * Applies a state to the indicator, block visibility, button labels and status title. The
     * steps must stay in this order, because the later ones read the layoutText visibility
     * computed here.
     */
    fun bindState(state: DownloadState) = with(binding) {
        // Синхронизация состояния
        if (item.cached != state) {
            // The previous state's paused flag is captured only on a real change. For example, a
            // paused state followed by a finished one sets the flag to true, so the finish does
            // not count as fresh and the bar is not reset.
            lastStateFlag = item.cached.isPaused()
        }

        item.cached = state

        // Финишированное состояние
        val freshlyFinished = state.isFinished() && !lastStateFlag
        // Вечная полоса загрузки и цвет индикатора
        if (freshlyFinished) {
            progressBar.isIndeterminate = false
            progressBar.setProgressCompat(0, false)
        } else {
            progressBar.isIndeterminate = state.isLoading()
        }

        // The accent attribute is used only when the state is not paused and either the previous
        // state was paused or the current one is not enqueued. Otherwise the main text colour at
        // 15% alpha gives a dimmed bar.
        progressBar.setIndicatorColor(
            if (!state.isPaused() && (lastStateFlag || !state.isEnqueued())) {
                ThemeAttrs.resolveColor(getContext(), 2130969233)
            } else {
                app.ui.util.AppUtils.applyAlpha(0.15f, ThemeAttrs.resolveColor(getContext(), R.attr.textColorMain))
            },
        )

        // Состояние прогресса
        statusDescription.text = "${item.root.readyCount} / ${item.root.totalCount}"
        // The error block appears only when errors were counted, no progress was recorded, and the
        // download has finished or paused. For example, variant 2 with progress 0 while paused
        // shows "Ошибки: 2" in place of the bar.
        layoutText.visibility =
            if (item.variant > 0 && item.root.progress <= 0 &&
                (state.isFinished() || state.isPaused())
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        statusError.text = "Ошибки: ${item.variant}"

        // Computed after layoutText, so the subtitle and the progress bar never appear together
        // with the error block.
        textViewSubtitle2.visibility =
            if (item.root.totalCount > 0.0f && layoutText.visibility != View.VISIBLE) {
                View.VISIBLE
            } else {
                View.GONE
            }

        progressBar.visibility = if (layoutText.visibility == View.VISIBLE) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Cancel is offered only while the item reports itself active.
        buttonCancel.visibility = if (!item.isActive) View.GONE else View.VISIBLE

        // The pause icon tint switches between two theme attributes depending only on whether the
        // state is paused.
        val color = ThemeAttrs.resolveColor(getContext(), if (!state.isPaused()) 2130969986 else 2130969983)
        buttonPause.iconTint = ColorStateList.valueOf(color)

        // Label priority: the error block comes first, then failed or paused, then everything else
        // (waiting for Wi-Fi too: the tap pauses it).
        if (layoutText.visibility == View.VISIBLE) {
            buttonPause.text = getContext().getString(2131951938)
            buttonPause.setIconResource(2131231057)
        } else if (state == DownloadState.FAILED || state.isPaused()) {
            buttonPause.text = getContext().getString(2131952476)
            buttonPause.setIconResource(2131231127)
        } else {
            buttonPause.text = getContext().getString(2131952392)
            buttonPause.setIconResource(2131231124)
        }

        val context = getContext()
        // The checks run top to bottom and the first match wins, so a state that is both loading
        // and paused is labelled as loading.
        val statusRes = if (state.isLoading() || state == DownloadState.DOWNLOADING) {
            2131952130
        } else if (state.isPaused()) {
            2131952392
        } else if (state.isEnqueued()) {
            2131952661
        } else if (state == DownloadState.REPAIRING) {
            2131952660
        } else if (state.isWaitingWifi()) {
            2131952662
        } else if (state == DownloadState.FAILED && item.variant > 0) {
            2131951764
        } else {
            // When no check matches, the title keeps whatever text an earlier bind left on this
            // reused view.
            return@with
        }
        statusTitle.text = context.getString(statusRes)
    }
}
