package app.collection.adapter

import app.collection.edit.CollectionEditFragment
import app.collection.edit.CollectionMoveHandler
import app.ui.delegates4.CollectionAdapter

/** The collection editor's list adapter: the collection rows with the editor's drag handler (as CollectionProviderFactory kind 0). */
fun CollectionEditAdapter(fragment: CollectionEditFragment): CollectionAdapter =
    CollectionAdapter(fragment, fragment, CollectionMoveHandler(fragment, 0))
