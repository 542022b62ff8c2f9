package ui.home;

/**
 * Empty injector marker of HomeFragment (Hilt's generated fragment injector): HiltFeedFragment casts the fragment
 * component to it on attach; app.di.DataComponent implements it.
 */
public interface CollectAction {
}
