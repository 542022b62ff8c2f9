/*
 * Clears the avatar (case 0) or the background (any other case) on the fragment's userCopy, then
 * refreshes the matching view even when userCopy is null.
 */
package app.profile

import fragment.avatar2
import fragment.background2

class AvatarDeleteAction(private val fragment: ProfileFragment, private val caseIndex: Int) :
    () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                fragment.userCopy?.avatar2 = null
                fragment.updateAvatar()
            }

            else -> {
                fragment.userCopy?.background2 = null
                fragment.updateCover()
            }
        }

    }

}
