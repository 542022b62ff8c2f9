/*
 * Calls deleteByKey with the view model's slug on lazyPrimary's value and stores the result in
 * source.element.
 */
package app.menus

import kotlin.jvm.internal.Ref.ObjectRef

internal suspend fun fetchPath(source: ObjectRef<Any?>, viewModel: DownloadViewModel) = with(viewModel) {
    source.element = lazyPrimary.value.deleteByKey(slug)
}
