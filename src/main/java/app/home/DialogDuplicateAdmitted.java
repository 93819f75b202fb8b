/*
 * Shows a non-cancelable dialog about a duplicate device, with a close button and a feedback
 * button, and reports the chosen button to the parent fragment. The static show method packs the
 * device into the arguments and replaces any dialog already added under the same tag in the
 * parent's child fragment manager. Then onAttach binds the parent as Listener, onCreate reads the
 * device back, and onCreateView wires both buttons. A click sets a flag, calls the listener, then
 * dismisses the dialog, and onDismiss turns the flags into one analytics event.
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialogs.BaseDialogFragment;
import app.model.Link;
import app.resources.Res;
import app.tracking.AnalyticsEvents;

/**
 * Dialog for a duplicate device that offers to close or to send feedback.
 */
public class DialogDuplicateAdmitted extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "DialogDuplicateAdmitted";
    private static final String KEY_DUPLICATE_DEVICE = "KEY_DUPLICATE_DEVICE";
    private Button closeButton;
    private Button feedbackButton;
    protected Link device;
    /**
     * Set in onClick before dismiss, so onDismiss can tell which button, if any, closed the
     * dialog.
     */
    private boolean closeClicked;
    private boolean feedbackClicked;
    private Listener listener;

    /**
     * Must be implemented by the parent fragment.
     */
    public interface Listener {
        void onClose();
        void onFeedback(Link device);
    }

    /**
     * Fragment manager failures are logged rather than thrown, so a caller whose state cannot take
     * a transaction gets no dialog and no exception.
     */
    public static void show(Fragment parentFragment, Link device) {
        try {
            DialogDuplicateAdmitted dialogShow = new DialogDuplicateAdmitted();

            Bundle args = new Bundle();
            args.putParcelable(KEY_DUPLICATE_DEVICE, device);
            dialogShow.setArguments(args);

            FragmentManager fm = parentFragment.getChildFragmentManager();
            Fragment frag = fm.findFragmentByTag(TAG);
            // An earlier instance still added under TAG is dismissed first, so the new dialog
            // replaces it rather than stacking on top.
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
        return Res.LayoutIds.dialog_duplicate_admitted;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the object from getParentFragment() does not implement Listener, attaching fails at once rather than
        // at the first click.
        if (getParentFragment() instanceof Listener) {
            listener = (Listener) getParentFragment();
        } else {
            throw new IllegalStateException(TAG + " requires that the parent fragment implements " + TAG + ".Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The device is read from the arguments rather than from a field set in show, so it comes
        // back when the framework recreates the fragment.
        device = getArguments().getParcelable(KEY_DUPLICATE_DEVICE);
        // Back presses and outside touches do not dismiss the dialog, so it normally ends through
        // one of the two buttons.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        closeButton = (Button) v.findViewById(Res.ResourceIds.close_button);
        feedbackButton = (Button) v.findViewById(Res.ResourceIds.feedback_button);

        closeButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            closeClicked = true;
            // The flag is set before the listener is told and before dismiss, so onDismiss already
            // sees it.
            listener.onClose();
            dismiss();
        } else if (view == feedbackButton) {
            feedbackClicked = true;
            listener.onFeedback(device);
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Feedback is checked first, so if both flags were set only Feedback is logged; a
        // dismissal with neither flag set logs Nothing.
        if (feedbackClicked) {
            AnalyticsEvents.logEventWithParam(requireActivity(), TAG, "Clicked", "Feedback");
        } else if (closeClicked) {
            AnalyticsEvents.logEventWithParam(requireActivity(), TAG, "Clicked", "Close");
        } else {
            AnalyticsEvents.logEventWithParam(requireActivity(), TAG, "Clicked", "Nothing");
        }
    }
}
