package app.catalog

/**
 * A row of the catalog filter list: a checkbox ([FilterItem]), a tag group ([TagGroup]), a range
 * ([RangeItem]) or a section title ([TitledValue]).
 */
interface FieldModel
