package video.player

import android.content.Context
import android.util.AttributeSet
import com.yandex.div.core.player.DivPlayer
import com.yandex.div2.DivVideoScale

/**
 * A player view with nothing to display and no attached player.
 */
class EmptyVideoView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : BaseVideoView(context, attrs, defStyleAttr) {
    /**
     * Always null, so callers never get a player to control. The setters below ignore their
     * arguments.
     */
    override val attachedPlayer: DivPlayer?
        get() = null

    override fun setVisibleOnScreen(isVisibleOnScreen: Boolean) {}

    override fun setScale(videoScale: DivVideoScale) {}
}
