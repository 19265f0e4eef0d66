package net.selrelio;

/* A collection of headers which can be read from and written to.
 */
public interface WritableHeaders extends Headers, ValueHeaders {
    /**
     * Replaces the value returned by getValue().
     */
    void setValue(final String value);

	/**
	 * Implementations may ignore this; MutableHeaders does.
	 */
	void setPriority(final short priority);
}
