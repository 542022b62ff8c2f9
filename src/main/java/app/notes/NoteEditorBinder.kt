/*
 * Builds the note editor screen inside a ToolbarListBinding. applyLayoutWeights makes a
 * CompositeAdapter from four ViewHolderDelegate entries and sets up the toolbar, app bar, refresh
 * layout and recycler. It also adds a save button and a delete button to the content layout, which
 * fades them in and out with a LayoutTransition. It then ties the views to NotesViewModel state:
 * loadingState drives both buttons and the refresh spinner, while noteIdState and itemsState are
 * collected in the view's lifecycleScope. applyLayoutWeights must run before rebind or any use of
 * saveButton or deleteButton, since those members are only set there.
 */
package app.notes

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import api.SourceResolver
import app.lifecycle.collect.ViewBindingFactory
import app.content.ContentItemInitializer
import app.ui.animation.ViewAnimations
import app.adapter.ViewBindingFactory as ListBindingFactory
import adapters.ViewHolderBinder
import app.notes.items.NoteTypeMatcher
import app.notes.items.NoteViewInflater
import app.observe.FunctionObserver
import app.ui.binding.ToolbarListBinding
import app.ui.delegates3.LazyStoreProvider
import app.ui.text.LazyInitializer
import app.ui.widget.ButtonFactory
import app.work.data.ThemeAttrs
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import curve.Interpolators
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import ui.adapter.CompositeAdapter
import ui.adapter.TypeMatcher
import app.notes.items.NoteViewInflater as ViewInflater
import app.adapter2.ViewHolderDelegate
import util.thread.DimensionUtils
import view.walk.ViewFinder
import app.notes.NotesClickListener as EditorClickListener

/**
 * Holds the fragment, its view model and its binding; its only own state is the adapter and the
 * two buttons.
 */
