package person.ui

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/*
 * The person page's collectors: each collects its flow while the view's lifecycle is at least
 * CREATED (actions -> toasts, favourite state, list state, loaded person).
 */

@Suppress("UNCHECKED_CAST")
internal suspend fun FavouriteFragment.fetchCategories(flow: Flow<*>) = coroutineScope {
    ToastCollector(viewLifecycleOwner, flow as Flow<Any?>, this@fetchCategories).invoke(this)
}

@Suppress("UNCHECKED_CAST")
internal suspend fun FavouriteFragment.collectFavourite(flow: MutableStateFlow<*>) = coroutineScope {
    FavouriteCollector(viewLifecycleOwner, flow as MutableStateFlow<Any?>, this@collectFavourite).invoke(this)
}

@Suppress("UNCHECKED_CAST")
internal suspend fun FavouriteFragment.collectState(flow: StateFlow<*>) = coroutineScope {
    ListCollector(viewLifecycleOwner, flow as StateFlow<Any?>, this@collectState).invoke(this)
}

@Suppress("UNCHECKED_CAST")
internal suspend fun FavouriteFragment.collectPerson(flow: MutableStateFlow<*>) = coroutineScope {
    PersonCollector(viewLifecycleOwner, flow as MutableStateFlow<Any?>, this@collectPerson).invoke(this)
}
