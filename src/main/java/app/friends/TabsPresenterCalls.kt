package app.friends

/** The rows a friends page starts with (the placeholder rows when [placeholder]); = buildItems. */
fun TabsPresenter.initialItems(placeholder: Boolean) = buildItems(placeholder)
