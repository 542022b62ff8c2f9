package views

import android.content.Context
import app.work.data.ThemeAttrs
import ru.zenvavo.R

/**
 * The tint of a score badge: 7 and up, then 0 or 5..6, then 1..4 (the same theme colours as the score
 * screen, app.comments2.ScoreFragment).
 */
fun Context.chapterColor(score: Int): Int {
    val attr = when {
        score > 6 -> R.attr.colorGreenApp
        score < 1 || score >= 5 -> R.attr.colorScoreNeutral
        else -> R.attr.colorPrimaryAccent
    }
    return ThemeAttrs.resolveColor(this, attr)
}
