package app.di;

/**
 * Entry point of the download queue DAOs, implemented by the application component: callers get
 * it through EntryPointAccessors and read its DAO providers.
 */
public interface DownloadComponent {
}
