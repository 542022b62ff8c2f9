/*
 * A yes-or-no test applied to a single object of any type.
 */
package app.core;

public interface Matcher2 {
	boolean test( Object first );
}
