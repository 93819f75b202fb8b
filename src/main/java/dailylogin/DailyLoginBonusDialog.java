/*
 * Shows a login bonus dialog at most once per stored day and lets the player double it by watching
 * a rewarded ad. showIfNeeded checks the player's nickname and form value against the day kept in
 * SettingsPrefs, stores the new day, then adds the dialog to the calling fragment's child manager
 * with the player in its arguments. The watch button shows or loads an ad through RewardedManager,
 * and its callbacks swap the offer views for a claim view. After an ad is dismissed, RequestHub
 * answers through onPrizeList, which adds the form value to the cached club. On dismiss, the
 * chosen button is logged and a CoinsListener parent gets the club's end index.
 */
package dailylogin;

import app.ads2.RewardedListener;
import app.ads2.RewardedManager;
import app.dialogs.BaseDialogFragment;
import app.helpers.DateUtils;
import app.helpers.NumberUtils;
import app.model.Player;
import app.network.DataCache;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import app.resources.Res;
import app.resources.StringIds;
import app.tracking.AnalyticsEvents;
import app.toolbar.CoinsListener;
import review.InAppReview;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import java.util.ArrayList;

public class DailyLoginBonusDialog extends BaseDialogFragment implements View.OnClickListener, RequestHub.Listener, RewardedListener, InAppReview.ResultCallback {

    private static final String TAG = "DialogDailyLoginBonus";
    private static final String MANAGER_KEY = "KEY_MANAGER";
    /**
     * Read from the arguments in onCreate; the layout code and onPrizeList call getForm on it
     * without a null check, so the dialog needs arguments holding the player, as showIfNeeded
     * provides.
     */
    private Player manager;
    /**
     * okClicked and watchClicked pick the analytics label in onDismiss, and watch wins when both
     * are set.
     */
    private boolean okClicked;
    private boolean watchClicked;
    private CoinsListener listener;
    private ImageView bannerImage;
    private TextView coinsText;
    private TextView bonusText;
    private TextView doubledCoinsText;
    private Button watchAdButton;
    private Button okButton;
    private TextView claimedText;
    private Button claimButton;

    /**
     * Returns null when nothing is registered under TAG, and throws if a fragment of another type
     * holds that tag. showIfNeeded adds the dialog to the child fragment manager of the screen
     * that shows it, so the activity's screens are searched after the activity itself.
     */
    public static DailyLoginBonusDialog find(AppCompatActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (fragment == null) {
            // Each added screen's child manager is searched, stopping at the first match.
            for (Fragment screen : activity.getSupportFragmentManager().getFragments()) {
                // getChildFragmentManager throws on a fragment with no host, so screens that are
                // not added are skipped.
                if (screen.isAdded()) {
                    fragment = screen.getChildFragmentManager().findFragmentByTag(TAG);
                    if (fragment != null) {
                        break;
                    }
                }
            }
        }
        if (fragment == null) {
            return null;
        }
        if (fragment instanceof DailyLoginBonusDialog) {
            return (DailyLoginBonusDialog) fragment;
        }
        throw new IllegalStateException("DialogDailyLoginBonus found an instance of another fragment: " + fragment);
    }

    // Shown only when there is a bonus and its day differs from the last one stored.
    private static boolean shouldShow(Context context, Player manager) {
        // An empty nickname or a form value of zero or less means there is no bonus to show.
        if (TextUtils.isEmpty(manager.getNickname()) || manager.getForm() <= 0) {
            return false;
        }
        if (SettingsPrefs.hasLastLoginBonusDay(context)) {
            return !DateUtils.isSameDay(SettingsPrefs.getLastLoginBonusDay(context),
                    manager.getNickname());
        }
        return true;
    }

