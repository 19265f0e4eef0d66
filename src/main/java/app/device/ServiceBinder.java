/*
 * Service connection that hands the connected binder to a waiting thread through a one-slot
 * blocking queue; take() on binders blocks until connected. The field bound is never changed here.
 */
package app.device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceBinder implements ServiceConnection {

	public final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
	public boolean bound = false;

	@Override
	public void onServiceConnected(final ComponentName name, final IBinder binder) {
		try {
			binders.put(binder);
		} catch (InterruptedException ignored) {}
	}

	@Override
	public void onServiceDisconnected(final ComponentName name) {}
}
