package app.article;

/**
 * Empty injector marker of ArticleVoteDialog (Hilt's generated fragment injector): InjectedFragment casts the fragment
 * component to it on attach; app.di.DataComponent implements it.
 */
public interface CommentsViewModel {
}