class NoteEditorBinder(
    val context: Context,
    val fragment: Fragment,
    val viewModel: NotesViewModel,
    val binding: ToolbarListBinding,
) {
    /**
     * Null until applyLayoutWeights runs, and again after NoteEditorFragment.onDestroyView clears
     * it, so rebind does nothing in those periods.
     */
    var adapter: CompositeAdapter? = null

    /** Redraws every row (the notes screen's RebindEvent). */
    fun rebind() {
        adapter?.notifyDataSetChanged()
    }
    /**
     * Assigned in applyLayoutWeights; reading either button before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var saveButton: MaterialButton
    lateinit var deleteButton: MaterialButton

    /** The delete button's click (NotesClickListener kind 2): asks before deleting the note. */
    fun save() = showDeleteConfirmation()

    /**
     * Passes the hosting activity, a question asking whether to delete the current note, and a
     * LazyInitializer bound to this binder to d_2.p0; requireActivity throws IllegalStateException
     * when the fragment is not attached.
     */
    fun showDeleteConfirmation() {
        com.bumptech.glide.d_2.p0(
            fragment.requireActivity(),
            "Вы действительно хотите удалить текущую заметку?",
            2131951895,
            0,
            null,
            LazyInitializer(13, this),
            28,
        )
    }

    /** Sets the editor up (NotesFragment's name for applyLayoutWeights). */
    fun onCreate() = applyLayoutWeights()

    /**
     * Meant to run once per view: a second call builds a new adapter, adds two more buttons to
     * contentLayout and registers every observer and collector again.
     */
    fun applyLayoutWeights() {
        val vm = viewModel
        val sourceType = SourceResolver.defaultSource
        val contentType = SourceResolver.getSiteConfig(vm.media.sourceId)
        val matcher1 = NoteTypeMatcher(3, 1)
        val inflater1 = NoteViewInflater.CONTENT
        // Each delegate pairs a binding factory, a type matcher, an initializer or binder and an
        // inflater; the CompositeAdapter receives them in this order.
        val delegate1 = ViewHolderDelegate(ViewBindingFactory(15), matcher1, ContentItemInitializer(contentType, 1, vm), inflater1)
        val matcher2 = NoteTypeMatcher(3, 0)
        val inflater2 = NoteViewInflater.HEADER
        val delegate2 = ViewHolderDelegate(ViewBindingFactory(14), matcher2, app.notes.items.NoteHeaderInitializer(vm), inflater2)
        val factory3 = ListBindingFactory(6)
        val holder3 = ViewHolderBinder(23)
        val matcher3 = TypeMatcher(3, 1)
        val inflater3 = ViewInflater.SECTION
        val delegate3 = ViewHolderDelegate(factory3, matcher3, holder3, inflater3)
        val factory4 = ListBindingFactory(8)
        val holder4 = ViewHolderBinder(25)
        val matcher4 = TypeMatcher(3, 4)
        val inflater4 = ViewInflater.FOOTER
        val delegates = arrayOf(delegate1, delegate2, delegate3, ViewHolderDelegate(factory4, matcher4, holder4, inflater4))
        adapter = CompositeAdapter(delegates, 0)

        val b = binding
        b.toolbar.setNavigationIcon(2131231116)
        val tint = ThemeAttrs.resolve(context, 2130969983)
        val toolbar = b.toolbar
        toolbar.setNavigationIconTint(tint)
        toolbar.setTitle(context.getString(2131952339))
        toolbar.setNavigationOnClickListener(EditorClickListener(this, 0))

        val appBar = b.toolbarLayout
        // The app bar must already carry AppBarLayout.LayoutParams; null throws the
        // NullPointerException here, and any other type fails the cast.
        val appBarParams = appBar.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type com.google.android.material.appbar.AppBarLayout.LayoutParams")
        (appBarParams as AppBarLayout.LayoutParams).scrollFlags = 0
        // Reassigning the params makes the view lay out again with every scroll flag cleared, so
        // the app bar stays fixed while the list scrolls.
        appBar.layoutParams = appBarParams

        val refresh = b.refreshLayout
        // Swipe-to-refresh is off; the spinner is driven only by the loadingState observer further
        // down.
        refresh.isEnabled = false
        refresh.setBackgroundColor(ThemeAttrs.resolve(context, 2130968876))

        val recycler = b.recyclerView
        val top = DimensionUtils.dp(6)
        val bottom = DimensionUtils.dp(16)
        recycler.setPadding(DimensionUtils.dp(12), top, DimensionUtils.dp(12), bottom)
        recycler.layoutManager = LinearLayoutManager(context)
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip a full
        // layout pass on item updates.
        recycler.setHasFixedSize(true)
        // Cannot be null here because the adapter was assigned just above.
        recycler.adapter = adapter!!

        val button = ButtonFactory.createButton(context)
        // createButton must give the button MarginLayoutParams; otherwise the NullPointerException
        // or the cast fails.
        val params = button.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
        val marginParams = params as ViewGroup.MarginLayoutParams
        marginParams.marginEnd = DimensionUtils.dp(8)
        button.layoutParams = marginParams
        button.text = button.context.getString(2131952482)
        button.setBackgroundTintList(ColorStateList.valueOf(ThemeAttrs.resolve(button.context, 2130969233)))
        // -1 is the ARGB int 0xFFFFFFFF, opaque white, used for both the icon and the text.
        button.setIconTint(ColorStateList.valueOf(-1))
        button.icon = button.context.getDrawable(2131231074)
        ViewAnimations.pressScale(button, 0.96F, 0.78F, 4)
        button.setTextColor(-1)
        // Hidden (8, View.GONE) only when a bookmark id is set and bookmarkIdState still holds
        // null. For example, bookmarkId 5 with null state hides it, while bookmarkId -1 shows it
        // (0, VISIBLE) whatever the state holds.
        button.visibility = if (vm.bookmarkId != -1L && vm.bookmarkIdState.value == null) 8 else 0
        // The number picks the action the shared NotesClickListener runs: 0 for the navigation
        // icon, 1 for this button and 2 for the delete button.
        button.setOnClickListener(EditorClickListener(this, 1))
        saveButton = button

        val button1 = ButtonFactory.createButton(context)
        val params1 = button1.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
        val marginParams1 = params1 as ViewGroup.MarginLayoutParams
        marginParams1.width = DimensionUtils.dp(32)
        marginParams1.marginEnd = DimensionUtils.dp(8)
        button1.layoutParams = marginParams1
        // The background uses the icon's theme colour at alpha 20 out of 255, a faint tint behind
        // the full-strength icon.
        button1.setBackgroundTintList(ColorStateList.valueOf(ThemeAttrs.resolve(button1.context, 2130969741)).withAlpha(20))
        button1.setIconTint(ColorStateList.valueOf(ThemeAttrs.resolve(button1.context, 2130969741)))
        button1.icon = button1.context.getDrawable(2131231153)
        button1.iconSize = DimensionUtils.dp(13)
        button1.iconPadding = 0
        // Starts hidden (View.GONE); nothing in this method makes it visible.
        button1.visibility = 8
        ViewAnimations.pressScale(button1, 0.96F, 0.78F, 4)
        button1.setOnClickListener(EditorClickListener(this, 2))
        deleteButton = button1

        // Only APPEARING (2) and DISAPPEARING (3) animate: children fade from alpha 0 to 1 and
        // from 1 to 0 over 280 ms with the shared interpolator. CHANGE_APPEARING (0),
        // CHANGE_DISAPPEARING (1) and CHANGING (4) are switched off, so siblings jump into place
        // instead of sliding.
        val transition = LayoutTransition()
        // A null target works because LayoutTransition points each animator at the child being
        // shown or hidden.
        val animator = ObjectAnimator.ofFloat(null, "alpha", *floatArrayOf(0.0F, 1.0F))
        val animator1 = ObjectAnimator.ofFloat(null, "alpha", *floatArrayOf(1.0F, 0.0F))
        val interpolator = Interpolators.DEFAULT
        transition.setInterpolator(3, interpolator)
        transition.setInterpolator(2, interpolator)
        transition.setAnimator(2, animator)
        transition.setAnimator(3, animator1)
        transition.disableTransitionType(0)
        transition.disableTransitionType(1)
        transition.disableTransitionType(4)
        transition.setDuration(280L)

        val container = b.contentLayout
        // Set before addView, so both buttons already fade in as they are added, and later
        // visibility changes fade too.
        container.layoutTransition = transition
        val containerParams = container.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
        val marginParams2 = containerParams as ViewGroup.MarginLayoutParams
        marginParams2.marginEnd = DimensionUtils.dp(4)
        container.layoutParams = marginParams2

        // The addView order sets the order in the container: save first, then delete.
        container.addView(saveButton)
        container.addView(deleteButton)

        val host = fragment.viewLifecycleOwner
        // Both buttons are bound to the same loadingState with the fragment view's lifecycle
        // owner, not the fragment itself.
        ViewFinder.applyLayoutWeights(saveButton, vm.loadingState, host, false, 108)
        val hostDelete = fragment.viewLifecycleOwner
        val deleteFlow = vm.loadingState
        ViewFinder.applyLayoutWeights(deleteButton, deleteFlow, hostDelete, false, 124)

        val owner = fragment.viewLifecycleOwner
        // Only a Boolean true shows the spinner; false, null or any other value hides it.
        val saveCollector = { loading: Any? -> b.refreshLayout.isRefreshing = loading == true }
        // Observed with viewLifecycleOwner, so LiveData removes the observer when the view is
        // destroyed.
        deleteFlow.observe(owner, FunctionObserver(6, saveCollector))

        val scopeOwner = fragment.viewLifecycleOwner
        val scope = scopeOwner.lifecycleScope
        val flowQ = vm.noteIdState
        @Suppress("UNCHECKED_CAST")
        scope.launch { bookmarksStartCollector(scopeOwner, flowQ as MutableStateFlow<Long>, this@NoteEditorBinder) }

        val scopeOwner2 = fragment.viewLifecycleOwner
        val scope2 = scopeOwner2.lifecycleScope
        val flowO = vm.itemsState
        // itemsState goes through NoteStateCollector, which restarts its collection each time the
        // view reaches CREATED.
        scope2.launch(block = NoteStateCollector(scopeOwner2, flowO, this))
    }
}
