/*
 * Shows a side sheet with the notes attached to one bookmarked media title, and keeps the note
 * count, the notes list and the shared bookmark view model in step with edits made in a child
 * screen. onCreateDialog builds a side sheet that cannot be dragged and whose bar appearance
 * copies the host activity. onCreateView binds the layout or throws with the name of the first
 * missing view. onViewCreated wires the list adapter, the header, an app-bar offset listener, the
 * child result listener and a coroutine that collects the view model's rows. Child results under
 * "notes_save_result" reach onFragmentResult, which needs binding to be set already.
 */
package app.bookmarks.notes

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentResultListener
import app.hilt.HiltAppCompatDialogFragment as AccountState
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.sidesheet.SideSheetDialog
import com.google.android.material.textview.MaterialTextView

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import ru.zenvavo.feature.launcher.notes.domain.model.Notes
import ru.zenvavo.feature.media.data.Media

import app.tasks.ActionDispatcher
import ui.adapter.CompositeAdapter
import androidx.core.view.WindowCompat
import app.bookmarks.notes.NotesSheetBinding as ConfigurableScreenBinding
import app.bookmarks3.BookmarksViewModel
import app.util6.CommonUtils
import app.ui.decoration.DividerItemDecoration
import app.adapter2.ViewHolderDelegate
import util.thread.DimensionUtils
import filters.DividerFilter
import images.ImageLoader
import app.ui.bookmarks.NoteItemMatcher as BindingInflater
import inflaters.DelegateLayouts
import itembinders.StaticItemBinder
import itembinding.ContentItemBinder
import itembinding.FragmentItemBinder
import app.bookmarks.adapter.BindingInflater as TeamActions
import owners.StoreOwnerProvider
import app.article.ViewFactory
import api.SourceResolver
import taskaccess.TaskQueues
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * Acts as its own FragmentResultListener, registered on the child fragment manager in
 * onViewCreated.
 */
class NotesBookmarkFragment : AccountState(), FragmentResultListener {

    /**
     * Owner comes from StoreOwnerProvider(0, this); on deletions onFragmentResult pushes the
     * changed bookmark into this view model.
     */
    val bookmarkViewModel: BookmarksViewModel by viewModels(ownerProducer = StoreOwnerProvider(0, this))
    /**
     * Its SavedStateHandle must hold a BookmarkMedia under "model", or the view model's
     * constructor throws on first access.
     */
    val notesViewModel: NotesBookmarkViewModel by viewModels()

    /**
     * Set only on the success path of onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ConfigurableScreenBinding
    /**
     * Initialized on first read in onViewCreated, then reused for the life of the fragment, not
     * per view.
     */
    val itemAnimator = lazy(ViewFactory(24))
    /**
     * Cleared in onDestroyView so the fragment does not hold the adapter after its view is gone.
     */
    var adapter: CompositeAdapter? = null

    /**
     * Same style resource that onCreateDialog passes to SideSheetDialog.
     */
    override fun getTheme(): Int = 2132017905

    /** R8's name for DialogFragment.dismissInternal(allowStateLoss, fromOnDismiss) as the sheet's listeners call it: closes the sheet. */
    fun C1(allowStateLoss: Boolean, fromOnDismiss: Boolean) = if (allowStateLoss) dismissAllowingStateLoss() else dismiss()

    /** The sheet's view model and its "open the title" action (cover / header clicks: the title preview), as ClickListener names them. */
    val viewModel: NotesBookmarkViewModel get() = notesViewModel
    /**
     * Goes through enqueuePreview, so opening the item also closes the sheet.
     */
    fun openItem(media: Media) = enqueuePreview(media)

