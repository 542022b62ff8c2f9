/*
 * Runs one of several deferred actions, chosen by an integer kind, against a single untyped
 * target. Each call to invoke casts the target to the type its branch expects. It then either
 * returns a newly built object (an adapter, LiveData, a Folder, a section map or a Boolean) or
 * performs a side effect and returns Unit. The dispatcher keeps no state of its own. Anything it
 * changes, such as the tap counter and the animators, lives on the target, so repeated calls on
 * the same target add up there.
 */
package app.dispatch

import android.os.Build
import android.util.Base64
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.os.BundleCompat
import app.adapter2.ViewHolderDelegate
import app.bookmarks4.FolderSettingsFragment as BookmarkScreen
import app.dispatch.GuideOverlayView as FetchCategoriesContinuation
import app.auth2.ContentStatus as ContentMode
import app.auth2.UpdateChecker
import app.controls2.ControlsFragment
import app.controls2.GridListFragment
import app.controls2.ViewHolderFactoryAdapter
import app.friends.FriendsSection
import app.friends.TabsPresenter
import app.grid.BindingInflater
import app.grid.GridBindingFactory
import app.grid.GridLayoutInflater
import app.grid.GridTypeMatcher
import androidx.lifecycle.MutableLiveData
import app.context.ContextHolder
import app.tabs.ItemBindingFactory
import app.ui.animation.ViewAnimations
import catalog.BaseFolderViewModel
import catalog.CatalogSection
import kotlin.Function0
import ru.zenvavo.client.data.model.bookmark.Folder
import java.security.MessageDigest
import java.util.TreeMap
import app.db.DelegateLambda as ItemListener
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import androidx.viewbinding.ViewBinding
import app.persons.PersonFragment
import app.binders.ActivityItemBinder
import app.binding2.BindingFactory
import app.download.adapter.ItemDiffCallback
import app.binders.StaticFilterRowBinder as ViewHolderFactory
import app.main.coroutines.ContentFilterFragment
import ru.zenvavo.ui.preview.image.ImageViewerActivity
import app.coroutines.requireAppCompatActivity
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ui.home.list.InflaterFactory as ChipLayoutInflater
import ui.home.list.ItemTypeFilter as ChipTypeMatcher

/**
 * Runs one of several unrelated deferred actions chosen by kind. The target must have the type
 * that branch casts it to, or the cast throws ClassCastException. Any other kind gives null.
 */
