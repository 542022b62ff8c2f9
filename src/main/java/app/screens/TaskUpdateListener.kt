package app.screens

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.menus.SourceSettingsFragment
import com.github.terrakok.cicerone.androidx.Creator

/**
 * Screen creators chosen by [kind]; kind 3 is the download queue of one title, [slug] on
 * [source], titled [name].
 */
class TaskUpdateListener(
    private val slug: String,
    private val source: String,
    private val name: String?,
    private val kind: Int,
) : Creator<FragmentFactory, Fragment> {
    override fun create(argument: FragmentFactory): Fragment = when (kind) {
        3 -> SourceSettingsFragment().apply {
            arguments = bundleOf("slug" to slug, "source" to source, "name" to name)
        }
        else -> throw IllegalArgumentException("Unknown screen kind: $kind")
    }
}
