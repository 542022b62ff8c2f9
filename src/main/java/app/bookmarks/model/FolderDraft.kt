/*
 * Mutable folder fields that can be changed one at a time and then turned into a Folder through
 * toFolder.
 */
package app.bookmarks.model

import ru.zenvavo.client.data.model.bookmark.Folder

class FolderDraft(
    @JvmField
    var folderId: Int = 0,
    @JvmField
    var title: String = "",
    @JvmField
    var itemCount: Int = 0,
    @JvmField
    var hidden: Boolean = false,
    val system: Boolean = false,
    @JvmField
    var sortOrder: Int = 0,
    @JvmField
    var parentId: Int = 0,
    @JvmField
    var tagIds: Array<Int> = emptyArray(),
) {
    /**
     * Arguments are passed by position, so their order must match the Folder constructor.
     * LinkedHashSet drops duplicate tag ids and keeps the order in which each id first appears.
     */
    fun toFolder(): Folder = Folder(
        folderId,
        title,
        itemCount,
        hidden,
        system,
        sortOrder,
        parentId,
        // an empty tag list is passed on as no set at all
        if (tagIds.isEmpty()) null else ru.zenvavo.client.data.model.SiteIds(LinkedHashSet(tagIds.toList())),
    )
}
