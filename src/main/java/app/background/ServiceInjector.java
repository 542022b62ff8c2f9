package app.background;

/**
 * Generated injector of the app's services, implemented by the application component. Empty: the injection is inlined in each service.
 */
public interface ServiceInjector {
}
