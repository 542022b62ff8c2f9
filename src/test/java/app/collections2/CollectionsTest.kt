package app.collections2

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.collection.edit.CollectionEditFragment
import app.pages.ui.MenuEntry
import app.pages.ui.SectionsFragment
import app.search.SearchFragment
import app.ui.binding.FrameBinding
import app.ui.binding.InputBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import api.SourceResolver
import app.collection.CollectionBlock
import app.ui.binding.DrawerHomeBinding
import kotlinx.coroutines.runBlocking
import ru.zenvavo.ui.profile.BaseProfileFragment
import ru.zenvavo.StandInTest
import ru.zenvavo.ui.main.MainActivity
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import app.collection.CollectionItem
import app.editor.AttachmentView
import app.editor.ImageFormatStrip
import app.fragment2.CollectionRulesFragment
import app.ui.binding.SheetCollectionRulesBinding
import java.awt.image.BufferedImage
import java.io.File
import java.util.UUID
import javax.imageio.ImageIO
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.robolectric.Shadows.shadowOf
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.collections.data.model.ExtendedCollection

// J30: collections: browse all, create one in the editor (type, name, three titles, the rules sheet), find it in the list;
// the editor's rules; a saved collection edited from its screen; another's on its screen, made a favourite; an image put into
// its text, two into its gallery through the gallery's "+"; a user's own collections from the profile
class CollectionsTest : StandInTest() {

    /** Taps [view] the way a finger does: the nearest view up the tree that takes clicks. */
    private fun tap(view: View) {
        var v: View = view
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    private inline fun <reified B> rowOf(list: RecyclerView): B? = (0 until list.childCount)
        .map { (list.getChildViewHolder(list.getChildAt(it)) as AdapterDelegateViewBindingViewHolder<*, *>).binding }
        .filterIsInstance<B>().firstOrNull()

    /** Drawer "collections", then its create button: the editor with the titles type and [name] set. */
    private fun openEditor(activity: MainActivity, name: String): CollectionEditFragment {
        activity.onMenuEntryClick(MenuEntry("collections", "collections"))
        idle()
        val list = topOfTab(activity)!! as CollectionsFragment
        waitFor("the list", activity) { list.binding!!.recyclerView.childCount > 0 }
        // The create button names its action
        assertEquals("Создать", list.binding!!.firstButton.text.toString())
        list.binding!!.firstButton.performClick()
        idle()
        val editor = topOfTab(activity)!! as CollectionEditFragment
        val rows = editor.binding!!.recyclerView
        waitFor("the editor's header row", activity) { rowOf<InputBinding>(rows) != null }
        val header = rowOf<InputBinding>(rows)!!
        header.actionButton.performClick()
        idle()
        val sheet = editor.childFragmentManager.findFragmentByTag("ControlsBottomSheet") as SectionsFragment
        find(sheet.requireView(), editor.getString(CollectionTab.values()[0].titleRes))!!.performClick()
        idle()
        header.titleInput.setText(name)
        return editor
    }

    private fun save(editor: CollectionEditFragment) =
        tap(find(editor.binding!!.contentLayout, editor.getString(ru.zenvavo.R.string.comment_menu_comment))!!)

    /** Save on a new collection opens the settings sheet: accept the rules there, then its save button saves. */
    private fun saveNew(activity: MainActivity, editor: CollectionEditFragment) {
        save(editor)
        waitFor("the settings sheet", activity) {
            (editor.childFragmentManager.findFragmentByTag("CollectionSettingsSheet") as CollectionRulesFragment?)?.view != null
        }
        val sheet = editor.childFragmentManager.findFragmentByTag("CollectionSettingsSheet") as CollectionRulesFragment
        val rules = sheet.binding!! as SheetCollectionRulesBinding
        rules.rulesCheckBox.isChecked = true
        assertTrue(rules.saveButton.isEnabled)
        rules.saveButton.performClick()
        idle()
    }

    @Test
    fun createCollection() {
        signIn()
        val activity = startMain()
        val editor = openEditor(activity, "Лучшее за год")
        val rows = editor.binding!!.recyclerView
        for ((query, name) in listOf("Stone" to "Каменный сад", "River" to "Река огней", "Paper" to "Бумажный журавль")) {
            // The section's add row opens the quick search; the picked title leaves the results, and back brings it into the section
            rows.scrollToPosition(rows.adapter!!.itemCount - 1)
            waitFor("the add row", activity) { rowOf<FrameBinding>(rows) != null }
            rowOf<FrameBinding>(rows)!!.root.performClick()
            idle()
            val search = topOfTab(activity)!! as SearchFragment
            search.binding!!.search.setQuery(query, true)
            waitFor("the search result for $query", activity) { find(search.binding!!.recycler, name) != null }
            tap(find(search.binding!!.recycler, name)!!)
            waitFor("$name picked", activity) { find(search.binding!!.recycler, name) == null }
            activity.onBackPressedDispatcher.onBackPressed()
            waitFor("$name in the editor", activity) { topOfTab(activity)!! === editor && shown(activity, name) }
            // A title's card shows no buttons that do nothing
            check(texts(rows).none { it == "Скачать" || it == "К статье" }) { texts(rows).toString() }
        }
        saveNew(activity, editor)
        // The saved collection opens on its own screen, with the picked titles
        waitFor("the new collection's screen", activity) {
            topOfTab(activity)!!.tag!!.startsWith("collection_") && texts(topOfTab(activity)!!.requireView()).containsAll(listOf("reader", "Каменный сад"))
        }
        // The picked titles come back as titles (Media), not as people
        val shownItems = ((topOfTab(activity) as app.collection.detail.CollectionFragment).viewModel.collectionState.value!!.items!!
            .filterIsInstance<CollectionBlock>()).flatMap { it.items.orEmpty() }
        assertTrue(shownItems.map { it?.javaClass?.simpleName }.toString(), shownItems.size == 3 && shownItems.all { it is Media })
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the new collection in the list", activity) { topOfTab(activity)!! is CollectionsFragment && shown(activity, "Лучшее за год") }
        assertTrue("Коллекции" in texts(topOfTab(activity)!!.requireView()))
    }

    /** The roots of the windows shown now (a popup menu is a window of its own). */
    private fun windowRoots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
        return (views.get(global.getMethod("getInstance").invoke(null)) as List<*>).filterIsInstance<View>()
    }

