/*
 * Enum of three constants with no fields; its constructor does nothing.
 */
package app.auth2;

public enum ContentStatus {
    COMPLETE,
    CENSORED,
    RUSTORE;

    ContentStatus() {
    }
}
