/*
 * Wraps one AlertDialog that is built and shown in a single step; the instance then only forwards
 * title, message, showing and dismiss calls to it, so a caller keeps the returned object and
 * updates it while the dialog is on screen.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * A plain information dialog (title, message, OK) whose texts can be changed while it is shown,
 * so a caller can keep a countdown in it up to date.
 */
public class InfoDialog {
    private final AlertDialog dialog;

    private InfoDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Shows a new dialog with the given texts. Returns null when the activity is finishing, since
     * nothing can be shown then.
     */
    public static InfoDialog showDialog(AppCompatActivity activity, String title, String message) {
        // Callers must handle the null return before using the instance, since neither factory
        // method hands back a dialog in that case.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return new InfoDialog(dialog);
    }

    /**
     * Shows a new dialog with no texts yet; the caller fills them with setTitle and setMessage.
     */
    public static InfoDialog createDialog(AppCompatActivity activity) {
        // An empty message still creates the message view, so setMessage can fill it later.
        return showDialog(activity, "", "");
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
