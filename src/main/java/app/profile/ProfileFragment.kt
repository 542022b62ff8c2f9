/*
 * Drives the profile editor screen. It keeps two user values: user, which follows the session view
 * model's flow while the view is started, and userCopy, which is taken once in onCreate and is
 * what the username, gender, about text and the avatar and cover images are filled from.
 * onViewCreated sets up the toolbar, the tints and the click listeners, then draws both images.
 * updateAvatar and updateCover can be called again later to redraw from userCopy. The crop and
 * pick launchers are registered as fields, so they exist before the fragment is started. Any open
 * popup is dismissed together with the view.
 */
package app.profile

import app.profile.PhotoPickResultHandler as ProfileResultCallback
import fragment.avatar2
import fragment.background2
import fragment.username2
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.download.adapter.InsetsListener
import images.ImageLoader
import app.main.events.SessionViewModel
import app.result.ResultContract
import app.review.ui.MultiTextWatcher
import app.ui.animation.ViewAnimations
import app.ui.binding.ProfileBinding
import app.ui.click.ClickListenerImpl
import app.ui.view.ViewFinder
import app.ui3.StoragePermissionObserver
import app.work.data.ThemeAttrs
import kotlinx.coroutines.launch
import ru.zenvavo.client.model.user.LibUserExtended

class ProfileFragment : SettingsFragmentBase<ProfileBinding>() {

    /**
     * Shared with the host activity, so the session state is the same one other screens of that
     * activity see.
     */
    val viewModel: SessionViewModel by activityViewModels()
    val avatarPickLauncher = registerForActivityResult(ResultContract(0), ProfileResultCallback(this, 3))
    val coverPickLauncher = registerForActivityResult(ResultContract(0), ProfileResultCallback(this, 0))
    val avatarCropLauncher = registerForActivityResult(ResultContract(3), ProfileResultCallback(this, 1))
    val coverCropLauncher = registerForActivityResult(ResultContract(3), ProfileResultCallback(this, 2))
    /** The host activity (the view-model owner and the dialogs' context). */
    fun requireHostActivity(): androidx.appcompat.app.AppCompatActivity = requireActivity() as androidx.appcompat.app.AppCompatActivity

    /** Leaves the editor (the toolbar's back). */
    fun navigateUp() = closePage()

    /** The session's user as last loaded (the saved state the edits are compared with). */
    val currentUser: LibUserExtended? get() = user

    /*
     * The launchers under the names their users call them by. By their contracts and callbacks,
     * avatar/coverCropLauncher pick an image (callbacks 1, 2) and avatar/coverPickLauncher crop it
     * (callbacks 3, 0): the buttons launch the first pair, the pick results the second.
     */
    val coverCropper get() = coverCropLauncher
    val avatarCropper get() = avatarCropLauncher
    val coverPicker get() = coverPickLauncher
    val avatarPicker get() = avatarPickLauncher

    /**
     * Overwritten by every emission collected in onBindView, so it always holds the latest session
     * user, not the one the screen was opened with.
     */
    var user: LibUserExtended? = null
    /**
     * Any popup open at the time is dismissed and cleared in onDestroyView, so it never outlives
     * the view it was shown over.
     */
    var dialog: ListPopupWindow? = null
    /**
     * Set once in onCreate from userCopy's own copy() call; the fields and images on screen are
     * drawn from this value, not from user.
     */
    var userCopy: LibUserExtended? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileBinding {
        return ProfileBinding.bind(inflater.inflate(2131558493, container, false))
    }

