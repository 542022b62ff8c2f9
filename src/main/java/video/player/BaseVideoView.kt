package video.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.div.core.player.DivPlayer
import com.yandex.div2.DivVideoScale

/**
 * Player view that represents the abstract layout which may be extended to embed a player.
 */
abstract class BaseVideoView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Can be used to provide a reference to a player object for controlling the playback.
     * @return a player object or null if there is no any.
     */
    open val attachedPlayer: DivPlayer?
        get() = null

    /**
     * Notifies the player that it's being shown or hidden.
     */
    open fun setVisibleOnScreen(visible: Boolean) {}

    /**
     * Assigns a new scale to this player.
     * @param videoScale the new scale
     */
    open fun setScale(videoScale: DivVideoScale) {}
}
