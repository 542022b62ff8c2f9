package app.ui2;

import U6.z_2;

public final class ExceptionLogger extends A6.a_2 implements z_2 {
    public ExceptionLogger(A6.h key) {
        super(key);
    }

    @Override
    public final void z(Throwable exception) {
        // Only prints the stack trace; the exception is never rethrown.
        exception.printStackTrace();
    }
}
