package app.series;

/**
 * Generated injector of the series dialog, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface SeriesDialogInjector {
}
