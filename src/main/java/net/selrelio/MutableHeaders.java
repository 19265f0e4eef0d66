package net.selrelio;

/* A collection of headers which can be modified.
 */
public class MutableHeaders extends HeaderTable implements WritableHeaders {
    /**
     * Null until setValue is called.
     */
    public String value;

	/**
	 * Has no effect; the priority is not stored.
	 */
	public void setPriority(final short priority) {}

	@Override
	public String getValue() {
		return value;
	}

	@Override
    public void setValue(final String value) {
        this.value = value;
    }
}
