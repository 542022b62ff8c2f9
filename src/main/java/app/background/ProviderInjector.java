package app.background;

/**
 * Generated injector of the app's content providers, implemented by the application component. Empty: the injection is inlined where the provider starts.
 */
public interface ProviderInjector {
}
