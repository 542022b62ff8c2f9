package app.collection.edit

/** Whether the editor saves an existing collection (see [CollectionViewModel.isExistingCollection]). */
val CollectionViewModel.isExistingCollection: Boolean
    get() = isExistingCollection()

/** The running uploads by attachment (the editor cancels them under this map's lock). */
val CollectionViewModel.uploadJobs: HashMap<ru.zenvavo.client.data.model.image.AttachmentData, upload.CollectionDataUpdater>
    get() = attachmentCache

/** Rebuilds the list rows from the sections (see [CollectionViewModel.emitSections]). */
fun CollectionViewModel.update() = emitSections()

/** The collection's type, as the controls sheet sets it. */
var CollectionViewModel.type: app.collections2.CollectionTab?
    get() = collectionType
    set(value) { collectionType = value }

/** The collection's settings flags under the settings sheet's names; submitCollection sends them as
 * interactive (isOwner), spoiler (isFavorite) and adult (isPublic). */
var CollectionViewModel.interactive: Boolean
    get() = isOwner
    set(value) { isOwner = value }
var CollectionViewModel.containsSpoilers: Boolean
    get() = isFavorite
    set(value) { isFavorite = value }
var CollectionViewModel.adult: Boolean
    get() = isPublic
    set(value) { isPublic = value }
