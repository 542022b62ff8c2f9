package app.article;

/**
 * Empty injector marker of FaqFragment (Hilt's generated fragment injector): InjectedListFragment casts the fragment
 * component to it on attach; app.di.DataComponent implements it.
 */
public interface AuthorState {
}
