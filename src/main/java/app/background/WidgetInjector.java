package app.background;

/**
 * Generated injector of the app's widgets, implemented by the application component. Empty: the injection is inlined in each widget.
 */
public interface WidgetInjector {
}
