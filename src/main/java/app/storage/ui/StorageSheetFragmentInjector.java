package app.storage.ui;

/**
 * Generated injector of the local title storage sheet, implemented by the fragment component
 * (DataComponent). Empty: its field injection is inlined where the sheet attaches.
 */
public interface StorageSheetFragmentInjector {
}
