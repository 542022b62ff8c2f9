/*
 * Routes clicks from many screens through one listener: the integer type picks a branch, and
 * target is cast to the single class that branch works on. So each type must be paired with a
 * target of that class, or the click throws ClassCastException. Most branches do one step: close a
 * sheet, go back, navigate up, or forward the click to a switch. Branch 3 validates a review form
 * and starts its submission. Branch 20 saves the chosen source, leaves setup and opens the main
 * screen.
 */
package app.menus

import app.review.ui.DialogClickHandler
import app.review.ui.ReviewBottomSheetFragment
import app.review.ui.ReviewDetailRow
import app.review.ui.CriteriaFragment
import app.review.ui.SubmitReviewContinuation
import app.util2.AppUtils
import utils.sendEvent
import app.base.CoroutineUtils
import app.dao.DelegateLambda
import app.storage.ui.StorageSheetFragment
import app.article.ArticleVoteDialog
import app.article.FaqFragment
import app.profile.SettingsFragment2
import app.profile.StorageFragment
import app.profile.SettingsFragment3
import ui.home.HomeFragment
import app.ignore.IgnoreListFragment
import app.stats2.StorageSettingsFragment
import app.media.ui.MediaListFragment
import app.account.AccountSettingsFragment
import app.media.list.CommentsFragment
import app.media.list.TeamActions
import app.pages.ui.SectionsFragment
import app.pages.ui.MenuFragment
import app.media.detail.TitleNamesSheet
import app.ui.folders.FoldersFragment
import app.ui.host.NavigationHost
import util.thread.DimensionUtils
import app.ui.scroll.RecyclerViewUtils
import app.util7.AppUtils as NavigationUtils
import app.ui.binding.FragmentStorageBinding
import app.ui.binding.HomeBinding as ListControlsBinding
import app.ui.binding.OptionRowBinding
import app.ui.binding.ProgressBinding2
import app.ui.binding.ReviewFormBinding
import app.notice.ToastFactory
import app.fragments.ScreenFactory
import api.SourceResolver
import kotlinx.coroutines.Dispatchers
import view.walk.IterableWrapper
import kotlin.jvm.internal.Ref
import ru.zenvavo.R
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.source.SourceType
import ru.zenvavo.ui.main.MainActivity
import ru.zenvavo.ui.main.setup.SetupActivity
import ru.zenvavo.ui.widgets.LibChipGroup
import ru.zenvavo.ui.widgets.LibSwitch
import ru.zenvavo.ui.widgets.controls.MenuItem
import android.content.Intent
import android.view.View

