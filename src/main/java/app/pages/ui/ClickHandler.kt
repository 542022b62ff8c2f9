/*
 * Handles taps for three kinds of view, picked by the type code given at construction. It sends a
 * row index to an ItemListView callback, toggles a star score on a ScoreFragment, or starts the
 * image viewer for an ImageFormatStrip. Any code other than the first two takes the image branch.
 * The target is cast to match the code, so a wrong pair throws ClassCastException.
 */
package app.pages.ui

import android.view.View
import app.comments2.ScoreFragment
import app.editor.ImageFormatStrip
import app.util.ImageLoader

class ClickHandler(private val index: Int, private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            TYPE_RADIO_ITEM -> {
                (target as ItemListView).onItemClick?.invoke(index)
            }

            TYPE_RATING_STAR -> {
                (target as ScoreFragment).apply {
                    // A tap on the star that already matches the score clears it. With index 2 and
                    // score 3 the score becomes 0; with any other score it becomes 3.
                    score = if (score == index + 1) 0 else index + 1
                    updateScoreViews()
                }
            }

            else -> {
                (target as ImageFormatStrip).apply {
                    context.startActivity(
                        ImageLoader.createIntent(
                            context,
                            images?.map { it.buildUrl() }!!.toTypedArray(),
                            index
                        )
                    )
                }
            }
        }
    }

    companion object {
        const val TYPE_RADIO_ITEM = 0
        const val TYPE_RATING_STAR = 1
        const val TYPE_IMAGE = 2
    }
}