    public static void showIfNeeded(Fragment fragment, Player manager) {
        if (shouldShow(fragment.requireActivity(), manager)) {
            // The day is stored before the show attempt, so a later call with the same nickname
            // returns early even if show throws below.
            SettingsPrefs.setLastLoginBonusDay(fragment.requireActivity(), manager.getNickname());
            try {
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                DailyLoginBonusDialog dialog = new DailyLoginBonusDialog();
                Bundle args = new Bundle();
                args.putParcelable(MANAGER_KEY, manager);
                dialog.setArguments(args);
                // An earlier dialog under the same tag is dismissed first, so the manager holds
                // one at a time; a dismiss that throws after state is saved is only logged.
                Fragment oldDialog = fragmentManager.findFragmentByTag(TAG);
                if (oldDialog != null && oldDialog.isAdded()) {
                    try {
                        ((DialogFragment) oldDialog).dismiss();
                    } catch (IllegalStateException e) {
                        Log.w(TAG, "DialogDailyLoginBonus failed to hide!");
                    }
                }
                // show throws IllegalStateException once the manager has saved its state; the
                // outer catch logs this.
                dialog.show(fragmentManager, TAG);
            } catch (IllegalStateException e) {
                Log.w(TAG, "DialogDailyLoginBonus failed to show!");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return Res.LayoutIds.dialog_daily_login_bonus;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only when the parent fragment implements CoinsListener; otherwise it
        // stays null and onDismiss skips the coins update.
        if (getParentFragment() instanceof CoinsListener) {
            listener = (CoinsListener) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A review is requested only on first creation, not when the fragment is recreated from
        // saved state. The host activity must implement InAppReview.ResultCallback, or the cast
        // throws.
        if (savedInstanceState == null) {
            InAppReview.requestReview(requireActivity(), (InAppReview.ResultCallback) requireActivity());
        }
        if (getArguments() != null) {
            manager = getArguments().getParcelable(MANAGER_KEY);
        }
        okClicked = false;
        watchClicked = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When no ad is ready, loading starts here, and the result arrives through the
        // RewardedListener callbacks below.
        if (!RewardedManager.hasAd3()) {
            RewardedManager.load(requireActivity(), this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bannerImage = view.findViewById(Res.ResourceIds.banner_image);
        coinsText = view.findViewById(Res.ResourceIds.coins_text);
        bonusText = view.findViewById(Res.ResourceIds.bonus_text);
        doubledCoinsText = view.findViewById(Res.ResourceIds.doubled_coins_text);
        watchAdButton = view.findViewById(Res.ResourceIds.watch_ad_button);
        okButton = view.findViewById(Res.ResourceIds.ok_button);
        claimedText = view.findViewById(Res.ResourceIds.claimed_text);
        claimButton = view.findViewById(Res.ResourceIds.claim_button);
        // A form value of 5000 shows 5000 here and 10000 on the doubled line.
        coinsText.setText(NumberUtils.formatCompactNumber(manager.getForm()));
        doubledCoinsText.setText(NumberUtils.formatCompactNumber(2 * manager.getForm()));
        // The watch button is enabled only when an ad is already ready.
        if (RewardedManager.hasAd3()) {
            watchAdButton.setEnabled(true);
            watchAdButton.setText(StringIds.watch_ad);
        } else {
            watchAdButton.setEnabled(false);
            watchAdButton.setText(StringIds.ad_loading);
        }
        bannerImage.setOnClickListener(this);
        watchAdButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        claimButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (watchClicked) {
            // Dismissing through the banner sets neither flag, which logs "Nothing".
            AnalyticsEvents.logEventWithParam(requireActivity(), TAG, "Clicked", "Watch");
        } else if (okClicked) {
            AnalyticsEvents.logEventWithParam(requireActivity(), TAG, "Clicked", "Ok");
        } else {
            AnalyticsEvents.logEventWithParam(requireActivity(),TAG, "Clicked", "Nothing");
        }
        // The listener gets the club's end index, which onPrizeList may already have raised by the
        // form value.
        if (listener != null && DataCache.club != null) {
            listener.onCoinsChanged(DataCache.club.getEndIndex());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == bannerImage) {
            dismissAllowingStateLoss();
        } else if (v == watchAdButton) {
            if (RewardedManager.hasAd3()) {
                RewardedManager.show((AppCompatActivity) requireActivity(), this);
                watchClicked = true;
                // The button is disabled in both branches so that repeated taps do not start
                // another show or load; OK is disabled as well.
                watchAdButton.setEnabled(false);
            } else {
                RewardedManager.load(requireActivity(), this);
                watchAdButton.setEnabled(false);
            }
            okButton.setEnabled(false);
        } else if (v == okButton || v == claimButton) {
            okClicked = true;
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onAdLoaded() {
        // Do nothing.
    }

    @Override
    public void onAdLoadFailed() {
        // Without an ad, the doubling offer is hidden and the plain coins line stays.
        watchAdButton.setVisibility(View.GONE);
        doubledCoinsText.setVisibility(View.GONE);
        bonusText.setVisibility(View.GONE);
    }

    @Override
    public void onAdShowFailed() {
        // A failed show goes straight to the claim view with the claim button enabled and the
        // amount written.
        setLoadedState(false);
    }

    @Override
    public void onAdDismissed() {
        // The prize list request reports back through onPrizeList. The next ad is preloaded with
        // no listener, and the claim button stays disabled until the reply.
        RequestHub.requestPrizeList(this);
        RewardedManager.load(requireActivity(), null);
        setLoadedState(true);
    }

    @Override
    public void onAdRewarded() {
        // Restores the offer layout: the watch views and OK are shown again and the claim views
        // hidden.
        watchAdButton.setText(StringIds.watch_ad);
        watchAdButton.setEnabled(true);
        watchAdButton.setVisibility(View.VISIBLE);
        doubledCoinsText.setVisibility(View.VISIBLE);
        bonusText.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        coinsText.setVisibility(View.VISIBLE);
        claimedText.setVisibility(View.GONE);
        claimButton.setVisibility(View.GONE);
    }

    @Override
    public void onResult(boolean cancelled) {
        // isAdded guards against a result arriving after the dialog is gone, when requireActivity
        // would throw.
        if (isAdded()) {
            if (cancelled && !RewardedManager.hasAd3()) {
                RewardedManager.load(requireActivity(), this);
            }
        }
    }

    @Override
    public void onPrizeList(boolean success) {
        // The claim button is enabled whether or not the request succeeded, so the player can
        // always close the dialog.
        claimButton.setEnabled(true);
        if (success) {
            String value = NumberUtils.formatCompactNumber(manager.getForm());
            // The same formatted amount fills both placeholders of the bonus string.
            String text = getString(StringIds.bonus_claimed, value, value);
            claimedText.setText(text);
            if (DataCache.club != null) {
                // Adds the form value: 12000 with a form of 5000 becomes 17000, then is cached.
                DataCache.club.setEndIndex(DataCache.club.getEndIndex() + manager.getForm());
                DataCache.putClub(DataCache.club);
            }
        }
    }

    /**
     * result is false after a failed ad show; only then is the amount written here, otherwise the
     * text is left for onPrizeList.
     */
    private void setLoadedState(boolean result) {
        coinsText.setVisibility(View.GONE);
        bonusText.setVisibility(View.GONE);
        doubledCoinsText.setVisibility(View.GONE);
        watchAdButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        claimedText.setVisibility(View.VISIBLE);
        claimButton.setVisibility(View.VISIBLE);
        claimButton.setEnabled(!result);
        if (!result) {
            claimedText.setText(NumberUtils.formatCompactNumber(manager.getForm()));
        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void onSnapshotRefresh(ArrayList data) {
        // 231 is not requested here.
    }
}
