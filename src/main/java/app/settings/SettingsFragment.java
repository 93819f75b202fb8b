package app.settings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import app.adapter.ToggleAdapter;
import app.network.ConnectionHelper;
import app.network.RequestHub;
import app.notify.NotificationHelper;
import app.notify.NotificationSettings;
import app.prefs.SettingsPrefs;
import app.tracking.AnalyticsEvents;
import app.helpers.ScreenUtils;
import cash.ui.DialogCallback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.club.PhysioCenter;
import app.contract.ContractInfo;
import app.evredex.EvreDex;
import app.facility.AcademyFacility;
import app.facility2.FitnessCenter;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Lineup;
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
import app.model.Player;
import app.model.Player2;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;
import app.network.ValueWriters;
import app.offers.Offer;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import friendly.offer.FriendlyOffer;
import java.util.HashMap;
import java.util.List;

public class SettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, RequestHub.Listener, AdapterView.OnItemSelectedListener {

    private SwitchCompat notificationsSwitch;

    private SwitchCompat soundSwitch;

    private SwitchCompat enableSwitch;

    private SwitchCompat firstFeatureSwitch;

    private SwitchCompat secondFeatureSwitch;

    private SwitchCompat thirdFeatureSwitch;

    private SwitchCompat fourthFeatureSwitch;

    private SwitchCompat fifthFeatureSwitch;

    private SwitchCompat sixthFeatureSwitch;



    private Spinner startTimeSpinner;
    private Spinner endTimeSpinner;

