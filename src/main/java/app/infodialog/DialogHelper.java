package app.infodialog;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Small dialogs shown straight from a screen, without a DialogFragment of their own.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Shows an information dialog with a title, a message and one button that closes it. Nothing
     * is shown when the activity is finishing.
     */
    public static void showConfirmDialog(AppCompatActivity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
