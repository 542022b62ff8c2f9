package friends.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Layout-inflater providers of the friends list delegates (friend, empty, action and label rows):
 * each inflates with the parent's context.
 */
object LayoutInflaterProvider {
    @JvmField
    val FRIEND_FACTORY: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }

    @JvmField
    val EMPTY_FACTORY: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }

    @JvmField
    val ACTION_FACTORY: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }

    @JvmField
    val LABEL_FACTORY: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }
}
