package app.controls2

import ru.zenvavo.R

/**
 * The publishers list (the "model" argument names the entity, "publisher" from the drawer): a paged
 * grid of media-type buttons, built by LambdaDispatcher kind 26.
 */
class ControlsFragment : EntityGridFragment(26) {

    override fun getTitleResId(): Int = R.string.nav_publishers
}
