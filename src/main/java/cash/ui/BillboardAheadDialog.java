package cash.ui;

import app.ads2.AppOpenListener;
import app.ads2.AppOpenManager;
import app.dialogs.BaseDialogFragment;
import app.helpers.ScreenUtils;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class BillboardAheadDialog extends BaseDialogFragment implements View.OnClickListener {
    private static final String DIALOG_TAG = "DialogBillboardAhead";

    // Statics
    private static final int DEFAULT_SECONDS = 5;

    // Listener
    private AppOpenListener listener;

    // Track state
    private Handler handler;
    private CountdownTask countdownTask;
    private int secondsRemaining;
    private boolean autoStarted;
    private boolean clickedNo;
    private boolean clickedYes;

    /**
     * Any IllegalStateException while showing is logged and swallowed.
     */
    public static void showBillboardAhead(AppCompatActivity activity) {
        try {
            final BillboardAheadDialog dialog = new BillboardAheadDialog();
            dialog.setArguments(new Bundle());
            BaseDialogFragment.hideExisting(activity, DIALOG_TAG, dialog);
        } catch (final IllegalStateException igx) {
            Log.w(DIALOG_TAG, DIALOG_TAG + " failed to show!");
        }
    }

    // Widgets
    private ImageView closeButton;
    private TextView messageText;
    private Button noButton;
    private Button yesButton;

    /** {@inheritDoc} */
    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** {@inheritDoc} */
    @Override
    protected int getLayoutId() {
        return LayoutIds.dialogBillboardAhead;
    }

    /** {@inheritDoc} */
    @Override
    protected int getDialogWidth() {
        return ScreenUtils.dpToPx(requireActivity(), 320.0F);
    }

    /** {@inheritDoc} */
    @Override
    public void onAttach(Context pContext) {
        super.onAttach(pContext);

        // Confirm we are attached to an parent that implements the listener
        if (!(requireActivity() instanceof AppOpenListener)) {
            // The cast below depends on this check, so an unsuitable requireActivity() fails here at attach
            // time.
            throw new IllegalStateException("Your activity must implement RewardedInterstitialListener when using DialogRewardedInterstitial");
        }
        this.listener = (AppOpenListener) requireActivity();
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        // handler and countdownTask are used by onPause, onResume, onClick and onDismiss without null checks.
        handler = new Handler();
        countdownTask = new CountdownTask();
        // Each tick lowers this by one. Starting from 5, the text shows 4, 3, 2, 1 and 0 over
        // about five seconds.
        secondsRemaining = DEFAULT_SECONDS;
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        // Let parent inflate layout
        final View rootView = super.onCreateView(pInflater, pContainer, pSavedInstanceState);

        // Reference widgets
        closeButton = (ImageView) rootView.findViewById(ResourceIds.closeButton);
        messageText = (TextView) rootView.findViewById(ResourceIds.messageText);
        noButton = (Button) rootView.findViewById(ResourceIds.noButton);
        yesButton = (Button) rootView.findViewById(ResourceIds.yesButton);

        // Display initial countdown time
        updateCountdownText();

        // Activate inputs
        closeButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);

        // Return the completed view
        return rootView;
    }

    /** {@inheritDoc} */
    @Override
    public void onDetach() {
        super.onDetach();

        // Dropped here. Any later show call passes null as the listener.
        listener = null;
    }

    /** {@inheritDoc} */
    @Override
    public void onPause() {
        super.onPause();

        // Removes the pending tick without resetting secondsRemaining, so the next onResume() resumes
        // the countdown where it stopped.
        handler.removeCallbacks(countdownTask);
    }

    /** {@inheritDoc} */
    @Override
    public void onResume() {
        super.onResume();

        // One tick is queued per call. A onResume() after onPause() therefore leaves only one tick pending.
        handler.postDelayed(countdownTask, 1000);

        // With no ad ready, dismiss() is called at once.
        if (!AppOpenManager.hasAd4()) {
            this.dismiss();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View pView) {
        if (pView == closeButton) {
            this.dismiss();
        } else if (pView == yesButton) {
            // The ad starts only when one is ready, and dismiss() follows either way.
            if (AppOpenManager.hasAd4()) {
                clickedYes = true;
                // Removing the tick keeps the countdown from starting the same ad a second time.
                handler.removeCallbacks(countdownTask);
                AppOpenManager.show((AppCompatActivity) requireActivity(), listener);
            }
            this.dismiss();
        } else if (pView == noButton) {
            clickedNo = true;
            this.dismiss();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onDismiss(DialogInterface pDialogInterface) {
        super.onDismiss(pDialogInterface);

        // Exactly one outcome is logged, in this priority: Yes, No, auto start, then Nothing for
        // any other way out.
        if (clickedYes) {
            AnalyticsEvents.logEventWithParam(requireActivity(), DIALOG_TAG, "Clicked", "Yes");
        } else if (clickedNo) {
            AnalyticsEvents.logEventWithParam(requireActivity(), DIALOG_TAG, "Clicked", "No");
        } else if (autoStarted) {
            AnalyticsEvents.logEventWithParam(requireActivity(), DIALOG_TAG, "Clicked", "AutoStart");
        } else {
            AnalyticsEvents.logEventWithParam(requireActivity(), DIALOG_TAG, "Clicked", "Nothing");
        }

        // Removed again so no tick runs after dismissal.
        handler.removeCallbacks(countdownTask);
    }

    /** Helper method to refresh the countdown message. */
    private void updateCountdownText() {
        // The countdown string takes secondsRemaining as its format argument.
        messageText.setText(getString(ResourceIds2.billboardAheadCountdown, secondsRemaining));
    }

    /** A task which updates the countdown. */
    private class CountdownTask implements Runnable {
        /** {@inheritDoc} */
        @Override
        public void run() {
            // Subtract a second and update the text
            secondsRemaining--;
            updateCountdownText();

            // If there are seconds remaining, start the next count tick
            if (secondsRemaining > 0) {
                // Ticks are one second apart and stop at zero.
                handler.postDelayed(this, 1000);
            } else if (AppOpenManager.hasAd4()) {
                autoStarted = true;
                AppOpenManager.show((AppCompatActivity) requireActivity(), listener);
                dismiss();
            } else {
                // With no ad at zero, a load is requested and no further tick is posted, so the
                // text stays at 0.
                AppOpenManager.load(requireActivity(), null);
            }
        }
    }
}
