package app.profile;

/**
 * Empty injector marker: HiltThemeFragment casts the fragment component to it on attach (like
 * SettingsEntryPoint); app.di.DataComponent implements it.
 */
public interface ThemeEntryPoint {
}
