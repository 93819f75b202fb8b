/*
 * Shows one ad that arrives through the fragment arguments. On view creation it fills the title,
 * icon, body, advertiser and store label, and wires taps on four of these views to a shared click
 * handler. Each resume broadcasts a shown event. Each tap records the click, opens the ad's click
 * URL and broadcasts a clicked event. Both events go out through LocalBroadcastManager, where
 * RewardedAdManager's ShowEventReceiver picks them up.
 */
package app.ads.rewarded;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.interstitial.AdImpressionStats;
import app.ads.interstitial.MaAd;
import app.helpers.DeviceInfo;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.bumptech.glide.Glide;

public class RewardedAdFragment extends Fragment implements View.OnClickListener {

    private MaAd ad;
    private TextView titleTextView;
    private ImageView iconImageView;
    private TextView bodyTextView;
    private TextView advertiserTextView;
    private Button callToActionButton;
    private TextView mediaView;

    /**
     * Stores the ad in the arguments bundle under the same key that onCreate reads, so the
     * framework can restore it when it recreates the fragment.
     */
    static RewardedAdFragment newInstance(@Nullable MaAd ad) {
        RewardedAdFragment fragment = new RewardedAdFragment();
        Bundle bundle = new Bundle();

        bundle.putParcelable("KEY_MA_AD", ad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the ad is set before onCreateView binds it to views.
        ad = requireArguments().getParcelable("KEY_MA_AD");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View root = layoutInflater.inflate(LayoutIds.rewardedAdFragment, viewGroup, false);

        titleTextView = root.findViewById(ResourceIds.adTitle);
        iconImageView = root.findViewById(ResourceIds.adIcon);
        bodyTextView = root.findViewById(ResourceIds.adBody);
        advertiserTextView = root.findViewById(ResourceIds.adAdvertiser);
        callToActionButton = root.findViewById(ResourceIds.adCallToAction);
        mediaView = root.findViewById(ResourceIds.adStoreLabel);

        titleTextView.setText(ad.getTitle());
        loadIcon();
        bodyTextView.setText(ad.getDescription());

        titleTextView.setOnClickListener(this);
        iconImageView.setOnClickListener(this);
        bodyTextView.setOnClickListener(this);

        // The advertiser view is only written when the text is non-empty; otherwise it keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(ad.getAdvertiser())) {
            advertiserTextView.setText(ad.getAdvertiser());
        }
        callToActionButton.setOnClickListener(this);
        // The store label view is handed to the ad, which fills it itself.
        ad.bindStoreLabel(mediaView);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so one display can send this event more than once, for example
        // after the user returns from the click URL.
        sendEvent("EVENT_REWARDED_AD_SHOWN");
    }

    @Override
    public void onClick(View view) {
        // Only these four views lead to the click path; taps on any other view are ignored.
        if (view == titleTextView || view == iconImageView || view == bodyTextView || view == callToActionButton) {
            // The click is recorded before the URI is opened and before the clicked event is
            // broadcast.
            AdImpressionStats.recordClick(requireContext(), ad.getAdUnitId());
            Uri click = Uri.parse(ad.getClickUrl());
            DeviceInfo.openUri(requireActivity(), click);
            sendEvent("EVENT_REWARDED_AD_CLICKED");
        }
    }

    private void loadIcon() {
        Glide.with(requireContext())
                .load(ad.getImageUrl())
                .placeholder(DrawableIds.adIconPlaceholder)
                .into(iconImageView);
    }

    /**
     * The broadcast carries the event type and the ad itself, and ShowEventReceiver switches on
     * that type string.
     */
    private void sendEvent(@NonNull String eventType) {
        Intent broadcastIntent = new Intent("ACTION_REWARDED_AD_SHOW_LISTENER");
        broadcastIntent.putExtra("EXTRA_REWARDED_AD_EVENT_TYPE", eventType);
        broadcastIntent.putExtra("EXTRA_MA_AD", ad);
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(broadcastIntent);
    }
}
