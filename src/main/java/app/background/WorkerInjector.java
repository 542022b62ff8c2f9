package app.background;

/**
 * Generated injector of the app's workers, implemented by the application component. Empty: workers are built by the worker factory that LibApp sets up.
 */
public interface WorkerInjector {
}
