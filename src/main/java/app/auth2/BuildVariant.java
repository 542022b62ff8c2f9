/*
 * Enum with two constants, RELEASE and TESTING, and no members.
 */
package app.auth2;

public enum BuildVariant {
    RELEASE,
    TESTING;
}
