/*
 * Makes objects through create and decides through accept whether a target qualifies.
 */
package app.core;

public interface Provider {

	Object create();

	boolean accept( Object target );

}
