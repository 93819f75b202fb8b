/*
 * Tracks whether the device is on Wi-Fi or mobile data and publishes the result in static flags
 * that any code can read through the two static queries. Each instance owns a background
 * HandlerThread. The constructor posts a task there that registers a connectivity broadcast
 * receiver on the activity. Each broadcast calls refresh, which posts a second task that reads the
 * active network and rewrites the flags. Both tasks and release take the same lock, and release
 * clears the activity so that tasks still queued do nothing.
 */
package app.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;

public class ConnectionHelper {
    public static boolean connectedWifi;
    public static boolean connectedMobile;
    /**
     * Stays false until the first update task runs, so the queries below treat the state as
     * unknown rather than offline.
     */
    private static boolean stateKnown;

    /**
     * Guards activity and receiver between the caller of release and the two tasks running on the
     * background thread.
     */
    private final Object lock = new Object();

    private Activity activity;
    private final HandlerThread backgroundThread;
    private final Handler backgroundHandler;
    private ConnectivityReceiver receiver;

    private final RegisterReceiverTask registerTask;
    private final UpdateNetworkStateTask updateTask;

    /**
     * Before any update this returns true. After one, it is true only for a Wi-Fi or mobile
     * network, so a known network of any other type gives false.
     */
    public static boolean isConnectedOrUnknown() {
        return connectedWifi || connectedMobile || !stateKnown;
    }

    /**
     * Known state with Wi-Fi gives false, while known state with mobile only gives true.
     */
    public static boolean isMobileOrUnknown() {
        return !stateKnown || (connectedMobile && !connectedWifi);
    }

    public ConnectionHelper(Activity activity) {
        this.activity = activity;
        backgroundThread = new HandlerThread("ConnectionHelperBackgroundThread_" + this);
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        registerTask = new RegisterReceiverTask();
        updateTask = new UpdateNetworkStateTask();
        startRegistration();
    }

    private void startRegistration() {
        backgroundHandler.post(registerTask);
    }

    /**
     * Unregisters only if the register task got as far as creating a receiver. Nulling activity
     * under the lock makes any task still queued skip its work, and quitSafely still runs the
     * messages already due before the thread stops.
     */
    public void release() {
        synchronized (lock) {
            if (receiver != null) {
                activity.unregisterReceiver(receiver);
            }
            activity = null;
        }
        backgroundThread.quitSafely();
    }

    /**
     * Can be called from any thread, and each call queues one more run of the same task object.
     */
    public void refresh() {
        backgroundHandler.post(updateTask);
    }

    private class UpdateNetworkStateTask implements Runnable {
        @Override
        public void run() {
            synchronized (lock) {
                // Skips the update once release has nulled the activity or the activity is
                // finishing, and in that case the flags keep their old values.
                if (activity != null && !activity.isFinishing()) {
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    // A network that is still connecting counts as connected, and having no active
                    // network clears both flags.
                    if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
                        connectedWifi = false;
                        connectedMobile = false;
                    } else {
                        // Only one type can match, so at most one flag is set. Any other type
                        // clears both flags and still marks the state known.
                        connectedWifi = (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI);
                        connectedMobile = (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
                    }
                    stateKnown = true;
                }
            }
        }
    }

    private class RegisterReceiverTask implements Runnable {
        @Override
        public void run() {
            synchronized (lock) {
                // If the activity is already gone, receiver stays null and release later skips the
                // unregister.
                if (activity != null && !activity.isFinishing()) {
                    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                    receiver = new ConnectivityReceiver();
                    activity.registerReceiver(receiver, filter);
                }
            }
        }
    }

    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Queues the work on the background thread instead of querying the connectivity
            // service here.
            refresh();
        }
    }
}