    /**
     * Dragging is turned off, so the sheet cannot be swiped away. If the dialog has a window, its
     * status and navigation bar light flags are copied from the host activity's window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return SideSheetDialog(requireContext(), 2132017905).apply {
            behavior.isDraggable = false
            setOnShowListener(DialogShowListener(this))
            val window = window
            if (window != null) {
                WindowInsetsControllerCompat(window, window.decorView).apply {
                    isAppearanceLightStatusBars =
                        WindowCompat.getInsetsController(requireActivity().window, requireActivity().window.decorView).isAppearanceLightStatusBars
                    isAppearanceLightNavigationBars =
                        WindowCompat.getInsetsController(requireActivity().window, requireActivity().window.decorView).isAppearanceLightNavigationBars
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        val view = inflater.inflate(2131558478, container, false)
        // Id of the first child view that could not be found
        var missingId = 2131361891
        // missingId is moved forward before each lookup, so a failure names the exact view. For
        // example, if the app bar exists but the collapsing toolbar does not, the error names the
        // toolbar's id.
        val appBar = ViewBindings.findChildViewById<AppBarLayout>(view, 2131361891)
        if (appBar != null) {
            missingId = 2131362138
            // This view only has to exist; it is not passed into the binding.
            if (ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, 2131362138) != null) {
                missingId = 2131362338
                val contentIcon = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131362338)
                if (contentIcon != null) {
                    missingId = 2131362546
                    val contentLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362546)
                    if (contentLayout != null) {
                        missingId = 2131362736
                        val listView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362736)
                        if (listView != null) {
                            missingId = 2131362974
                            val footerView = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362974)
                            if (footerView != null) {
                                missingId = 2131362981
                                val primaryButton = ViewBindings.findChildViewById<TextView>(view, 2131362981)
                                if (primaryButton != null) {
                                    missingId = 2131363004
                                    val infoView = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363004)
                                    if (infoView != null) {
                                        missingId = 2131363045
                                        val inputField = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363045)
                                        if (inputField != null) {
                                            // The layout root must be a CoordinatorLayout, or this
                                            // cast throws ClassCastException.
                                            val root = view as CoordinatorLayout
                                            binding = ConfigurableScreenBinding(
                                                root, appBar, contentIcon, contentLayout,
                                                listView, footerView, primaryButton, infoView, inputField
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; missingId then holds that view's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resolved once from the media's sourceId and given only to the content row binder.
        val contentType = SourceResolver.findSourceType(notesViewModel.bookmarkMedia.media.sourceId)

        // Three view-holder delegates, each built from a fixed set of arguments and a
        // DelegateLayouts entry. Both binders that take arguments also receive this fragment.
        val adapter = CompositeAdapter(
            ViewHolderDelegate(
                TeamActions(10),
                BindingInflater(3, 4),
                FragmentItemBinder(4, this),
                DelegateLayouts.NOTE
            ),
            ViewHolderDelegate(
                TeamActions(11),
                BindingInflater(3, 3),
                ContentItemBinder(this, 9, contentType),
                DelegateLayouts.CONTENT
            ),
            ViewHolderDelegate(
                TeamActions(12),
                BindingInflater(3, 5),
                StaticItemBinder(10),
                DelegateLayouts.PLACEHOLDER
            )
        )
        // Kept on the fragment only so onDestroyView can drop it; the local is what the list uses.
        this.adapter = adapter

        binding.run {
            primaryButton.run {
                // Each view gets its own ClickListener instance; the instances differ only in the
                // index argument.
                setOnClickListener(ClickListener(this@NotesBookmarkFragment, 0))
            }
            secondaryButton.run {
                setOnClickListener(ClickListener(this@NotesBookmarkFragment, 1))
            }
            contentLayout.run {
                setOnClickListener(ClickListener(this@NotesBookmarkFragment, 2))
            }

            listView.run {
                layoutManager = LinearLayoutManager(requireContext())

                // Inside run, this.adapter is RecyclerView.adapter; the right side is the local
                // built above.
                this.adapter = adapter

                addItemDecoration(
                    DividerItemDecoration(
                        requireContext(),
                        2131230990,
                        nextProvider = DividerFilter(14)
                    )
                )
                // Here itemAnimator is the RecyclerView's property, so the fragment's lazy is
                // named explicitly. The as-cast throws if the lazy yields something that is not an
                // ItemAnimator.
                itemAnimator = this@NotesBookmarkFragment.itemAnimator.value as RecyclerView.ItemAnimator?
            }
        }

        val readerSettings = notesViewModel.bookmarkMedia
        val viewModel = notesViewModel
        // Picks the folder whose id equals the bookmark's status. With status 3 and folders 1 and
        // 3, folder 3's name and color are shown. If folders are not loaded or none match, the
        // field is hidden.
        val user = viewModel.ownFoldersRepository.value?.find { f -> f.id == viewModel.bookmarkMedia.status }
        binding.inputField.apply {
            visibility = if (user != null) View.VISIBLE else View.GONE
            if (user != null) {
                text = user.name
                setTextColor(user.color)
            }
        }

        val title = readerSettings.media.name
        binding.footerView.text = title

        val binding2 = binding
        // Formats the string resource with the stored note count; onFragmentResult rewrites it
        // after deletions.
        binding2.infoView.text = getString(2131952608, readerSettings.notes)

        // The third argument is a drawable resource given to ImageLoader alongside the image URL.
        ImageLoader.load(binding.secondaryButton, readerSettings.media.imageUrl, 2131231360)

        // Moves the header views while the app bar collapses
        val binding3 = binding
        // A mutable int box passed to the listener so it can keep a value across offset callbacks.
        val offsetState = kotlin.jvm.internal.Ref.IntRef()
        val iconSize = DimensionUtils.dpToPx(50)
        // At density 2, iconSize is 100 px and this is 32 + 100 = 132 px.
        val collapsedOffset = DimensionUtils.dpToPxF(16.0f) + iconSize
        // At density 2 this is 28 px, so the listener receives 11.2 and 16.8.
        val textSize = DimensionUtils.dpToPx(14).toFloat()
        val padding = DimensionUtils.dpToPxF(6.0f)
        OffsetChangedListener(
            offsetState,
            binding3,
            iconSize,
            textSize * 0.4f,
            collapsedOffset,
            textSize * 0.6f,
            padding
        ).also { listener ->
            binding3.appBar.addOnOffsetChangedListener(listener)
        }

        // Registered on childFragmentManager, so only child fragments sending this key reach
        // onFragmentResult. It is tied to the fragment's lifecycle, not the view's.
        childFragmentManager.setFragmentResultListener(
            "notes_save_result",
            this@NotesBookmarkFragment,
            this
        )

        val notesModel = notesViewModel
        viewLifecycleOwner.run {
            // Runs in the view's lifecycle scope, so collection stops when the view is destroyed
            // and restarts with a new view.
            lifecycleScope.launch(
                block = FetchByCategoryContinuation(
                    this@run,
                    notesModel.items,
                    null,
                    this@NotesBookmarkFragment
                )
            )
        }
    }

    /**
     * A missing "is_deletion" reads as 0, so the result is treated as an edit. On deletion, the
     * count and the shared bookmark are updated even when the fragment is not started; the list
     * and text updates wait for CommonUtils.isAtLeastStarted. For example, with 3 loaded notes a
     * deletion stores 2, sets the text to 2 and filters out the deleted id; at 1 it stores 0 and
     * closes the sheet.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == "notes_save_result") {
            val parcelableCompat = CommonUtils.getParcelableCompat(
                result,
                "notes",
                Notes::class.java
            )

            if (parcelableCompat != null) {
                val value = result.getInt("is_deletion") == 1

                val notesViewModel = notesViewModel
                // Prefers the size of the loaded list and falls back to the stored count when
                // nothing is loaded yet.
                val size = notesViewModel.stateHolder.notesFlow.value?.size ?: notesViewModel.bookmarkMedia.notes
                if (value) {
                    this.notesViewModel.bookmarkMedia = this.notesViewModel.bookmarkMedia.copy(notes = size - 1)
                    // Replaced under the bookmark's status, which is the same key the folder
                    // lookup in onViewCreated uses.
                    bookmarkViewModel.replaceBookmark(
                        this.notesViewModel.bookmarkMedia.status,
                        this.notesViewModel.bookmarkMedia
                    )
                }

                if (CommonUtils.isAtLeastStarted(this)) {
                    val b = parcelableCompat.id
                    if (value) {
                        val e = this.notesViewModel.bookmarkMedia.notes
                        if (e > 0) {
                            binding.infoView.text = getString(2131952608, e)
                            // A null list stays null; only the entry with the matching id is
                            // removed.
                            this.notesViewModel.stateHolder.notesFlow.update { list ->
                                list?.filter { it.id != b }
                            }
                        } else {
                            dismiss()
                        }
                    } else {
                        this.notesViewModel.stateHolder.notesFlow.update { current ->
                            var list = current
                            if (list != null) {
                                val index = list.indexOfFirst { it.id == b }
                                if (index != -1) {
                                    // Works on a copy, so the list held by the flow is never
                                    // changed in place.
                                    val mutable = list.toMutableList()
                                    list = mutable
                                    val content = mutable[index].content
                                    // Keeps the old content and takes only the notes from the
                                    // result. If no id matches, the list is returned unchanged.
                                    mutable[index] = Notes(b, parcelableCompat.notes, content)
                                }
                            }
                            list
                        }
                    }
                }
            }
        }
    }

    /**
     * requireParentFragment throws if this sheet has no parent fragment. The screen key includes
     * media.timestamp, so different media get different keys.
     */
    fun enqueuePreview(media: Media) {
        TaskQueues.getSiteConfig(
            requireParentFragment()
        ).enqueue(
            FragmentScreen(
                "preview_${media.timestamp}",
                false,
                ActionDispatcher(media, 2, null)
            )
        )

        dismiss()
    }
}
