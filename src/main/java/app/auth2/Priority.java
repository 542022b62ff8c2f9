/*
 * Four constants, DEFAULT through HIGH, passed to the request classes' v method.
 */
package app.auth2;

public enum Priority {
    DEFAULT,
    LOW,
    MEDIUM,
    HIGH;
}
