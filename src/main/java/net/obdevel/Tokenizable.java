/*
 * Contract for a named token that can be copied and matched against a header value.
 */
package net.obdevel;

public interface Tokenizable {

	String getToken();

	Tokenizable copy();

	boolean contains(final String header);

	String toString();

}