class ClickHandler(
    val type: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // A tap anywhere on the row is forwarded to its switch, so it acts like a tap on
                // the switch itself.
                val layout = target as OptionRowBinding
                (layout.titleText as LibSwitch).performClick()

            }



            3 -> {
                val sheet = target as ReviewBottomSheetFragment
                // requireParentFragment throws if the sheet is not nested in a fragment, and the
                // cast requires that parent to be the criteria screen.
                val fragment = sheet.requireParentFragment() as CriteriaFragment
                // The non-null assertion throws if the parent's view binding has already been
                // cleared.
                val binding = fragment.binding!!
                // Both flags are handed to the mapping lambda below, which decides whether to set
                // them while rows are read; they are only checked after the whole list is built.
                val zeroLength = Ref.BooleanRef()
                val tooShort = Ref.BooleanRef()
                // toList forces every criteria row through the mapping before any check runs, so
                // the flags cover all rows and the same list is later passed to submission.
                val questions = IterableWrapper(0, binding.criteriaLayout)
                    .map(DelegateLambda(zeroLength, 6, tooShort))
                    .toList()
                // Criteria problems are reported as a toast on the fragment, while the title
                // checks below go through the view model's event channel instead.
                when {
                    zeroLength.element -> {
                        val message = ToastFactory.make("\u041f\u043e\u043b\u0435 \u00ab\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043a\u0440\u0438\u0442\u0435\u0440\u0438\u044f\u00bb \u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e \u0434\u043b\u044f \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u044f.")
                        AppUtils.showFragmentToast(fragment, message)
                    }

                    tooShort.element -> {
                        val message = ToastFactory.make("\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u0441\u0438\u043c\u0432\u043e\u043b\u043e\u0432 \u0432 \u043f\u043e\u043b\u0435 \u00ab\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043a\u0440\u0438\u0442\u0435\u0440\u0438\u044f\u00bb \u0434\u043e\u043b\u0436\u043d\u043e \u0431\u044b\u0442\u044c \u043d\u0435 \u043c\u0435\u043d\u0435\u0435 3.")
                        AppUtils.showFragmentToast(fragment, message)
                    }

                    else -> {
                        val reviewViewModel = fragment.getViewModel()
                        // A null text falls into the same branch as an empty title.
                        val content = binding.titleInput.text?.toString()
                        val richText = binding.contentInput.toJson()
                        val attachments = binding.contentInput.attachments
                        // The title must be non-empty and at least 4 characters long: "abc" (3)
                        // gets the second message, while "abcd" passes on to submission.
                        if (content == null || content.length == 0) {
                            val message = ToastFactory.make("\u041f\u043e\u043b\u0435 \u00ab\u0417\u0430\u0433\u043e\u043b\u043e\u0432\u043e\u043a\u00bb \u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e \u0434\u043b\u044f \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u044f.")
                            sendEvent(reviewViewModel.events, message)
                        } else if (content.length < 4) {
                            val message = ToastFactory.make("\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u0441\u0438\u043c\u0432\u043e\u043b\u043e\u0432 \u0432 \u043f\u043e\u043b\u0435 \u00ab\u0417\u0430\u0433\u043e\u043b\u043e\u0432\u043e\u043a\u00bb \u0434\u043e\u043b\u0436\u043d\u043e \u0431\u044b\u0442\u044c \u043d\u0435 \u043c\u0435\u043d\u0435\u0435 4.")
                            sendEvent(reviewViewModel.events, message)
                        } else {
                            // Keeps the first of each equal attachment in its original order, e.g.
                            // [a, b, a] becomes [a, b]; a null attachment list leaves it empty.
                            val deduplicated = ArrayList<AttachmentData>()
                            attachments?.filterTo(deduplicated) { !deduplicated.contains(it) }
                            // Submission runs as a continuation launched against the view model on
                            // Dispatchers.Default, with the view model's error handler receiving
                            // failures.
                            CoroutineUtils.launchWith(
                                reviewViewModel,
                                reviewViewModel.errorHandler,
                                Dispatchers.Default,
                                SubmitReviewContinuation(
                                    reviewViewModel,
                                    content,
                                    richText,
                                    deduplicated,
                                    questions,
                                    null
                                )
                            )
                        }
                    }
                }
                // This runs after every outcome, so the sheet closes even when validation fails
                // and only a message is shown.
                sheet.dismiss()

            }

            4 -> {
                val sheet = target as StorageSheetFragment
                sheet.dismiss()

            }

            5 -> {
                val sheet = target as ArticleVoteDialog
                sheet.dismiss()

            }

            6 -> {
                val fragment = target as FaqFragment
                fragment.onBackPressed()

            }

            7 -> {
                val binding = target as ListControlsBinding
                // 0 is View.VISIBLE, so taps while the up button is hidden do nothing.
                if (binding.buttonUp.visibility == 0) {
                    RecyclerViewUtils.scrollToTop(binding.recyclerView)
                }

            }

            8 -> {
                val fragment = target as HomeFragment
                val controller = NavigationUtils.getNavigationController(fragment)
                controller.navigate(ScreenFactory.searchRequest(null, null, null, 31))

            }

            9 -> {
                val sheet = target as SettingsFragment2
                sheet.dismiss()

            }

            10 -> {
                (target as ProgressBinding2).toggleView.performClick()

            }

            11 -> {
                val sheet = target as StorageFragment
                sheet.dismiss()

            }

            12 -> {
                val fragment = target as SettingsFragment3
                // Branches 12 and 15 leave their screens by navigating up the controller, while 6,
                // 14 and 19 defer to each fragment's own onBackPressed.
                NavigationUtils.getNavigationController(fragment).navigateUp()

            }


            14 -> {
                (target as MediaListFragment).onBackPressed()

            }

            15 -> {
                val fragment = target as StorageSettingsFragment
                NavigationUtils.getNavigationController(fragment).navigateUp()

            }

            16 -> {
                (target as FragmentStorageBinding).wifiOnlySwitch.performClick()

            }

            // This only turns search mode on; no branch here turns it off.
            17 -> {
                (target as IgnoreListFragment).setSearchMode(true)

            }


            19 -> {
                val fragment = target as AccountSettingsFragment
                fragment.onBackPressed()

            }

            20 -> {
                val activity = target as SetupActivity
                // selectedIndex must fall within the SourceType constants; an index outside them
                // throws before anything is saved.
                val sourceType = SourceType.values()[activity.selectedIndex]
                // The in-memory default is set first and then persisted, so both hold the same
                // source before MainActivity starts.
                SourceResolver.defaultSource = sourceType

                activity.prefs.sourceType().set(sourceType)

                // 1 is stored under the beta_setup key before leaving setup.
                activity.prefs.preferenceStore.getInt(
                    -1,
                    "beta_setup"
                )
                    .set(1)
                activity.startActivity(Intent(activity, MainActivity::class.java))
                // Finishing setup removes it from the back stack, so Back from the main screen
                // does not return to it.
                activity.finish()

            }

            21 -> {
                val sheet = target as CommentsFragment
                sheet.dismiss()

            }

            22 -> {
                (target as TeamActions).onRefresh()

            }

            23 -> {
                val sheet = target as SectionsFragment
                sheet.dismiss()

            }

            24 -> {
                LibChipGroup.toggleExpanded(target as LibChipGroup)

            }

            25 -> {
                (target as LibSwitch).performClick()

            }

            26 -> {
                val fragment = target as MenuFragment
                fragment.dismiss()

            }

            27 -> {
                (target as TitleNamesSheet).dismiss()

            }

            28 -> {
                // Here target is the text itself rather than a view or fragment; it must be a
                // String, or the cast throws.
                AppUtils.copyToClipboard(target as String)

            }

            else -> {
                // Every type not matched above lands here, for example 1, 2, 13, 18 or anything
                // past 28, so those types need a FoldersFragment target.
                val fragment = target as FoldersFragment
                // requireActivity throws if the fragment is detached; a host that does not
                // implement NavigationHost makes the click a no-op.
                if (fragment.requireActivity() is NavigationHost) {
                    (fragment.requireActivity() as NavigationHost).openNavigation()
                }

            }
        }
    }
}
