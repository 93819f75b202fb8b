/*
 * Shows a dialog whose message is picked by an integer request code, and reports the user's choice
 * to the parent fragment. show() puts the code into the arguments and displays the dialog through
 * BaseDialogFragment. onAttach takes the parent fragment as the listener, onCreate reads the code,
 * and onCreateView picks the text and wires the three buttons to onClick. onClick records which
 * button was pressed in two flags, which onDismiss turns into one analytics event with the value
 * "Yes", "No" or "Nothing".
 */
package app.notify;

import app.dialogs.BaseDialogFragment;
import app.helpers.ScreenUtils;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class NotificationRationaleDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView closeButton;
    private TextView messageView;
    private Button negativeButton;
    private Button positiveButton;
    private int requestCode;
    private boolean positiveClicked;
    private boolean negativeClicked;
    private NotificationRationaleListener listener;

    /**
     * The request code goes into the arguments under the same key that onCreate reads it back from, so
     * the two keys must stay identical.
     */
    public static void show(Fragment frag, int requestCode) {

        // An IllegalStateException while creating or showing the dialog is only logged, so the
        // caller carries on without a dialog.
        try {

            NotificationRationaleDialog dialog = new NotificationRationaleDialog();

            Bundle bundle = new Bundle();
            bundle.putInt("KEY_NOTIFICATION_REQUEST_CODE", requestCode);

            dialog.setArguments(bundle);

            BaseDialogFragment.hideExistingFragment(frag, "DialogNotification", dialog);

        }catch (IllegalStateException ignore) {
            Log.w("DialogNotification", "DialogNotification failed to show!");
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.dialogNotificationRationale;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The object returned by getParentFragment() must implement the listener, otherwise attaching fails at
        // once.
        if (!(getParentFragment() instanceof NotificationRationaleListener)) {
            throw new IllegalStateException("Parent fragment must implement " +
                "DialogNotificationRationale.Listener");
        }

        // Set on every attach and cleared in onDetach, so it is only non-null while the dialog is
        // attached.
        listener = (NotificationRationaleListener) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the key is absent, getInt returns 0, which matches no case in onCreateView and makes
        // it throw IllegalArgumentException.
        requestCode = getArguments().getInt("KEY_NOTIFICATION_REQUEST_CODE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle
        savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        closeButton = view.findViewById(ResourceIds.closeImage);
        messageView = view.findViewById(ResourceIds.messageText);
        negativeButton = view.findViewById(ResourceIds.negativeButton);
        positiveButton = view.findViewById(ResourceIds.positiveButton);

        // Codes 11-14 each have their own message; 21-23 and 31-35 share one per group
        switch (requestCode) {
            case 11:
                messageView.setText(ResourceIds2.rationaleMessage11);
                break;
            case 12:
                messageView.setText(ResourceIds2.rationaleMessage12);
                break;
            case 13:
                messageView.setText(ResourceIds2.rationaleMessage13);
                break;
            case 14:
                messageView.setText(ResourceIds2.rationaleMessage14);
                break;
            case 21:
            case 22:
            case 23:
                messageView.setText(ResourceIds2.rationaleMessageGroup2);
                break;
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                messageView.setText(ResourceIds2.rationaleMessageGroup3);
                break;
            // Any other code, for example 15 or 24, stops the view from being built, so a new code
            // needs its own case here before show() is called with it.
            default:
                throw new IllegalArgumentException("An unknown notificationRequestCode: "
                    + requestCode);
        }

        negativeButton.setText(ResourceIds2.negativeButtonText);
        positiveButton.setText(ResourceIds2.positiveButtonText);

        // All three buttons share this fragment as their listener, and onClick tells them apart by
        // comparing the clicked view with the stored fields.
        closeButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The layout is set only when both the dialog and its window exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // The width is 320dp converted to pixels for this activity, while the height wraps the
            // content and the window is centered.
            final int width = ScreenUtils.dpToPx(requireActivity(), 320f);
            window.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onClick(View view) {

        if (view == closeButton) {
            // Close sets neither flag, so onDismiss logs "Nothing" for it, the same as for any
            // dismissal that does not come through onClick.
            dismiss();
        }else if (view == positiveButton) {
            // The flag is set before dismiss() so that onDismiss, if it runs during that call, already
            // sees it.
            positiveClicked = true;
            dismiss();
            // The listener is called after dismiss(), with the code this dialog was shown for; for
            // example, 22 if show() was given 22.
            listener.onPositiveClicked(requestCode);
        }else if (view == negativeButton) {
            negativeClicked = true;
            dismiss();
            listener.onNegativeClicked(requestCode);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Positive is checked before negative, and when neither flag is set the event value is
        // "Nothing".
        if (positiveClicked) {
            AnalyticsEvents.logEventWithParam(
                requireActivity(),
                "DialogNotificationRationale",
                "Clicked",
                "Yes"
            );
        }else if (negativeClicked) {
            AnalyticsEvents.logEventWithParam(
                requireActivity(),
                "DialogNotificationRationale",
                "Clicked",
                "No"
            );
        }else {
            AnalyticsEvents.logEventWithParam(
                requireActivity(),
                "DialogNotificationRationale",
                "Clicked",
                "Nothing"
            );
        }
    }

    /**
     * Implemented by whatever getParentFragment() returns. Both callbacks receive the request code given to
     * show().
     */
    public interface NotificationRationaleListener {

        void onPositiveClicked(int requestCode);

        void onNegativeClicked(int requestCode);
    }
}
