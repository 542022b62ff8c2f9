package items

/** A message row of the downloads list ("nothing found"). */
internal typealias MessageItem = app.download.adapter.StringItem
