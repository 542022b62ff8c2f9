package fragment

import ru.zenvavo.ui.profile.BaseProfileFragment

/*
 * The own-profile stats pipeline (LifecyclePointsCoroutine / PointsCollectorCoroutine /
 * ProfileStateCollector kind 1) names the user's stats a "page": it is UserStats (pointsState), bound
 * by BaseProfileFragment.bindStats; genres go to statsAdapter1, tags to statsAdapter2 (as bindStats does).
 */
typealias CommentPage = UserStats

/** The stats rows (non-null once the stats are loaded). */
val UserStats.items: List<Pair<String, Int>?> get() = stats

fun BaseProfileFragment.bindPage(page: UserStats) = bindStats(page)

val BaseProfileFragment.genresAdapter get() = statsAdapter1

val BaseProfileFragment.tagsAdapter get() = statsAdapter2

/** The stats adapters' list update (AsyncListDifferDelegationAdapter.setItems), as the stats collector calls it. */
@Suppress("UNCHECKED_CAST")
fun app.ui.click.ReaderDelegationAdapter.submitList(list: List<*>?) = setItems(list as List<Any>?)
