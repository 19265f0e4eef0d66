package app.events;

import java.util.Observable;

/* A simple event dispatcher. This class provides a mechanism for other parts
 * of the app to post application events to arbitrary listeners.
 */
public class EventNotifier extends Observable {
	/* Posts an event to all listeners registered.
	 */
	public void publish(final Object e) {

		// Observable.notifyObservers does nothing unless the changed flag is set. It clears the
		// flag after notifying.
		setChanged();
		notifyObservers(e);
	}
}
