package eventbus

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router

/**
 * A screen that owns a navigation bus of its own (its Cicerone), for its fragments to navigate with.
 */
interface EventBusOwner {
    fun getEventBus(): Cicerone<Router>
}
