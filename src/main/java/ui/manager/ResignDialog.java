package ui.manager;

import app.dialogs.BaseDialogFragment;
import app.helpers.ScreenUtils;
import app.network.DataCache;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Asks to confirm resigning; the confirm button unlocks after a countdown.
 */
public class ResignDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String TAG = "DialogResign";
    /**
     * Seconds before the confirm button is enabled. Each tick is 1000 ms.
     */
    private static final int COUNT_DOWN = 5;

    private SellPersonListener listener;
    private Button confirmButton;
    private Button cancelButton;
    private TextView titleView;

    /**
     * confirmed becomes true once the first confirm click moves the dialog to its second question.
     * countdown counts the ticks elapsed in the current step.
     */
    private boolean confirmed;
    private int countdown;

    @Override
    protected int getLayoutId() {
        return LayoutIds.dialog_resign;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.dpToPx(requireContext(), 340.0F);
    }


    /**
     * Any dialog with the same TAG in the parent's child fragment manager is dismissed first. An
     * IllegalStateException while showing is only logged, so the dialog simply does not appear.
     */
    public static void show(Fragment parentFragment) {
        try {
            // Request a bundle with arguments
            Bundle arguments = new Bundle();

            // Create the dialog and attach the arguments
            ResignDialog dialog = new ResignDialog();
            dialog.setArguments(arguments);

            // In case we have an existing dialog, remove it and show only a new one
            FragmentManager manager = parentFragment.getChildFragmentManager();
            Fragment ongoing = manager.findFragmentByTag(TAG);
            if (ongoing != null && ongoing.isAdded()) {
                try {
                    ((DialogFragment) ongoing).dismiss();
                } catch (IllegalStateException err) {
                    Log.w(TAG, TAG + " failed to hide!");
                }
            }

            // Show it
            dialog.show(manager, TAG);
        } catch (IllegalStateException e) {
            Log.w(TAG, TAG + " failed to show!");
        }
    }

    /**
     * The parent fragment must implement SellPersonListener, otherwise attaching throws.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Make sure a listener is applied
        if (getParentFragment() instanceof SellPersonListener) {
            listener = (SellPersonListener) getParentFragment();
        } else {
            throw new IllegalStateException("DialogResign requires that the parent fragment implements SellPersonListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nothing is restored from savedInstanceState, so a recreated dialog restarts at the first
        // question with a full countdown.
        countdown = 0;
        confirmed = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        titleView = view.findViewById(ResourceIds.resign_title);
        confirmButton = view.findViewById(ResourceIds.confirm_button);
        cancelButton = view.findViewById(ResourceIds.cancel_button);

        // DataCache.club must be set before the view is created.
        titleView.setText(getString(ResourceIds2.resign_question, DataCache.club.getLabel()));
        confirmButton.setEnabled(false);
        // Posted so the first tick runs after the view is attached. It shows 5 straight away.
        confirmButton.post(new CountdownRunnable());

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Remove listener
        listener = null;
    }

    /**
     * Confirming takes two steps. The first confirm click shows the second question and restarts
     * the countdown, and only the second click reports onResignConfirmed. Cancel reports
     * onSellPerson.
     */
    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();

            // Resign process canceled
            listener.onSellPerson();
        } else if (v == confirmButton) {
            if (confirmed) {
                dismiss();

                // Resign confirmed
                listener.onResignConfirmed();
            } else {
                confirmed = true;
                // Reset so the second step waits the full COUNT_DOWN again.
                countdown = 0;

                // React by title and buttons
                titleView.setText(ResourceIds2.resign_confirm_question);

                cancelButton.setText(android.R.string.cancel);
                confirmButton.setEnabled(false);
                confirmButton.post(new CountdownRunnable());
            }
        }
    }

    /**
     * Runs once per second. With countdown 0 it shows "5", with countdown 4 it shows "1", and at 5
     * it sets the final label and enables the button without rescheduling. Failing the isAdded()
     * check or losing the button also ends the loop.
     */
    private class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            // Check if ready
            if (!isAdded() || confirmButton == null) {
                return;
            }

            // Check countdown value
            if (countdown < COUNT_DOWN) {
                confirmButton.setText(Integer.toString(COUNT_DOWN - countdown));
                countdown++;
                confirmButton.postDelayed(this, 1000);
            } else {
                // Countdown finished
                if (confirmed) {
                    confirmButton.setText(ResourceIds2.resign_final);
                } else {
                    confirmButton.setText(ResourceIds2.resign_proceed);
                }
                confirmButton.setEnabled(true);
            }
        }
    }
}
