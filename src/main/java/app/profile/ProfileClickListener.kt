/*
 * Dispatches profile-editor clicks by caseIndex: navigate up, save, pick a cover or avatar image,
 * confirm deleting the avatar or background, or prompt for username2 with a maximum length of 16.
 * Saving compares userCopy with currentUser and reads bytes only for images that changed and are
 * non-null. It then passes those bytes and the copy to ProfileUpdate on the IO dispatcher, under
 * the view model's loading state. The two picker cases catch ActivityNotFoundException and show a
 * toast.
 */
package app.profile

import fragment.avatar2
import fragment.background2
import fragment.username2
import ru.zenvavo.R
import android.content.ActivityNotFoundException
import android.view.View
import app.main.events.ProfileUpdate
import app.notice.ToastFactory
import app.ui.click.LambdaDispatcher
import app.ui.util.AppUtils
import app.work.data.ThemeAttrs
import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers

class ProfileClickListener(private val fragment: ProfileFragment, private val caseIndex: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (caseIndex) {
            0 -> {
                fragment.navigateUp()
            }

            1 -> {
                val uiCopy = fragment.userCopy
                // Nothing is saved while userCopy is null.
                if (uiCopy != null) {
                    val oldProfile = fragment.currentUser
                    // Example: if both currentUser and the copy hold the same background Uri,
                    // bgBytes is null. A new non-null Uri is read into bytes, and a cleared image
                    // also yields null.
                    val bgBytes =
                        if (oldProfile?.background2 != uiCopy.background2 && uiCopy.background2 != null)
                            AppUtils.readBytesFromUri(fragment.requireContext(), uiCopy.background2!!)
                        else null
                    val avatarBytes =
                        if (oldProfile?.avatar2 != uiCopy.avatar2 && uiCopy.avatar2 != null)
                            AppUtils.readBytesFromUri(fragment.requireContext(), uiCopy.avatar2!!)
                        else null
                    val viewModel = fragment.viewModel
                    viewModel.launchWithLoadingState(
                        viewModel.loadingState,
                        Dispatchers.IO,
                        ProfileUpdate(bgBytes, viewModel, avatarBytes, uiCopy)
                    )
                }
            }

            2 -> {
                try {
                    // The picked image returns through coverCropper's registered callback. A
                    // device with no activity for the intent gets a toast instead of a crash.
                    fragment.coverCropper.launch(ThemeAttrs.imagePickIntent())
                } catch (e: ActivityNotFoundException) {
                    AppUtils.showFragmentToast(
                        fragment,
                        ToastFactory.create("Галерея не найдена."),
                    )
                }
            }

            3 -> {
                try {
                    fragment.avatarCropper.launch(ThemeAttrs.imagePickIntent())
                } catch (e: ActivityNotFoundException) {
                    AppUtils.showFragmentToast(
                        fragment,
                        ToastFactory.create("Галерея не найдена."),
                    )
                }
            }

            4 -> {
                // Confirming runs AvatarDeleteAction case 0, which clears the avatar. Case 5 below
                // uses case 1, which clears the background.
                d_2.p0(
                    fragment.requireHostActivity(),
                    "Вы уверены, что хотите удалить Аватар?",
                    0, 0, null, AvatarDeleteAction(fragment, 0), 26
                )
            }

            5 -> {
                d_2.p0(
                    fragment.requireHostActivity(),
                    "Вы уверены, что хотите удалить Фон?",
                    0, 0, null, AvatarDeleteAction(fragment, 1), 26
                )
            }

            else -> {
                // The prompt starts from the copy's current username2, and the accepted text goes
                // to LambdaDispatcher together with the fragment.
                d_2.q0(
                    fragment.requireHostActivity(),
                    fragment.getString(R.string.set_first_name),
                    currentValue = fragment.userCopy?.username2,
                    maxLength = 16,
                    acceptListener = { LambdaDispatcher(10, fragment)(it) }
                )
            }
        }
    }

}
