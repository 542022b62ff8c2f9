package app.background;

/**
 * Generated injector of the app's broadcast receivers, implemented by the application component. Empty: the injection is inlined in each receiver.
 */
public interface ReceiverInjector {
}
