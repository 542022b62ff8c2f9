/*
 * Handles a click on a list row by reading the integer type it was built with and acting on the
 * item bound to the view holder. Types 0, 2 and 6 open a person, 4 navigates to a team screen, and
 * the rest ask the fragment to show a confirmation dialog. Each branch casts binding.item to one
 * fixed item class (PersonItem, PersonFooterItem, TeamItem or PersonHeaderItem), so the type must
 * agree with the item actually bound.
 */
package app.adapter

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.tasks.ActionDispatcher
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.ui.delegates3.PeopleSearchFragment
import app.util7.AppUtils

class ItemClickListener(
    val callback: PeopleSearchFragment,
    val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // If the type and the bound item class disagree, the cast throws ClassCastException. Any
        // value outside 0 to 6 falls into the last branch, which expects a PersonHeaderItem.
        when (type) {
            0 -> callback.openPerson((binding.item as PersonItem).person)
            1 -> {
                val id = (binding.item as PersonItem).id
                // The dialog's first argument is the person's model, while the team branch passes
                // the literal "team" in that place.
                val type = (binding.item as PersonItem).person.model
                val name = (binding.item as PersonItem).person.name
                callback.showConfirmDialog(type, name, id)
            }
            2 -> callback.openPerson((binding.item as PersonFooterItem).person)
            3 -> {
                val id = (binding.item as PersonFooterItem).id
                val type = (binding.item as PersonFooterItem).person.model
                val name = (binding.item as PersonFooterItem).person.name
                callback.showConfirmDialog(type, name, id)
            }
            4 -> {
                val team = (binding.item as TeamItem)
                    .team

                val controller = AppUtils.getNavigationController(callback)

                // Screen key is built from the team id
                val path = "team_" + team.id

                val dispatcher = ActionDispatcher(team, 4, null)

                // The dispatcher is passed to FragmentScreen as the fragment creator, and false
                // leaves clearContainer off.
                val request = FragmentScreen(path, false, dispatcher)

                controller.postScreen(request)

            }
            5 -> {
                val id = (binding.item as TeamItem).id
                val type = "team"
                val name = (binding.item as TeamItem).team.name
                callback.showConfirmDialog(type, name, id)
            }
            6 -> callback.openPerson((binding.item as PersonHeaderItem).person)
            else -> {
                val id = (binding.item as PersonHeaderItem).id
                val type = (binding.item as PersonHeaderItem).person.model
                val name = (binding.item as PersonHeaderItem).person.name
                callback.showConfirmDialog(type, name, id)
            }
        }
    }
}
