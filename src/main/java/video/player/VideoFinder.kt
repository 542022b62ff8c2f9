package video.player

import com.yandex.div.core.player.DivVideoViewMapper
import com.yandex.div.internal.core.buildItems
import com.yandex.div.internal.core.nonNullItems
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivBase
import com.yandex.div2.DivContainer
import com.yandex.div2.DivGallery
import com.yandex.div2.DivGrid
import com.yandex.div2.DivPager
import com.yandex.div2.DivState
import com.yandex.div2.DivSwitch
import com.yandex.div2.DivTabs
import com.yandex.div2.DivVideo

/**
 * Utility class for finding the video embedded within the div hierarchy.
 */
public class VideoFinder(public val root: DivVideoViewMapper) {


    public companion object {

        /**
         * Tries to find [DivVideo] with the specified id among descendants of [div].
         * @param id the id of the video being searched for
         * @param expressionResolver a resolver for expressions that may be involved
         * @return null if no video with [id] among descendants of provided [div]
         */
        @JvmStatic
        public fun findVideo(div: DivBase, id: String, expressionResolver: ExpressionResolver): DivVideo? {
            // Depth-first search that visits children in order. The first match is returned, so
            // with duplicate ids the earliest in traversal order wins. Div types not listed here
            // yield null without searching further.
            when (div) {
                is DivVideo -> return div.takeIf { it.id == id }
                is DivContainer -> {
                    // Containers, galleries and pagers search each child with the resolver that
                    // buildItems() pairs with it, not the caller's.
                    for ((childDiv, resolver) in div.buildItems(expressionResolver)) {
                        val video = findVideo(childDiv(), id, resolver)
                        if (video != null) {
                            return video
                        }
                    }
                }
                is DivGallery -> {
                    for ((childDiv, resolver) in div.buildItems(expressionResolver)) {
                        val video = findVideo(childDiv(), id, resolver)
                        if (video != null) {
                            return video
                        }
                    }
                }
                is DivState -> {
                    // State, tabs, grid and switch children are searched with the caller's
                    // resolver unchanged.
                    for (childDiv in div.nonNullItems) {
                        val video = findVideo(childDiv(), id, expressionResolver)
                        if (video != null) {
                            return video
                        }
                    }
                }
                is DivPager -> {
                    for ((childDiv, resolver) in div.buildItems(expressionResolver)) {
                        val video = findVideo(childDiv(), id, resolver)
                        if (video != null) {
                            return video
                        }
                    }
                }
                is DivTabs -> {
                    for (item in div.items) {
                        val video = findVideo(item.div(), id, expressionResolver)
                        if (video != null) {
                            return video
                        }
                    }
                }
                is DivGrid -> {
                    // A grid whose items are null is searched as empty.
                    for (childDiv in div.items.orEmpty()) {
                        val video = findVideo(childDiv(), id, expressionResolver)
                        if (video != null) {
                            return video
                        }
                    }
                }
                is DivSwitch -> {
                    for (item in div.cases) {
                        // A case without a div is skipped.
                        item.div?.invoke()?.let {
                            val video = findVideo(it, id, expressionResolver)
                            if (video != null) {
                                return video
                            }
                        }
                    }
                }
            }
            // Also reached when no child holds a match, as well as for a non-matching or
            // unsupported div.
            return null
        }
    }

}
