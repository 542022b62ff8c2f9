/*
 * Handles clicks for several screens and widgets, one function per kind value, each casting target
 * to the type that kind expects and acting on it directly. kind and target are fixed at
 * construction and shared by all the functions; each when matches only its own kind, so a function
 * called with another kind does nothing, except clickHandlerElse, whose else branch runs for any
 * kind. Most branches change views in place, while kinds 15, 16 and 20 change view-model state:
 * the chapter order and its saved preference, the paging state and the notes flow.
 */
package app.ui.actions

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.bookmarks4.FolderSelectSheet
import app.catalog.filter.FiltersFragment
import app.comments.ui.CommentActions
import app.downloads.DownloadSortKey
import app.editor.ImageFormatStrip
import app.lifecycle.collect.BindingViewHolder
import app.notes.NotesCallback
import app.notes.NotesViewModel
import app.paging.PagingController
import app.paging.PagingState
import fragment.UserInformationSheet
import app.reader.ChapterDetailsFragment
import app.reader.ChapterListFragment
import app.reader.settings.ReaderSettingsFragment
import app.reader.settings2.PagerSettingsFragment
import app.reader.settings2.ReaderSettingsSheet
import app.ui.animation.ViewAnimations
import app.ui.binding.DetailPanelBinding2
import app.ui.binding.VariantViewBinding
import app.notice.SortOrder
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import app.ui.motion.Interpolators
import com.skydoves.balloon.Balloon as OverlayHolder
import app.ui.sheet.ExpandableSheet
import app.ui.util.AppUtils
import com.google.android.material.datepicker.r_2
import com.google.android.material.textfield.s_2
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import ru.zenvavo.feature.core.ui.view.LibToolbar
import note.NoteItem
import ru.zenvavo.ui.preview.image.ImageViewerActivity

/**
 * Library-internal copies: the ClickHandler kinds that no app code constructs, moved here verbatim
 * (one function per kind). They can't compile against the public library API; left out of the build.
 */
