/*
 * Carries an IOException as the cause of an unchecked exception.
 */
package app.io;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class WrappedIoException extends UncheckedIOException {

	public WrappedIoException( IOException cause ) {
		super( cause );
	}

}
