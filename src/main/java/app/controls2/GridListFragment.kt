package app.controls2

/**
 * The titles of one entity ("model" argument; "titleId" is the toolbar title): a paged grid of
 * title cards, built by LambdaDispatcher kind 25.
 */
class GridListFragment : EntityGridFragment(25) {

    override fun getTitleResId(): Int = requireArguments().getInt("titleId")
}
