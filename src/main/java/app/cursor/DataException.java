/*
 * Checked exception that carries a message together with the throwable that caused it.
 */
package app.cursor;

public final class DataException extends Exception {

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }

}
