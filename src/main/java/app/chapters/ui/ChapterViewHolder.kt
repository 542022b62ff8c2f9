/*
 * Shows one chapter download row in a RecyclerView and routes its taps to ChapterActions. The init
 * block binds the layout and attaches a ChapterClickListener to each tappable view with a kind
 * code: 0 for the row, 1 author, 2 status, 3 tertiary button, 4 secondary button. It also fixes
 * the row's height and touch colours. The lateinit `item` must be assigned before any click,
 * updateSelection or bindInfo, since all of them read it. bindInfo copies download state into item
 * and redraws progress and icon, while updateSelection swaps the frame and author views for a
 * checkbox.
 */
package app.chapters.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.comments2.ChapterActions
import app.download.ChapterDownloadState
import app.download.DownloadState
import app.download.adapter.LongClickHandler
import app.notifications.CheckChangeListener
import app.reader.chapters.ChapterBranchItem
import androidx.recyclerview.selection.SelectionTracker
import app.ui.binding.DownloadItemBinding
import app.ui2.TextColorTouchListener
import app.work.data.ThemeAttrs

import androidx.lifecycle.LifecycleOwner

import util.thread.dp

class ChapterViewHolder(
    view: View,
    val actions: ChapterActions,
    val host: LifecycleOwner
) : RecyclerView.ViewHolder(view) {
    val binding : DownloadItemBinding

    init {
        binding = DownloadItemBinding.bind(view)
        // Listeners read owner.item only when clicked, so item need not be set during init.
        view.setOnClickListener(ChapterClickListener(this,0))
        binding.authorView.setOnClickListener(ChapterClickListener(this,1))
        binding.statusView.setOnClickListener(ChapterClickListener(this,2))
        binding.tertiaryButton.setOnClickListener(ChapterClickListener(this,3))
        binding.secondaryButton.run {
            setOnClickListener(ChapterClickListener(this@ChapterViewHolder,4))
            setOnLongClickListener(LongClickHandler(4,this@ChapterViewHolder))
        }
        val titleView = binding.titleView
        // The right side reads the context getter, which goes through binding, so it only works
        // after binding is assigned above.
        val context  = context
        val transBg= ThemeAttrs.resolveColor(context, 2130969983)
        val primaryColor = ThemeAttrs.resolveColor(context, android.R.attr.textColorPrimary)
        binding.root.setOnTouchListener(
            TextColorTouchListener(
                textView = titleView,
                startColor = primaryColor,
                holder = binding.layout,
                endColor = transBg)
        )
        // The params are set back on the view so the 34 dp height takes effect.
        binding.root.layoutParams.run {
            height = 34.dp
            binding.root.setLayoutParams(this)
        }
        binding.root.setForeground(null)
        // INVISIBLE rather than GONE keeps the primary button's space in the layout.
        binding.primaryButton.setVisibility(View.INVISIBLE)
    }

    lateinit var item: ChapterBranchItem


    val context: Context

      inline get() = binding.root.context

    fun updateSelection(
        selectionTracker: SelectionTracker<Long>,
        isSelected: Boolean
    ) {

        if (isSelected) {
            // The fade-in runs only when the checkbox was not already showing, so rebinding a
            // selected row does not restart it.
            if (binding.checkBox.visibility != View.VISIBLE) {
                binding.checkBox.run {
                    clearAnimation()
                    animate()
                        .alpha(1f)
                        .setDuration(200)
                        .start()
                }
                binding.frame.alpha = 0F
            }
        } else if (binding.checkBox.visibility == View.VISIBLE) {
            binding.frame.run {
                clearAnimation()
                animate()
                    .alpha(1f)
                    .setDuration(200)
                    .start()
            }
            binding.checkBox.alpha = 0f
        }
        // The three visibilities are set after the animations in both cases, so selection mode
        // always shows the checkbox and hides the frame and author view.
        binding.checkBox.visibility = if (isSelected) View.VISIBLE else View.GONE
        binding.frame.visibility = if (!isSelected) View.VISIBLE else View.GONE
        binding.authorView.visibility = if (!isSelected) View.VISIBLE else View.GONE
        if (isSelected) {
            // The tracker is keyed by Long, so the stable id is converted before the lookup.
            val id: Long = item.stableId().toLong()
            val selected = selectionTracker.isSelected(id)
            binding.checkBox.run {
                isChecked = selected
                setOnCheckedChangeListener(CheckChangeListener(selectionTracker,2,this@ChapterViewHolder))
            }
        }

    }

    fun bindInfo(
        info: ChapterDownloadState
    ){
       val state = info.state
       // item.state is written first, so every later check here sees the new state.
       item.state = state
       // A succeeded download fills in the local path only when the branch has none yet.
       if (state == DownloadState.SUCCEEDED && !item.branch.hasLocalPath() ) {
              item.branch.localPath = info.localPath
       }
        if (item.state.isFinished() ) {
           item.selectedIndex = -1
           binding.progress.setProgressCompat(0, false)
       }

        binding.image.visibility = if(item.branch.hasLocalPath()) View.VISIBLE else View.GONE
        binding.progress.visibility = if(item.state.isFinished())View.GONE  else View.VISIBLE


       // The bar is indeterminate while the state is loading; it is hidden above once finished.
       binding.progress.setIndeterminate(state.isLoading())
       context.run {
           val drawable = getDrawable(
               downloadIconRes(
                   item.chapter,
                   item.branch,
                   item.state,
                   item.branch.error
               )
           )
           // The error colour is used only for a finished download whose branch has an error; a
           // running branch with an error keeps the normal tint.
           val theme = if (item.branch.error != null &&  item.state.isFinished() ) {
               2130969741
           } else {
               2130969986
           }
           val color = ThemeAttrs.resolveColor(this, theme)
           val colorStateList = ColorStateList.valueOf(color)
           // The icon is 13 dp for a finished download with a local file and 14 dp otherwise.
           val fontSize = if(item.branch.hasLocalPath() && item.state.isFinished()) 13 else 14
           binding.secondaryButton.setIcon(drawable)
           binding.secondaryButton.setIconTint(colorStateList)
           binding.secondaryButton.setIconSize(fontSize.dp)

       }
   }
}
