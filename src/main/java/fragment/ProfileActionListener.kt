/*
 * Handles clicks on a profile screen, with the action code choosing the response: 0 goes back, 1
 * opens the user's comments screen, 2 shows UserInformationSheet, and any other code opens
 * settings. Codes 1 and 2 depend on currentUser() and do nothing when it returns null. Screen
 * changes are posted to the controller that AppUtils.getNavigationController returns for the
 * fragment.
 */
package fragment

import android.os.Bundle
import android.view.View
import app.fragments.AppBarFragmentFactory
import app.fragments.UserFragmentFactory
import app.util7.AppUtils
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.zenvavo.ui.profile.BaseProfileFragment

class ProfileActionListener(
    private val fragment: BaseProfileFragment,
    private val action: Int
) : View.OnClickListener{
    override fun onClick(view: View) {
        val fragment = this.fragment
        when(this.action){
            0 -> fragment.onBackPressed()
            1 ->{
                fragment.currentUser()?.let { user ->
                    val controller = AppUtils.getNavigationController(fragment)
                    // The screen key embeds the user id, so a user with id 42 gives
                    // "user_comments_42".
                    controller.postScreen(
                        FragmentScreen("user_comments_${user.id}", false, UserFragmentFactory(user, 0))
                    )
                }
            }
            2 -> {
                fragment.currentUser()?.let { user ->
                    val genderText = user.gender?.second
                    val about = user.about
                    val teams = user.teams?.let { it.toCollection(ArrayList()) }
                    // A key is put only when its value is non-null, so the sheet finds missing
                    // keys rather than null entries. createdAt2 is stored under "createdAt", and
                    // only the second element of gender is passed.
                    val bundle = Bundle().apply {
                        user.createdAt2?.let { putString("createdAt", it) }
                        genderText?.let { putString("gender", it) }
                        about?.let { putString("about", it) }
                        user.pointInfo?.let { putParcelable("pointInfo", it) }
                        teams?.let{ putParcelableArrayList("teams",teams)}
                    }
                    UserInformationSheet().apply {
                        arguments = bundle
                    }.show(fragment.parentFragmentManager,"UserInformationSheet")
                }
            }
            else -> {
                val controller = AppUtils.getNavigationController(fragment)
                controller.postScreen(FragmentScreen("settings", false, AppBarFragmentFactory(true)))
            }

        }
    }

}