    private DialogCallback cashListener;
    private TimeAdapter startTimeAdapter;
    private TimeAdapter endTimeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_settings, container, false);

        notificationsSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_ads_mobile_data);
        soundSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_avatars_mobile_data);
        enableSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_mute_notifications);
        startTimeSpinner = (Spinner) rootView.findViewById(ResourceIds.spinner_mute_start);
        endTimeSpinner = (Spinner) rootView.findViewById(ResourceIds.spinner_mute_end);
        firstFeatureSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_notif_pending_game);
        thirdFeatureSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_notif_friendly_offers);
        secondFeatureSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_notif_buy_offers);
        fourthFeatureSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_notif_transfer_bidding);
        fifthFeatureSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_notif_transfer_bought);
        sixthFeatureSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_notif_transfer_sold);

        // Set initial switch states
        boolean notificationsEnabled = SettingsPrefs.getAdsEnabledOnMobileData(getActivity());
        notificationsSwitch.setChecked(notificationsEnabled);

        boolean showAcademyIcon = SettingsPrefs.getAvatarsEnabledOnMobileData(getActivity());
        soundSwitch.setChecked(showAcademyIcon);

        // Must run before restoreEnabledState, which calls setEnabled on both adapters and would
        // fail while they are still null.
        setupTimeSpinners();

        // Restore enable-switch state and enabled state of spinners
        restoreEnabledState();

        // The six feature switches get a listener only in onNotificationSettings, so until that
        // callback runs, toggling them sends no request and stores nothing.
        RequestHub.requestBonusFlag(this);

        // Set listener
        notificationsSwitch.setOnCheckedChangeListener(this);
        soundSwitch.setOnCheckedChangeListener(this);
        startTimeSpinner.setOnItemSelectedListener(this);
        endTimeSpinner.setOnItemSelectedListener(this);

        return rootView;
    }

    /**
     * Each spinner gets its own adapter instance. A stored time not in the list gives index -1,
     * and that spinner keeps its default position 0 ("00:00").
     */
    private void setupTimeSpinners() {
        startTimeAdapter = new TimeAdapter();
        endTimeAdapter = new TimeAdapter();
        startTimeSpinner.setAdapter(startTimeAdapter);
        endTimeSpinner.setAdapter(endTimeAdapter);

        String startTime = SettingsPrefs.getMuteNotificationsBetweenStart(getActivity());
        String endTime = SettingsPrefs.getMuteNotificationsBetweenEnd(getActivity());
        int startTimeIndex = startTimeAdapter.findTimeIndex(startTime);
        int endTimeIndex = endTimeAdapter.findTimeIndex(endTime);

        if (startTimeIndex >= 0) {
            startTimeSpinner.setSelection(startTimeIndex);
        }
        if (endTimeIndex >= 0) {
            endTimeSpinner.setSelection(endTimeIndex);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails early at attach time. onCheckedChanged later calls cashListener without a null
        // check.
        if (getActivity() instanceof DialogCallback) {
            cashListener = (DialogCallback) getActivity();
        } else {
            throw new IllegalStateException("Your activity must implement DialogCallback when using FragmentSettings");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cashListener = null;
    }

    // Unchecks the switch without triggering the listener and informs the user
    private void revertSwitch(SwitchCompat switchCompat) {
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(false);
        switchCompat.setOnCheckedChangeListener(this);
        Toast.makeText(getActivity(), ResourceIds2.notifications_disabled, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == notificationsSwitch) {
            // The pref is written before the check below, so the re-read returns the new value.
            // Ads stay on only if the banner is enabled and the connection is not mobile or
            // unknown, or mobile data is allowed for ads.
            SettingsPrefs.setAdsEnabledOnMobileData(getActivity(), isChecked);
            boolean on = SettingsPrefs.getBannerEnabled(getContext()) && (!ConnectionHelper.isMobileOrUnknown() || SettingsPrefs.getAdsEnabledOnMobileData(getContext()));
            cashListener.setAdsEnabled(on);
        } else if (buttonView == soundSwitch) {
            SettingsPrefs.setAvatarsEnabledOnMobileData(getActivity(), isChecked);
        } else if (buttonView == enableSwitch) {
            SettingsPrefs.setMuteNotificationsBetweenEnabled(getActivity(), isChecked);
            // applyEnabledState also re-checks the switch with its listener detached, so this does
            // not recurse.
            applyEnabledState(isChecked);
        } else if (buttonView == firstFeatureSwitch) {
            // Requests go out only while notifications are enabled. Turning a feature on clears
            // its "rejected" flag; turning it off leaves that flag unchanged.
            if (NotificationHelper.notificationsEnabled) {
                RequestHub.requestTutorialFlag(this, isChecked);
                if (isChecked) {
                    SettingsPrefs.setNotifPendingGameRejected(getActivity(), false);
                }
            } else {
                revertSwitch(firstFeatureSwitch);
            }
        } else if (buttonView == secondFeatureSwitch) {
            if (NotificationHelper.notificationsEnabled) {
                RequestHub.requestNotificationsToggle(this, isChecked);
                if (isChecked) {
                    SettingsPrefs.setNotifBuyOffersRejected(getActivity(), false);
                }
            } else {
                revertSwitch(secondFeatureSwitch);
            }
        } else if (buttonView == thirdFeatureSwitch) {
            if (NotificationHelper.notificationsEnabled) {
                RequestHub.requestAutoRenew(this, isChecked);
                if (isChecked) {
                    SettingsPrefs.setNotifFriendlyOffersRejected(getActivity(), false);
                }
            } else {
                revertSwitch(thirdFeatureSwitch);
            }
        } else if (buttonView == fourthFeatureSwitch) {
            if (NotificationHelper.notificationsEnabled) {
                RequestHub.requestSoundToggle(this, isChecked);
                if (isChecked) {
                    SettingsPrefs.setNotifTransferBiddingRejected(getActivity(), false);
                }
            } else {
                revertSwitch(fourthFeatureSwitch);
            }
        } else if (buttonView == fifthFeatureSwitch) {
            if (NotificationHelper.notificationsEnabled) {
                RequestHub.requestVibrateToggle(this, isChecked);
                if (isChecked) {
                    SettingsPrefs.setNotifTransferBoughtRejected(getActivity(), false);
                }
            } else {
                revertSwitch(fifthFeatureSwitch);
            }
        } else if (buttonView == sixthFeatureSwitch) {
            if (NotificationHelper.notificationsEnabled) {
                RequestHub.requestDarkModeToggle(this, isChecked);
                if (isChecked) {
                    SettingsPrefs.setNotifTransferSoldRejected(getActivity(), false);
                }
            } else {
                revertSwitch(sixthFeatureSwitch);
            }
        }
    }

    private void restoreEnabledState() {
        boolean enabled = SettingsPrefs.getMuteNotificationsBetweenEnabled(getActivity());
        applyEnabledState(enabled);
    }

    /**
     * The switch listener is detached here because restoreEnabledState calls this method on
     * restore. Spinners and adapters are always toggled together with the switch.
     */
    private void applyEnabledState(boolean enabled) {
        enableSwitch.setOnCheckedChangeListener(null);
        enableSwitch.setChecked(enabled);
        startTimeSpinner.setEnabled(enabled);
        endTimeSpinner.setEnabled(enabled);
        startTimeAdapter.setEnabled(enabled);
        endTimeAdapter.setEnabled(enabled);
        enableSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onNotificationSettings(NotificationSettings notificationSettings) {
        // Listeners are detached while the switches are filled in, so the incoming settings do not
        // trigger requests back through onCheckedChanged.
        firstFeatureSwitch.setOnCheckedChangeListener(null);
        secondFeatureSwitch.setOnCheckedChangeListener(null);
        thirdFeatureSwitch.setOnCheckedChangeListener(null);
        fourthFeatureSwitch.setOnCheckedChangeListener(null);
        fifthFeatureSwitch.setOnCheckedChangeListener(null);
        sixthFeatureSwitch.setOnCheckedChangeListener(null);
        if (NotificationHelper.notificationsEnabled) {
            firstFeatureSwitch.setChecked(notificationSettings.isAutoCancel());
            thirdFeatureSwitch.setChecked(notificationSettings.isLights());
            secondFeatureSwitch.setChecked(notificationSettings.isBadge());
            fourthFeatureSwitch.setChecked(notificationSettings.isVibrate());
            fifthFeatureSwitch.setChecked(notificationSettings.isSound());
            sixthFeatureSwitch.setChecked(notificationSettings.isOngoing());
        } else {
            firstFeatureSwitch.setChecked(false);
            secondFeatureSwitch.setChecked(false);
            thirdFeatureSwitch.setChecked(false);
            fourthFeatureSwitch.setChecked(false);
            fifthFeatureSwitch.setChecked(false);
            sixthFeatureSwitch.setChecked(false);
        }
        // This is the first point where the feature switches get a listener.
        firstFeatureSwitch.setOnCheckedChangeListener(this);
        secondFeatureSwitch.setOnCheckedChangeListener(this);
        thirdFeatureSwitch.setOnCheckedChangeListener(this);
        fourthFeatureSwitch.setOnCheckedChangeListener(this);
        fifthFeatureSwitch.setOnCheckedChangeListener(this);
        sixthFeatureSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }

    /**
     * Holds 24 hourly entries, so position equals the hour, for example 7 maps to "07:00".
     */
    private static class TimeAdapter extends ToggleAdapter {
        // List of times from 00:00 to 23:00
        private final ArrayList<String> TIME_LIST = new ArrayList<>(Arrays.asList(
                "00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
                "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
                "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"
        ));

        /**
         * Returns -1 for a null value or one that is not an exact match, for example "7:00" or
         * "07:30".
         */
        private int findTimeIndex(String time) {
            return TIME_LIST.indexOf(time);
        }

        @Override
        public int getCount() {
            return TIME_LIST.size();
        }

        @Override
        public String getItem(int position) {
            return TIME_LIST.get(position);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(getActivity(), "ScreenProfileSettingsShown");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == startTimeSpinner) {
            SettingsPrefs.setMuteNotificationsBetweenStart(parent.getContext(), startTimeAdapter.getItem(position));
        } else if (parent == endTimeSpinner) {
            SettingsPrefs.setMuteNotificationsBetweenEnd(parent.getContext(), endTimeAdapter.getItem(position));
        }
        // The cast requires the spinner's context to be an Activity, otherwise a
        // ClassCastException is thrown.
        ScreenUtils.enableImmersiveMode((Activity) parent.getContext());
    }

    @Override
    public void onWeekEvents(Offer value) {
        ValueWriters.writeItemK(this, value);
    }

    @Override
    public void onPlayerDetail(Match value) {
        ValueWriters.writeItemT(this, value);
    }

    @Override
    public void onCalendarEvents(ArrayList value) {
        ValueWriters.writeListK(this, value);
    }

    @Override
    public void onPlayerProfile(Campaign value, String message) {
        ValueWriters.writeItemNamedD(this, value, message);
    }

    @Override
    public void onInbox(FitnessCenter value) {
        ValueWriters.writeItemN(this, value);
    }

    @Override
    public void onTransferHistory(ArrayList value) {
        ValueWriters.writeListY(this, value);
    }

    @Override
    public void onStadiumSurvey(boolean value) {
        ValueWriters.writeBooleanV0(this, value);
    }

    @Override
    public void onMessageRead(ArrayList value) {
        ValueWriters.writeListA(this, value);
    }

    @Override
    public void onTradeResponse(FriendlyOffer value) {
        ValueWriters.writeItemQ(this, value);
    }

    @Override
    public void onHeadToHead(ArrayList value) {
        ValueWriters.writeListN0(this, value);
    }

    @Override
    public void onPushUnregister(boolean value) {
        ValueWriters.writeBooleanT0(this, value);
    }

    @Override
    public void onLogin(Campaign value) {
        ValueWriters.writeItemS(this, value);
    }

    @Override
    public void onStadiumUpgrade(boolean value) {
        ValueWriters.writeBooleanX0(this, value);
    }

    @Override
    public void onManagerAssign(LayoutSpec value, String message) {
        ValueWriters.writeNamedE(this, value, message);
    }

    @Override
    public void onMessages(ArrayList value) {
        ValueWriters.writeListS(this, value);
    }

    @Override
    public void onHeadlines(ArrayList value) {
        ValueWriters.writeListC0(this, value);
    }

    @Override
    public void onClubMedals(ArrayList value) {
        ValueWriters.writeListJ0(this, value);
    }

    @Override
    public void onSquadChange(AcademyFacility value) {
        ValueWriters.writeItemAa(this, value);
    }

    @Override
    public void onStandings(ArrayList value) {
        ValueWriters.writeListW(this, value);
    }

    @Override
    public void onSnapshotRefresh(ArrayList value) {
        ValueWriters.writeListO0(this, value);
    }

    @Override
    public void onScoreLines(TheoryCenter value) {
        ValueWriters.writeItemI0(this, value);
    }

    @Override
    public void onTeamRoster(ArrayList value) {
        ValueWriters.writeListC(this, value);
    }

    @Override
    public void onCountryFilterFetch(boolean value) {
        ValueWriters.writeBooleanW0(this, value);
    }

    @Override
    public void onAvatarUpdate(boolean value) {
        ValueWriters.writeBooleanT(this, value);
    }

    @Override
    public void onTacticsSave(boolean value) {
        ValueWriters.writeBooleanF0(this, value);
    }

    @Override
    public void onMatchSearch(MaAd value) {
        ValueWriters.writeItemE(this, value);
    }

    @Override
    public void onMedalRoll(EvreDex value) {
        ValueWriters.writeItemK0(this, value);
    }

    @Override
    public void onChallengeDecline(FriendlyOffer value) {
        ValueWriters.writeItemR2(this, value);
    }

    @Override
    public void onOrderStatus(boolean value) {
        ValueWriters.writeBooleanR0(this, value);
    }

    @Override
    public void onBonusPoints(Lineup value) {
        ValueWriters.writeItemE0(this, value);
    }

    @Override
    public void onPurchaseVerify(StoreProduct value) {
        ValueWriters.writeItemR(this, value);
    }

    @Override
    public void onCupDraw(ArrayList value) {
        ValueWriters.writeListP0(this, value);
    }

    @Override
    public void onClubInfo(Player value) {
        ValueWriters.writeItemH(this, value);
    }

    @Override
    public void onAchievementGrant(FriendlyOffer value) {
        ValueWriters.writeItemP2(this, value);
    }

    @Override
    public void onRankings(ContractInfo value) {
        ValueWriters.writeItemJ(this, value);
    }

    @Override
    public void onCurrentUser(MatchData value) {
        ValueWriters.writeItemZ(this, value);
    }

    @Override
    public void onManagerProfile(LayoutSpec value, String message) {
        ValueWriters.writeNamedF(this, value, message);
    }

    @Override
    public void onPurchaseItem(boolean value) {
        ValueWriters.writeBooleanQ0(this, value);
    }

    @Override
    public void onTransferDeadline(Training value) {
        ValueWriters.writeItemM0(this, value);
    }

    @Override
    public void onClubDetails(LayoutSpec value) {
        ValueWriters.writeItemI(this, value);
    }

    @Override
    public void onMatchTactics(boolean value) {
        ValueWriters.writeBooleanF(this, value);
    }

    @Override
    public void onMoodUpdate(Campaign2 value) {
        ValueWriters.writeItemY0(this, value);
    }

    @Override
    public void onPrizeList(boolean value) {
        ValueWriters.writeBooleanW(this, value);
    }

    @Override
    public void onScoreConfirm(boolean value) {
        ValueWriters.writeBooleanY(this, value);
    }

    @Override
    public void onDuplicateDevice(ArrayList value) {
        ValueWriters.writeListX(this, value);
    }

    @Override
    public void onMatches(ArrayList value) {
        ValueWriters.writeListJ(this, value);
    }

    @Override
    public void onBadgeAward(FriendlyOffer value) {
        ValueWriters.writeItemO(this, value);
    }

    @Override
    public void onTransferBid(boolean value) {
        ValueWriters.writeBooleanD(this, value);
    }

    @Override
    public void onScoreSubmit(boolean value) {
        ValueWriters.writeBooleanX(this, value);
    }

    @Override
    public void onPushRegister(boolean value) {
        ValueWriters.writeBooleanS0(this, value);
    }

    @Override
    public void onDeckUpdates(boolean value) {
        ValueWriters.writeBooleanG(this, value);
    }

    @Override
    public void onCurrentAccount(HashMap value) {
        ValueWriters.writeMapO(this, value);
    }

    @Override
    public void onCachedTeams(ArrayList value) {
        ValueWriters.writeListL0(this, value);
    }

    @Override
    public void onClubHistory(boolean value) {
        ValueWriters.writeBooleanC(this, value);
    }

    @Override
    public void onSquadList(ArrayList value) {
        ValueWriters.writeListU(this, value);
    }

    @Override
    public void onClubPairs(Stadium value) {
        ValueWriters.writeItemB0(this, value);
    }

    @Override
    public void onPrivacyUpdate(boolean value) {
        ValueWriters.writeBooleanU0(this, value);
    }

    @Override
    public void onSettingsUpdate(Campaign value, String message) {
        ValueWriters.writeItemNamedZ(this, value, message);
    }

    @Override
    public void onPlayerStats(Fixture value) {
        ValueWriters.writeItemB(this, value);
    }

    @Override
    public void onSeasonLeague(ArrayList value) {
        ValueWriters.writeListZ0(this, value);
    }

    @Override
    public void onOfflineSync(List value) {
        ValueWriters.writeListL(this, value);
    }

    @Override
    public void onPasswordReset(boolean value) {
        ValueWriters.writeBooleanM(this, value);
    }

    @Override
    public void onTicketSummary(AvailableAds value) {
        ValueWriters.writeItemU(this, value);
    }

    @Override
    public void onClubReset(PhysioCenter value) {
        ValueWriters.writeItemP(this, value);
    }

    @Override
    public void onLeaguePrizes(AvailableAds value) {
        ValueWriters.writeItemA(this, value);
    }

    @Override
    public void onMatchPrediction(PlayerSlot value) {
        ValueWriters.writeItemH0(this, value);
    }

    @Override
    public void onPlayersByIds(ArrayList value) {
        ValueWriters.writeListI(this, value);
    }

    @Override
    public void onBuyOffer(Offer value, String message) {
        ValueWriters.writeNamedG(this, value, message);
    }

    @Override
    public void onPairedUsers(ArrayList value) {
        ValueWriters.writeListG0(this, value);
    }

    @Override
    public void onCountryInfo(HashMap value) {
        ValueWriters.writeMapN(this, value);
    }

    @Override
    public void onLeagueTeams(ArrayList value) {
        ValueWriters.writeListH(this, value);
    }

    @Override
    public void onServerTime(long value) {
        ValueWriters.writeLongA(this, value);
    }

    @Override
    public void onFriendInvites(AvailableAds value) {
        ValueWriters.writeItemBb(this, value);
    }

    @Override
    public void onPlayerDetailById(Player2 value) {
        ValueWriters.writePlayerQ(this, value);
    }

    @Override
    public void onHistoryEntry(Link value) {
        ValueWriters.writeItemL(this, value);
    }

    @Override
    public void onLeagueNames(String[] value) {
        ValueWriters.writeStrings(this, value);
    }

    @Override
    public void onChampionshipEntry(app.player.Player value) {
        ValueWriters.writeItemD0(this, value);
    }

    @Override
    public void onSeasonSummary(AvailableAds value) {
        ValueWriters.writeItemV(this, value);
    }
}
