package folders

import ru.zenvavo.client.data.model.bookmark.Folder

/** A folder's check box state on the notification settings screen: whether the folder notifies. */
val Folder.isChecked: Boolean get() = notify
