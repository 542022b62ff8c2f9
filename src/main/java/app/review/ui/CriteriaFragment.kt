/*
 * Runs the review form screen: a rich-text editor with its formatting toolbar, a grid of criterion
 * rows ending in an add button, and save, cancel and draft controls. createBinding finds every
 * view or throws. onBindView wires the listeners, rebuilds the editor and rows from state the view
 * model kept, and collects the view model's channels and flows while the view is started. onPause
 * writes the editor's JSON and the grid's rows back into the view model, so the next onBindView
 * can restore them. An image pick first stores a place (a strip index, or a block index and
 * caret), then launches the system picker, and onImagesPicked consumes that place.
 */
package app.review.ui

import kotlinx.coroutines.Dispatchers

import androidx.viewbinding.ViewBindings
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.api.ApiException
import androidx.activity.result.contract.ActivityResultContracts
import android.net.Uri
import app.detail.ReviewStatus
import app.detail.ReviewType
import app.editor.AttachmentCallback
import app.editor.AttachmentOwner
import app.editor.AttachmentView
import app.editor.FormatListener
import app.editor.ImageFormatStrip
import app.menus.CallbackWrapper
import app.result.ResultDispatcher
import app.ui.binding.CriteriaBinding
import app.ui.click.ClickDispatcher
import app.ui.click.LambdaDispatcher
import app.download.adapter.InsetsListener as RefreshListener
import app.ui.text.RichTextBuilder
import app.ui.util.showDialogToast
import app.ui3.StoragePermissionObserver
import app.util.applyLayoutWeights
import app.util2.AppUtils
import app.util3.UiHelpers
import app.util7.ViewFinder
import ui.base.BaseViewModel.Companion.launchWithLoading
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.zenvavo.R
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.model.StringPair
import ru.zenvavo.ui.widgets.LibAppBarLayout
import ru.zenvavo.ui.widgets.input.ExtendedTextInput
import ru.zenvavo.ui.widgets.input.InputToolbar
import ru.zenvavo.ui.widgets.input.StyledTextInput
import util.thread.DimensionUtils
import widget.paging.InputViewListener

/**
 * The editor calls back into this fragment, as its input listener and attachment callback, for
 * counts, uploads, cancels and image places.
 */
class CriteriaFragment : HiltFragment<CriteriaBinding>(), InputViewListener, AttachmentCallback {

    /**
     * Created in onCreate from the activity's result registry and added to the fragment's
     * lifecycle there.
     */
    private lateinit var permissionObserver: StoragePermissionObserver
    /**
     * Built in onBindView; updateAddButtonVisibility adds it to the criteria grid and removes it,
     * and restored rows are inserted at childCount - 1, just before it.
     */
    lateinit var addCriteriaButton: MaterialButton
    /**
     * The editor that onImagesPicked writes into; both setInputView and onBindView set it, and
     * while it is null picked images are dropped.
     */
    private var editorInput: ExtendedTextInput? = null
    /**
     * Built from the context for each view in onBindView, and cleared in onDestroyView.
     */
    var formatter: RichTextBuilder? = null
    val viewModel: ReviewViewModel by viewModels()
    /**
     * Opens the system picker for several images, handing the result to ResultDispatcher with code
     * 5; it is registered at construction because registration has to happen before the fragment
     * is created.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(),
        ResultDispatcher(5, this)
    )
    /**
     * Index of the image strip the next pick is for, or -1; setRequestCode sets it and
     * onImagesPicked resets it.
     */
    private var scrollRange = -1
    /**
     * Caret position inside the text block for the next pick; onImagesPicked reads it only when
     * scrollOffsetX holds a block index.
     */
    private var scrollOffsetY = -1
    /**
     * Index of the text block for the next pick, or -1 when no block place is stored.
     */
    private var scrollOffsetX = -1

