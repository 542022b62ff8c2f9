/*
 * Applies each value a fragment flow emits to the screen, with kind choosing how: 0 shows a toast,
 * 1 passes favourite data to the fragment, 2 replaces the person list rows, and any other kind
 * fills the person header. The collector classes create one instance per flow and pass it to
 * collect, so values arrive in emission order.
 */
package person.ui

import android.view.View
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import app.ui.util.AppUtils
import comments.html.HtmlRenderer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.zenvavo.client.model.FavouriteData
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.model.person.ExtendedPerson
import app.util7.formatCount
import images.ImageLoader
import ui.text.TextLinkifier

// Обработчик эмиссии в корутине
internal class EmissionHandler(scope: CoroutineScope, private val owner: FavouriteFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> AppUtils.showFragmentToast(owner, value as Toast)
            // When hasBinding() is false the favourite value is dropped, so it is not applied to a
            // view that is not there.
            1 -> if (owner.hasBinding()) owner.showFavourite(value as FavouriteData?)
            // The person rows go through the fragment's list adapter (rows typed Any there).
            2 -> (owner.adapter as AsyncListDifferDelegationAdapter<Any>).setItems(value as List<ExtendedPerson>?, owner.refreshListener)
            else -> {
                // A null person leaves every header view unchanged.
                val person = value as ExtendedPerson? ?: return
                owner.binding.nameText.text = person.name
                owner.binding.nicknameText.apply {
                    // A null or empty nickname hides the view, but its text is still set.
                    visibility = if (person.nickname.isNullOrEmpty()) View.GONE else View.VISIBLE
                    text = person.nickname
                }
                // Credit entry 0 fills the first counter and entry 1 the second; first is the count
                // and second the label. Null credits set the text to null.
                owner.binding.firstCountText.text = person.credits?.getOrNull(0)?.let { pair -> formatCount((pair.first as Number).toInt()) }
                owner.binding.secondCountText.text = person.credits?.getOrNull(1)?.let { pair -> formatCount((pair.first as Number).toInt()) }
                owner.binding.firstLabelText.text = person.credits?.getOrNull(0)?.second
                owner.binding.secondLabelText.text = person.credits?.getOrNull(1)?.second
                owner.binding.bioText.apply {
                    visibility = if (person.bio.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // The bio is parsed as HTML and linkified only when non-empty; otherwise the
                    // view is hidden and keeps its old text.
                    if (!person.bio.isNullOrEmpty()) {
                        val spanned = HtmlRenderer(owner.requireContext(), false).parse(person.bio)
                        text = spanned
                        TextLinkifier.attach(owner.requireContext(), this, true)
                    }
                }
                // The layout hides for a null or empty cover, while the image load below runs for
                // any non-null cover.
                owner.binding.coverLayout.visibility = if (person.cover.isNullOrEmpty()) View.GONE else View.VISIBLE
                person.cover?.let { url -> ImageLoader.load(owner.binding.coverImage, url, 2131231360) }
            }
        }
    }
}
