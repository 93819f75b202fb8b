/*
 * Runs a screen where the user sets ad preferences and watches rewarded ads for in-game cash. The
 * banner and interstitial switches and the frequency slider write to SettingsPrefs and notify the
 * host activity. Rewarded ads go through RewardedManager: the action button shows an ad, and
 * dismissing it starts a claim with RequestHub.requestFriendInvites and a reload. onResume asks
 * for the current state with RequestHub.requestSeasonSummary. Both replies end in onFriendInvites,
 * which credits cash and then either re-arms the button or starts a once-a-second CountdownTask.
 * The adPending flag keeps onResume from sending a request while a claim is in flight.
 */
package cash.ui;

import app.model.Campaign;
import app.model.Campaign2;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Link;
import app.model.Lineup;
import app.model.Match;
import app.model.MatchData;
import app.model.Player2;
import app.model.PlayerSlot;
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
import app.navigation.BackPressListener;
import app.monetization.MonetizationListener;
import app.toolbar.CoinsListener;
import app.toolbar.ToolbarBackHomeListener;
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

public class CashRedesignFragment extends Fragment implements
        CompoundButton.OnCheckedChangeListener,
        View.OnClickListener,
        RewardedListener,
        MonetizationListener,
        InAppReview.ResultCallback,
        SeekBar.OnSeekBarChangeListener,
        BackPressListener,
        CoinsListener,
        RequestHub.Listener {

    /**
     * Set in onAttach only when the activity is a DialogCallback and cleared in onDetach. The
     * switch handlers use it to pass banner and interstitial changes to the host.
     */
    private DialogCallback listener;
    /**
     * Set in onAttach from the activity and cleared in onDetach. The toolbar and back callbacks
     * forward to it.
     */
    private MonetizationListener toolbarHost;

    private ToolbarBackHomeMonetization toolbar;
    private SwitchCompat bannerSwitch, interstitialSwitch;
    private TextView bannerLabel, remainingText;
    private SeekBar limitBar;

    private TextView sectionTitle, rangeText, statusText;
    private Button actionButton;

    private boolean adPending;

    /**
     * Stays null until onFriendInvites finds no rewards left. After that it is the runnable that
     * onPause takes off the button's queue.
     */
    private CountdownTask pendingCountdown;

    /**
     * The arguments are an empty Bundle, so getArguments() returns a non-null value for this
     * fragment.
     */
    public static CashRedesignFragment newInstance() {
        CashRedesignFragment fragment = new CashRedesignFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the activity is not a DialogCallback, listener stays null.
        if (requireActivity() instanceof DialogCallback) {
            listener = (DialogCallback) requireActivity();
        }

        // When the activity is not a ToolbarBackHomeListener, attaching fails at once with
        // IllegalStateException, before any view exists.
        if (requireActivity() instanceof ToolbarBackHomeListener) {
            toolbarHost = (MonetizationListener) requireActivity();
        } else {
            throw new IllegalStateException(
                    "Your activity must implement ToolbarBackHomeMonetizationListener when using FragmentCashRedesign");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on creation so that the first onResume requests the ad state.
        adPending = false;
        // A review request goes out on every creation. The result goes to the hosting activity,
        // cast to InAppReview.ResultCallback, not to this fragment's own onResult.
        InAppReview.requestReview(requireActivity(), (InAppReview.ResultCallback) requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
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

        // The toolbar shows a balance only when a club is cached. getEndIndex is the cash figure
        // that onFriendInvites adds rewards to.
        LayoutSpec club = DataCache.club;
        if (club != null) {
            toolbar.setCash(club.getEndIndex());
        }

        //noinspection DataFlowIssue
        toolbar.hideHomeButton();
        toolbar.hideMoneyButton();

        // The reward range is a fixed literal put into the rewardRange string, not a value read
        // from the server.
        rangeText.setText(
                getString(
                        StringIds.rewardRange,
                        "1000..6000"
                )
        );

        // A max of 9 gives progress 0..9. Through 10 - frequency, that covers stored frequencies
        // 10 down to 1.
        limitBar.setMax(9);

        int frequency =
                SettingsPrefs.getInterstitialFrequency(requireActivity());

        // The bar runs opposite to the stored frequency: progress = 10 - frequency
        int progress = 10 - frequency;

        // For example, a stored frequency of 3 gives progress 7. updateRemaining(7) then shows 3
        // remaining.
        limitBar.setProgress(progress);
        updateRemaining(progress);

        // The saved state is loaded into the switches and the bar before any listener is attached.
        // Loading it therefore writes nothing back to SettingsPrefs, fires no host callback and
        // logs no analytics.
        bannerSwitch.setChecked(
                SettingsPrefs.getBannerEnabled(requireActivity())
        );

        interstitialSwitch.setChecked(
                SettingsPrefs.getInterstitialEnabled(requireActivity())
        );

        // The listeners are attached only now, so from here on only real changes reach
        // onCheckedChanged and onProgressChanged.
        bannerSwitch.setOnCheckedChangeListener(this);
        interstitialSwitch.setOnCheckedChangeListener(this);

        limitBar.setOnSeekBarChangeListener(this);

        //noinspection DataFlowIssue
        toolbar.setToolbarBackHomeListener(this);

        actionButton.setOnClickListener(this);

        return root;
    }

    /**
     * Returns true so the back press is consumed here, after the host's onBackClicked has handled
     * the navigation.
     */
    @Override
    public boolean onBackPressed() {
        //noinspection DataFlowIssue
        toolbarHost.onBackClicked();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Rewarded ads are allowed only after InAppReview.shown is set. Otherwise the user gets a
        // toast and no ad.
        if (v == actionButton) {
            if (InAppReview.shown) {
                // The watch attempt is logged before the ad check. A tap with no loaded ad is
                // still counted but shows nothing.
                AnalyticsEvents.logRewardedAdWatch(requireActivity());
                if (RewardedManager.hasAd3()) {
                    RewardedManager.show(
                            (androidx.appcompat.app.AppCompatActivity) requireActivity(),
                            this
                    );
                }
            } else {
                Toast.makeText(requireActivity(), StringIds.adsNotAllowed, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including a return from a full-screen ad.
        AnalyticsEvents.logEvent(requireActivity(), "ScreenFreeCashShown");
        if (!adPending) {
            RequestHub.requestSeasonSummary(
                    this
            );
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        toolbarHost = null;
        // Detaching also tears down the shared RewardedManager, so a later instance has to load a
        // new ad.
        RewardedManager.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown so it does not tick while the screen is paused. On resume,
        // requestSeasonSummary leads back to onFriendInvites, which posts a new task if no rewards
        // are left.
        if (pendingCountdown != null)
            actionButton.removeCallbacks(pendingCountdown);
    }

    @Override
    public void onCoinsChanged(int cash) {
        // A push from CoinsListener replaces the balance on the toolbar directly.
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
     * Converts slider progress back into the interstitial count. For example, progress 9 gives 1
     * and uses the singular string, and progress 0 gives 10.
     */
    private void updateRemaining(int progress) {
        int remaining = 10 - progress;

        if (remaining == 1) {
            remainingText.setText(StringIds.remainingOne);
        } else {
            remainingText.setText(
                    getString(StringIds.remainingMany, remaining)
            );
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        // The label is updated and the preference saved on every change, whether it came from the
        // user or from code, because fromUser is not checked.
        updateRemaining(progress);

        // Saves the inverse of the bar. For example, progress 4 stores frequency 6.
        SettingsPrefs.setInterstitialFrequency(
                requireActivity(),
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
            // Changes are applied only after InAppReview.shown. Otherwise the switch is forced off
            // and no preference is written.
            if (InAppReview.shown) {
                SettingsPrefs.setBannerEnabled(requireActivity(), isChecked);
                //noinspection DataFlowIssue
                listener.setAdsEnabled(isChecked);
                AnalyticsEvents.logEventWithBoolean(requireActivity(), "CashBanner", "Enabled", isChecked);
            } else {
                Toast.makeText(
                        requireActivity(),
                        StringIds.adsNotAllowed,
                        Toast.LENGTH_LONG
                ).show();
                // The listener is detached around setChecked(false). Otherwise the forced change
                // would re-enter this method and show the toast again. The switch is set to false
                // whatever value the user picked.
                bannerSwitch.setOnCheckedChangeListener(null);
                bannerSwitch.setChecked(false);
                bannerSwitch.setOnCheckedChangeListener(this);
            }
        } else if (v == interstitialSwitch) {
            if (InAppReview.shown) {
                SettingsPrefs.setInterstitialEnabled(requireActivity(), isChecked);
                //noinspection DataFlowIssue
                listener.onCancelled(isChecked);
                AnalyticsEvents.logEventWithBoolean(requireActivity(), "CashInterstitial", "Enabled", isChecked);
            } else {
                Toast.makeText(
                        requireActivity(),
                        StringIds.adsNotAllowed,
                        Toast.LENGTH_LONG
                ).show();
                // Same revert pattern as the banner switch: detach, uncheck, reattach, so nothing
                // recurses.
                interstitialSwitch.setOnCheckedChangeListener(null);
                interstitialSwitch.setChecked(false);
                interstitialSwitch.setOnCheckedChangeListener(this);
            }

        }
    }

    @Override
    public void onResult(boolean cancelled) {
        // Every ad and result callback returns early unless isAdded() holds, and touches no views in
        // that case.
        if (!isAdded()) return;
        // A load is started only when cancelled is true and no ad is loaded yet, so an ad that is
        // already loaded is not requested twice.
        if (cancelled && !RewardedManager.hasAd3()) {
            RewardedManager.load(
                    requireActivity(),
                    this
            );
            // actionButton is null until onCreateView runs, so the label changes only once the
            // view exists.
            if(actionButton != null)
                actionButton.setText(StringIds.adLoading);
        }
    }

    /**
     * Nothing changes on load. The button is enabled by onFriendInvites, which checks hasAd3, or
     * by onAdRewarded.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdRewarded() {
        if (!isAdded()) return;
        if (actionButton != null) {
            // After a reward, the button is re-enabled with the watch label. The claim itself is
            // sent later, from onAdDismissed.
            actionButton.setEnabled(true);
            actionButton.setText(StringIds.watchAd);
        }
    }

    @Override
    public void onAdDismissed() {
        if (!isAdded()) return;
        // adPending stays true until onFriendInvites clears it. While it is set, onResume skips its
        // own requestSeasonSummary, so a claim in flight is not joined by a second request.
        adPending = true;
        RequestHub.requestFriendInvites(
                this
        );
        // The button stays disabled with the loading label until the claim's onFriendInvites
        // decides its state again.
        actionButton.setText(StringIds.adLoading);
        actionButton.setEnabled(false);
        // A new ad starts loading right away, so that one may be ready when the claim returns.
        RewardedManager.load(
                requireActivity(),
                this
        );
    }

    @Override
    public void onAdLoadFailed() {
        if (!isAdded()) return;
        // The failure only shows on the button; nothing here tries the load again.
        actionButton.setEnabled(false);
        actionButton.setText(StringIds.adUnavailable);
    }

    @Override
    public void onAdShowFailed() {
        if (!isAdded()) return;
        if (actionButton != null) {
            actionButton.setEnabled(false);
            actionButton.setText(StringIds.adUnavailable);
        }
    }

    /**
     * A countdown to the next rewarded ad, with the target time taken from the AvailableAds it was
     * built with. It runs on the button's message queue, so it updates the button on the UI
     * thread.
     */
    private class CountdownTask implements Runnable {

        private final AvailableAds reward;

        private CountdownTask(AvailableAds reward) {
            this.reward = reward;
        }

        @Override
        public void run() {

            // The current time is read again on each tick, so a late or delayed tick still shows
            // the right remaining time.
            String now = DateUtils.currentUtcDateTime();

            int seconds = DateUtils.secondsBetween(
                    reward.getNextAvailableAt(),
                    now
            );

            // A positive value means the wait is not over. Zero or a negative value ends the
            // countdown.
            if (seconds > 0) {

                // For example, 3725 seconds gives h = 1 and leaves 125, then m = 2 and leaves 5,
                // which formats as "01:02:05". Hours have no cap, so 90000 seconds shows
                // "25:00:00".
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
                // out. onPause stops it by removing pendingCountdown.
                actionButton.postDelayed(this, 1000);

            } else {

                // Once the time is up, the task does not post itself again. It asks for a fresh
                // summary, and onSeasonSummary then sets the button through onFriendInvites.
                RequestHub.requestSeasonSummary(
                        CashRedesignFragment.this
                );
            }
        }
    }

    @Override public void onCashClicked() { }
    @Override public void onActionClicked() { }

    /**
     * A toolbar back tap takes the same path as the system back button.
     */
    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * Apart from onFriendInvites and onSeasonSummary, the RequestHub callbacks from here on
     * only forward to ValueWriters together with this fragment.
     */
    @Override
    public void onCurrentUser(MatchData user) {
        ValueWriters.writeItemZ(this, user);
    }

    @Override
    public void onLogin(Campaign season) {
        ValueWriters.writeItemS(this, season);
    }

    @Override
    public void onSettingsUpdate(Campaign season, String code) {
        ValueWriters.writeItemNamedZ(this, season, code);
    }

    @Override
    public void onPlayerProfile(Campaign season, String code) {
        ValueWriters.writeItemNamedD(this, season, code);
    }

    @Override
    public void onMatchTactics(boolean enabled) {
        ValueWriters.writeBooleanF0(this, enabled);
    }

    @Override
    public void onClubInfo(app.model.Player club) {
        ValueWriters.writeItemH(this, club);
    }

    @Override
    public void onMoodUpdate(Campaign2 data) {
        ValueWriters.writeItemY0(this, data);
    }

    @Override
    public void onPlayerStats(Fixture stats) {
        ValueWriters.writeItemB(this, stats);
    }

    @Override
    public void onMatches(ArrayList items) {
        ValueWriters.writeListP0(this, items);
    }

    @Override
    public void onCurrentAccount(HashMap payload) {
        ValueWriters.writeMapN(this, payload);
    }

    @Override
    public void onCountryInfo(HashMap payload) {
        ValueWriters.writeMapO(this, payload);
    }

    @Override
    public void onClubReset(PhysioCenter bundle) {
        ValueWriters.writeItemP(this, bundle);
    }

    @Override
    public void onSquadList(ArrayList ids) {
        ValueWriters.writeListU(this, ids);
    }

    @Override
    public void onPairedUsers(ArrayList history) {
        ValueWriters.writeListY(this, history);
    }

    @Override
    public void onTransferHistory(ArrayList tickets) {
        ValueWriters.writeListC(this, tickets);
    }

    @Override
    public void onManagerAssign(LayoutSpec club, String action) {
        ValueWriters.writeNamedE(this, club, action);
    }

    @Override
    public void onPlayerDetailById(Player2 tips) {
        ValueWriters.writePlayerQ(this, tips);
    }

    @Override
    public void onTransferDeadline(Training deadline) {
        ValueWriters.writeItemM0(this, deadline);
    }

    @Override
    public void onLeagueTeams(ArrayList seasons) {
        ValueWriters.writeListZ0(this, seasons);
    }

    @Override
    public void onStadiumUpgrade(boolean enabled) {
        ValueWriters.writeBooleanT(this, enabled);
    }

    @Override
    public void onChampionshipEntry(app.player.Player winner) {
        ValueWriters.writeItemD0(this, winner);
    }

    /**
     * Handles both the claim reply and the season summary. It credits any reward, shows how many
     * ads were watched, and then sets the action button.
     */
    @Override
    public void onFriendInvites(AvailableAds rewards) {
        // Cleared first, so the next onResume is free to request a summary again.
        adPending = false;

        // Cash is added only when the response carries a positive amount. A summary with zero
        // leaves the balance alone.
        if (rewards.getRewardAmount() > 0) {

            // Without a cached club, there is no dialog and no credit. The status text and the
            // button are still updated below.
            if (DataCache.club != null) {
                AmountEarnedDialog.showAmountEarned(
                        this,
                        rewards.getRewardAmount()
                );
                LayoutSpec club = DataCache.club;
                // For example, a balance of 2000 plus a reward of 1500 becomes 3500. That value is
                // stored with putClub and shown on the toolbar.
                club.setEndIndex(
                        club.getEndIndex() + rewards.getRewardAmount()
                );
                DataCache.putClub(DataCache.club);
                toolbar.setCash(DataCache.club.getEndIndex());
            }

        }

        // The watchedCount string gets the remaining count and the total, in that order.
        statusText.setText(
                getString(
                        StringIds.watchedCount,
                        rewards.getRemaining(),
                        rewards.getTotal()
                )
        );

        // While ads remain, the button's state depends only on whether an ad is loaded right now.
        if (rewards.getRemaining() > 0) {

            if (RewardedManager.hasAd3()) {
                actionButton.setText(StringIds.watchAd);
                actionButton.setEnabled(true);
            } else {
                actionButton.setText(StringIds.adLoading);
                actionButton.setEnabled(false);
            }

        } else {

            // pendingCountdown holds the latest posted task, and it is the one onPause removes.
            pendingCountdown = new CountdownTask(rewards);

            // post runs the first tick as soon as the UI thread is free, so the time shows at once
            // instead of after a second.
            actionButton.post(
                    pendingCountdown
            );

            // The button stays disabled for the whole countdown. CountdownTask changes only its
            // text.
            actionButton.setEnabled(false);
        }
    }

    @Override
    public void onSeasonSummary(AvailableAds ticket) {
        // A summary is handled exactly like a claim reply. A summary with no reward amount just
        // refreshes the counts and the button.
        onFriendInvites(ticket);
    }

    @Override
    public void onSeasonLeague(ArrayList items) {
        ValueWriters.writeListW(this, items);
    }

    @Override
    public void onPlayerDetail(Match stats) {
        ValueWriters.writeItemT(this, stats);
    }

    @Override
    public void onStandings(ArrayList items) {
        ValueWriters.writeListJ0(this, items);
    }

    @Override
    public void onClubMedals(ArrayList items) {
        ValueWriters.writeListJ(this, items);
    }

    @Override
    public void onMessages(ArrayList items) {
        ValueWriters.writeListG0(this, items);
    }

    @Override
    public void onMessageRead(ArrayList items) {
        ValueWriters.writeListI(this, items);
    }

    @Override
    public void onBuyOffer(Offer entry, String code) {
        ValueWriters.writeNamedG(this, entry, code);
    }

    @Override
    public void onWeekEvents(Offer entry) {
        ValueWriters.writeItemK(this, entry);
    }

    @Override
    public void onHeadToHead(ArrayList keys) {
        ValueWriters.writeListC0(this, keys);
    }

    @Override
    public void onHeadlines(ArrayList items) {
        ValueWriters.writeListH(this, items);
    }

    @Override
    public void onSnapshotRefresh(ArrayList items) {
        ValueWriters.writeListK(this, items);
    }

    @Override
    public void onHistoryEntry(Link items) {
        ValueWriters.writeItemL(this, items);
    }

    @Override
    public void onTradeResponse(FriendlyOffer item) {
        ValueWriters.writeItemO(this, item);
    }

    @Override
    public void onCachedTeams(ArrayList items) {
        ValueWriters.writeListS(this, items);
    }

    @Override
    public void onChallengeDecline(FriendlyOffer item) {
        ValueWriters.writeItemP2(this, item);
    }

    @Override
    public void onAchievementGrant(FriendlyOffer item) {
        ValueWriters.writeItemQ(this, item);
    }

    @Override
    public void onBadgeAward(FriendlyOffer item) {
        ValueWriters.writeItemR2(this, item);
    }

    @Override
    public void onPurchaseVerify(StoreProduct item) {
        ValueWriters.writeItemR(this, item);
    }

    @Override
    public void onMatchSearch(MaAd items) {
        ValueWriters.writeItemE(this, items);
    }

    @Override
    public void onPlayersByIds(ArrayList items) {
        ValueWriters.writeListX(this, items);
    }

    @Override
    public void onMedalRoll(EvreDex settings) {
        ValueWriters.writeItemK0(this, settings);
    }

    @Override
    public void onSquadChange(AcademyFacility info) {
        ValueWriters.writeItemAa(this, info);
    }

    @Override
    public void onInbox(FitnessCenter equipment) {
        ValueWriters.writeItemN(this, equipment);
    }

    @Override
    public void onCupDraw(ArrayList items) {
        ValueWriters.writeListN0(this, items);
    }

    @Override
    public void onDuplicateDevice(ArrayList items) {
        ValueWriters.writeListO0(this, items);
    }

    @Override
    public void onBonusPoints(Lineup items) {
        ValueWriters.writeItemE0(this, items);
    }

    @Override
    public void onOfflineSync(List titles) {
        ValueWriters.writeListL(this, titles);
    }

    @Override
    public void onTicketSummary(AvailableAds items) {
        // Even though this reply carries AvailableAds, it goes to ValueWriters and does not change
        // this screen's button or counts.
        ValueWriters.writeItemA(this, items);
    }

    @Override
    public void onLeagueNames(String[] items) {
        ValueWriters.writeStrings(this, items);
    }

    @Override
    public void onScoreLines(TheoryCenter strategy) {
        ValueWriters.writeItemI0(this, strategy);
    }

    @Override
    public void onRankings(ContractInfo rankings) {
        ValueWriters.writeItemJ(this, rankings);
    }

    @Override
    public void onLeaguePrizes(AvailableAds summary) {
        // Also AvailableAds, and also only passed to ValueWriters, unlike onFriendInvites.
        ValueWriters.writeItemU(this, summary);
    }

    @Override
    public void onNotificationSettings(NotificationSettings season) {
        ValueWriters.writeItemM(this, season);
    }

    @Override
    public void onServerTime(long timeMs) {
        // The countdown does not use this value. It gets the current time from
        // DateUtils.currentUtcDateTime.
        ValueWriters.writeLongA(this, timeMs);
    }

    @Override
    public void onClubPairs(Stadium credit) {
        ValueWriters.writeItemB0(this, credit);
    }

    @Override
    public void onManagerProfile(LayoutSpec club, String action) {
        ValueWriters.writeNamedF(this, club, action);
    }

    @Override
    public void onTeamRoster(ArrayList teams) {
        ValueWriters.writeListL0(this, teams);
    }

    @Override
    public void onClubDetails(LayoutSpec updated) {
        // DataCache.club and the toolbar balance are not touched here. The toolbar changes only on
        // creation, onCoinsChanged and onFriendInvites.
        ValueWriters.writeItemI(this, updated);
    }

    @Override
    public void onCalendarEvents(ArrayList items) {
        ValueWriters.writeListA(this, items);
    }

    @Override
    public void onStadiumSurvey(boolean value) {
        ValueWriters.writeBooleanF(this, value);
    }

    @Override
    public void onMatchPrediction(PlayerSlot prediction) {
        ValueWriters.writeItemH0(this, prediction);
    }

    @Override
    public void onPushUnregister(boolean value) {
        ValueWriters.writeBooleanG(this, value);
    }

    @Override
    public void onPasswordReset(boolean value) {
        ValueWriters.writeBooleanX0(this, value);
    }

    @Override
    public void onCountryFilterFetch(boolean value) {
        ValueWriters.writeBooleanW(this, value);
    }

    @Override
    public void onAvatarUpdate(boolean value) {
        ValueWriters.writeBooleanX(this, value);
    }

    @Override
    public void onTacticsSave(boolean value) {
        ValueWriters.writeBooleanY(this, value);
    }

    @Override
    public void onOrderStatus(boolean value) {
        ValueWriters.writeBooleanC(this, value);
    }

    @Override
    public void onPurchaseItem(boolean value) {
        ValueWriters.writeBooleanD(this, value);
    }

    @Override
    public void onPrizeList(boolean value) {
        ValueWriters.writeBooleanM(this, value);
    }

    @Override
    public void onScoreConfirm(boolean value) {
        ValueWriters.writeBooleanQ0(this, value);
    }

    @Override
    public void onScoreSubmit(boolean value) {
        ValueWriters.writeBooleanS0(this, value);
    }

    @Override
    public void onDeckUpdates(boolean value) {
        ValueWriters.writeBooleanU0(this, value);
    }

    @Override
    public void onPushRegister(boolean value) {
        ValueWriters.writeBooleanT0(this, value);
    }

    @Override
    public void onClubHistory(boolean value) {
        ValueWriters.writeBooleanV0(this, value);
    }

    @Override
    public void onPrivacyUpdate(boolean value) {
        ValueWriters.writeBooleanW0(this, value);
    }

    @Override
    public void onTransferBid(boolean value) {
        ValueWriters.writeBooleanR0(this, value);
    }

}
