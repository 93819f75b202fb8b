/*
 * Shows a non-cancelable dialog with confirm and dismiss buttons: confirm opens the feedback
 * dialog, and dismiss hands this dialog to the daily login bonus check. show builds the fragment
 * with empty arguments and goes through hideExisting under the tag DialogResourceNotFound, so an
 * earlier copy is closed first. onResume sets a width of 320dp and centers the window, but the
 * base layout listener then applies the 420dp returned by getDialogWidth.
 */
package app.dialogs;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.helpers.ScreenUtils;
import dialog.FeedbackDialog;
import app.network.DataCache;
import dailylogin.DailyLoginBonusDialog;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class ResourceNotFoundDialog extends BaseDialogFragment implements
        View.OnClickListener {
    private Button confirmButton;
    private Button dismissButton;

    public ResourceNotFoundDialog() {
    }

    /**
     * An IllegalStateException from showing the fragment, such as a commit after the activity
     * saved its state, is logged instead of crashing the caller.
     */
    public static void show(final AppCompatActivity activity) {
        try {
            final ResourceNotFoundDialog dialog = new ResourceNotFoundDialog();
            dialog.setArguments(new Bundle());
            BaseDialogFragment.hideExisting(activity, "DialogResourceNotFound",
                    dialog);
        } catch (IllegalStateException e) {
            Log.w("DialogResourceNotFound",
                    "DialogResourceNotFound failed to show!");
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.dialogResourceNotFound;
    }

    @Override
    protected int getDialogWidth() {
        // The base layout listener applies this width on every layout change, so it can replace
        // the 320dp set in onResume.
        return ScreenUtils.dpToPx(requireActivity(), 420f);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and taps outside the dialog do not close it, so the buttons are the only
        // way out of it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        final View inflaterView = super.onCreateView(inflater, container,
                savedInstanceState);
        // Both buttons are kept as fields so onClick can tell them apart by reference.
        confirmButton = (Button) inflaterView.findViewById(ResourceIds.buttonConfirm);
        dismissButton = (Button) inflaterView.findViewById(ResourceIds.buttonDismiss);
        confirmButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);

        return inflaterView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getDialog() != null && getDialog().getWindow() != null) {
            final Window window = getDialog().getWindow();
            window.setLayout(ScreenUtils.dpToPx(requireActivity(), 320f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Gravity applies to the window each time the dialog resumes; the width set beside it
            // is replaced by the base layout listener.
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onClick(final View view) {
        if (view == confirmButton) {
            // This cast throws if requireActivity() is not an AppCompatActivity.
            FeedbackDialog.show((AppCompatActivity) requireActivity(), true, true);
        }
        else if (view == dismissButton) {
            // Passes this dialog and the shared DataCache.manager to showIfNeeded; this branch
            // does not call dismiss itself.
            DailyLoginBonusDialog.showIfNeeded(this, DataCache.manager);
        }
    }
}
