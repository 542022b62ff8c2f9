/*
 * Holds the editable state of a collection (title, formatted summary, attached persons, flags and
 * a list of editing blocks) and turns it into a flat list of row items published through state.
 * When the saved state carries a collection id, init loads that collection first, and loading ends
 * by calling emitSections. Otherwise init emits the default single empty block right away. Uploads
 * and one-shot messages go out through the events channel. Extension functions in this package
 * load, upload and submit the collection using these fields.
 */
package app.collection.edit

import android.net.Uri
import app.media.ImageProcessor
import app.util7.AppUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.context.ContextHolder
import ui.base.BaseViewModel
import blocks.EditingBlock
import content.ContentTypes
import errors.ToastException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import app.ui.delegates4.Card
import app.ui.delegates4.CardAdd
import listitems.CollectionPlaceholder
import app.ui.delegates4.EditingBlockTitle
import listitems.ListEnd
import app.ui.delegates4.ListState
import app.auth2.AuthSession
import app.auth2.UpdateChecker
import api.ApiClient
import api.SourceResolver
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.feature.media.data.Media
import app.collections2.CollectionTab
import app.ui.text.RichTextBuilder
import upload.CollectionDataUpdater
import app.transfer.FileRequestBody as ProgressRequestBody
import utils.FileUtils
import java.io.File
import java.util.AbstractList
import java.util.HashMap

class CollectionViewModel(
    savedStateHandle: SavedStateHandle,
    remoteSource: ApiClient,
    appManager: UpdateChecker,
    authManager: AuthSession
) : BaseViewModel() {
    val apiClient: ApiClient = remoteSource
    val authManager: AuthSession = authManager
    lateinit var textFormatter: RichTextBuilder
    /** How the editor's picked images are prepared before upload; set by CollectionEditFragment. */
    var imageProcessor: ImageProcessor? = null
    /**
     * A null id means a new collection; it decides the initial list and whether init loads
     * anything.
     */
    val collectionId = savedStateHandle.get<Long>("collectionId")
    val actionType = savedStateHandle.get<Int>("actionType")
    /**
     * Falls back to the default source id when the saved state has none.
     */
    val sourceId = savedStateHandle.get<String>("sourceId") ?: SourceResolver.DEFAULT.id
    var loadJob: Job? = null

    var collectionType: CollectionTab? = savedStateHandle.get<CollectionTab>("collectionType")
    /**
     * Starts with one empty block so a new collection shows one section; loadCollection may
     * replace the list.
     */
    var sections: ArrayList<EditingBlock> = arrayListOf(EditingBlock())
    var title: String? = null
    var formatted: AbstractList<*>? = null
    var selectedPersons: List<AttachmentData>? = null
    var isPublic = false
    var isFavorite = false
    var isOwner = false
    /**
     * With an id, the list shows only a placeholder until loading ends; without one, emitSections
     * in init replaces null at once.
     */
    val state = MutableStateFlow<List<Any>?>(if (collectionId != null) arrayListOf<Any>(CollectionPlaceholder) else null)
    /**
     * Maps each attachment to its running upload and progress flow, so repeated loads of the same
     * item share one upload.
     */
    val attachmentCache = HashMap<AttachmentData, CollectionDataUpdater>()
    val isLoading = MutableLiveData(false)
    val isEditing = MutableLiveData(false)
    /** The collection title as the editor's title input sets it. */
    var searchQuery: String?
        get() = title
        set(value) { title = value }
    /** The one-shot events (toasts, the saved collection) the screen collects through stateFlow(). */
    val events: Channel<Any?>
        get() = stateStore
    /**
     * Returns the same channel as events.
     */
    fun errorChannel(): Channel<Any?> = stateStore

    init {
        if (collectionId != null) {
            // The load runs off the main thread; emitSections at its end swaps the placeholder for
            // the real rows.
            job = launchWithLoading(Dispatchers.Default) { loadCollection() }
        } else {
            emitSections()
        }
    }

    /**
     * Resolves the attachment's URI to a file path and uploads that file with a body that reports
     * into progress. Returns the uploaded data, or null when the path is missing or the upload
     * fails.
     */
    suspend fun uploadAttachment(data: AttachmentData, progress: MutableStateFlow<Float>): AttachmentData? {
        val result = runCatching {
            val path = FileUtils.getPath(AppUtils.appContext, Uri.parse(data.url))
            if (path == null) {
                events.send(Toast.fromText("Image path not found."))
                // runCatching is inline, so this returns null from uploadAttachment itself, after
                // the toast is sent.
                return null
            }
            val file = File(path)
            val body = ProgressRequestBody(file, ContentTypes.IMAGE, progress)
            apiClient.uploadImage(SourceResolver.DEFAULT.id, ByteArray(0), "", filename = file.name, requestBody = body)
        }
        // Only ToastException errors reach the user; every failure is printed.
        result.exceptionOrNull()?.let { e ->
            if (e is ToastException) {
                events.send(e.toast)
            }
            e.printStackTrace()
        }
        return result.getOrNull()
    }

    fun emitSections() {
        // Rows go in a fixed order: header, then for each block its title, its cards and an add
        // row, then ListEnd. Example: two blocks, the first with two Media and the second empty,
        // give header, title 0, card, card, add(0,2), title 1, add(1,0) and end, eight rows in
        // all.
        state.value = buildList {
            add(ListState(collectionType, title, formatted, selectedPersons))
            sections.forEachIndexed { index, block ->
                add(EditingBlockTitle(block.title, sections.size > 1 || !block.items.isNullOrEmpty(), index, sections.size))
                // Items that are neither Media nor Person get no card, but they still count in the
                // add row's size.
                block.items?.forEachIndexed { childIndex, item ->
                    when (item) {
                        is Media -> add(Card(item.name, item.type, item.imageUrl, item, childIndex, index, true))
                        is Person -> add(Card(item.name, cover = item.cover ?: "", data = item, childIndex = childIndex,
                            parentIndex = index))
                    }
                }
                add(CardAdd(index, block.items?.size ?: 0))
            }
            add(ListEnd)
        }
    }

    /**
     * Example: id 5 with actionType 2 gives false, so submitCollection sends no id.
     */
    fun isExistingCollection() = collectionId != null && (actionType == null || actionType != 2)

}
