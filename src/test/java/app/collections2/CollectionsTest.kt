package app.collections2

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

// J30: collections: browse all, create one in the editor (type, name, three titles), find it in the list; the editor's rules;
// a user's own collections from the profile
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

    @Test
    fun createCollection() {
        signIn()
        val activity = startMain()
        val editor = openEditor(activity, "Лучшее за год")
        val rows = editor.binding!!.recyclerView
        for ((query, name) in listOf("Stone" to "Каменный сад", "River" to "Река огней", "Paper" to "Бумажный журавль")) {
            // The section's add row opens the quick search; the picked title comes back into the section
            rows.scrollToPosition(rows.adapter!!.itemCount - 1)
            waitFor("the add row", activity) { rowOf<FrameBinding>(rows) != null }
            rowOf<FrameBinding>(rows)!!.root.performClick()
            idle()
            val search = topOfTab(activity)!! as SearchFragment
            search.binding!!.search.setQuery(query, true)
            waitFor("the search result for $query", activity) { find(search.binding!!.recycler, name) != null }
            tap(find(search.binding!!.recycler, name)!!)
            waitFor("$name in the editor", activity) { topOfTab(activity)!! === editor && shown(activity, name) }
        }
        save(editor)
        // The saved collection opens on its own screen, with the picked titles
        waitFor("the new collection's screen", activity) {
            topOfTab(activity)!!.tag!!.startsWith("collection_") && texts(topOfTab(activity)!!.requireView()).containsAll(listOf("reader", "Каменный сад"))
        }
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the new collection in the list", activity) { topOfTab(activity)!! is CollectionsFragment && shown(activity, "Лучшее за год") }
    }

    @Test
    fun fewerThanThreeTitlesIsRefused() {
        signIn()
        val activity = startMain()
        val editor = openEditor(activity, "Почти пусто")
        save(editor)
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
    }
}
