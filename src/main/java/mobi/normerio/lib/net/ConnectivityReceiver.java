package mobi.normerio.lib.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows the network: networkState is 0 without a network, else the network's type + 1. A change
 * makes the control connection check itself.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public static volatile int networkState;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A network that is still connecting counts as none.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Adding 1 keeps 0 for no network: mobile type 0 becomes 1, and Wi-Fi type 1 becomes 2.
        networkState = info != null && info.isConnected() ? info.getType() + 1 : 0;
        ConnectionManager.getInstance().checkConnectivity();
    }
}
