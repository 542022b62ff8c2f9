package app.di;

/**
 * Entry point of the cached chapter repositories (chapter cache repository and source), looked
 * up from the application component by class; the app component implements it.
 */
public interface RepositoryComponent {
}
