/*
 * Readable headers that also expose one overall value through getValue.
 */
package net.selrelio;

public interface ValueHeaders extends ReadableHeaders {
	String getValue();
}
