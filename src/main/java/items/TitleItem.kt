package items

/** A downloaded title row of the downloads list. */
internal typealias TitleItem = app.download.adapter.ModelItem
