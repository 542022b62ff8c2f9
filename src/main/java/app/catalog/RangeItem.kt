package app.catalog

import model.FilterField

/**
 * A from-to filter (chapter count, year, rating); [min] and [max] are what the user typed, null
 * when empty.
 */
class RangeItem(@JvmField val filter: FilterField) : FieldModel {
    @JvmField
    var min: Number? = null

    @JvmField
    var max: Number? = null
}
