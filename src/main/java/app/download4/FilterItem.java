package app.download4;

/**
 * Hilt injector of LibrarySearchFragment: the fragment component implements it. It declares no
 * methods, as the fragment has no injected fields.
 */
public interface FilterItem {
}
