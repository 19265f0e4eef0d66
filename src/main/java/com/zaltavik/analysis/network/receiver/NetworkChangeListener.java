/*
 * Callback that receives the connection and Wi-Fi state after each network change.
 */
package com.zaltavik.analysis.network.receiver;

public interface NetworkChangeListener {

    void onNetworkChanged(boolean isConn, boolean isWifi);
}
