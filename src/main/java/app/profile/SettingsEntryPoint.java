/*
 * Empty marker type that HiltSettingsFragment casts its generated component to.
 */
package app.profile;

public interface SettingsEntryPoint {
}
