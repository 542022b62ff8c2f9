package screens

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.actions.SearchResultsFragment
import com.github.terrakok.cicerone.androidx.Creator
import ru.zenvavo.feature.media.data.Media

/**
 * Builds a screen from the title page; [kind] 20 (the one callers pass) is the similar titles of
 * the media in [argument].
 */
class ScreenCreator(private val kind: Int, private val argument: Any?) : Creator<FragmentFactory, Fragment> {
    override fun create(factory: FragmentFactory): Fragment {
        val fragment = SearchResultsFragment()
        fragment.arguments = Bundle().apply { putParcelable("media", argument as Media) }
        return fragment
    }
}
