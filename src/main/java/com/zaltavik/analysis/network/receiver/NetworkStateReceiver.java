/*
 * Process-wide holder that registers one Android broadcast receiver for connectivity changes and
 * passes each change on to a list of NetworkChangeListener objects. On every broadcast it reads
 * the connection and Wi-Fi status through DeviceUtils and calls each listener with both values.
 * Listeners can be added before or after register, and the list is guarded by locking on the list
 * itself.
 */
package com.zaltavik.analysis.network.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zaltavik.analysis.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetworkStateReceiver {

    private BroadcastReceiver receiver;

    private List<NetworkChangeListener> listeners = new ArrayList<>();

    /**
     * Volatile so that the double-checked getInstance shows other threads a fully built instance.
     */
    private static volatile NetworkStateReceiver instance;

    /**
     * True only after registerReceiver has succeeded and until a successful unregister; it guards
     * against registering twice.
     */
    private boolean registered = false;

    public static NetworkStateReceiver getInstance() {
        if (instance == null) {
            synchronized (NetworkStateReceiver.class) {
                if (instance == null) {
                    instance = new NetworkStateReceiver();
                }
            }
        }
        return instance;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void register(Context context) {

        // A second call while registered returns early, so the existing receiver is kept and
        // listeners get no duplicate callbacks.
        if (registered) {
            return;
        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    boolean conn = DeviceUtils.isNetworkAvailable(context);
                    // Wi-Fi is true only when DeviceUtils reports TYPE_WIFI as the network type.
                    boolean isWifi = DeviceUtils.getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
                    if (listeners != null) {
                        // Listeners are copied under the lock and called outside it, so a listener
                        // can add or remove listeners during its callback without disturbing this
                        // loop.
                        ArrayList l = new ArrayList<>();
                        synchronized (listeners) {
                            l.addAll(listeners);
                        }
                        Iterator<NetworkChangeListener> iterator = l.iterator();
                        while (iterator.hasNext()) {
                            NetworkChangeListener n = iterator.next();
                            // Each listener's exception is caught on its own, so one failing
                            // listener does not stop the rest from being called.
                            try {
                                n.onNetworkChanged(conn, isWifi);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            context.registerReceiver(receiver, filter);
            // Set only when registration does not throw, so a failed attempt can be retried by
            // calling register again.
            registered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister(Context context) {
        try {
            // Uses the receiver from the last register call; the field is not cleared afterwards,
            // and a later register replaces it with a new one.
            context.unregisterReceiver(receiver);
            // Cleared only on success, so a later register registers the receiver again.
            registered = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addListener(NetworkChangeListener l){
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        synchronized (listeners){
            // Duplicates are rejected by equals, so the same listener is called once per change.
            if (!listeners.contains(l)){
                listeners.add(l);
            }
        }
    }

    public void removeListener(NetworkChangeListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }
}
