package app.device;

/**
 * Keeps only the value; the isTrackingLimited argument is not stored.
 */
public final class ParsedEvent {

	public final String value;

	public ParsedEvent(final String value, final boolean isTrackingLimited){
		this.value = value;
	}
}