abstract class ClickHandlerLibraryCopies(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

    /**
     * Runs onAddInGallery with the strip itself as argument; a null callback makes the click do
     * nothing.
     */
    fun clickHandlerKind1(view: View) {
        when (kind) {
            1 -> {
                val handler = target as ImageFormatStrip
                handler.onAddInGallery?.invoke(handler)
            }

        }
    }

    fun clickHandlerKind2(view: View) {
        when (kind) {
            2 -> {
                val activity = target as ImageViewerActivity
                activity.animateOverlay(false, false)
            }

        }
    }

    /**
     * Toggles layoutInfo between VISIBLE and GONE, then rotates fourthView to match the new state:
     * -180 degrees when shown, 0 when hidden, over 200 ms. The running animation is cancelled
     * first so the new rotation starts from the icon's current angle.
     */
    fun clickHandlerKind3(view: View) {
        when (kind) {
            3 -> {
                val binding = target as VariantViewBinding
                val layout = binding.layoutInfo as LinearLayout
                layout.visibility = if (layout.visibility == View.VISIBLE) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                val icon = binding.fourthView as ImageView
                icon.animate().cancel()
                icon.animate()
                    .rotation(if (layout.visibility == View.VISIBLE) -180f else 0f)
                    .setInterpolator(Interpolators.DEFAULT)
                    .setDuration(200L)
                    .start()
            }

        }
    }

    /**
     * C0 alternates on each click: 1 becomes 0, and 0 or any other value becomes 1.
     */
    fun clickHandlerKind5(view: View) {
        when (kind) {
            5 -> {
                val field = target as r_2
                field.P0.isEnabled = field.I1().z()
                field.N0.toggle()
                field.C0 = if (field.C0 == 1) 0 else 1
                field.M1(field.N0)
                field.L1()
            }

        }
    }

    /**
     * Does nothing while i is null; otherwise empties its text in place, then q() runs.
     */
    fun clickHandlerKind6(view: View) {
        when (kind) {
            6 -> {
                val layout = target as com.google.android.material.textfield.c_2
                if (layout.i != null) {
                    layout.i!!.text?.clear()
                    layout.q()
                }
            }

        }
    }

    fun clickHandlerKind7(view: View) {
        when (kind) {
            7 -> {
                val layout = target as com.google.android.material.textfield.h
                layout.u()
            }

        }
    }

    /**
     * Swaps the transformation method between PasswordTransformationMethod and none, so each tap
     * hides or reveals the text; the selection end is read before the swap and put back after it,
     * skipped when it is negative (no selection).
     */
    fun clickHandlerKind8(view: View) {
        when (kind) {
            8 -> {
                val layout = target as s_2
                if (layout.f != null) {
                    val selectionEnd = layout.f!!.selectionEnd
                    if (layout.f!!.transformationMethod is PasswordTransformationMethod) {
                        layout.f!!.transformationMethod = null
                    } else {
                        layout.f!!.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        layout.f!!.setSelection(selectionEnd)
                    }
                    layout.q()
                }
            }

        }
    }

    fun clickHandlerKind9(view: View) {
        when (kind) {
            9 -> {
                IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, view)
            }

        }
    }

    fun clickHandlerKind11(view: View) {
        when (kind) {
            11 -> {
                val dialog = target as ExpandableSheet
                dialog.setState(3)
            }

        }
    }

    /**
     * Cancels only a dismissible dialog that is showing and whose theme allows closing on an
     * outside touch.
     */
    fun clickHandlerKind13(view: View) {
        when (kind) {
            13 -> {
                val dialog = target as SheetDialog
                if (dialog.dismissible && dialog.isShowing()) {
                    // Resolve the theme's close-on-touch-outside flag only once.
                    if (!dialog.closeOnTouchOutsideResolved) {
                        // The attribute defaults to true when the theme leaves it unset, and the
                        // TypedArray is recycled before the resolved flag is set, so later clicks
                        // skip the lookup.
                        val typedArray =
                            dialog.context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
                        dialog.closeOnTouchOutside = typedArray.getBoolean(0, true)
                        typedArray.recycle()
                        dialog.closeOnTouchOutsideResolved = true
                    }
                    if (dialog.closeOnTouchOutside) {
                        dialog.cancel()
                    }
                }
            }

        }
    }

    fun clickHandlerKind14(view: View) {
        when (kind) {
            14 -> {
                val sheet = target as ChapterDetailsFragment
                sheet.dismiss()
            }

        }
    }

    /**
     * Acts only when the view model holds more than one chapter; a null list counts as none, and a
     * single chapter has nothing to reorder.
     */
    fun clickHandlerKind15(view: View) {
        when (kind) {
            15 -> {
                val fragment = target as ChapterListFragment
                val viewModel = fragment.getViewModel()
                if ((viewModel.getChapterList()?.size ?: 0) > 1) {
                    val chaptersLiveData = viewModel.chapterItems
                    // Clears the rows before the order flips, so observers get an empty value
                    // until the rebuilt list is set below.
                    chaptersLiveData.value = null
                    val sortOrder = viewModel.sortOrder
                    val descendingSort = SortOrder.DESCENDING
                    // DESCENDING becomes ASCENDING and any other order becomes DESCENDING; the new
                    // order is saved to the preference before the list is rebuilt from it.
                    viewModel.sortOrder =
                        if (sortOrder == descendingSort) SortOrder.ASCENDING else descendingSort
                    viewModel.prefs.chapterSortOrder().set(viewModel.sortOrder)
                    val chapterItems = viewModel.getChapterList()
                    val downloads = viewModel.bookmarkDelegate.lastReadChapterId
                    val descending = viewModel.sortOrder == descendingSort
                    val mediaId = viewModel.media.slug
                    val progressMap = viewModel.downloadManager.getDownloaded(mediaId)
                    // Index -1 means no branch filter; an index past the end of branches also
                    // gives null through getOrNull.
                    val selectedBranch = if (viewModel.selectedBranchIndex == -1) {
                        null
                    } else {
                        viewModel.branches.value?.getOrNull(viewModel.selectedBranchIndex)?.branch
                    }
                    chaptersLiveData.value =
                        ViewAnimations.buildChapterList(
                            chapterItems,
                            downloads,
                            descending,
                            progressMap,
                            selectedBranch,
                        )
                }
            }

        }
    }

    /**
     * Copies the current PagingState with refreshing set to true, keeping its other fields, and
     * hands it back through setState.
     */
    fun clickHandlerKind16(view: View) {
        when (kind) {
            16 -> {
                val handler = target as PagingController
                val listViewModel = handler.store
                val currentState = listViewModel.state as PagingState
                listViewModel.setState(currentState.copy(refreshing = true))
            }

        }
    }

    /**
     * Updates notes with a compare-and-set loop: each pass copies the current list, turns on
     * editing of the first NoteItem if it is off, and inserts a new editable note numbered from
     * nextNoteId; if another writer changed the flow in between, compareAndSet fails and the pass
     * repeats on the fresh value.
     */
    fun clickHandlerKind20(view: View) {
        when (kind) {
            20 -> {
                val viewModel = (target as NotesCallback) as NotesViewModel
                while (true) {
                    val commentsFlow = viewModel.notes
                    val currentComments = commentsFlow.value
                    val updatedComments = currentComments.toMutableList()
                    val noteIndex = updatedComments.indexOfFirst { it is NoteItem }
                    if (noteIndex != -1) {
                        val note = updatedComments[noteIndex] as NoteItem
                        if (!note.noteEditsEnabled) {
                            val updatedNote = NoteItem(note.content, note.createdAt, noteEditsEnabled = true)
                            updatedComments[noteIndex] = updatedNote
                        }
                    }
                    // Inserting at lastIndex keeps the current last row at the end: for rows [A,
                    // B, C] the new note goes to index 2, giving [A, B, new, C].
                    val insertIndex = currentComments.lastIndex
                    val nextId = viewModel.nextNoteId++
                    updatedComments.add(
                        insertIndex,
                        NoteItem(
                            content = nextId.toString(),
                            createdAt = null,
                            noteEditsEnabled = true,
                        ),
                    )
                    if (commentsFlow.compareAndSet(currentComments, updatedComments)) {
                        break
                    }
                }
            }

        }
    }

    /**
     * Closes the balloon only when its settings ask for close on click; otherwise the tap is
     * ignored.
     */
    fun clickHandlerKind23(view: View) {
        when (kind) {
            23 -> {
                val holder = target as OverlayHolder
                if (holder.settings.closeOnClick) {
                    holder.close()
                }
            }

        }
    }

    /**
     * The else branch matches every kind, so this handler acts whatever kind it was built with;
     * target must then be a BindingViewHolder of DownloadSortKey.
     */
    fun clickHandlerElse(view: View) {
        when (kind) {
            else -> {
                val holder = target as BindingViewHolder<*, DownloadSortKey>
                // Flips the item's expanded flag, then derives the button label, gradient and line
                // limit from the new value.
                holder.getItem().expanded = !holder.getItem().expanded
                val isExpanded = holder.getItem().expanded
                val binding = holder.binding as DetailPanelBinding2
                binding.buttonExpand.text = holder.getStringRes(
                    if (isExpanded) 2131951801 else 2131952534,
                )
                // The gradient shows only when the text is collapsed and the expand button is
                // visible; collapsed text keeps 6 lines, expanded text has no limit.
                binding.frameGradient.visibility =
                    if (!isExpanded && binding.buttonExpand.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                binding.textDescription.maxLines = if (isExpanded) Int.MAX_VALUE else 6
            }
        }
    }

}
