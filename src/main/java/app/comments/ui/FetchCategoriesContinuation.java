package app.comments.ui;

/**
 * Empty injector marker of CommentEditFragment (Hilt's generated fragment injector): HiltFragmentBase casts the fragment
 * component to it on attach; app.di.DataComponent implements it.
 */
public interface FetchCategoriesContinuation {
}