    /** The signed-in user's collection of three titles with the text [text] (and a gallery of [images] below it), saved through the app's own API class. */
    private fun saveCollection(name: String, text: String, images: List<AttachmentData> = emptyList()) = runBlocking {
        apiClient.collectionRepository.saveCollection(SourceResolver.defaultSource.source, CollectionTab.values()[0].key,
            name, richText(text).apply { if (images.isNotEmpty()) getJSONArray("content").put(JSONObject().put("type", "image")
                .put("attrs", JSONObject().put("images", JSONArray(images.map { JSONObject().put("image", it.name) })))) },
            ArrayList(images), false, false, false,
            arrayListOf(CollectionBlock(UUID.randomUUID().toString(), null, (1..3).map { CollectionItem(it.toLong(), "manga", it) })),
            null, null)
    }

    private fun readBack(saved: ExtendedCollection) =
        runBlocking { apiClient.collectionRepository.fetchCollection(saved.id, SourceResolver.defaultSource.id) }!!

    /** Drawer "collections", the collection's row: its screen, whose header shows its name and [text]. */
    private fun openScreen(activity: MainActivity, saved: ExtendedCollection, text: String): app.collection.detail.CollectionFragment {
        activity.onMenuEntryClick(MenuEntry("collections", "collections"))
        idle()
        val list = topOfTab(activity)!! as CollectionsFragment
        waitFor("the collection in the list", activity) { find(list.binding!!.recyclerView, saved.title) != null }
        tap(find(list.binding!!.recyclerView, saved.title)!!)
        waitFor("the collection's screen with its name and text", activity) {
            topOfTab(activity)!!.tag == "collection_${saved.id}" && texts(topOfTab(activity)!!.requireView()).containsAll(listOf(saved.title, text))
        }
        return topOfTab(activity) as app.collection.detail.CollectionFragment
    }

    /** The collection's screen, its menu entry "edit": the editor, once it holds the collection. */
    private fun openInEditor(activity: MainActivity, saved: ExtendedCollection, text: String): CollectionEditFragment {
        openScreen(activity, saved, text).binding.menuButton.performClick()
        idle()
        val edit = activity.getString(2131951958)
        clickText(windowRoots().last { find(it, edit) != null }, edit)
        idle()
        val editor = topOfTab(activity)!! as CollectionEditFragment
        val rows = editor.binding!!.recyclerView
        waitFor("the saved name and text in the editor", activity) {
            val header = rowOf<InputBinding>(rows)
            header != null && header.titleInput.text.toString() == saved.title && text in header.textInput.toJson().toString()
        }
        waitFor("the saved titles in the editor", activity) {
            rows.scrollToPosition(rows.adapter!!.itemCount - 1)
            editor.viewModel.sections.single().items.orEmpty().filterIsInstance<Media>().map { it.name } ==
                listOf("Каменный сад", "Река огней", "Бумажный журавль") && "Бумажный журавль" in texts(rows)
        }
        rows.scrollToPosition(0)
        idle()
        return editor
    }

