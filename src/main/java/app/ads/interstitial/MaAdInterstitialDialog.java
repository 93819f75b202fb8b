/*
 * Shows one MaAd as a full-size dialog that back presses and outside taps cannot cancel, and
 * reports its life through local broadcasts. show puts the ad into the fragment arguments,
 * onCreate reads it back, and onCreateView fills the views and starts a countdown that keeps the
 * skip button disabled. onStart sends the shown event once, content taps open the click URL and
 * send a click event, and the close icon or the enabled skip button send a closed event and
 * dismiss. Every event carries the ad, so a receiver registered for ACTION_SHOW_EVENT can tell
 * which ad it came from.
 */
package app.ads.interstitial;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.dialogs.BaseDialogFragment;
import app.helpers.DeviceInfo;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class MaAdInterstitialDialog extends BaseDialogFragment implements
        View.OnClickListener {

    protected MaAd ad;
    private int countdownSeconds;
    /**
     * Guards the shown event, because onStart runs again whenever the dialog becomes visible, for
     * example after returning from the opened link.
     */
    private boolean shownEventSent;
    private ImageView closeIcon;
    private TextView titleView;
    private ImageView imageView;
    private TextView descriptionView;
    private TextView advertiserView;
    private LinearLayout buttonLayout;
    private Button skipButton;
    private Button ctaButton;

    private void sendEvent(String eventType) {
        Intent intent = new Intent("ACTION_SHOW_EVENT");
        intent.putExtra("EXTRA_EVENT_TYPE", eventType);
        intent.putExtra("EXTRA_MA_AD", ad);

        LocalBroadcastManager.getInstance(requireActivity())
                .sendBroadcast(intent);
    }

    private void loadImage() {
        ((RequestBuilder) Glide.with(requireActivity()).load(ad.getImageUrl())
                .placeholder(DrawableIds.adImagePlaceholder))
                .into(imageView);
    }

    /**
     * An already added dialog with the same tag is dismissed first so two ad dialogs do not stack.
     * Fragment transactions throw IllegalStateException once the activity has saved its state;
     * either failure is only logged and the ad is then not shown.
     */
    public static void show(AppCompatActivity activity, MaAd ad) {
        try {
            MaAdInterstitialDialog dialog = new MaAdInterstitialDialog();
            Bundle arguments = new Bundle();
            arguments.putParcelable("KEY_MA_AD", ad);
            dialog.setArguments(arguments);
            FragmentManager manager = activity.getSupportFragmentManager();
            Fragment previous = manager.findFragmentByTag("DialogMaAdInterstitial");
            if (previous != null && previous.isAdded()) {
                try {
                    ((DialogFragment) previous).dismiss();
                } catch (IllegalStateException e) {
                    Log.w("DialogMaAdInterstitial", "DialogMaAdInterstitial failed to hide!");
                }
            }
            dialog.show(manager, "DialogMaAdInterstitial");
        } catch (IllegalStateException e) {
            Log.w("DialogMaAdInterstitial", "DialogMaAdInterstitial failed to show!");
        }
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.dialogMaAdInterstitial;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive fragment recreation, but countdownSeconds is reset, so a recreated
        // dialog restarts the countdown.
        ad = (MaAd) requireArguments().getParcelable("KEY_MA_AD");
        countdownSeconds = 0;
        // With cancelling off, the ways out are the close icon and the skip button, both of which
        // send EVENT_AD_CLOSED.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        closeIcon = (ImageView) view.findViewById(ResourceIds.closeIcon);
        titleView = (TextView) view.findViewById(ResourceIds.titleView);
        imageView = (ImageView) view.findViewById(ResourceIds.imageView);
        descriptionView = (TextView) view.findViewById(ResourceIds.descriptionView);
        advertiserView = (TextView) view.findViewById(ResourceIds.advertiserView);
        buttonLayout = (LinearLayout) view.findViewById(ResourceIds.buttonLayout);
        skipButton = (Button) buttonLayout.findViewById(ResourceIds.skipButton);
        ctaButton = (Button) buttonLayout.findViewById(ResourceIds.ctaButton);
        titleView.setText(ad.getTitle());
        loadImage();
        descriptionView.setText(ad.getDescription());
        if (!TextUtils.isEmpty(ad.getAdvertiser())) {
            advertiserView.setText(ad.getAdvertiser());
        }
        skipButton.setEnabled(false);
        // post runs the first tick once the view is attached, so the first number appears without
        // a one-second wait.
        skipButton.post(new CountdownRunnable());
        closeIcon.setOnClickListener(this);
        titleView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        descriptionView.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        ctaButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!shownEventSent) {
            shownEventSent = true;
            sendEvent("EVENT_AD_SHOWN");
        }
    }

    @Override
    public void onClick(View v) {
        // Content taps leave the dialog open, so one ad can report several clicks.
        if (v == titleView || v == imageView || v == descriptionView || v == ctaButton) {
            Uri clickUri = Uri.parse(ad.getClickUrl());
            DeviceInfo.openUri(requireActivity(), clickUri);
            sendEvent("EVENT_AD_CLICKED");
        } else if (v == closeIcon || v == skipButton) {
            // The event goes out before dismiss, while requireActivity in sendEvent still finds an
            // attached activity.
            sendEvent("EVENT_AD_CLOSED");
            dismiss();
        }
    }

    // Counts down five seconds on the skip button before enabling it.
    private class CountdownRunnable implements Runnable {

        @Override
        public void run() {
            // Once the fragment is removed the runnable returns without rescheduling, which ends
            // the chain.
            if (isAdded() && skipButton != null) {
                // Runs at counts 0 through 4 show 5 down to 1 one second apart; the sixth run,
                // five seconds after the first, shows the close text and enables the button.
                if (countdownSeconds < 5) {
                    skipButton.setText(Integer.toString(5 - countdownSeconds));
                    countdownSeconds++;
                    skipButton.postDelayed(this, 1000L);
                } else {
                    skipButton.setText(ResourceIds2.closeButtonText);
                    skipButton.setEnabled(true);
                }
            }
        }

    }

}
