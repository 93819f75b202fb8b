package ui.manager;

import app.helpers.ScreenUtils;
import app.ui.InfoDialog;
import app.model.Campaign2;
import app.model.Player;
import app.network.DataCache;
import app.network.RequestHub;
import app.network.RequestHub.Listener;
import app.prefs.SettingsPrefs;
import app.resources.AttrIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.toolbar.ToolbarBackHomeListener;
import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetia.screen.Toolbar.ToolbarBackHomeTitle;
import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.club.PhysioCenter;
import app.contract.ContractInfo;
import app.evredex.EvreDex;
import app.facility.AcademyFacility;
import app.facility2.FitnessCenter;
import app.model.Campaign;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Lineup;
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
import app.model.Player2;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;
import app.network.ValueWriters;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import friendly.offer.FriendlyOffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows a Player's profile and achievement grid. It is the parent that ResignDialog reports to,
 * and it receives RequestHub callbacks.
 */
public class ManagerFragment extends Fragment implements View.OnClickListener, SellPersonListener, View.OnLayoutChangeListener, Listener {

    // Keys
    private static final String KEY_HAS_TOOLBAR = "KEY_HAS_TOOLBAR";
    private static final String KEY_MANAGER = "KEY_MANAGER";

    private ToolbarBackHomeListener toolbarListener;
    private ManagerProfileHost sellListener;
    private AchievementsAdapter achievementsAdapter;

    private ToolbarBackHomeTitle toolbar;
    private TextView seasonView;
    private TextView preferredFootView;
    private TextView reputationView;
    private TextView physicalView;
    private TextView cleanSheetsView;
    private TextView defendingView;
    private RecyclerView achievementsList;
    private Button resignButton;
    private ImageView avatarIcon;
    private TextView contractYearsView;

    private Player manager;
    private boolean hasToolbar;

    /**
     * If building the arguments throws, the fragment is returned without them. manager then stays
     * null, and onCreateView needs it to be non-null.
     */
    public static ManagerFragment newInstance(Player manager, boolean hasToolbar) {
        ManagerFragment fragment = new ManagerFragment();
        try {
            Bundle args = new Bundle();
            args.putBoolean(KEY_HAS_TOOLBAR, hasToolbar);
            args.putParcelable(KEY_MANAGER, manager);
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }

    /**
     * Both host listeners are optional. A host that does not implement an interface leaves the
     * matching field null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Check parent as a listener
        if (getActivity() instanceof ToolbarBackHomeListener) {
            toolbarListener = (ToolbarBackHomeListener) getActivity();
        }

        // Check if the activity is a profile host
        if (requireActivity() instanceof ManagerProfileHost) {
            sellListener = (ManagerProfileHost) requireActivity();
        }
    }

    /**
     * After recreation, saved state takes precedence over the arguments. Both keys are written in
     * onSaveInstanceState.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain arguments
        if (savedInstanceState == null) {
            // Do we have arguments?
            if (getArguments() != null) {
                hasToolbar = getArguments().getBoolean(KEY_HAS_TOOLBAR);
                manager = getArguments().getParcelable(KEY_MANAGER);
            }
        } else {
            // Obtain state
            hasToolbar = savedInstanceState.getBoolean(KEY_HAS_TOOLBAR);
            manager = savedInstanceState.getParcelable(KEY_MANAGER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_manager_profile, container, false);

        toolbar = view.findViewById(ResourceIds.toolbar);
        avatarIcon = view.findViewById(ResourceIds.avatar_icon);
        seasonView = view.findViewById(ResourceIds.season);
        preferredFootView = view.findViewById(ResourceIds.preferred_foot);
        reputationView = view.findViewById(ResourceIds.reputation);
        physicalView = view.findViewById(ResourceIds.physical);
        defendingView = view.findViewById(ResourceIds.defending);
        cleanSheetsView = view.findViewById(ResourceIds.clean_sheets);
        contractYearsView = view.findViewById(ResourceIds.contract_years);
        achievementsList = view.findViewById(ResourceIds.achievements_list);

        // The icon keeps animating until its info dialog was shown once
        avatarIcon.setOnClickListener(this);
        // The flag is stored in onClick, so once the info dialog has been shown the icon never
        // animates again.
        if (SettingsPrefs.getInfoManagerShown(requireActivity())) {
            avatarIcon.clearAnimation();
        } else {
            Animation anim = AnimationUtils.loadAnimation(requireActivity(), AttrIds.themeAttrId);
            avatarIcon.startAnimation(anim);
        }

        if (hasToolbar) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(getString(ResourceIds2.manager_profile_title));
            // toolbarListener is null when the activity is not a ToolbarBackHomeListener.
            toolbar.setClickListener(toolbarListener);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // Fill top bar
        seasonView.setText(manager.getPreferredFoot());
        preferredFootView.setText(manager.getReputation().toString());
        reputationView.setText(Integer.toString(manager.getContractYears()));

        // Fill middle bar
        physicalView.setText(Integer.toString(manager.getPhysical()));
        cleanSheetsView.setText(Integer.toString(manager.getCleanSheets()));
        defendingView.setText(Integer.toString(manager.getDefending()));

        // Fill achievements
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 3);
        achievementsList.setLayoutManager(layoutManager);
        achievementsAdapter = new AchievementsAdapter(manager);
        achievementsList.setAdapter(achievementsAdapter);
        // The list height is unknown until layout, so every layout change passes it to the
        // adapter.
        achievementsList.addOnLayoutChangeListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsEvents.logEvent(requireActivity(), "ScreenProfileManagerShown");

        // Uses DataCache.manager rather than this fragment's own manager. This fragment receives
        // the callback.
        RequestHub.requestMoodUpdate(DataCache.manager.getMorale(), this);

        ScreenUtils.logScreenSize(requireActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_HAS_TOOLBAR, hasToolbar);
        outState.putParcelable(KEY_MANAGER, manager);

        super.onSaveInstanceState(outState);
    }

    /**
     * Cleared so the fragment holds no reference to the activity after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        toolbarListener = null;
        sellListener = null;
    }

    @Override
    public void onClick(View v) {
        if (v == avatarIcon) {
            String title = getString(ResourceIds2.manager_info_title);
            String message = getString(ResourceIds2.manager_info_message);

            avatarIcon.clearAnimation();
            // Stored before the dialog opens, so the icon stays still the next time the view is
            // created.
            SettingsPrefs.setInfoManagerShown(requireActivity(), true);

            InfoDialog.showDialog((AppCompatActivity) requireActivity(), title, message);
        } else if (v == resignButton) {
            // Show the resign dialog
            ResignDialog.show(this);
        }
    }

    /**
     * When enabled is true, the activity must be a ManagerProfileHost, since sellListener is null
     * otherwise.
     */
    @Override
    public void onAvatarUpdate(boolean enabled) {
        if (enabled) {
            sellListener.onManagerUpdated();
        }
    }

    @Override
    public void onSellPerson() {
        // Does nothing
    }

    /**
     * Reached from the second confirm click in ResignDialog.
     */
    @Override
    public void onResignConfirmed() {
        RequestHub.requestAvatarUpdate(DataCache.manager, this);
    }

    /**
     * This runs on every layout pass of the list. Each positive height makes the adapter rebind
     * all cells.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        achievementsAdapter.setParentHeight(achievementsList.getHeight());
    }

    @Override
    public void onMoodUpdate(Campaign2 season) {
        contractYearsView.setText(season.getTag());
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
    public void onNotificationSettings(NotificationSettings value) {
        ValueWriters.writeItemM(this, value);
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
