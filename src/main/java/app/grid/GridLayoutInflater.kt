package app.grid

import android.view.LayoutInflater
import android.view.ViewGroup

/** The layout inflater of a grid row: the one of the list it is created in, whatever [kind]. */
class GridLayoutInflater(val kind: Int) : (ViewGroup) -> LayoutInflater {

    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)

    /** One shared instance per grid. */
    companion object {
        @JvmField val TITLES = GridLayoutInflater(0)

        @JvmField val MEDIA_TYPE_BUTTONS = GridLayoutInflater(1)

        @JvmField val PERSON_MEDIA = GridLayoutInflater(2)
    }
}
