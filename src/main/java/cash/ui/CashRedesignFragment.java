package cash.ui;

import app.model.Campaign;
import app.model.CampaignInfo;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Link;
import app.model.Lineup;
import app.model.ManagerInfo;
import app.model.Match;
import app.model.MatchData;
import app.model.PlayerSlot;
import app.model.PlayerTips;
import app.model.StoreProduct;
import app.model.Training;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

import app.network.DataCache;
import app.network.RequestHub;
import app.network.ValueWriters;

import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.ads2.RewardedListener;
import app.ads2.RewardedManager;
import app.club.PhysioCenter;
import app.contract.ContractInfo;
import app.facility.AcademyFacility;
import app.facility2.FitnessCenter;
import friendly.offer.FriendlyOffer;
import app.helpers.DateUtils;
import app.monetization.BackPressListener;
import app.monetization.MonetizationListener;
import app.monetization.ToolbarBackHomeListener;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.player.Player;
import app.prefs.SettingsPrefs;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import app.tracking.AnalyticsEvents;
import app.evredex.EvreDex;
import review.InAppReview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.melvetia.screen.Toolbar.ToolbarBackHomeMonetization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Rewarded-cash screen. It holds the banner and interstitial switches, the interstitial frequency
 * bar, and a button that plays a rewarded ad or counts down to the next one.
 */
