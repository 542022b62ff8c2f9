package app.article

/** Supplies the parent fragment (0) or the article slug argument (any other value). */
internal class ArticleFragmentSupplier(private val arity: Int, private val owner: ArticleFragment2) : () -> Any {

    override fun invoke(): Any = when (arity) {
        // requireParentFragment throws if the fragment is not nested in a parent fragment.
        0 -> owner.requireParentFragment()
        else -> owner.requireArguments().getString("articleSlug")!!
    }
}
