/*
 * A no-argument function for the view model's source: index 0 returns SourceResolver's site
 * config, and any other index returns the registry entry.
 */
package app.menus

import api.SourceResolver

class SourceLookup(
    private val viewModel: DownloadViewModel,
    private val index: Int
) : Function0<Any?> {

    override fun invoke(): Any? = when (index) {
        0 -> SourceResolver.getSiteConfig(viewModel.source)
        else -> viewModel.sourceRegistry.get(viewModel.source)
    }
}