public class CashRedesignFragment extends Fragment implements
        CompoundButton.OnCheckedChangeListener,
        View.OnClickListener,
        RewardedListener,
        MonetizationListener,
        InAppReview.ResultCallback,
        SeekBar.OnSeekBarChangeListener,
        BackPressListener,
        RequestHub.Listener {

    private DialogCallback listener;
    private MonetizationListener toolbarHost;

    private ToolbarBackHomeMonetization toolbar;
    private SwitchCompat bannerSwitch, interstitialSwitch;
    private TextView bannerLabel, remainingText;
    private SeekBar limitBar;

    private TextView sectionTitle, rangeText, statusText;
    private Button actionButton;

    private boolean adPending;

    private CountdownTask pendingCountdown;

    public static CashRedesignFragment newInstance() {
        CashRedesignFragment fragment = new CashRedesignFragment();
        fragment.Y5(new Bundle());
        return fragment;
    }

    @Override
    public void L4(Context context) {
        super.L4(context);

        // listener stays null when the host does not implement DialogCallback.
        if (Q5() instanceof DialogCallback) {
            listener = (DialogCallback) Q5();
        }

        // The host must pass this check, or an IllegalStateException is thrown.
        if (Q5() instanceof ToolbarBackHomeListener) {
            toolbarHost = (MonetizationListener) Q5();
        } else {
            throw new IllegalStateException(
                    "Your activity must implement ToolbarBackHomeMonetizationListener when using FragmentCashRedesign");
        }
    }

    @Override
    public Context getHostContext() {
        return O3();
    }

    @Override
    public void O4(Bundle savedInstanceState) {
        super.O4(savedInstanceState);
        // Cleared on creation so that the first j5 requests the ad state.
        adPending = false;
        // The host, not this fragment, is passed as the review result callback.
        InAppReview.requestReview(Q5(), (InAppReview.ResultCallback) Q5());
    }

    @Override
    public View S4(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {

        View root =
                inflater.inflate(LayoutIds.cashRedesign,
                        container,
                        false);

        toolbar = root.findViewById(ResourceIds.toolbar);

        bannerSwitch = root.findViewById(ResourceIds.bannerSwitch);
        bannerLabel = root.findViewById(ResourceIds.bannerLabel);
        interstitialSwitch = root.findViewById(ResourceIds.interstitialSwitch);
        remainingText = root.findViewById(ResourceIds.remainingText);
        limitBar = root.findViewById(ResourceIds.limitBar);

        sectionTitle = root.findViewById(ResourceIds.sectionTitle);
        rangeText = root.findViewById(ResourceIds.rangeText);
        actionButton = root.findViewById(ResourceIds.actionButton);
        statusText = root.findViewById(ResourceIds.statusText);

        LayoutSpec club = DataCache.club;
        if (club != null) {
            toolbar.setCash(club.getEndIndex());
        }

        //noinspection DataFlowIssue
        toolbar.hideHomeButton();
        toolbar.hideMoneyButton();

        rangeText.setText(
                p4(
                        StringIds.rewardRange,
                        "1000..6000"
                )
        );

        // Progress runs from 0 to 9, so a frequency of 10 - progress runs from 10 to 1. For
        // example, progress 0 gives 10 and progress 9 gives 1.
        limitBar.setMax(9);

        int frequency =
                SettingsPrefs.getInterstitialFrequency(Q5());

        // The bar runs opposite to the stored frequency: progress = 10 - frequency
        int progress = 10 - frequency;

        limitBar.setProgress(progress);
        updateRemaining(progress);

        bannerSwitch.setChecked(
                SettingsPrefs.getBannerEnabled(Q5())
        );

        interstitialSwitch.setChecked(
                SettingsPrefs.getInterstitialEnabled(Q5())
        );

        // The listeners are attached only after the saved states are applied, so restoring them
        // triggers no toast, preference write or analytics event.
        bannerSwitch.setOnCheckedChangeListener(this);
        interstitialSwitch.setOnCheckedChangeListener(this);

        limitBar.setOnSeekBarChangeListener(this);

        //noinspection DataFlowIssue
        toolbar.setToolbarBackHomeListener(this);

        actionButton.setOnClickListener(this);

        return root;
    }

    @Override
    public boolean onBackPressed() {
        //noinspection DataFlowIssue
        toolbarHost.onBackPressed();
        // Always consumes the back press and hands it to the host.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == actionButton) {
            // Without InAppReview.shown the click only shows a toast. With it, the watch event is
            // logged even when no ad is loaded, and then nothing is shown.
            if (InAppReview.shown) {
                AnalyticsEvents.logRewardedAdWatch(Q5());
                if (RewardedManager.isAdLoaded()) {
                    RewardedManager.show(
                            (androidx.appcompat.app.c_2) Q5(),
                            this
                    );
                }
            } else {
                Toast.makeText(Q5(), StringIds.adsNotAllowed, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void j5() {
        super.j5();
        AnalyticsEvents.logEvent(Q5(), "ScreenFreeCashShown");
        if (!adPending) {
            RequestHub.requestSeasonSummary(
                    this
            );
        }
    }

    @Override
    public void W4() {
        super.W4();
        listener = null;
        toolbarHost = null;
        RewardedManager.destroy();
    }

    @Override
    public void e5() {
        super.e5();
        // Only the most recently posted countdown is removed.
        if (pendingCountdown != null)
            actionButton.removeCallbacks(pendingCountdown);
    }

    @Override
    public void onCashChanged(int cash) {
        toolbar.setCash(cash);
    }

    @Override
    public void onMoneyClicked() {
        //noinspection DataFlowIssue
        toolbarHost.onMoneyClicked();
    }

    @Override
    public void onHomeClicked() {
        //noinspection DataFlowIssue
        toolbarHost.onHomeClicked();
    }

    /**
     * This reverses the mapping, so the text always equals the stored frequency. For example,
     * progress 7 gives remaining 3. Progress 9 gives remaining 1 and uses the singular string.
     */
    private void updateRemaining(int progress) {
        int remaining = 10 - progress;

        if (remaining == 1) {
            remainingText.setText(StringIds.remainingOne);
        } else {
            remainingText.setText(
                    p4(StringIds.remainingMany, remaining)
            );
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        updateRemaining(progress);

        // fromUser is not checked, so every change is written, including each step of a drag and
        // any setProgress call made after the listener is attached.
        SettingsPrefs.setInterstitialFrequency(
                Q5(),
                10 - progress
        );
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        if (v == bannerSwitch) {
            // A change is kept, saved, passed to listener and logged only when InAppReview.shown
            // is true. Otherwise the switch is forced back off.
            if (InAppReview.shown) {
                SettingsPrefs.setBannerEnabled(Q5(), isChecked);
                //noinspection DataFlowIssue
                listener.onBannerChanged(isChecked);
                AnalyticsEvents.logEventWithBoolean(Q5(), "CashBanner", "Enabled", isChecked);
            } else {
                Toast.makeText(
                        Q5(),
                        StringIds.adsNotAllowed,
                        Toast.LENGTH_LONG
                ).show();
                // Detach the listener before forcing the switch off. Otherwise setChecked(false)
                // would call onCheckedChanged again, which would repeat the toast and the revert.
                bannerSwitch.setOnCheckedChangeListener(null);
                bannerSwitch.setChecked(false);
                bannerSwitch.setOnCheckedChangeListener(this);
            }
        } else if (v == interstitialSwitch) {
            if (InAppReview.shown) {
                SettingsPrefs.setInterstitialEnabled(Q5(), isChecked);
                //noinspection DataFlowIssue
                listener.onCancelled(isChecked);
                AnalyticsEvents.logEventWithBoolean(Q5(), "CashInterstitial", "Enabled", isChecked);
            } else {
                Toast.makeText(
                        Q5(),
                        StringIds.adsNotAllowed,
                        Toast.LENGTH_LONG
                ).show();
                // Same detach-and-restore as for the banner switch, so forcing it off does not
                // call onCheckedChanged a second time.
                interstitialSwitch.setOnCheckedChangeListener(null);
                interstitialSwitch.setChecked(false);
                interstitialSwitch.setOnCheckedChangeListener(this);
            }

        }
    }

    @Override
    public void onResult(boolean shown) {
        // Every ad and result callback returns early unless x4() holds, and touches no views in
        // that case.
        if (!x4()) return;
        // A load is started only when shown is true and no ad is loaded yet, so an ad that is
        // already loaded is not requested twice.
        if (shown && !RewardedManager.isAdLoaded()) {
            RewardedManager.loadAd(
                    Q5(),
                    this
            );
            if(actionButton != null)
                actionButton.setText(StringIds.adLoading);
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdRewarded() {
        if (!x4()) return;
        if (actionButton != null) {
            actionButton.setEnabled(true);
            actionButton.setText(StringIds.watchAd);
        }
    }

    @Override
    public void onAdDismissed() {
        if (!x4()) return;
        // adPending stays true until onTicketList clears it. While it is set, j5 skips its own
        // requestAvailableAds, so a claim in flight is not joined by a second request.
        adPending = true;
        RequestHub.requestFriendInvites(
                this
        );
        actionButton.setText(StringIds.adLoading);
        actionButton.setEnabled(false);
        // The next ad is loaded right after dismissal. The button stays disabled with the loading
        // text until another callback enables it.
        RewardedManager.loadAd(
                Q5(),
                this
        );
    }

    @Override
    public void onAdLoadFailed() {
        if (!x4()) return;
        actionButton.setEnabled(false);
        actionButton.setText(StringIds.adUnavailable);
    }

    @Override
    public void onAdShowFailed() {
        if (!x4()) return;
        if (actionButton != null) {
            actionButton.setEnabled(false);
            actionButton.setText(StringIds.adUnavailable);
        }
    }

    /**
     * Shows the time left until reward.getNextAvailableAt on the action button in hh:mm:ss,
     * refreshing every second.
     */
    private class CountdownTask implements Runnable {

        private final AvailableAds reward;

        private CountdownTask(AvailableAds reward) {
            this.reward = reward;
        }

        @Override
        public void run() {

            String now = DateUtils.currentUtcDateTime();

            int seconds = DateUtils.secondsBetween(
                    reward.getNextAvailableAt(),
                    now
            );

            // secondsBetween stays positive while getNextAvailableAt lies ahead of now. Example:
            // 3725 seconds gives h = 1, then 125 left, m = 2, seconds = 5, shown as "01:02:05".
            // Hours are not capped, so 100 hours or more prints three digits.
            if (seconds > 0) {

                int h = seconds / 3600;

                seconds -= h * 3600;

                int m = seconds / 60;

                seconds -= m * 60;

                String time = String.format(
                        "%02d:%02d:%02d",
                        h,
                        m,
                        seconds
                );

                actionButton.setText(time);

                // The task reposts itself once a second on the button's queue until the time runs
                // out. e5 stops it by removing pendingCountdown.
                actionButton.postDelayed(this, 1000);

            } else {

                // At zero the task does not repost, which ends the loop. A fresh request for the
                // ad state replaces the countdown text.
                RequestHub.requestSeasonSummary(
                        CashRedesignFragment.this
                );
            }
        }
    }

    @Override public void onNoOp() { }
    @Override public void onIdle() { }

    /**
     * Apart from onTicketList and onSeasonSummaryLoaded, the RequestHub callbacks from here on
     * only forward to ValueWriters together with this fragment.
     */
    @Override
    public void onCurrentUser(MatchData user) {
        ValueWriters.onCurrentUser(this, user);
    }

    @Override
    public void onUserLoaded(Campaign season) {
        ValueWriters.onUserLoaded(this, season);
    }

    @Override
    public void onUserSettings(Campaign season, String code) {
        ValueWriters.onUserSettings(this, season, code);
    }

    @Override
    public void onUserUpdated(Campaign season, String code) {
        ValueWriters.onUserUpdated(this, season, code);
    }

    @Override
    public void onPushState(boolean enabled) {
        ValueWriters.onPushState(this, enabled);
    }

    @Override
    public void onClubLoaded(ManagerInfo club) {
        ValueWriters.onClubLoaded(this, club);
    }

    @Override
    public void onSeasonLoaded(CampaignInfo data) {
        ValueWriters.onSeasonLoaded(this, data);
    }

    @Override
    public void onPlayerStats(Fixture stats) {
        ValueWriters.onPlayerStats(this, stats);
    }

    @Override
    public void onCupList(ArrayList items) {
        ValueWriters.onCupList(this, items);
    }

    @Override
    public void onRegionalData(HashMap payload) {
        ValueWriters.onRegionalData(this, payload);
    }

    @Override
    public void onWalletLoaded(HashMap payload) {
        ValueWriters.onWalletLoaded(this, payload);
    }

    @Override
    public void onSubscription(PhysioCenter bundle) {
        ValueWriters.onSubscription(this, bundle);
    }

    @Override
    public void onSquadList(ArrayList ids) {
        ValueWriters.onSquadList(this, ids);
    }

    @Override
    public void onHistoryList(ArrayList history) {
        ValueWriters.onHistoryList(this, history);
    }

    @Override
    public void onRosterList(ArrayList tickets) {
        ValueWriters.onRosterList(this, tickets);
    }

    @Override
    public void onClubResult(LayoutSpec club, String action) {
        ValueWriters.onClubResult(this, club, action);
    }

    @Override
    public void onTeamAwardsLoaded(PlayerTips tips) {
        ValueWriters.onTeamAwardsLoaded(this, tips);
    }

    @Override
    public void onTransferDeadline(Training deadline) {
        ValueWriters.onTransferDeadline(this, deadline);
    }

    @Override
    public void onSeasonList(ArrayList seasons) {
        ValueWriters.onSeasonList(this, seasons);
    }

    @Override
    public void onNotifyToggle(boolean enabled) {
        ValueWriters.onNotifyToggle(this, enabled);
    }

    @Override
    public void onChampionshipLoaded(Player winner) {
        ValueWriters.onChampionshipLoaded(this, winner);
    }

    @Override
    public void onTicketList(AvailableAds rewards) {
        adPending = false;

        // The reward is credited only when a club is cached. If DataCache.club is null, the dialog
        // and the credit are both skipped, but the status and button below are still updated.
        if (rewards.getRewardAmount() > 0) {

            if (DataCache.club != null) {
                AmountEarnedDialog.showAmountEarned(
                        this,
                        rewards.getRewardAmount()
                );
                // The cached club is increased in place and then saved. Example: an end index of
                // 2500 plus a reward of 1000 gives 3500, which the toolbar then shows.
                LayoutSpec club = DataCache.club;
                club.setEndIndex(
                        club.getEndIndex() + rewards.getRewardAmount()
                );
                DataCache.putClub(DataCache.club);
                toolbar.setCash(DataCache.club.getEndIndex());
            }

        }

        statusText.setText(
                p4(
                        StringIds.watchedCount,
                        rewards.getRemaining(),
                        rewards.getTotal()
                )
        );

        // With views remaining, the button follows the rewarded-ad load state. With none left, it
        // turns into a disabled countdown to getNextAvailableAt.
        if (rewards.getRemaining() > 0) {

            if (RewardedManager.isAdLoaded()) {
                actionButton.setText(StringIds.watchAd);
                actionButton.setEnabled(true);
            } else {
                actionButton.setText(StringIds.adLoading);
                actionButton.setEnabled(false);
            }

        } else {

            // pendingCountdown holds the latest posted task, and it is the one e5 removes.
            pendingCountdown = new CountdownTask(rewards);

            actionButton.post(
                    pendingCountdown
            );

            actionButton.setEnabled(false);
        }
    }

    @Override
    public void onSeasonSummaryLoaded(AvailableAds ticket) {
        // A season summary is handled exactly like a ticket list.
        onTicketList(ticket);
    }

    @Override
    public void onStandingList(ArrayList items) {
        ValueWriters.onStandingList(this, items);
    }

    @Override
    public void onPlayerDetail(Match stats) {
        ValueWriters.onPlayerDetail(this, stats);
    }

    @Override
    public void onTeamAwards(ArrayList items) {
        ValueWriters.onTeamAwards(this, items);
    }

    @Override
    public void onAwardList(ArrayList items) {
        ValueWriters.onAwardList(this, items);
    }

    @Override
    public void onPairs(ArrayList items) {
        ValueWriters.onPairs(this, items);
    }

    @Override
    public void onBadgeList(ArrayList items) {
        ValueWriters.onBadgeList(this, items);
    }

    @Override
    public void onHistoryEntry(Offer entry, String code) {
        ValueWriters.onHistoryEntry(this, entry, code);
    }

    @Override
    public void onInvite(Offer entry) {
        ValueWriters.onInvite(this, entry);
    }

    @Override
    public void onChildList(ArrayList keys) {
        ValueWriters.onChildList(this, keys);
    }

    @Override
    public void onHistoryLists(ArrayList items) {
        ValueWriters.onHistoryLists(this, items);
    }

    @Override
    public void onDetailList(ArrayList items) {
        ValueWriters.onDetailList(this, items);
    }

    @Override
    public void onAdvertLoaded(Link items) {
        ValueWriters.onAdvertLoaded(this, items);
    }

    @Override
    public void onBadge(FriendlyOffer item) {
        ValueWriters.onBadge(this, item);
    }

    @Override
    public void onMessageList(ArrayList items) {
        ValueWriters.onMessageList(this, items);
    }

    @Override
    public void onAchievement(FriendlyOffer item) {
        ValueWriters.onAchievement(this, item);
    }

    @Override
    public void onTradeResult(FriendlyOffer item) {
        ValueWriters.onTradeResult(this, item);
    }

    @Override
    public void onActionResult(FriendlyOffer item) {
        ValueWriters.onActionResult(this, item);
    }

    @Override
    public void onTransferResult(StoreProduct item) {
        ValueWriters.onTransferResult(this, item);
    }

    @Override
    public void onMatchResult(MaAd items) {
        ValueWriters.onMatchResult(this, items);
    }

    @Override
    public void onTeamList(ArrayList items) {
        ValueWriters.onTeamList(this, items);
    }

    @Override
    public void onSettingsLoaded(EvreDex settings) {
        ValueWriters.onSettingsLoaded(this, settings);
    }

    @Override
    public void onCompetitionInfo(AcademyFacility info) {
        ValueWriters.onCompetitionInfo(this, info);
    }

    @Override
    public void onAdvert(FitnessCenter equipment) {
        ValueWriters.onAdvert(this, equipment);
    }

    @Override
    public void onRankingList(ArrayList items) {
        ValueWriters.onRankingList(this, items);
    }

    @Override
    public void onSnapshotList(ArrayList items) {
        ValueWriters.onSnapshotList(this, items);
    }

    @Override
    public void onTacticsLoaded(Lineup items) {
        ValueWriters.onTacticsLoaded(this, items);
    }

    @Override
    public void onChampionships(List titles) {
        ValueWriters.onChampionships(this, titles);
    }

    @Override
    public void onLeaguePrizes(AvailableAds items) {
        ValueWriters.onLeaguePrizes(this, items);
    }

    @Override
    public void onLeagueNames(String[] items) {
        ValueWriters.onLeagueNames(this, items);
    }

    @Override
    public void onTacticsSaved(TheoryCenter strategy) {
        ValueWriters.onTacticsSaved(this, strategy);
    }

    @Override
    public void onRankingsLoaded(ContractInfo rankings) {
        ValueWriters.onRankingsLoaded(this, rankings);
    }

    @Override
    public void onTicketSummary(AvailableAds summary) {
        ValueWriters.onTicketSummary(this, summary);
    }

    @Override
    public void onCurrentSeason(NotificationSettings season) {
        ValueWriters.onCurrentSeason(this, season);
    }

    @Override
    public void onTimeLoaded(long timeMs) {
        ValueWriters.onTimeLoaded(this, timeMs);
    }

    @Override
    public void onCredits(Stadium credit) {
        ValueWriters.onCredits(this, credit);
    }

    @Override
    public void onClubAction(LayoutSpec club, String action) {
        ValueWriters.onClubAction(this, club, action);
    }

    @Override
    public void onRecentTeams(ArrayList teams) {
        ValueWriters.onRecentTeams(this, teams);
    }

    @Override
    public void onClubUpdated(LayoutSpec updated) {
        ValueWriters.onClubUpdated(this, updated);
    }

    @Override
    public void onListResult(ArrayList items) {
        ValueWriters.onListResult(this, items);
    }

    @Override
    public void onSaveResult(boolean value) {
        ValueWriters.onSaveResult(this, value);
    }

    @Override
    public void onPrediction(PlayerSlot prediction) {
        ValueWriters.onPrediction(this, prediction);
    }

    @Override
    public void onDeleteResult(boolean value) {
        ValueWriters.onDeleteResult(this, value);
    }

    @Override
    public void onFlagChanged(boolean value) {
        ValueWriters.onFlagChanged(this, value);
    }

    @Override
    public void onUpdateResult(boolean value) {
        ValueWriters.onUpdateResult(this, value);
    }

    @Override
    public void onClaimResult(boolean value) {
        ValueWriters.onClaimResult(this, value);
    }

    @Override
    public void onCheckResult(boolean value) {
        ValueWriters.onCheckResult(this, value);
    }

    @Override
    public void onSyncResult(boolean value) {
        ValueWriters.onSyncResult(this, value);
    }

    @Override
    public void onSendResult(boolean value) {
        ValueWriters.onSendResult(this, value);
    }

    @Override
    public void onJoinResult(boolean value) {
        ValueWriters.onJoinResult(this, value);
    }

    @Override
    public void onLeaveResult(boolean value) {
        ValueWriters.onLeaveResult(this, value);
    }

    @Override
    public void onResetResult(boolean value) {
        ValueWriters.onResetResult(this, value);
    }

    @Override
    public void onSubmitResult(boolean value) {
        ValueWriters.onSubmitResult(this, value);
    }

    @Override
    public void onTutorialFlag(boolean value) {
        ValueWriters.onTutorialFlag(this, value);
    }

    @Override
    public void onPrivacyChanged(boolean value) {
        ValueWriters.onPrivacyChanged(this, value);
    }

    @Override
    public void onPushChanged(boolean value) {
        ValueWriters.onPushChanged(this, value);
    }

    @Override
    public void onDarkMode(boolean value) {
        ValueWriters.onDarkMode(this, value);
    }

}
