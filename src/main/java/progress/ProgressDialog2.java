/*
 * Builds and shows a modal offline message whose single button replays a held-back request. The
 * activity and listener given to the constructor are kept for show, which builds a new AlertDialog
 * on every call. Pressing the button calls the listener's execute and then its onSuccess.
 */
package progress;

import app.resources.ResourceIds2;
import app.text.ResourceStrings;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shown while a request is held back because the device is offline. Its button replays the
 * request through the listener.
 */
public class ProgressDialog2 {
    /**
     * The activity the dialog is built on; it must still be running when show is called.
     */
    private final Activity activity;
    private final ProgressListener listener;

    public ProgressDialog2(Activity activity, ProgressListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(ResourceStrings.getString(ResourceIds2.NO_INTERNET_MESSAGE))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // execute runs first and onSuccess follows as soon as it returns, without
                    // waiting for any answer to the replayed request.
                    listener.execute();
                    listener.onSuccess();
                })
                .show();
    }
}
