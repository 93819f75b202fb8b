/*
 * Shows a form built from the base dialog's layout and reads two flags from its arguments; on send
 * it trims the text, adds device details if asked, and hands text, optional address and app
 * version to RequestHub before closing, while cancel only closes. The arguments are set in show
 * before the fragment is added, and every later read relies on them being there.
 */
package dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.dialogs.BaseDialogFragment;
import app.helpers.DeviceInfo;
import app.network.RequestHub;
import app.resources.LayoutIds;
import app.resources.R;
import app.resources.ResourceIds;

/**
 * Lets the player write to the developers. The text goes to the server's feedback request
 * (RequestHub.requestPasswordReset, code 506, which sends it with the app version); it can be
 * sent before login.
 */
public class FeedbackDialog extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "DialogFeedback";
    /**
     * Argument keys; kept in the fragment's arguments bundle so the flags survive recreation of
     * the dialog.
     */
    private static final String KEY_ASK_EMAIL = "KEY_ASK_EMAIL";
    private static final String KEY_DEVICE_INFO = "KEY_DEVICE_INFO";

    private EditText messageInput;
    private EditText emailInput;
    private Button sendButton;
    private Button cancelButton;

    public static void show(AppCompatActivity activity) {
        // Neither the address field nor device details.
        show(activity, false, false);
    }

    /**
     * askEmail shows a field for an address to answer to (a player with a problem may not be
     * logged in); deviceInfo appends the device model and Android version to the message.
     */
    public static void show(AppCompatActivity activity, boolean askEmail, boolean deviceInfo) {
        try {
            FeedbackDialog dialog = new FeedbackDialog();
            Bundle args = new Bundle();
            args.putBoolean(KEY_ASK_EMAIL, askEmail);
            args.putBoolean(KEY_DEVICE_INFO, deviceInfo);
            dialog.setArguments(args);
            BaseDialogFragment.hideExisting(activity, TAG, dialog);
        } catch (IllegalStateException e) {
            // An IllegalStateException while showing is only logged, so the caller gets no dialog
            // and no error.
            Log.w(TAG, TAG + " failed to show!");
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.dialogFeedback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        messageInput = view.findViewById(R.id.feedbackMessage);
        emailInput = view.findViewById(R.id.feedbackEmail);
        sendButton = view.findViewById(ResourceIds.buttonConfirm);
        cancelButton = view.findViewById(ResourceIds.buttonDismiss);
        // The field's visibility is what onClick later checks, so a hidden field is never read
        // even if it holds text.
        emailInput.setVisibility(requireArguments().getBoolean(KEY_ASK_EMAIL) ? View.VISIBLE : View.GONE);
        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == sendButton) {
            // Trimmed first, so a message of only spaces counts as empty.
            String message = messageInput.getText().toString().trim();
            // An empty message is not sent; the dialog stays open.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            if (requireArguments().getBoolean(KEY_DEVICE_INFO)) {
                // For example a message Hi becomes Hi, a blank line, then the manufacturer, model,
                // Android and the release; this runs after the emptiness check, so device details
                // alone are never sent.
                message += "\n\n" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
            }
            String email = emailInput.getVisibility() == View.VISIBLE
                    ? emailInput.getText().toString().trim() : null;
            // A blank address and a hidden field both reach the request as null.
            RequestHub.requestPasswordReset(message, TextUtils.isEmpty(email) ? null : email,
                    DeviceInfo.getVersionName(requireContext()), null);
            // The confirmation toast and the dismiss follow the hand-off directly, with no result
            // checked.
            Toast.makeText(requireContext(), android.R.string.ok, Toast.LENGTH_SHORT).show();
            dismiss();
        } else if (view == cancelButton) {
            dismiss();
        }
    }
}
