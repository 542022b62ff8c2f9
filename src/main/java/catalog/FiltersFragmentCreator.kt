package catalog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator

/** Opens the catalog's filters screen: the one instance the catalog keeps, sharing its filter state. */
internal class FiltersFragmentCreator(private val fragment: CatalogFragment) : Creator<FragmentFactory, Fragment> {
    override fun create(argument: FragmentFactory): Fragment = fragment.filtersFragment
}
