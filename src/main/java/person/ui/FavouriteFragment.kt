/*
 * Shows a person's screen with a favourite toggle button and a grid list, and keeps both in step
 * with PersonViewModel. When the view is created it sets up insets, toolbar, recycler and button,
 * switches to the loading state, and then subscribes to the view model's LiveData and flows, all
 * tied to the view lifecycle. setLoading swaps the content for the progress bar, and showFavourite
 * restyles the title, icon, button and badge from a FavouriteData value. The spacing decoration is
 * created while the recycler is set up and released when the view is destroyed.
 */
package person.ui

import ru.zenvavo.R

import android.content.Context
import android.content.res.ColorStateList
import ru.zenvavo.LibApp
import app.di.AppComponent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.auth2.AppPreferences
import app.catalog.media.FilterAdapter
import app.detail.ScrollListener
import app.ui.binding.FavouriteBinding
import app.review.ui.SwitchRunnable
import app.ui.insets.InsetsCallback
import app.ui.recycler.ScrollHelper
import app.ui.views.addSpacing
import app.work.data.ThemeAttrs
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.zenvavo.client.model.FavouriteData

internal class FavouriteFragment : BindingFragment<FavouriteBinding, PersonViewModel>() {

    override val viewModel: PersonViewModel by viewModels()

    /**
     * Set in onAttach, which runs before any view callback, so settingRecycler can always use it.
     */
    lateinit var flowPreferences: AppPreferences

    /** The preferences come from the application component (no generated Hilt base sets them). */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast fails with ClassCastException unless the application object is a LibApp.
        val component = (context.applicationContext as LibApp).generatedComponent() as AppComponent
        flowPreferences = component.preferencesProvider.get()
    }

    override val adapter: FilterAdapter by lazy { createAdapter() }
    /**
     * onDestroyView reads this, so settingRecycler must have set it for every view that is
     * created.
     */
    private lateinit var spacingDecoration: ScrollHelper
    val refreshListener = SwitchRunnable(22, this)

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        // attachToRoot is false, so the fragment machinery adds the view to the container.
        return FavouriteBinding.bind(
            inflater.inflate(R.layout.fragment_favourite, container, false)
        )
    }

    override fun onViewCreated(
        view: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        applyInsets(binding.root, InsetsCallback(1, this))
        settingToolbar(binding.toolbar)
        settingRecycler(binding.recyclerView)
        settingFavourite(binding.favouriteButton)

        // Content stays hidden at first; the isSaving observer below calls setLoading with each
        // value it delivers.
        setLoading(true)

        // A flow from receiveAsFlow hands each channel element to only one collector, so each
        // action event is consumed once.
        val s = viewModel.actionChannel.receiveAsFlow()

        // The view lifecycle scope cancels this collection, and the ones below, when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { fetchCategories(s) }

        viewModel.pendingFavouriteFlag.observe(viewLifecycleOwner, CommentItem(this, 0))
        viewModel.favouriteEvents.observe(viewLifecycleOwner, CommentItem(this, 1))
        viewModel.isSaving.observe(viewLifecycleOwner, ::setLoading)

        viewLifecycleOwner.lifecycleScope.launch { collectFavourite(viewModel.favouriteState) }
        viewLifecycleOwner.lifecycleScope.launch { collectState(viewModel.state) }
        viewLifecycleOwner.lifecycleScope.launch { collectPerson(viewModel.personState) }

        // The base class is called only after every view and observer above is wired.
        super.onViewCreated(view, container, savedInstanceState)
    }

    private fun settingToolbar(toolbar: MaterialToolbar) {
        toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationIconTint(
                ThemeAttrs.resolveColor(requireContext(), com.google.android.material.R.attr.colorOnSurface)
            )
            setNavigationOnClickListener(ClickHandler(this@FavouriteFragment, 0))
        }
    }

    private fun settingRecycler(recycler: RecyclerView) {
        spacingDecoration = createSpacingDecoration()
        recycler.apply {
            // getDimension returns a float, and toInt truncates it, so 12.75 px becomes 12.
            addSpacing(
                this@FavouriteFragment.resources.getDimension(R.dimen.material_grid_spacing).toInt(),
                spacingDecoration,
                4
            )
            // The listener is kept by the base fragment as well
            addOnScrollListener(
                ScrollListener(this@FavouriteFragment, layoutManager).also { scrollListener = it }
            )
            // The first read of the lazy adapter creates it through createAdapter.
            adapter = this@FavouriteFragment.adapter

            // The cast throws unless the layout manager is a GridLayoutManager.
            flowPreferences.launchCardsSpanCollection(layoutManager as GridLayoutManager, this@FavouriteFragment)
        }
    }

    private fun settingFavourite(favouriteButton: View) {
        favouriteButton.apply {
            // Login state is read once, when the view is created, so the button does not follow a
            // later login or logout.
            isVisible = viewModel.account.isLoggedIn()
            setOnClickListener {
                viewModel.toggleFavourite()
            }
            backgroundTintList = ColorStateList.valueOf(
                ThemeAttrs.resolveColor(requireContext(), com.google.android.material.R.attr.colorSurfaceContainerHighest)
            ).withAlpha(20)
        }
    }

    fun setLoading(loading: Boolean) {
        binding.constraintLayout.isGone = loading
        binding.recyclerView.isGone = loading
        binding.progressBar.isVisible = loading
    }

    fun showFavourite(state: FavouriteData?) {
        // A null state counts as not subscribed.
        val isSubscribed = state?.isSubscribed == true

        val favouriteText = getString(if (isSubscribed) R.string.favourite else R.string.favourite_add)
        binding.title.text = favouriteText

        val iconRes = if (isSubscribed) {
            R.drawable.ic_favorite_filled
        } else {
            R.drawable.ic_favorite_outline
        }
        binding.favouriteIcon.setImageResource(iconRes)

        binding.favouriteButton.apply {
            val bg = if (isSubscribed) ColorStateList.valueOf(
                ThemeAttrs.resolveColor(requireContext(), com.google.android.material.R.attr.colorTertiary)
            ) else ColorStateList.valueOf(
                ThemeAttrs.resolveColor(requireContext(), com.google.android.material.R.attr.colorSurfaceContainerHighest)
            ).withAlpha(20)
            backgroundTintList = bg
        }

        binding.favouriteBadge.apply {
            if (isSubscribed) {
                // When subscribed, the badge is hidden while the pending flag is true; the !!
                // throws if the flag has no value yet.
                isGone = viewModel.pendingFavouriteFlag.value!!
            } else {
                isGone = true
            }
        }

        // The title and the icon share one resolved color.
        val color =
            ThemeAttrs.resolveColor(
                requireContext(),
                if (isSubscribed) com.google.android.material.R.attr.colorOnSurface else com.google.android.material.R.attr.colorSurfaceContainerHighest
            )
        binding.title.setTextColor(color)
        binding.favouriteIcon.imageTintList = ColorStateList.valueOf(color)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs after super, and it needs settingRecycler to have run for this view.
        spacingDecoration.release()
    }

}
