package app.collection.detail

import android.os.Parcelable
import app.collections2.CollectionView
import app.tasks.ActionDispatcher
import app.util7.AppUtils
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.collections.data.model.Collection

/**
 * The collection rows' host on the collection screen: a card opens its title or person, as in
 * the editor; the editing calls have nothing to do on this read-only screen.
 */
class CollectionDetailView(private val fragment: CollectionFragment) : CollectionView {

    override fun addMedia(media: Media) {
        AppUtils.getNavigationController(fragment).postScreen(
            FragmentScreen("preview_${media.timestamp}", false, ActionDispatcher(media, 2, null))
        )
    }

    override fun addPerson(person: Person) {
        AppUtils.getNavigationController(fragment).postScreen(
            FragmentScreen("person_${person.model}_${person.slugUrl}", false, ActionDispatcher(person, 6, null))
        )
    }

    override fun add(i: Int) {}

    override fun clearItems() {}

    override fun hideProgress() {}

    override fun openDetails(i: Int, parcelable: Parcelable) {}

    override fun setCollection(collection: Collection) {}

    override fun showCount(i: Int) {}

    override fun showEmpty() {}

    override fun showLoading() {}

    override fun showMessage(i: Int, str: String) {}

    override fun showTitle(str: String) {}

    override fun updatePosition(i: Int, i2: Int) {}
}
