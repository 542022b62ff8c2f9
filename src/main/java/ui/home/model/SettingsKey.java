/*
 * Singleton list item compared by identity, since equals is not overridden.
 */
package ui.home.model;

public final class SettingsKey implements ListItem {
    public static final SettingsKey INSTANCE = new SettingsKey();
}
