package app.entry;

/**
 * Entry point of the application component, reached through EntryPoints.get(application, ...). Empty: callers cast the component to AppComponent.
 */
public interface AppEntryPoint {
}
