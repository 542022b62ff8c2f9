package app.di;

/**
 * Entry point of the per-site chapter repositories, implemented by the application component:
 * callers get it through EntryPointAccessors and read its repository providers.
 */
public interface ContentComponent {
}
