/*
 * Reacts to values passed in as a callback, with kind choosing the meaning: kind 0 takes a loading
 * flag and swaps the loading and content views, and any other kind takes a pair and updates the
 * second counter.
 */
package person.ui

import android.view.View
import kotlin.jvm.functions.Function1
import app.util7.formatCount

// Слушатель состояний загрузки
internal class StateBinder(private val owner: FavouriteFragment, private val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val loading = p0 as Boolean
                if (owner.hasBinding()) {
                    owner.binding.loadingView.visibility = if (loading) View.VISIBLE else View.GONE
                    // Content and actions become INVISIBLE rather than GONE while loading, so they
                    // keep their space in the layout.
                    owner.binding.contentLayout.visibility = if (loading) View.INVISIBLE else View.VISIBLE
                    // The error layout is only hidden here; when loading ends it keeps whatever
                    // visibility it had.
                    if (loading) owner.binding.errorLayout.visibility = View.GONE
                    owner.binding.actionsLayout.visibility = if (loading) View.INVISIBLE else View.VISIBLE
                    if (!loading) owner.showFavourite(owner.viewModel.favouriteState.value)
                }
            }
            else -> {
                // A null pair is ignored; second becomes the formatted count and first the label.
                val pair = p0 as Pair<*, *>? ?: return
                owner.binding.secondCountText.text = formatCount((pair.second as Number).toInt())
                owner.binding.secondLabelText.text = pair.first as CharSequence?
            }
        }
    }
}
