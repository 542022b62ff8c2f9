/*
 * A screen for creating or editing a collection: a list of sections, each holding picked items,
 * plus a rich-text description input with image attachments. All section data lives in
 * viewModel.sections; every handler that changes it calls emitSections, and the adapter redraws
 * from what viewModel.state emits, collected while the view is started. Image picking has two
 * steps: setPosition or setOffsets first records where images should go, then launches the picker,
 * whose result callback reads those fields. Saving checks the title, the item count and the group
 * titles in turn, then merges the two attachment sources and submits.
 */
package app.collection.edit

import android.content.Context
import app.ui.text.RichTextBuilder
import app.hilt.HiltBindingFragment as BaseFragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import androidx.core.os.bundleOf
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.ShapeAppearanceModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import api.SourceResolver
import app.auth2.AppPreferences
import app.collection.CollectionBlock
import app.collection.adapter.CollectionEditAdapter
import app.ui.delegates4.CollectionItem
import app.collections2.CollectionTab
import app.collections2.CollectionView
import app.core.requiredPermissions
import app.work.data.resolveColor
import app.editor.AttachmentCallback
import app.editor.AttachmentFormatHandler
import app.editor.AttachmentFormatListener
import app.editor.AttachmentOwner
import app.editor.ImageFormatStrip
import app.article.ArticleVoteDialog as FaqBottomSheet
import app.flow.resolveValue
import app.media.ImageProcessor
import app.fragments.ScreenFactory as DirectNavigationController
import com.github.terrakok.cicerone.androidx.FragmentScreen
import androidx.fragment.app.FragmentTransaction
import transitions.ScreenTransitionProvider
import app.pages.ui.OnEntryChangeListener
import app.pages.ui.SectionsFragment
import androidx.activity.result.contract.ActivityResultContracts
import app.tasks.ActionDispatcher as ScreenCreator
import app.ui.animation.animatePress
import app.ui.binding.ToolbarListBinding
import util.thread.dp
import app.ui.font.FontLoader
import app.ui.grid.ListDecorator
import app.ui.list.setup
import app.ui.state.bindEnabledState
import app.ui.util.showFragmentToast
import app.ui3.StoragePermissionObserver
import app.ui3.TextInputListener
import app.util.showErrorToast
import app.util.showInfoToast
import app.util7.AppUtils
import app.viewmodel.launchWithLoadingState
import ru.zenvavo.R
import ru.zenvavo.client.model.Toast
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.model.exception.ApiException
import ru.zenvavo.client.model.person.Person
import ru.zenvavo.feature.media.data.Media
import ru.zenvavo.ui.widgets.controls.ControlsSection
import ru.zenvavo.ui.widgets.controls.MenuItem
import ru.zenvavo.ui.widgets.input.ExtendedTextInput
import java.util.Collections

