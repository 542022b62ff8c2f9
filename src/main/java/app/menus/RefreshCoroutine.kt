/*
 * Returns the result of findByKey with the view model's slug on lazyPrimary's value.
 */
package app.menus

internal suspend fun refresh(viewModel: DownloadViewModel) = with(viewModel) { lazyPrimary.value.findByKey(slug) }
