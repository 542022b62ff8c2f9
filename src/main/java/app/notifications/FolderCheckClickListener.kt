package app.notifications

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import ru.zenvavo.client.data.model.bookmark.Folder

/** Click on a folder's check box in the notification settings: the folder notifies while its box is checked. */
class FolderCheckClickListener(
    private val folder: Folder,
    private val checkBox: AppCompatCheckBox
) : View.OnClickListener {

    override fun onClick(v: View?) {
        folder.notify = checkBox.isChecked
    }
}
