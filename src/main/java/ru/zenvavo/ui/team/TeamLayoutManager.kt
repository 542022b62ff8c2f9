/*
 * Horizontal, non-reversed LinearLayoutManager that, after each completed layout pass, shows the
 * fragment's end fade only while the list can still scroll forward and shows the start fade only
 * while it can scroll back.
 */
package ru.zenvavo.ui.team

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FragmentTeamDetailBinding
import app.media.list.TeamMembersFragment

class TeamLayoutManager(private val fragment: TeamMembersFragment): LinearLayoutManager(fragment.context, LinearLayoutManager.HORIZONTAL, false) {
    override fun onLayoutCompleted(state: RecyclerView.State?) {
        // The base layout runs first, so the scroll checks see the new child positions.
        super.onLayoutCompleted(state)
        (fragment.binding!! as FragmentTeamDetailBinding).endFade.isVisible = (fragment.binding!! as FragmentTeamDetailBinding).recyclerView.canScrollHorizontally(1)
        (fragment.binding!! as FragmentTeamDetailBinding).startFade.isVisible = (fragment.binding!! as FragmentTeamDetailBinding).recyclerView.canScrollHorizontally(-1)
    }
}