    /**
     * Collection is tied to the view lifecycle: it stops below STARTED, restarts on the next
     * start, and is cancelled for good when the view is destroyed.
     */
    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, view: Bundle?) {
        val sourceDetailFlow = viewModel.userState
        val effectiveOwner = viewLifecycleOwner
        effectiveOwner.lifecycleScope.launch {
            effectiveOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sourceDetailFlow.collect { user = it }
            }
        }
    }

    /**
     * Redraws the avatar from userCopy and shows the edit button only when a real image is shown.
     */
    fun updateAvatar() {
        val v = binding
        val avatarUrl = userCopy?.avatar2
        if (avatarUrl != null) {
            // The match is case-sensitive; a URL with "placeholders" anywhere in it counts as no
            // avatar, so the image is cleared just as for null.
            if (!avatarUrl.contains("placeholders", false)) {
                ImageLoader.load(
                    v.imageAvatar,
                    avatarUrl,
                    2131231360,
                )
            } else {
                v.imageAvatar.setImageDrawable(null)
            }
        } else {
            v.imageAvatar.setImageDrawable(null)
        }
        // The same test as above is repeated here, so the edit button is visible exactly when an
        // image load was started.
        v.btnAvatarEdit.setVisibility(
            if (avatarUrl != null &&
                !avatarUrl.contains(
                    "placeholders",
                    false,
                )
            ) View.VISIBLE else View.GONE
        )
    }

    /**
     * Works like updateAvatar, but for the cover image and its edit button, using the same
     * "placeholders" test.
     */
    fun updateCover() {
        val v = binding
        val coverUrl = userCopy?.background2
        if (coverUrl != null) {
            if (!coverUrl.contains("placeholders", false)) {
                ImageLoader.load(
                    v.imageCover,
                    coverUrl,
                    2131231360,
                )
            } else {
                v.imageCover.setImageDrawable(null)
            }
        } else {
            v.imageCover.setImageDrawable(null)
        }
        v.btnCoverEdit.setVisibility(
            if (coverUrl != null &&
                !coverUrl.contains(
                    "placeholders",
                    false,
                )
            ) View.VISIBLE else View.GONE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the flow's current value right away, so user and userCopy are set before
        // onViewCreated fills the fields, without waiting for the first collection.
        val value = viewModel.userState.value
        user = value
        userCopy = value?.copy()
        val handler = StoragePermissionObserver(
            requireActivity().activityResultRegistry,
            null,
            14,
        )
        // The observer is added in onCreate so it receives this fragment's lifecycle events from
        // creation onward.
        lifecycle.addObserver(handler)
    }

    override fun onDestroyView() {
        val current = dialog
        if (current != null) {
            current.dismiss()
        }
        dialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Index 9 selects which insets behaviour InsetsListener applies to this fragment.
        applyInsets(view, InsetsListener(9, this))
        val v = binding
        val toolbar = v.toolbar
        toolbar.setNavigationIcon(2131231116)
        toolbar.setNavigationIconTint(ThemeAttrs.resolveColor(requireContext(), 2130969983))
        toolbar.setNavigationOnClickListener(ProfileClickListener(this, 0))
        val btnPickAvatar = v.btnPickAvatar
        val effectiveOwner = viewLifecycleOwner
        val vBtn = viewModel
        // Ties this button to the view model's canSave under the view lifecycle, so the binding
        // ends when the view is destroyed.
        ViewFinder.bindFade(
            btnPickAvatar,
            vBtn.canSave,
            effectiveOwner,
            0.5f,
        )
        // Both edit buttons get the same theme colour at alpha 28 out of 255, a faint tint behind
        // the icon.
        val selectAvatar = ColorStateList.valueOf(
            ThemeAttrs.resolveColor(
                requireContext(),
                2130969741,
            )
        ).withAlpha(28)
        val selectMode = v.btnAvatarEdit
        selectMode.backgroundTintList = selectAvatar
        val remove = ColorStateList.valueOf(
            ThemeAttrs.resolveColor(
                requireContext(),
                2130969741,
            )
        ).withAlpha(28)
        val addToBookmarks = v.btnCoverEdit
        addToBookmarks.backgroundTintList = remove
        val username = userCopy?.username2
        v.textUsername.setText(username)
        val gender = userCopy?.gender
        // gender is read as a pair whose second part is the label; when there is no gender, a
        // fixed string resource is shown instead.
        val genderLabel = gender?.second ?: getString(2131952338)
        v.textGender.setText(genderLabel)
        val aboutText = userCopy?.about
        val editAbout = v.editAbout
        editAbout.setText(aboutText)
        ViewAnimations.scaleOnPress(btnPickAvatar, 0.97f, 0f, 6)
        // The number given to each ProfileClickListener selects which action it runs; 0 is used
        // for the toolbar's back.
        btnPickAvatar.setOnClickListener(ProfileClickListener(this, 1))
        // The about field's edits go to MultiTextWatcher in mode 1, with this fragment passed in.
        editAbout.addTextChangedListener(MultiTextWatcher(1, this))
        v.containerCover.setOnClickListener(ProfileClickListener(this, 2))
        v.containerAvatar.setOnClickListener(ProfileClickListener(this, 3))
        selectMode.setOnClickListener(ProfileClickListener(this, 4))
        addToBookmarks.setOnClickListener(ProfileClickListener(this, 5))
        v.containerGender.setOnClickListener(ProfileClickListener(this, 6))
        v.containerAbout.setOnClickListener(
            ClickListenerImpl(
                this,
                6,
                v,
            )
        )
        // Runs last, after userCopy has filled the text fields, so both images show the same user.
        updateCover()
        updateAvatar()
    }
}
