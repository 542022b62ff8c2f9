package app.bookmarks4

import android.content.res.ColorStateList
import androidx.recyclerview.widget.ItemTouchHelper
import app.ui.bookmarks.DragTouchListener
import app.work.data.ThemeAttrs
import com.google.android.material.checkbox.MaterialCheckBox
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.zenvavo.R
import ru.zenvavo.client.data.model.bookmark.Folder

/**
 * The folder editor's rows: a folder's name in its colours and its count. The handle drags the row
 * (the new order is saved with the editor's apply button); a tap opens the folder's edit form.
 */
fun folderAdapterDelegate(itemTouchHelper: ItemTouchHelper, fragment: BookmarkFoldersFragment): AdapterDelegate<List<Any>> =
    adapterDelegateViewBinding<Folder, Any, FolderRowBinding>({ inflater, parent -> FolderRowBinding.inflate(inflater, parent) }) {
        binding.dragHandle.setOnTouchListener(DragTouchListener(itemTouchHelper, this))
        binding.root.setOnClickListener { fragment.startEditMode(item) }
        bind {
            binding.name.text = item.name
            binding.name.backgroundTintList = ColorStateList.valueOf(item.color)
            binding.name.setTextColor(item.textColor)
            binding.count.text = item.count.toString()
        }
    }

/** Styles a check box of the folder form: its box takes the screen's icon colour. */
fun MaterialCheckBox.setup() {
    buttonTintList = ColorStateList.valueOf(ThemeAttrs.resolveColor(context, R.attr.colorCatalogIcon))
}