class LambdaDispatcher(val kind: Int, val target: Any?) : Function0<Any?> {
    /**
     * Kind and target are fixed at construction, so every call runs the same branch. Kinds without
     * a branch fall through to else and return null without touching the target.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val counter = target as FetchCategoriesContinuation
            counter.tapCount += 1
            // The first tap only increments tapCount. From the second tap on (tapCount going from
            // 1 to 2, for example), both pulse animations restart.
            counter.tapCount.takeIf { it > 1 }?.let {
                // Running animators are cancelled before new ones replace them, so repeated taps
                // never leave an old pulse running on the same container.
                counter.firstAnimator?.cancel(); counter.secondAnimator?.cancel()
                // A null container leaves its animator field null.
                counter.firstAnimator = counter.firstContainer?.let { container ->
                    ViewAnimations.startPulse(container, 0.08f, 0.0f, -1, 1500L)
                }
                counter.secondAnimator = counter.secondContainer?.let { container ->
                    ViewAnimations.startPulse(container, 0.08f, 0.0f, -1, 1500L)
                }
            }
            // Side-effect branches return Unit, so a caller can tell a handled kind from an
            // unknown one, which yields null.
            Unit
        }
        // Checks the APK signing certificate; the censored build skips the check
        4 -> (target as ContextHolder).let { verifier ->
            if (UpdateChecker.completeStatus == ContentMode.CENSORED) {
                true
            } else {
                val context = verifier.context
                // From API 28 the digest comparison is combined with
                // PackageInfoCompat.hasSignatures. Below it, only the digest comparison decides
                // the result.
                if (Build.VERSION.SDK_INT >= 28) {
                    val certificate = "1d635e1161d8062c82420398b8171bbc766ff39e80a296766c16906b4a5b64f8"
                        .chunked(2).map { it.toInt(16).toByte() }.toByteArray()
                    // The value 1 is PackageInfoCompat.CERT_INPUT_SHA256, which tells
                    // hasSignatures the key is a digest rather than a raw certificate. With
                    // matchExact false, matching this one entry is enough.
                    val certificates = mapOf(certificate to 1)
                    // Only the first returned signature is hashed, and an empty array would throw
                    // here.
                    val signature = PackageInfoCompat.getSignatures(context.packageManager, context.packageName)[0].toByteArray()
                    // NO_WRAP omits the trailing newline Base64 would otherwise add, and the exact
                    // string comparison on the next line depends on that.
                    val signatureHash = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(signature), Base64.NO_WRAP)
                    signatureHash == "HWNeEWHYBiyCQgOYuBcbvHZv856AopZ2bBaQa0pbZPg=" &&
                        PackageInfoCompat.hasSignatures(context.packageManager, context.packageName, certificates, false)
                } else {
                    val signature = PackageInfoCompat.getSignatures(context.packageManager, context.packageName)[0].toByteArray()
                    val signatureHash = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(signature), Base64.NO_WRAP)
                    signatureHash == "HWNeEWHYBiyCQgOYuBcbvHZv856AopZ2bBaQa0pbZPg="
                }
            }
        }
        // Builds a fresh list adapter for the target fragment with four delegates, each pairing a
        // binding factory, a type matcher, a binder and a layout inflater.
        8 -> (target as ContentFilterFragment).requireAppCompatActivity().let { activity ->
            AsyncListDifferDelegationAdapter(ItemDiffCallback(7), ViewHolderDelegate(
                BindingFactory(20), ChipTypeMatcher(3, 0), ActivityItemBinder(14, activity), ChipLayoutInflater.FILTER_GROUP
            ), ViewHolderDelegate(
                BindingFactory(22), ChipTypeMatcher(3, 1), ViewHolderFactory(21), ChipLayoutInflater.FILTER_OPTION
            ), ViewHolderDelegate(
                BindingFactory(21), ChipTypeMatcher(3, 2), ViewHolderFactory(20), ChipLayoutInflater.FILTER_SECTION
            ), ViewHolderDelegate(
                BindingFactory(19), ChipTypeMatcher(3, 3), ViewHolderFactory(19), ChipLayoutInflater.FILTER_ENTRY
            ))
        }
        // Hides the viewer's UI and returns Unit, since toggleUi gives no result to pass on.
        17 -> {
            (target as ImageViewerActivity).toggleUi(false)
            Unit
        }
        // The !! makes a missing or null folder argument throw NullPointerException instead of
        // returning null, which would look like an unknown kind.
        18 -> BundleCompat.getParcelable((target as BookmarkScreen).requireArguments(), "folder", Folder::class.java)!!
        // first throws NoSuchElementException when no CatalogSection key equals sectionKey, so the
        // view model must hold a valid key.
        20 -> (target as BaseFolderViewModel).let { viewModel ->
            MutableLiveData(CatalogSection.values().first { section -> section.key == viewModel.sectionKey })
        }
        25 -> (target as GridListFragment).let { gridListFragment ->
            ViewHolderFactoryAdapter(gridListFragment, gridListFragment).apply {
                // Kinds 25, 26 and 27 each build the same adapter type and register one extra
                // delegate under view type 40. They differ only in factory, matcher, binder and
                // layout.
                delegatesManager.addDelegate(40, ViewHolderDelegate(
                    ItemBindingFactory(29), GridTypeMatcher(3, 7), BindingInflater(gridListFragment, 0), GridLayoutInflater.TITLES
                ))
            }
        }
        26 -> (target as ControlsFragment).let { controlsFragment ->
            ViewHolderFactoryAdapter(controlsFragment, controlsFragment).apply {
                delegatesManager.addDelegate(40, ViewHolderDelegate(
                    GridBindingFactory(1), GridTypeMatcher(3, 8), BindingInflater(controlsFragment, 3), GridLayoutInflater.MEDIA_TYPE_BUTTONS
                ))
            }
        }
        27 -> (target as PersonFragment).let { personFragment ->
            ViewHolderFactoryAdapter(personFragment, personFragment).apply {
                delegatesManager.addDelegate(40, ViewHolderDelegate(
                    ItemBindingFactory(28), GridTypeMatcher(3, 3), ItemListener(personFragment, 6, personFragment) as (AdapterDelegateViewBindingViewHolder<Any, ViewBinding>) -> Unit, GridLayoutInflater.PERSON_MEDIA
                ))
            }
        }
        // TreeMap keeps the sections ordered by key whatever the insertion order.
        28 -> (target as TabsPresenter).let { tabsPresenter ->
            TreeMap<Int, FriendsSection>().apply {
                put(1, FriendsSection(tabsPresenter, 1))
                val currentUser = tabsPresenter.authManager.currentUser
                // Viewing one's own profile gives sections 1, 2 and 3. Another user's profile, or
                // no signed-in user, gives 1 and 4.
                if (currentUser != null && tabsPresenter.user.id == currentUser.id) {
                    put(2, FriendsSection(tabsPresenter, 2)); put(3, FriendsSection(tabsPresenter, 3))
                } else {
                    put(4, FriendsSection(tabsPresenter, 4))
                }
            }
        }
        else -> null
    }
}
