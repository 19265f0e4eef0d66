package app.device;

/**
 * Keeps only the value; the isVerified argument is not stored.
 */
public final class ParsedEvent {

	public final String value;

	public ParsedEvent(final String value, final boolean isVerified){
		this.value = value;
	}
}
