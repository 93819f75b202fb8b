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
            dialog.Y5(new Bundle());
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
        return ScreenUtils.dpToPx(Q5(), 320.0F);
    }

    /** {@inheritDoc} */
    @Override
    public void onAttach(Context pContext) {
        super.onAttach(pContext);

        // Confirm we are attached to an parent that implements the listener
        if (!(Q5() instanceof AppOpenListener)) {
            // The cast below depends on this check, so an unsuitable Q5() fails here at attach
            // time.
            throw new IllegalStateException("Your activity must implement RewardedInterstitialListener when using DialogRewardedInterstitial");
        }
        this.listener = (AppOpenListener) Q5();
    }

    /** {@inheritDoc} */
    @Override
    public void O4(Bundle pSavedInstanceState) {
        super.O4(pSavedInstanceState);

        // handler and countdownTask are used by e5, j5, onClick and onDismiss without null checks.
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
    public void W4() {
        super.W4();

        // Dropped here. Any later show call passes null as the listener.
        listener = null;
    }

    /** {@inheritDoc} */
    @Override
    public void e5() {
        super.e5();

        // Removes the pending tick without resetting secondsRemaining, so the next j5() resumes
        // the countdown where it stopped.
        handler.removeCallbacks(countdownTask);
    }

    /** {@inheritDoc} */
    @Override
    public void j5() {
        super.j5();

        // One tick is queued per call. A j5() after e5() therefore leaves only one tick pending.
        handler.postDelayed(countdownTask, 1000);

        // With no ad ready, n6() is called at once.
        if (!AppOpenManager.hasAd4()) {
            this.n6();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View pView) {
        if (pView == closeButton) {
            this.n6();
        } else if (pView == yesButton) {
            // The ad starts only when one is ready, and n6() follows either way.
            if (AppOpenManager.hasAd4()) {
                clickedYes = true;
                // Removing the tick keeps the countdown from starting the same ad a second time.
                handler.removeCallbacks(countdownTask);
                AppOpenManager.show((AppCompatActivity) Q5(), listener);
            }
            this.n6();
        } else if (pView == noButton) {
            clickedNo = true;
            this.n6();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onDismiss(DialogInterface pDialogInterface) {
        super.onDismiss(pDialogInterface);

        // Exactly one outcome is logged, in this priority: Yes, No, auto start, then Nothing for
        // any other way out.
        if (clickedYes) {
            AnalyticsEvents.logEventWithParam(Q5(), DIALOG_TAG, "Clicked", "Yes");
        } else if (clickedNo) {
            AnalyticsEvents.logEventWithParam(Q5(), DIALOG_TAG, "Clicked", "No");
        } else if (autoStarted) {
            AnalyticsEvents.logEventWithParam(Q5(), DIALOG_TAG, "Clicked", "AutoStart");
        } else {
            AnalyticsEvents.logEventWithParam(Q5(), DIALOG_TAG, "Clicked", "Nothing");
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
                AppOpenManager.show((AppCompatActivity) Q5(), listener);
                n6();
            } else {
                // With no ad at zero, a load is requested and no further tick is posted, so the
                // text stays at 0.
                AppOpenManager.load(Q5(), null);
            }
        }
    }
}