@AndroidEntryPoint
class CollectionEditFragment : BaseFragment<ToolbarListBinding>(), ScreenTransitionProvider,
    TextInputListener, CollectionView, OnEntryChangeListener,
    AttachmentCallback {

    @Inject
    lateinit var flowPreferences: AppPreferences

    lateinit var permissionObserver: StoragePermissionObserver

    val viewModel: CollectionViewModel by viewModels()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment reaches STARTED. The picked URIs go to whichever insertion point was recorded last;
     * if no text input has been bound yet, the result is dropped.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
            textInput?.addImages(uris, position, index, offset)
        }

    /**
     * -1 means "not set". setPosition sets position and clears index and offset; setOffsets sets
     * index and offset and clears position, so only the latest request counts.
     */
    private var position: Int = -1
    private var offset: Int = -1
    private var index: Int = -1

    /**
     * Set through setTextInput or bindInput. saveCollection reads it and returns early while it is
     * null; onAddImageClick dereferences it with !!, so a strip click before binding throws.
     */
    private var textInput: ExtendedTextInput? = null

    /**
     * Holds the type picker opened by hideProgress so onEntryChanged can dismiss it; it is nulled
     * with the view.
     */
    var controlsSheet: SectionsFragment? = null

    /**
     * Built on first use in onBindView and kept across view recreation, unlike touchHelper.
     */
    val adapter = lazy { CollectionEditAdapter(this) }

    /**
     * A var so onDestroyView can release the current decorator and install a fresh lazy, which
     * then builds a new one for the next view.
     */
    private var touchHelper = lazy { ListDecorator(requireContext()) }

    private val callback: () -> Unit = { saveCollection() }

    override fun setTextInput(textInput: ExtendedTextInput?) {
        this@CollectionEditFragment.textInput = textInput
    }

    /** The header row's description input (DelegateLambda 18) hands itself over here: it is the one the save reads. */
    override fun bindInput(input: ExtendedTextInput) = setTextInput(input)

    /** An image strip's "+": the picked images go into that strip. */
    override fun onAddImageClick(strip: ImageFormatStrip) = setPosition(textInput!!.indexOfChild(strip))

    /** The toolbar's image button: the picked images go into text block [blockIndex] at its caret [position]. */
    override fun notifyFormatChanged(blockIndex: Int, position: Int) = setOffsets(blockIndex, position)

    override fun setPosition(position: Int) {
        this@CollectionEditFragment.position = position
        this@CollectionEditFragment.index = -1
        this@CollectionEditFragment.offset = -1

        requestPermissions()
    }

    override fun showCount(count: Int) {
        // count is used as a section index. A section counts as filled only when its items list is
        // non-null and non-empty.
        val allFill = viewModel.sections[count].items?.isNotEmpty() == true

        if (allFill) {
            // For a filled section, removal runs inside the trailing lambda passed to d_2.p0
            // instead of immediately; only the strings passed differ between the single-section
            // and multi-section cases.
            if (viewModel.sections.size == 1) {
                com.bumptech.glide.d_2.p0(
                    requireActivity(),
                    getString(2131951931),
                    2131951790,
                    0,
                    null
                ) {
                    viewModel.sections.removeAt(count)
                    viewModel.emitSections()
                }
            } else {
                com.bumptech.glide.d_2.p0(
                    requireActivity(),
                    getString(R.string.app_title),
                    R.string.add_file,
                    0,
                    null
                ) {
                    viewModel.sections.removeAt(count)
                    viewModel.emitSections()
                }
            }
        } else {
            // An empty or item-less section is removed at once, without that step.
            viewModel.sections.removeAt(count)

            viewModel.emitSections()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ToolbarListBinding =
        ToolbarListBinding.inflate(inflater, container)

    /**
     * Does nothing in this screen; the list is driven by viewModel state.
     */
    override fun setCollection(collection: ru.zenvavo.ui.collections.data.model.Collection) {}

    override fun showEmpty() {}

    override fun hideEmpty() {}

    /**
     * Each check below posts its message to errorChannel and stops, so only the first failing rule
     * is reported. A missing text input or a missing collection type returns without any message.
     */
    fun saveCollection() {
        val input = textInput ?: return

        val collection = input.toJson()

        val images = input.attachments

        // searchQuery is the title stored by showTitle, not a search term.
        val ready = viewModel.searchQuery ?: return run {
            viewModel.errorChannel().resolveValue(
                message = "Поле «Название коллекции» обязательно для заполнения.".showErrorToast()
            )
        }

        // Titles of 1 to 3 characters fail here, for example "Abc" has length 3. An empty string
        // set through showTitle also fails this check.
        if (ready.length < 4) {
            return viewModel.errorChannel().resolveValue(
                message = "Количество символов в поле «Название коллекции» должно быть не менее 4.".showErrorToast()
            )
        }

        // This applies only with zero or one section. With no sections, the null item count
        // becomes 0, and 0 < 3 fails; one section with 2 items also fails. With two or more
        // sections the item count is not checked.
        if (viewModel.sections.size <= 1 && viewModel.sections.getOrNull(0)?.items?.size.run { this ?: 0 } < 3) {
            return viewModel.errorChannel().resolveValue(
                message = "Коллекция должна содержать минимум 3 элемента".showErrorToast()
            )
        }

        // With several sections, any single group whose title is null or empty blocks the save.
        // Titles are set through showMessage.
        if (viewModel.sections.size > 1 && viewModel.sections.find { it.title.isNullOrEmpty() } != null) {
            return viewModel.errorChannel().resolveValue(
                message = "Поле «Название группы» обязательно для заполнения когда их несколько".showErrorToast()
            )
        }

        viewModel.collectionType ?: return

        // Already uploaded attachments first, then the editor's ones that are not in the list yet
        val list = ArrayList<AttachmentData>()
        // Equality decides duplicates: an editor attachment equal to one already in
        // selectedPersons is skipped, so each appears once, with the stored entries first.
        viewModel.selectedPersons?.let { list.addAll(it) }
        images?.forEach { item ->
            if (!list.contains(item)) {
                list.add(item)
            }
        }

        // isEditing is the loading flag for the submit, and the first button's enabled state is
        // bound to it further down.
        viewModel.launchWithLoadingState(viewModel.isEditing, Dispatchers.Default) {
            viewModel.submitCollection(data = collection, images = list)
        }
    }

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) {
        // The bottom system inset becomes list padding, so the last rows can scroll clear of the
        // navigation bar.
        applyInsets(binding!!.root) { _, insets, _ ->
            binding!!.recyclerView.updatePadding(bottom = insets.bottom)
        }

        binding!!.toolbar.apply {
            setNavigationIcon(R.drawable.menu)
            setNavigationIconTint(requireContext().resolveColor(R.attr.colorNavigationIconTint))

            setNavigationOnClickListener(CollectionClickListener(this@CollectionEditFragment, 1))

            // The title resource, the button text and the button icon each switch on whether the
            // collection already exists.
            title = getString(if (viewModel.isExistingCollection()) R.string.citation_void else R.string.comment_menu_children)
        }

        // scrollFlags of 0 keeps the header fixed instead of scrolling away with the list.
        binding!!.headerLayout.updateLayoutParams<AppBarLayout.LayoutParams> {
            scrollFlags = 0
        }

        val delete = MaterialButton(requireContext(), null).apply {
            // A fixed 32dp height with a 12dp gap before the next view in contentLayout.
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, 32.dp).apply { marginEnd = 12.dp }
            minWidth = 0
            insetTop = 0
            insetBottom = 0
            text =
                getString(if (viewModel.isExistingCollection()) R.string.dest_comment_screen else R.string.comment_menu_comment)
            typeface = FontLoader.load(requireContext(), R.font.jost_semibold)

            shapeAppearanceModel = ShapeAppearanceModel.Builder().setAllCornerSizes(17f.dp).build()

            letterSpacing = 0f
            isAllCaps = false

            icon = requireContext().getDrawable(if (viewModel.isExistingCollection()) R.drawable.resend_outline else R.drawable.notifications)
            iconSize = 13.dp

            backgroundTintList = ColorStateList.valueOf(requireContext().resolveColor(R.attr.colorSaveButtonTint))
            // The ripple and state animator are switched off; press feedback comes only from
            // animatePress(0.97f).
            rippleColor = ColorStateList.valueOf(Color.TRANSPARENT)
            stateListAnimator = null
            setTextColor(Color.WHITE)
            iconTint = ColorStateList.valueOf(Color.WHITE)

            animatePress(0.97f)
            setOnClickListener(CollectionClickListener(this@CollectionEditFragment, 2))
        }

        // The button is dimmed to half alpha through isEditing, and is also disabled below while
        // isLoading is true.
        delete.bindEnabledState(
            viewModel.isEditing,
            viewLifecycleOwner,
            disabledAlpha = 0.5f
        )

        viewModel.isLoading.observe(viewLifecycleOwner) { delete.isEnabled = !it }

        // It is added before the settings button, so it comes first in contentLayout.
        binding!!.contentLayout.addView(
            delete
        )

        // Opens the collection settings sheet (spoilers, interactive, adult).
        val settings = MaterialButton(requireContext(), null).apply {
            // A 42dp square with 21dp corners, which are exactly half the side, so the button is a
            // circle.
            layoutParams =
                LinearLayout.LayoutParams(42.dp, 42.dp).apply { marginEnd = 6.dp }
            minWidth = 0
            insetTop = 0
            insetBottom = 0

            typeface = FontLoader.load(requireContext(), R.font.jost_semibold)

            shapeAppearanceModel = ShapeAppearanceModel.Builder().setAllCornerSizes(21f.dp).build()

            letterSpacing = 0f
            isAllCaps = false

            icon = requireContext().getDrawable(R.drawable.settings_outlined)
            iconSize = 17.dp
            iconPadding = 0
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START

            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            stateListAnimator = null

            animatePress(0.97f)
            setOnClickListener(CollectionClickListener(this@CollectionEditFragment, 0))
        }

        binding!!.contentLayout.addView(settings)

        binding!!.refreshLayout.apply {
            // Pull-to-refresh is turned off; the layout is used only for its editor background
            // color.
            isEnabled = false
            setBackgroundColor(requireContext().resolveColor(R.attr.colorEditorBackground))
        }

        binding!!.recyclerView.apply {
            setup(
                this@CollectionEditFragment.resources.getDimension(R.dimen.view_margin).toInt(),
                touchHelper.value
            )

            adapter = this@CollectionEditFragment.adapter.value

            clipChildren = false

            // The cast requires setup to have installed a GridLayoutManager.
            flowPreferences.activateItem(layoutManager as GridLayoutManager, this@CollectionEditFragment)

            // The adapter's own ItemTouchHelper is attached to this list.
            this@CollectionEditFragment.adapter.value.itemTouchHelper.attachToRecyclerView(this)
        }

        val flowState = viewModel.stateFlow()
        val flowOwner = viewLifecycleOwner
        flowOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection on stop and restarts it on each start, so
            // events are not handled while the view is in the background.
            flowOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flowState.collect(CollectionEventHandler(this, this@CollectionEditFragment, 0))
            }
        }

        val sectionsState = viewModel.state
        val stateOwner = viewLifecycleOwner
        stateOwner.lifecycleScope.launch {
            stateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted list is cast unchecked to List<CollectionItem> before it reaches the
                // adapter.
                sectionsState.collect { adapter.value.setItems(it as List<CollectionItem>?) }
            }
        }
    }

    /**
     * This swaps the two sections in place and then republishes. For example, (0, 1) exchanges the
     * first two sections.
     */
    override fun updatePosition(oldPosition: Int, newPosition: Int) {
        Collections.swap(viewModel.sections, oldPosition, newPosition)

        viewModel.emitSections()
    }

    /**
     * This is reached only through setPosition and setOffsets, after they have stored the
     * insertion point. requireActivity throws if the fragment is detached.
     */
    fun requestPermissions() {
        requireActivity()
        // fails fast if the observer has not been created in e1 yet
        permissionObserver
        permissionLauncher.launch(requiredPermissions())
    }

    override fun showTitle(title: String?) {
        // This is the value saveCollection validates as the collection title.
        viewModel.searchQuery = title
    }

    /**
     * Without a chosen type, only a toast is shown. tag is carried both in the request key and in
     * the result listener.
     */
    override fun add(tag: Int) {
        val type = viewModel.collectionType

        if (type == null) {
            showFragmentToast("Пожалуйста, для начала укажите «Тип коллекции»".showInfoToast())
            return
        }

        // For a type whose name is ABC and tag 2, the key is "search_abc_2". The listener is
        // registered under this key before the search screen is posted with the same key.
        val requestKey = "search_${type.name.lowercase()}_$tag"

        AppUtils.getNavigationController(this).addCallback(requestKey, CollectionResultListener(this, tag))

        AppUtils.getNavigationController(this).postScreen(
            DirectNavigationController.searchRequest(
                type.category,
                requestKey,
                SourceResolver.findSourceType(viewModel.sourceId),
                16
            )
        )
    }

    /**
     * The screen key is built from the person's model and slugUrl.
     */
    override fun addPerson(person: Person) {
        AppUtils.getNavigationController(this).postScreen(
            FragmentScreen(
                "person_${person.model}_${person.slugUrl}",
                false,
                ScreenCreator(person, 6, null)
            )
        )
    }

    /**
     * The screen key is built from the media timestamp.
     */
    override fun addMedia(media: Media) {
        AppUtils.getNavigationController(this).postScreen(
            FragmentScreen(
                "preview_${media.timestamp}",
                false,
                ScreenCreator(media, 2, null)
            )
        )
    }

    override fun uploadAttachment(data: AttachmentData?, listener: AttachmentOwner, formatListener: AttachmentFormatListener) {
        runCatching {
            // The running job is captured before loadJob is replaced and is handed to preview as
            // job.
            val previousJob = viewModel.loadJob
            viewModel.loadJob = viewModel.launchWithLoadingState(viewModel.isLoading, Dispatchers.Default) {
                viewModel.preview(
                    image = data,
                    callback = formatListener,
                    job = previousJob,
                    actionType = listener
                )
            }
        }.onFailure {
            // Only an ApiException produces a toast. Every failure is still passed to the format
            // listener, and the cast requires it to be an AttachmentFormatHandler.
            if (it is ApiException) {
                viewModel.errorChannel().resolveValue(message = it.toast)
            }

            (formatListener as AttachmentFormatHandler).showError(it)

            it.printStackTrace()
        }
    }

    override fun removeAttachment(attachmentData: AttachmentData) {
        // The attachment is removed, by equality, only when the stored list is an ArrayList; any
        // other list type is left unchanged.
        viewModel.selectedPersons?.run {
            if (this is ArrayList) {
                this.remove(attachmentData)
            }
        }
    }

    override fun cancelUpload(localData: AttachmentData) {
        val viewModel = viewModel
        // The map is read under its own monitor. A file with no entry has nothing to cancel.
        synchronized(viewModel.uploadJobs) {
            viewModel.uploadJobs[localData]?.cancel(null)
        }
    }

    override fun showMessage(position: Int, text: String?) {
        // An out-of-range position is ignored. The title changes in place, with no emitSections
        // call.
        viewModel.sections.getOrNull(position)?.run {
            title = text
        }
    }

    override fun setOffsets(index: Int, offset: Int) {
        this.index = index
        this.offset = offset
        this.position = -1

        requestPermissions()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The field the generated Hilt base injected on attach: the app's preferences.
        flowPreferences = ((context.applicationContext as ru.zenvavo.LibApp).generatedComponent() as app.di.AppComponent).preferencesProvider.get()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // The processor and formatter go to the view model here, before any view exists, so they
        // are ready by the time the editor binds.
        viewModel.imageProcessor = ImageProcessor(requireContext()).apply {
            optimize = true
            preserveOriginal = false
            scaleDown = true
            removeMetadata = true
        }
        // The edited collection's description is read into the editor with this formatter, set up
        // as the description input's own (DelegateLambda 18).
        viewModel.textFormatter = RichTextBuilder(requireContext()).apply {
            useFormatMap = true
            collapseWhitespace = false
            isLeading = true
            isTrailing = true
        }

        // It is created here with the activity's result registry and added as a lifecycle
        // observer; requestPermissions depends on this having run.
        permissionObserver = StoragePermissionObserver(requireActivity().activityResultRegistry)
        lifecycle.addObserver(permissionObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        controlsSheet = null

        // The old decorator is released, and the new lazy does not call requireContext until the
        // next view reads it.
        touchHelper.value.release()
        touchHelper = lazy { ListDecorator(requireContext()) }
    }

    override fun applyTransition(screen: FragmentScreen, transaction: FragmentTransaction) {
        // The four animations are the enter, exit, popEnter and popExit resources, in that order.
        transaction.setCustomAnimations(
            2130772019,
            2130772022,
            2130772018,
            2130772023
        )
    }

    override fun clearItems() {
        // Opens an article sheet for this slug under the tag "FAQBottomSheet".
        val bundle = bundleOf("articleSlug" to "97--pravila-kollekcii")
        val sheet = FaqBottomSheet()
        sheet.arguments = bundle
        sheet.show(childFragmentManager, "FAQBottomSheet")
    }

    override fun openDetails(index: Int, any: Parcelable) {
        (viewModel.sections.getOrNull(index)?.items as? ArrayList<Parcelable>)
            ?.remove(any)
        viewModel.emitSections()
    }

    override fun onEntryChanged(sectionIndex: Int, typeIndex: Int, title: String?) {
        // When any section already holds items, the type change runs in the second lambda passed
        // to d_2.p0. That lambda replaces all sections with one empty CollectionBlock, while the
        // first lambda dismisses controlsSheet.
        if (viewModel.sections.find { it.items?.isNotEmpty() == true } != null) {
            com.bumptech.glide.d_2.p0(
                requireActivity(),
                "У вас имеются элементы из прошлого типа коллекции. Вы уверены что хотите сменить тип коллекции и удалить старые элементы?",
                R.string.tag_comments_size,
                2132017912,
                { controlsSheet?.dismiss() },
                {
                    viewModel.sections.clear()
                    viewModel.sections.add(CollectionBlock())
                    // typeIndex indexes CollectionTab.values() in the same order hideProgress
                    // lists them, so picking the third entry gives values()[2].
                    viewModel.collectionType = CollectionTab.values()[typeIndex]
                    viewModel.emitSections()
                }
            )
        } else {
            // With no items anywhere, only the type changes and the existing sections are kept.
            viewModel.collectionType = CollectionTab.values()[typeIndex]

            viewModel.emitSections()
        }
    }

    override fun showLoading() {
        // This appends one empty section at the end.
        viewModel.sections += CollectionBlock()
        viewModel.emitSections()
    }

    override fun hideProgress() {
        // One menu entry is built per CollectionTab, in enum order, so positions match ordinals.
        val items = CollectionTab.values().mapTo(ArrayList()) {
            MenuItem(title = getString(it.titleRes))
        }

        val section = ControlsSection(null, false, null, 0)
        section.multiSelect = false
        section.items = items
        // The current type's ordinal is preselected; -1 marks no type chosen yet.
        section.currentItem = viewModel.collectionType?.ordinal ?: -1

        val title = getString(R.string.collection_select_type)
        val sections = arrayListOf(section)

        val bundle = Bundle()
        // The "title" argument is put only when the string is non-empty; "items" is always set.
        if (title.isNotEmpty()) {
            bundle.putString("title", title)
        }
        bundle.putParcelableArrayList("items", sections)

        val sheet = SectionsFragment()
        sheet.arguments = bundle
        controlsSheet = sheet
        sheet.show(childFragmentManager, "ControlsBottomSheet")
    }
}
