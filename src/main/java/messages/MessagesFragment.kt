package messages

/**
 * The paged list that MultiCallback's default refresh branch reloads (reset the pagination listener, then
 * viewModel.refresh(false)): the collections page, which builds MultiCallback(29, this).
 */
typealias MessagesFragment = app.collections2.CollectionsFragment
