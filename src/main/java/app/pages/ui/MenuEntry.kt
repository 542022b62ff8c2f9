/*
 * Describes one menu row: its title, tag, optional drawable icon, visibility and a height in
 * pixels, which defaults to 13 dp.
 */
package app.pages.ui

import androidx.annotation.DrawableRes
import util.thread.DimensionUtils

class MenuEntry(
    val title: String,
    val tag: String,
    @DrawableRes val iconRes: Int? = null,
    val height: Int = DimensionUtils.dpToPx(13),
    val visible: Boolean = false,
)
