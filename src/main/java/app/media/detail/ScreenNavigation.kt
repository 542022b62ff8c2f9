package app.media.detail

import app.work.data.PageCache
import com.github.terrakok.cicerone.Screen

/** Opens [screen] on top of the current one (the title details' name for PageCache.postScreen). */
fun PageCache.addScreen(screen: Screen) = postScreen(screen)

/** The title the details page shows (its header's media: source id, timestamp). */
val app.comments2.ContentViewModel.mangaHeader: ru.zenvavo.feature.media.data.Media
    get() = media

/** Whether the title comes from the app's own source (the property form of isNativeSource()). */
val app.comments2.ContentViewModel.isNativeSource: Boolean
    get() = isNativeSource()
