package app.review.ui

import androidx.core.os.bundleOf
import app.article.ArticleVoteDialog

/**
 * The FAQ pages the review editor links to; each opens as the FAQ article sheet
 * (ArticleVoteDialog with its "articleSlug").
 */
enum class ReviewPage(val slug: String) {
    /**
     * The publishing rules behind the agreement box. The tree names no review-rules article, so
     * this is the site's general rules article (the one the comment screens link to).
     */
    RULES("37--obshhie-pravila-saita-priciny-banov");

    /** Builds the article sheet for a page. */
    object PageSheetFragment {
        fun newInstance(page: ReviewPage): ArticleVoteDialog =
            ArticleVoteDialog().apply { arguments = bundleOf("articleSlug" to page.slug) }
    }
}
