/*
 * Shows a one-button information dialog on an activity, and does nothing when the activity is
 * missing or already finishing.
 */
package app.alerts;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain message dialogs: a title, a message and one button that closes it.
 */
public abstract class AlertDialogs {

    public static void showInfo(AppCompatActivity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // With a null listener, a tap on the button only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
