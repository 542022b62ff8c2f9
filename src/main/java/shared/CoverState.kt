package shared

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.search.SearchFragment
import app.search.SearchType
import com.github.terrakok.cicerone.androidx.Creator
import ru.zenvavo.client.source.SourceType

/**
 * Creator of the search screen; every value goes into the fragment arguments, where the search
 * view model reads it (a null value is stored as absent); [query] is the result key the caller
 * registered, read as "resultKey".
 */
class CoverState(
    private val searchType: SearchType?,
    private val query: String?,
    private val mode: Int?,
    private val sourceType: SourceType?,
    private val headerTitleId: Int?,
) : Creator<FragmentFactory, Fragment> {
    override fun create(argument: FragmentFactory): Fragment {
        val fragment: Fragment = SearchFragment()
        fragment.arguments = bundleOf(
            "searchType" to searchType,
            "resultKey" to query,
            "mode" to mode,
            "sourceType" to sourceType,
            "headerTitleId" to headerTitleId,
        )
        return fragment
    }
}