    private fun saveEdit(editor: CollectionEditFragment) =
        tap(find(editor.binding!!.contentLayout, editor.getString(ru.zenvavo.R.string.dest_comment_screen))!!)

    @Test
    fun editSavedCollection() {
        signIn()
        val saved = saveCollection("Старое название", "Три книги о воде")
        val activity = startMain()
        val editor = openInEditor(activity, saved, "Три книги о воде")
        val header = rowOf<InputBinding>(editor.binding!!.recyclerView)!!
        header.titleInput.setText("Новое название")
        views(header.textInput).filterIsInstance<android.widget.EditText>().first().setText("Четыре книги о воде")
        saveEdit(editor)
        waitFor("the edit saved on the stand-in", activity) {
            val back = readBack(saved)
            back.title == "Новое название" && "Четыре книги о воде" in back.summary.orEmpty() && back.items.orEmpty().size == 1
        }
        // The editor returns to the collection's screen, which shows the new name and text
        waitFor("the new name and text on the collection's screen", activity) {
            topOfTab(activity)!!.tag == "collection_${saved.id}" &&
                texts(topOfTab(activity)!!.requireView()).containsAll(listOf("Новое название", "Четыре книги о воде"))
        }
    }

    /** Two bold words with one plain space between them: the saved text keeps that space. */
    @Test
    fun boldWordsKeepTheSpaceBetweenThem() {
        signIn()
        val saved = saveCollection("Жирные слова", "Три книги о воде")
        val activity = startMain()
        val editor = openInEditor(activity, saved, "Три книги о воде")
        val input = views(rowOf<InputBinding>(editor.binding!!.recyclerView)!!.textInput).filterIsInstance<android.widget.EditText>().first()
        input.setText("Четыре книги о воде")
        listOf(0 to 6, 7 to 12).forEach { (from, to) -> input.text.setSpan(StyleSpan(Typeface.BOLD), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        saveEdit(editor)
        waitFor("the edit saved on the stand-in", activity) { "Четыре" in readBack(saved).summary.orEmpty() }
        fun plain(node: Any?): String = when (node) {
            is JSONObject -> node.optString("text") + plain(node.optJSONArray("content"))
            is JSONArray -> (0 until node.length()).joinToString("") { plain(node.get(it)) }
            else -> ""
        }
        assertEquals("Четыре книги о воде", plain(JSONTokener(readBack(saved).summary!!).nextValue()))
    }

    /** Another user's collection on its screen: its titles without the editor's buttons; its favourite is stored. */
    @Test
    fun othersCollectionOnItsScreen() {
        signIn("translator")
        val saved = saveCollection("Чужая подборка", "Три книги о воде")
        signIn()
        val activity = startMain()
        val screen = openScreen(activity, saved, "Три книги о воде")
        val rows = views(screen.requireView()).filterIsInstance<RecyclerView>().first()
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        settle(activity, "Бумажный журавль")
        check("Удалить" !in texts(rows)) { texts(rows).toString() }
        screen.binding.favoriteButton.performClick()
        waitFor("the favourite stored", activity) { screen.binding.favoriteButton.text.toString() == "1" && readBack(saved).isLiked }
    }

    @Test
    fun imageIntoCollectionText() {
        signIn()
        val saved = saveCollection("С картинкой", "Обложки ниже")
        val activity = startMain()
        val editor = openInEditor(activity, saved, "Обложки ниже")
        // The text's image button asks the editor for the picker at the caret (TextInputListener.setOffsets);
        // the picked image goes into the text and is uploaded
        editor.setOffsets(0, 0)
        val picker = shadowOf(activity).nextStartedActivityForResult
        val png = File.createTempFile("cover", ".png").apply { ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", this) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        val input = rowOf<InputBinding>(editor.binding!!.recyclerView)!!.textInput
        waitFor("the uploaded image in the text", activity) { input.attachments.any { "/uploads/" in it.url } }
        val uploaded = input.attachments.first { "/uploads/" in it.url }
        saveEdit(editor)
        // Saved: the text holds the uploaded image, which is the collection's attachment
        waitFor("the image in the saved collection", activity) {
            val back = readBack(saved)
            "\"image\":\"${uploaded.name}\"" in back.summary.orEmpty() && back.persons.orEmpty().any { (it as AttachmentData).url == uploaded.url }
        }
        png.delete()
    }

    @Test
    fun imagesIntoCollectionGallery() {
        signIn()
        val gallery = listOf(10, 12).map { AttachmentData(name = "cover$it.png", width = it, height = 6, url = "https://${call("host")}/uploads/cover$it.png") }
        val saved = saveCollection("С галереей", "Обложки ниже", gallery)
        val activity = startMain()
        val editor = openInEditor(activity, saved, "Обложки ниже")
        // The text's gallery is a strip of its two images and a "+" tile, which opens the picker
        val input = rowOf<InputBinding>(editor.binding!!.recyclerView)!!.textInput
        val strip = views(input).filterIsInstance<ImageFormatStrip>().single()
        tap(views(strip).last())
        val picker = shadowOf(activity).nextStartedActivityForResult
        val pngs = listOf(8, 4).map { w -> File.createTempFile("cover", ".png").apply { ImageIO.write(BufferedImage(w, 6, BufferedImage.TYPE_INT_RGB), "png", this) } }
        val picked = ClipData.newRawUri(null, Uri.fromFile(pngs[0])).apply { addItem(ClipData.Item(Uri.fromFile(pngs[1]))) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })
        // Both go into that strip after its own two, in the order picked, and are uploaded; no image goes elsewhere
        waitFor("both images uploaded", activity) { input.attachments.count { "/uploads/" in it.url } == 2 }
        assertEquals(listOf(10, 12, 8, 4), strip.images!!.map { it.attachment.width })
        assertEquals(4, views(input).count { it is AttachmentView })
        pngs.forEach { it.delete() }
    }

    @Test
    fun textImageAfterAGalleryImageGoesIntoTheText() {
        signIn()
        val gallery = listOf(10, 12).map { AttachmentData(name = "cover$it.png", width = it, height = 6, url = "https://${call("host")}/uploads/cover$it.png") }
        val saved = saveCollection("С галереей", "Обложки ниже", gallery)
        val activity = startMain()
        val editor = openInEditor(activity, saved, "Обложки ниже")
        val input = rowOf<InputBinding>(editor.binding!!.recyclerView)!!.textInput
        val strip = views(input).filterIsInstance<ImageFormatStrip>().single()
        val pngs = listOf(8, 4).map { w -> File.createTempFile("cover", ".png").apply { ImageIO.write(BufferedImage(w, 6, BufferedImage.TYPE_INT_RGB), "png", this) } }
        fun pick(png: File) = shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // One image through the gallery's "+", then one through the text's image button at the caret
        tap(views(strip).last())
        pick(pngs[0])
        waitFor("the gallery's image uploaded", activity) { input.attachments.count { "/uploads/" in it.url } == 1 }
        editor.setOffsets(0, 0)
        pick(pngs[1])
        waitFor("the text's image uploaded", activity) { input.attachments.count { "/uploads/" in it.url } == 2 }
        // The second went into the text: the gallery holds its own two and the first
        assertEquals(listOf(10, 12, 8), strip.images!!.map { it.attachment.width })
        pngs.forEach { it.delete() }
    }

    @Test
    fun fewerThanThreeTitlesIsRefused() {
        signIn()
        val activity = startMain()
        val editor = openEditor(activity, "Почти пусто")
        saveNew(activity, editor)
        waitFor("the rule's message", activity) { shown(activity, "Коллекция должна содержать минимум 3 элемента") }
        assertTrue(topOfTab(activity)!! === editor)
    }

    @Test
    fun loggedOutCannotCreate() {
        val activity = startMain()
        activity.onMenuEntryClick(MenuEntry("collections", "collections"))
        idle()
        val list = topOfTab(activity)!! as CollectionsFragment
        waitFor("the list", activity) { list.binding!!.recyclerView.childCount > 0 }
        assertEquals(View.GONE, list.binding!!.firstButton.visibility)
    }

    @Test
    fun ownCollectionsFromProfile() {
        // reader has a collection, saved through the app's own API class
        signIn()
        runBlocking {
            apiClient.collectionRepository
                .saveCollection(SourceResolver.defaultSource.source, CollectionTab.values()[0].key, "Моя подборка", null, null,
                    false, false, false, arrayListOf(CollectionBlock()), null, null)
        }
        val activity = startMain()
        (activity.binding as DrawerHomeBinding).includedBar.profileHeader.performClick()
        waitFor("the own profile", activity) { topOfTab(activity) is BaseProfileFragment }
        // The profile's collections button opens the user's collections screen
        (topOfTab(activity) as BaseProfileFragment).binding!!.collectionButton.performClick()
        waitFor("the user's collections screen", activity) { topOfTab(activity) is app.collections.CollectionsFragment2 }
        assertEquals("user_collection_1", topOfTab(activity)!!.tag)
        // Its first tab (own collections) shows reader's collection
        waitFor("reader's collection in the first tab", activity) {
            topOfTab(activity)!!.childFragmentManager.findFragmentByTag("f0")?.view?.let { texts(it) }.orEmpty().contains("Моя подборка")
        }
        // Its create row, above the collections, names its action
        check("Создать" in texts(topOfTab(activity)!!.childFragmentManager.findFragmentByTag("f0")!!.requireView()))
    }
}
