package app.di;

/**
 * Generated injector of LibApp, implemented by the application component. Empty: LibApp.initializeDependencies reads the providers itself.
 */
public interface AppInjector {
}
