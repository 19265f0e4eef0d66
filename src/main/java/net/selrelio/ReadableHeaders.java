package net.selrelio;

import java.util.Iterator;

/* A collection of headers which can be read from.
 */
public interface ReadableHeaders {

	/* Returns true if the named header exists, false if it does not.
	 */
	boolean contains(final String name);

	/* If the given header does not exist, then the empty string is returned.
	 */
	String get(final String name);

	/**
	 * Iterates over the header names only.
	 */
	Iterator<String> names();

	/**
	 * HeaderTable returns null here, so callers must handle a null array.
	 */
	byte[] getBytes();
}
