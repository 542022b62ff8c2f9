/*
 * Answers whether an item is of one model type, chosen at construction by an integer, in the
 * three-argument shape of an item, list and position check; only the item is read, and the list
 * and position are ignored.
 */
package app.ui.delegates2

import ui.home.model.ChapterDetailItem
import ui.home.model.CollectionItem
import ui.home.model.DismissKey
import ui.home.model.FlaggedItem
import ui.home.model.HomeKey
import ui.home.model.IndexKey
import ui.home.model.ItemKey
import ui.home.model.ListHeader
import ui.home.model.MediaItem2
import ui.home.model.PostItem
import ui.home.model.SectionDataItem
import ui.home.model.SectionItem
import ui.home.model.SectionsItem
import ui.home.model.SettingsKey
import ui.home.model.StringItem
import ui.home.model.TitleItem
import ui.home.model.ToggleKey
import ui.home.model.WeeklyTopUserItem
import kotlin.jvm.internal.Lambda

/**
 * Checks whether an item is of the type selected by [kind].
 */
class ItemTypeFilter(
    arity: Int,
    private val kind: Int,
) : Lambda<Boolean>(arity), Function3<Any?, List<Any>, Int, Boolean> {
    /**
     * Kinds 0 to 16 each map to their own type, and every other value, negatives included, tests
     * for SectionItem. A null item matches no kind, because an is-check is false for null. For
     * example, kind 4 with a SectionDataItem gives true, while kind 4 with a MediaItem2 gives
     * false.
     */
    override fun invoke(item: Any?, items: List<Any>, position: Int): Boolean = when (kind) {
        0 -> item is DismissKey
        1 -> item is CollectionItem
        2 -> item is HomeKey
        3 -> item is FlaggedItem
        4 -> item is SectionDataItem
        5 -> item is MediaItem2
        6 -> item is ToggleKey
        7 -> item is PostItem
        8 -> item is ChapterDetailItem
        9 -> item is TitleItem
        10 -> item is ListHeader
        11 -> item is ItemKey
        12 -> item is SectionsItem
        13 -> item is StringItem
        14 -> item is IndexKey
        15 -> item is WeeklyTopUserItem
        16 -> item is SettingsKey
        else -> item is SectionItem
    }
}
