/*
 * Header store keyed by name without regard to case, plus read access through the ReadableHeaders
 * methods.
 */
package net.selrelio;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * A case-insensitive table of headers.
 */
public class HeaderTable implements Headers {
	public TreeMap<String, String> headers;

	public HeaderTable() 
	{

		// The case-insensitive comparator makes "Content-Type" and "content-type" the same key and
		// keeps names in sorted order.
		headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	}

	public boolean contains(final String name) 
	{
		return headers.containsKey(name);
	}

	/**
	 * An absent header yields "" instead of null, so callers cannot tell absence from an empty
	 * value; use contains for that.
	 */
	public String get(final String name) 
	{
		String value = headers.get(name);
		if (value == null) 
		{
			value = "";
		}

		return value;
	}

	public Iterator<String> names() 
	{
		// The iterator is read-only over the live key set, so remove() throws.
		return Collections.unmodifiableSet(headers.keySet()).iterator();
	}

	public byte[] getBytes()
	{
		return null;
	}
}