    override fun setInputView(editorInput: ExtendedTextInput?) {
        this.editorInput = editorInput
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CriteriaBinding {
        // Inflated without attaching it to the container (attachToRoot is false).
        val view = inflater.inflate(2131558490, container, false)
        // Holds the id reported if a lookup fails; it is reassigned before each findChildViewById,
        // so the error names the value set just before the lookup that returned null.
        var missingId = 2131361891
        val appBarLayout = ViewBindings.findChildViewById(view, R.id.app_bar_layout_2) as LibAppBarLayout?
        if (appBarLayout != null) {
            missingId = 2131361974
            val saveButton = ViewBindings.findChildViewById(view, R.id.save_button) as MaterialButton?
            if (saveButton != null) {
                missingId = 2131361978
                val addButton = ViewBindings.findChildViewById(view, R.id.button_5) as MaterialButton?
                if (addButton != null) {
                    missingId = 2131362058
                    val cancelButton = ViewBindings.findChildViewById(view, R.id.first_button_3) as MaterialButton?
                    if (cancelButton != null) {
                        missingId = 2131362119
                        val checkBox = ViewBindings.findChildViewById(view, R.id.check_box_2) as AppCompatCheckBox?
                        if (checkBox != null) {
                            missingId = 2131362226
                            val editText = ViewBindings.findChildViewById(view, R.id.edit_text_2) as EditText?
                            if (editText != null) {
                                missingId = 2131362231
                                val editorInput = ViewBindings.findChildViewById(view, R.id.editor_input) as ExtendedTextInput?
                                if (editorInput != null) {
                                    missingId = 2131362239
                                    val editorToolbar = ViewBindings.findChildViewById(view, R.id.editor_toolbar) as InputToolbar?
                                    if (editorToolbar != null) {
                                        missingId = 2131362290
                                        val formContainer = ViewBindings.findChildViewById(view, R.id.form_container) as FrameLayout?
                                        if (formContainer != null) {
                                            missingId = 2131362306
                                            val criteriaGrid = ViewBindings.findChildViewById(view, R.id.grid) as GridLayout?
                                            if (criteriaGrid != null) {
                                                missingId = 2131362415
                                                val constraintContainer =
                                                    ViewBindings.findChildViewById(view, R.id.pagination_layout) as ConstraintLayout?
                                                if (constraintContainer != null) {
                                                    missingId = 2131362513
                                                    val formatContainer =
                                                        ViewBindings.findChildViewById(view, R.id.container_5) as LinearLayout?
                                                    if (formatContainer != null) {
                                                        missingId = 2131362653
                                                        val scrollView =
                                                            ViewBindings.findChildViewById(view, R.id.scroll_view) as NestedScrollView?
                                                        if (scrollView != null) {
                                                            missingId = 2131362715
                                                            val progressIndicator =
                                                                ViewBindings.findChildViewById(view, R.id.progress_2) as CircularProgressIndicator?
                                                            if (progressIndicator != null) {
                                                                missingId = 2131362990
                                                                val countText =
                                                                    ViewBindings.findChildViewById(view, R.id.material_text) as TextView?
                                                                if (countText != null) {
                                                                    missingId = 2131363089
                                                                    val toolbar =
                                                                        ViewBindings.findChildViewById(view, R.id.toolbar_2) as MaterialToolbar?
                                                                    if (toolbar != null) {
                                                                        // Every child was found; the root has to be a
                                                                        // CoordinatorLayout or this cast throws
                                                                        // ClassCastException.
                                                                        return CriteriaBinding(
                                                                            view as CoordinatorLayout,
                                                                            appBarLayout,
                                                                            saveButton,
                                                                            addButton,
                                                                            cancelButton,
                                                                            checkBox,
                                                                            editText,
                                                                            editorInput,
                                                                            editorToolbar,
                                                                            formContainer,
                                                                            criteriaGrid,
                                                                            constraintContainer,
                                                                            formatContainer,
                                                                            scrollView,
                                                                            progressIndicator,
                                                                            countText,
                                                                            toolbar
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the id into its
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun updateSummaryText() {
        val binding = this.binding!!
        val input = binding.editorInput

        // Content count and word count from the editor, e.g. 120 and 20 show as "120 / 20".
        val countText = "${input.countContent()} / ${input.countWords()}"
        binding.countText.setText(countText)
    }

    override fun onBindView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        state: Bundle?
    ) {
        formatter = RichTextBuilder(requireContext())
        onDialogCreatedBase(binding!!.root, RefreshListener(2, this))

        // Editing a stored review (reviewId set) starts with the form hidden and the progress
        // indicator shown.
        if (viewModel.reviewId != null) {
            setLoadingState(true)
        }

        with(binding!!) {
            toolbar.apply {
                setNavigationIcon(2131231116)
                setNavigationIconTint(
                    UiHelpers.resolve(
                        requireContext(),
                        2130969983
                    )
                )
                setNavigationOnClickListener(ReviewClickListener(this@CriteriaFragment, 0))
                // FULL reviews take one title string and every other type takes the other, each
                // followed by the media's name.
                title = when (viewModel.reviewType) {
                    ReviewType.FULL -> getString(2131952035) + ": ${viewModel.media.name}"
                    else -> getString(2131952478) + ": ${viewModel.media.name}"
                }
            }
            // Headings, alignment, horizontal rules and images are offered only for FULL reviews.
            val isFullEnabled = viewModel.reviewType == ReviewType.FULL
            editorToolbar.apply {
                setHeading(isFullEnabled)
                setAligns(isFullEnabled)
                setHorizontalRule(isFullEnabled)
                setImage(isFullEnabled)
                // The toolbar's items are rebuilt after the flags change; clearing its views and
                // button list first keeps populateItems from adding duplicates.
                removeAllViews()
                buttons.clear()
                populateItems()
            }
            updateSubtitle()
            saveButton.applyLayoutWeights(0.97f, 0.78f)
            cancelButton.applyLayoutWeights(0.97f, 0.78f)
            addButton.applyLayoutWeights(0.97f)
            // Only an existing review (reviewId set) shows this button.
            addButton.visibility = if (viewModel.reviewId != null) View.VISIBLE else View.GONE
            with(addButton) {
                backgroundTintList = ColorStateList.valueOf(
                    UiHelpers.resolve(requireContext(), 2130969741)
                ).withAlpha(30)
                setOnClickListener(ReviewClickListener(this@CriteriaFragment, 1))
            }

            cancelButton.setOnClickListener(ReviewClickListener(this@CriteriaFragment, 2))
            saveButton.setOnClickListener(ReviewClickListener(this@CriteriaFragment, 3))

            checkBox.setOnCheckedChangeListener(CheckedChangeListener(0, this@CriteriaFragment))
            countText.setOnClickListener(ClickDispatcher(this@CriteriaFragment, 2, this))

            // One column when the screen's width in pixels is at most what DimensionUtils.dp
            // returns for 520, otherwise two; e.g. if dp(520) is 1560 px, a 1080 px wide screen
            // gets one column.
            val minDimension =
                if (resources.displayMetrics.widthPixels <= DimensionUtils.dp(520)) 1 else 2
            criteriaGrid.columnCount = minDimension

            editorInput.setCallback(this@CriteriaFragment)
            editorInput.setEditorToolbar(editorToolbar)
            editorInput.setFormatter(formatter!!)
            // The field is also set here, so onImagesPicked can reach the editor even if
            // setInputView is never called.
            this@CriteriaFragment.editorInput = editorInput

            val button = MaterialButton(requireContext(), null).apply {
                layoutParams = GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 0f),
                    GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f)
                ).apply {
                    // A width of 0 with a column weight of 1 makes the grid split a row's width
                    // evenly between columns, as the criterion rows in createCriteriaRow do.
                    width = 0
                    height = DimensionUtils.dp(32)
                }
                backgroundTintList = ColorStateList.valueOf(
                    UiHelpers.resolve(requireContext(), 2130969983)
                ).withAlpha(25)
                // The elevation animation and ripple are turned off, leaving only the tinted
                // background.
                stateListAnimator = null
                rippleColor = null
                letterSpacing = 0f
                isAllCaps = false
                insetTop = 0
                insetBottom = 0
                cornerRadius = DimensionUtils.dp(6)
                iconSize = DimensionUtils.dp(14)
                icon = requireContext().getDrawable(2131231128)
                text = getString(2131951661)
                applyLayoutWeights(0.97f)
            }
            addCriteriaButton = button

            button.setOnClickListener(ReviewClickListener(this@CriteriaFragment, 4))
            // A new form starts with one fixed-label row rated "1" that cannot be removed, with
            // the add button after it as the last child.
            criteriaGrid.addView(
                createCriteriaRow(
                    "Итоговая оценка", "1", isCustomRemovable = false
                )
            )
            criteriaGrid.addView(addCriteriaButton)
            // Editor content that onPause saved is parsed back into the editor later on the main
            // looper, since post queues the runnable instead of running it now.
            val reviewJson = viewModel.reviewJson
            if (reviewJson != null) {
                editorInput.post(
                    ParseAndSetRunnable(
                        this@CriteriaFragment,
                        reviewJson,
                        this,
                        1
                    )
                )
            }

            // The saved rows include that first row, so the default one is dropped to avoid a
            // duplicate.
            if (viewModel.pendingUploads.isNotEmpty()) {
                criteriaGrid.removeViewAt(0)
            }
            // Each saved row goes in just before the add button; an empty title comes back as
            // null, and only the first row is not removable. E.g. saved pairs ("", "1") and
            // ("Story", "4") give a null-titled fixed row and a removable "Story" row.
            viewModel.pendingUploads.forEachIndexed { index, pair ->
                val criteriaLabel = pair.first.takeIf { it.isNotEmpty() }
                val row = createCriteriaRow(criteriaLabel, pair.second, index > 0)
                criteriaGrid.addView(row, criteriaGrid.childCount - 1)
            }
            // The restored rows may fill the grid, so the add button's presence is checked again.
            if (viewModel.pendingUploads.isNotEmpty()) {
                updateAddButtonVisibility()
            }

            // INVISIBLE keeps the grid measured but not drawn while the posted SwitchRunnable
            // waits to run.
            criteriaGrid.visibility = View.INVISIBLE
            scheduleLayoutUpdate()
        }

        ViewFinder.bindRatio(binding!!.saveButton, viewModel.readyState, viewLifecycleOwner, 0.5f)

        // receiveAsFlow lets the same channel be collected again on each restart; while the view
        // is stopped nothing receives, so events wait in the channel.
        val progressEvents = viewModel.progressChannel.receiveAsFlow()
        val progressOwner = viewLifecycleOwner
        progressOwner.lifecycleScope.launch {
            progressOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                bindReviews(this, progressEvents)
            }
        }

        // LiveData delivers loading changes only while the view's lifecycle is active.
        viewModel.loadingState.observe(
            viewLifecycleOwner,
            CallbackWrapper(1, LambdaDispatcher(3, this))
        )

        // Upload messages, including the ApiException toasts that attachFile sends, are shown only
        // while the view is started.
        val toastEvents = viewModel.uploadChannel.receiveAsFlow()
        val toastOwner = viewLifecycleOwner
        toastOwner.lifecycleScope.launch {
            toastOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                toastEvents.collect { showDialogToast(it) }
            }
        }

        // The view model's events: the save checks' messages (a missing or short title), shown
        // on this screen while its view exists.
        val formEvents = viewModel.stateFlow() as kotlinx.coroutines.flow.Flow<ru.zenvavo.client.model.Toast>
        val formEventsOwner = viewLifecycleOwner
        formEventsOwner.lifecycleScope.launch {
            formEventsOwner.collectLatestInLifecycle(formEvents, this@CriteriaFragment)
        }

        // The review being edited (the view model loads it when given a reviewId) fills the form.
        val editedReview = viewModel.loadingFlow
        val editedReviewOwner = viewLifecycleOwner
        editedReviewOwner.lifecycleScope.launch {
            editedReviewOwner.collectDaoFlow(editedReview, this@CriteriaFragment)
        }

        // Each progress emission relabels the save button.
        val progressFlow = viewModel.progressFlow
        val stateOwner = viewLifecycleOwner
        stateOwner.lifecycleScope.launch {
            stateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                progressFlow.collect { updateSubtitle() }
            }
        }
    }

    fun createCriteriaRow(
        criteriaLabel: String?,
        rating: String,
        isCustomRemovable: Boolean
    ): ReviewDetailRow {
        // Rows share the grid's column width like the add button (width 0, column weight 1) and
        // are laid out horizontally.
        return ReviewDetailRow(
            this,
            requireContext(),
            criteriaLabel,
            rating,
            isCustomRemovable
        ).apply {
            layoutParams = GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 0f),
                GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f)
            ).apply {
                width = 0
                // -2 is WRAP_CONTENT, so each row is as tall as its content.
                height = -2
            }
            background = null
            gravity = 16
            orientation = LinearLayout.HORIZONTAL
        }
    }

    fun registerPermissionObserver() {
        // requireActivity throws IllegalStateException if the fragment is not attached, before the
        // picker is launched.
        requireActivity()
        // Fails if the observer has not been created in onCreate yet
        permissionObserver
        // The picked images come back through the launcher's ResultDispatcher; the stored place
        // (strip or block and caret) must already be set by the caller.
        permissionLauncher.launch(
            UiHelpers.createPermissionRequest()
        )
    }

    // Hides the add button once the grid is full, shows it again otherwise
    fun updateAddButtonVisibility() {
        val gridLayout = binding!!.criteriaGrid
        // With the add button in the grid, childCount is rows + 1, so it is removed once there are
        // six rows: 7 - 2 = 5.
        if (gridLayout.childCount - 2 >= 5) {
            if (gridLayout.indexOfChild(addCriteriaButton) != -1) {
                addCriteriaButton.clearAnimation()
                gridLayout.removeView(addCriteriaButton)
                return
            }
        }

        if (gridLayout.indexOfChild(addCriteriaButton) != -1) return

        gridLayout.addView(addCriteriaButton)
    }

    fun scheduleLayoutUpdate() {
        val currentBinding = binding!!
        // Posted so SwitchRunnable runs on a later pass of the main looper, after the grid changes
        // made in the same pass.
        currentBinding.editorInput.post(
            SwitchRunnable(0, currentBinding)
        )
    }

    fun setLoadingState(isLoading: Boolean) {
        val currentBinding = binding!!
        // The form parts and the progress indicator are always shown opposite each other.
        currentBinding.formContainer.isVisible = !isLoading
        currentBinding.scrollView.isVisible = !isLoading
        currentBinding.constraintContainer.isVisible = !isLoading

        currentBinding.progressIndicator.isVisible = isLoading
    }

    /** A new criterion row (the name the add button's handler uses). */
    fun createCriterionView(criteriaLabel: String?, rating: String, isCustomRemovable: Boolean) =
        createCriteriaRow(criteriaLabel, rating, isCustomRemovable)

    /** After a row was added: the add button hides once the grid is full. */
    fun refreshCriteria() = updateAddButtonVisibility()

    /** A custom criterion row's delete button: the row leaves the grid and the add button may show again. */
    fun removeCriteriaRow(row: ReviewDetailRow) {
        binding!!.criteriaGrid.removeView(row)
        updateAddButtonVisibility()
    }

    /** After a row was added: the layout is measured again. */
    fun refreshSubmitState() = scheduleLayoutUpdate()

    /** Relabels the save button after the draft box changed the review's status. */
    fun refreshStatus() = updateSubtitle()

    fun updateSubtitle() {
        // Editing a stored review or a DRAFT status picks one label for the save button, any other
        // case the other.
        binding!!.saveButton.text = getString(
            if (viewModel.reviewId != null || viewModel.reviewStatus == ReviewStatus.DRAFT) 2131952482 else 2131952433
        )
    }

    override fun attachFile(
        data: AttachmentData?,
        listener: AttachmentOwner,
        formatListener: FormatListener
    ) {
        // Uploads run one at a time: each new job waits for the previous job to finish before its
        // own upload starts, so images upload in the order they were attached.
        val vm = viewModel
        runCatching {
            val previousJob = vm.uploadJob
            vm.uploadJob = vm.launchWithLoading(vm.loadingState, Dispatchers.Default) {
                previousJob?.join()
                vm.uploadAttachment(data, formatListener, listener)
            }
        }.onFailure { e ->
            if (e is ApiException) {
                // An API failure's toast is sent to uploadChannel, which onBindView shows while
                // the view is started.
                AppUtils.trySendBlocking(vm.uploadChannel, e.toast)
            }
            // The format listener gets every failure, API or not.
            formatListener.showError(e)
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer needs the activity's registry, which exists by onCreate; it must be made
        // before registerPermissionObserver is called.
        permissionObserver = StoragePermissionObserver(
            requireActivity().activityResultRegistry
        )
        lifecycle.addObserver(permissionObserver)
    }

    override fun onAttachmentSelected(attachmentData: AttachmentData) {
        viewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The formatter holds the view's context, so it is dropped with the view and rebuilt in
        // onBindView.
        formatter = null
    }

    /**
     * X is the text block's index and Y the caret inside it, both consumed by onImagesPicked; the
     * picker opens right away.
     */
    override fun onOffsetsChanged(offsetX: Int, offsetY: Int) {
        scrollOffsetX = offsetX
        scrollOffsetY = offsetY
        registerPermissionObserver()
    }

    override fun onPause() {
        super.onPause()

        // Cleared first, so an empty editor leaves nothing for onBindView to restore.
        viewModel.reviewJson = null
        val input = binding!!.editorInput
        // The editor counts as empty when its only child is a StyledTextInput with no text.
        val isEmpty = input.childCount == 1 &&
                input.getChildAt(0).let { child ->
                    child is StyledTextInput && child.text.isNullOrEmpty()
                }

        if (!isEmpty) {
            viewModel.reviewJson = binding!!.editorInput.toJson()
        }

        // Emptied before writing, so pausing twice does not double the saved rows.
        viewModel.pendingUploads.clear()

        val criteriaGrid = binding!!.criteriaGrid
        // Every row is saved in grid order, with a null title stored as "". The restore in
        // onBindView reverses this mapping.
        for (child in criteriaGrid.children) {
            if (child is ReviewDetailRow) {
                viewModel.pendingUploads.add(StringPair(child.title.orEmpty(), child.value))
            }
        }
    }

    override fun cancelUpload(
        localData: AttachmentData
    ) {
        val vm = viewModel
        // Locked on the cache while reading it; an attachment with no entry is left as it is.
        synchronized(vm.uploadCache) {
            vm.uploadCache[localData]?.cancel(null)
        }
    }

    /**
     * Images picked for the editor go into the strip stored by setRequestCode, else into the text
     * block and at its caret stored by onOffsetsChanged, and each next one at the start of the text
     * block below the one before; with no place stored, or no input set, they are dropped.
     */
    fun onImagesPicked(uris: List<Uri>) {
        // The place is copied before the fields are reset, so a pick only uses the place stored
        // for it.
        val input = editorInput ?: return
        val strip = scrollRange
        var at = scrollOffsetX
        var caret = scrollOffsetY
        // A place serves the one pick it was stored for.
        scrollRange = -1
        scrollOffsetX = -1
        // getChildAt returns null for -1 or any index past the end, so only a stored strip index
        // passes; every picked image goes into that strip in order.
        if (input.getChildAt(strip) is ImageFormatStrip) return uris.forEach { input.attachImage(it, strip) }
        // With no place stored none goes in (the next ones would land over the blocks that are there).
        if (at == -1) return
        // In the order picked: insertImage replaces the view at its index, so the next one goes below this image,
        // which stands at the index itself or under the leading text.
        for (uri in uris) {
            input.insertImage(uri, at, caret)
            // E.g. at 3 with caret 5: if the leading text stays at 3, the image sits at 4 and the
            // next goes at 5; if child 3 is the image itself, the next goes at 4.
            at += if (input.getChildAt(at) is AttachmentView) 1 else 2
            // Images after the first go to the start of the text block below the one before.
            caret = 0
        }
    }

    /** The toolbar's image button (ListStyle): the text block and the item at its caret. */
    override fun notifyFormatChanged(blockIndex: Int, position: Int) = onOffsetsChanged(blockIndex, position)

    /** An image strip's "+": the strip's place in the text. */
    override fun onAddImageClick(strip: ImageFormatStrip) = setRequestCode(binding!!.editorInput.indexOfChild(strip))

    override fun setRequestCode(index: Int) {
        // A strip index is stored and the picker opened; onImagesPicked uses this index before any
        // block place.
        this.scrollRange = index
        registerPermissionObserver()
    }
}
