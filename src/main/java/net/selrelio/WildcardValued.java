/*
 * Readable headers that also expose one overall value through getValue.
 */
package net.selrelio;

public interface WildcardValued extends ReadableHeaders {
	public String getValue();
}
