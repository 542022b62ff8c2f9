package app.rebind;

/**
 * Thrown when the rebind mechanism finds a type that it doesn't support.
 */
public final class UnsupportedRebindException extends IllegalArgumentException {

    public final String message;

    public UnsupportedRebindException(Class<?> cls) {
        // Built once from the class's toString, e.g. "class java.lang.Object is unsupported by
        // complex rebind".
        this.message = cls + " is unsupported by complex rebind";
    }

    /**
     * Overridden because the superclass is constructed without a message.
     */
    @Override
    public final String getMessage() {
        return this.message;
    }
}
