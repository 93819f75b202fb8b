/*
 * Shows a non-cancelable dialog that describes a duplicate device and reports a yes or no answer,
 * with the device, to the parent fragment. The show method passes the device through the arguments
 * and replaces any earlier instance under the same tag. Then onAttach binds the parent as
 * Listener, and onCreate reads the device and resets the countdown. onCreateView fills the
 * message, disables both buttons and starts CountdownTask, which reposts itself on the yes button
 * until it enables both buttons. A click sets a flag, notifies the listener and dismisses, and
 * onDismiss logs which answer was given.
 */
package app.home;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialogs.BaseDialogFragment;
import app.model.Link;
import app.resources.Res;
import app.tracking.AnalyticsEvents;

/**
 * Dialog for a duplicate device that asks the user to answer yes or no.
 */
public class DuplicateDeviceDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * TAG serves as the fragment tag used by show, the log tag, and the analytics event name, so
     * changing it affects all three.
     */
    private static final String TAG = "DialogDuplicateDevice";
    private static final String KEY_DUPLICATE_DEVICE = "KEY_DUPLICATE_DEVICE";
    private TextView messageText;
    private Button noButton;
    private Button yesButton;
    protected Link device;
    private boolean yesClicked;
    private boolean noClicked;
    /**
     * Counts the ticks already shown; CountdownTask raises it from 0 to 10 and enables the buttons
     * once it reaches 10.
     */
    private int countdown;
    private Listener listener;

    /**
     * DialogDuplicateDevice.Listener
     */
    public interface Listener {
        void onYes(Link device);
        void onNo(Link device);
    }

    public static void show(Fragment parentFragment, Link device) {
        try {
            DuplicateDeviceDialog dialogShow = new DuplicateDeviceDialog();

            Bundle args = new Bundle();
            args.putParcelable(KEY_DUPLICATE_DEVICE, device);
            dialogShow.setArguments(args);

            FragmentManager fm = parentFragment.getChildFragmentManager();
            Fragment frag = fm.findFragmentByTag(TAG);
            // Dismissing an instance already added under TAG keeps the new dialog from stacking on
            // an old one.
            if (frag != null && frag.isAdded()) {
                try {
                    ((DialogFragment) frag).dismiss();
                } catch (IllegalStateException ex) {
                    Log.w(TAG, TAG + " failed to hide!");
                }
            }

            dialogShow.show(fm, TAG);
        } catch (IllegalStateException ex) {
            Log.w(TAG, TAG + " failed to show!");
        }

    }

    @Override
    protected int getLayoutId() {
        return Res.LayoutIds.dialog_duplicate_device;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getParentFragment() instanceof Listener) {
            listener = (Listener) getParentFragment();
        } else {
            throw new IllegalStateException(TAG + " requires that the parent fragment implements " + TAG + ".Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        device = getArguments().getParcelable(KEY_DUPLICATE_DEVICE);
        // Starting at 0 gives the first tick the label 10 - 0 = 10.
        countdown = 0;
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        this.messageText = (TextView) v.findViewById(Res.ResourceIds.message_text);
        this.noButton = (Button) v.findViewById(Res.ResourceIds.no_button);
        this.yesButton = (Button) v.findViewById(Res.ResourceIds.yes_button);

        // The format string receives the device URL, title and position as its three arguments, in
        // that order.
        String message = getString(Res.StringIds.duplicate_device_message, device.getUrl(), device.getTitle(), device.getPosition());
        this.messageText.setText(message);
        // Both buttons stay disabled until CountdownTask finishes, so onClick cannot fire during
        // the countdown.
        this.noButton.setEnabled(false);
        this.yesButton.setEnabled(false);
        // The post call defers the first tick to the UI thread's message queue, so it runs after
        // onCreateView returns.
        this.yesButton.post(new CountdownTask());

        this.noButton.setOnClickListener(this);
        this.yesButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        if (view == noButton) {
            noClicked = true;
            // The flag is set first, then the listener is called, then the dialog is dismissed, so
            // onDismiss can read which answer was chosen.
            listener.onNo(device);
            dismiss();
        } else if (view == yesButton) {
            yesClicked = true;
            listener.onYes(device);
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Yes is checked before No; a dismissal through neither button logs Nothing.
        if (yesClicked) {
            AnalyticsEvents.logEventWithParam(requireActivity(), TAG, "Clicked", "Yes");
        } else if (noClicked) {
            AnalyticsEvents.logEventWithParam(requireActivity(), TAG, "Clicked", "No");
        } else {
            AnalyticsEvents.logEventWithParam(requireActivity(), TAG, "Clicked", "Nothing");
        }
    }

    /**
     * Runnable that counts down on the disabled "yes" button once a second, showing
     * 10 down to 1. Afterwards the button gets its label back and both buttons are enabled.
     */
    private class CountdownTask implements Runnable {
        @Override
        public void run() {
            // When isAdded() is false or the button is null, the task returns without reposting, which
            // ends the chain.
            if (isAdded() && yesButton != null) {
                // Runs with countdown 0 through 9 show 10 down to 1, one second apart. The
                // eleventh run, about ten seconds after the first, sees 10 and takes the else
                // branch.
                if (countdown < 10) {
                    yesButton.setText(Integer.toString(10 - countdown));
                    countdown++;
                    yesButton.postDelayed(this, 1000L);
                } else {
                    yesButton.setText(Res.StringIds.yes_button_text);
                    yesButton.setEnabled(true);
                    noButton.setEnabled(true);
                }
            }
        }
    }
}
