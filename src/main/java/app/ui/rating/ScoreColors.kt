package app.ui.rating

import android.content.Context
import app.work.data.ThemeAttrs
import ru.zenvavo.R

/** Colour of a user score badge, as the score sheet colours it. */
object ScoreColors {

    /** 7 and up, 5..6 (and below 1), 1..4 each get their own theme colour. */
    @JvmStatic
    fun colorFor(context: Context, score: Number): Int {
        val value = score.toInt()
        val attr = when {
            value > 6 -> R.attr.colorGreenApp
            value < 1 || value >= 5 -> R.attr.colorScoreNeutral
            else -> R.attr.colorPrimaryAccent
        }
        return ThemeAttrs.resolveColor(context, attr)
    }
}
