/*
 * Passes or fails a whole list of any element type.
 */
package app.core;

import java.util.List;

public interface Validator {
	boolean isValid( List<?> list );
}
