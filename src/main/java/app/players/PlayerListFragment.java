package app.players;

import app.R;
import app.model.LayoutSpec;
import app.model.Lineup;
import app.model.Player2;
import app.toolbar.ToolbarBackHomeListener;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import app.tracking.AnalyticsEvents;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTitle;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import ui.team.SquadListener;
import ui.team.TeamDetailsListener;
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
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
import app.model.Player;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;
import app.network.ValueWriters;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import friendly.offer.FriendlyOffer;
import java.util.HashMap;

/**
 * Player table screen. Sort choices are kept in SettingsPrefs, so the chosen order applies to
 * every instance of this screen.
 */
public class PlayerListFragment extends Fragment implements TeamDetailsListener, View.OnClickListener, RequestHub.Listener {
    private LayoutSpec club;
    private int selectMode;
    private int clubId;
    private ToolbarBackHomeTitle toolbar;
    private ConstraintLayout headerLayout;
    private TextView numberText;
    private TextView positionText;
    private TextView nameText;
    private TextView ageText;
    private TextView ratingText;
    private TextView gamesText;
    private TextView salaryText;
    private TextView conditionText;
    private RecyclerView recyclerView;
    private PlayerListAdapter playerAdapter;
    private ToolbarBackHomeListener clickListener;
    private SquadListener playerListener;
    private PlayerSortListener sortListener;

    /**
     * Uses clubId -1 and selectMode 0. With club null, onResume requests by -1, so a club is
     * needed for a real load.
     */
    public static PlayerListFragment newInstance(LayoutSpec club) {
        return newInstanceWithMode(club, -1, 0);
    }

    /**
     * Everything goes into arguments so the values survive the fragment being re-created by the
     * framework.
     */
    public static PlayerListFragment newInstanceWithMode(LayoutSpec club, int clubId, int selectMode) {
        PlayerListFragment fragment = new PlayerListFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_CLUB", club);
        args.putInt("KEY_CLUB_ID", clubId);
        args.putInt("KEY_SELECT_MODE", selectMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on first creation. After that the saved state is used, and keys
        // missing from either leave the field defaults (null, 0, 0).
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                if (args.containsKey("KEY_CLUB")) {
                    club = args.getParcelable("KEY_CLUB");
                }
                if (args.containsKey("KEY_CLUB_ID")) {
                    clubId = args.getInt("KEY_CLUB_ID");
                }
                if (args.containsKey("KEY_SELECT_MODE")) {
                    selectMode = args.getInt("KEY_SELECT_MODE");
                }
            }
        } else {
            if (savedInstanceState.containsKey("KEY_CLUB")) {
                club = savedInstanceState.getParcelable("KEY_CLUB");
            }
            if (savedInstanceState.containsKey("KEY_CLUB_ID")) {
                clubId = savedInstanceState.getInt("KEY_CLUB_ID");
            }
            if (savedInstanceState.containsKey("KEY_SELECT_MODE")) {
                selectMode = savedInstanceState.getInt("KEY_SELECT_MODE");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_list, container, false);
        toolbar = view.findViewById(R.id.toolbarPlayerList);
        headerLayout = view.findViewById(R.id.playerListHeader);
        numberText = headerLayout.findViewById(R.id.playerNumber);
        positionText = headerLayout.findViewById(R.id.playerPositionText);
        nameText = headerLayout.findViewById(R.id.playerName);
        ageText = headerLayout.findViewById(R.id.playerAge);
        ratingText = headerLayout.findViewById(R.id.playerRating);
        gamesText = headerLayout.findViewById(R.id.playerGames);
        salaryText = headerLayout.findViewById(R.id.playerSalary);
        conditionText = view.findViewById(R.id.playerList_condition);
        recyclerView = view.findViewById(R.id.playersListRecyclerView);
        // clickListener is already set here because onAttach runs before onCreateView.
        toolbar.setClickListener(clickListener);

        // The condition column only shows in mode 0. Mode 1 also reveals the toolbar, and other
        // modes keep the layout's default visibility.
        if (selectMode != 0) {
            conditionText.setVisibility(View.GONE);
        }

        if (selectMode == 1) {
            toolbar.setVisibility(View.VISIBLE);
        }

        positionText.setOnClickListener(this);
        nameText.setOnClickListener(this);
        ageText.setOnClickListener(this);
        ratingText.setOnClickListener(this);
        gamesText.setOnClickListener(this);
        salaryText.setOnClickListener(this);
        conditionText.setOnClickListener(this);

        return view;
    }

    /**
     * Builds a new adapter on every call, including each onResume. The stored sort order is
     * applied after the adapter exists.
     */
    private void showPlayers(ArrayList players) {
        playerAdapter = new PlayerListAdapter(players, selectMode, playerListener, null, sortListener);
        recyclerView.setAdapter(playerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        updateSortHeaders(SettingsPrefs.getSortPlayersBy(requireContext()));
    }

    private void updateSortHeaders(Player2.SortOrder sortText) {
        // Nothing changes until an adapter exists, so headers stay plain before the first load.
        if (playerAdapter != null) {
            playerAdapter.setSortOrder(sortText);
            // Every header is reset first so only the active column carries an arrow. Orders with
            // no case below, such as Number, leave all headers plain.
            positionText.setText(R.string.hintPosition);
            nameText.setText(R.string.hintName);
            ageText.setText(R.string.hintAge);
            ratingText.setText(R.string.hintRating);
            gamesText.setText(R.string.hintGames);
            salaryText.setText(R.string.hintSalary);
            conditionText.setText(R.string.hintCondition);
            switch (sortText) {
                case Position:
                    positionText.setText("⬇️ " + getString(R.string.hintPosition));
                    break;
                case PositionReverse:
                    positionText.setText("⬆️ " + getString(R.string.hintPosition));
                    break;
                case Name:
                    nameText.setText("⬇️ " + getString(R.string.hintName));
                    break;
                case NameReverse:
                    nameText.setText("⬆️ " + getString(R.string.hintName));
                    break;
                case Age:
                    ageText.setText("⬇️ " + getString(R.string.hintAge));
                    break;
                case AgeReverse:
                    ageText.setText("⬆️ " + getString(R.string.hintAge));
                    break;
                case Rating:
                    ratingText.setText("⬇️ " + getString(R.string.hintRating));
                    break;
                case RatingReverse:
                    ratingText.setText("⬆️ " + getString(R.string.hintRating));
                    break;
                case Games:
                    gamesText.setText("⬇️ " + getString(R.string.hintGames));
                    break;
                case GamesReverse:
                    gamesText.setText("⬆️ " + getString(R.string.hintGames));
                    break;
                case Salary:
                    salaryText.setText("⬇️ " + getString(R.string.hintSalary));
                    break;
                case SalaryReverse:
                    salaryText.setText("⬆️ " + getString(R.string.hintSalary));
                    break;
                case Condition:
                    conditionText.setText("⬇️ " + getString(R.string.hintCondition));
                    break;
                case ConditionReverse:
                    conditionText.setText("⬆️ " + getString(R.string.hintCondition));
                    break;
            }
        }
    }

    private void onSortHeaderClicked(Player2.SortOrder sortText) {
        // Clicking the column that is already sorted flips its direction
        if (sortText == SettingsPrefs.getSortPlayersBy(requireContext())) {
            sortText = sortText.reverse();
        }
        // Saved before the headers are redrawn so that showPlayers, reading the preference later,
        // uses the same order.
        SettingsPrefs.setSortPlayersBy(requireContext(), sortText);
        updateSortHeaders(sortText);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosts are optional. A host that lacks an interface leaves its listener null, and
        // that null is passed on to the toolbar or adapter.
        if (getActivity() instanceof ToolbarBackHomeListener) {
            clickListener = (ToolbarBackHomeListener) getActivity();
        }
        if (getActivity() instanceof SquadListener) {
            playerListener = (SquadListener) getActivity();
        }
        if (getParentFragment() instanceof PlayerSortListener) {
            sortListener = (PlayerSortListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        clickListener = null;
        playerListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads and rebuilds the list.
        AnalyticsEvents.logEvent(requireContext(), "ScreenPlayersShown");
        if (club != null) {
            // A loaded lineup is shown directly. Otherwise one of the requests below is made, and
            // its result arrives through the RequestHub.Listener callbacks.
            if (club.getBorder() != null) {
                showPlayers(club.getBorder().getPlayers());
            } else {
                RequestHub.requestBonusPointsCached(this, club.getStartIndex());
            }
        } else {
            RequestHub.requestFixturesOptional(clubId, true, this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("KEY_SELECT_MODE", selectMode);
        outState.putInt("KEY_CLUB_ID", clubId);
        // A null club is not stored, so after restore it stays null and onResume falls back to the
        // clubId request.
        if (club != null) {
            outState.putParcelable("KEY_CLUB", club);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPlayerDetailsRequested(final Player2 player) {
        if (club != null && club.getBorder() != null) {
            List<Player2> players = club.getBorder().getPlayers();

            for (int i = 0; i < players.size(); ++i) {
                // Only the first player with a matching marking is removed. The same index is
                // passed to the adapter, which relies on the adapter rows being in list order.
                if (players.get(i).getMarking() == player.getMarking()) {
                    players.remove(i);
                    playerAdapter.removeItem(i);
                    break;
                }
            }
        }
    }

    // Staff changes belong to the staff list; the players list has nothing to update.
    @Override
    public void onStaffDetailsRequested(app.player.Player zenrotro) {
    }

    @Override
    public void onStaffUpdated(app.player.Player zenrotro) {
    }

    @Override
    public void onPlayerUpdated(Player2 transferrable) {
        if (club != null && club.getBorder() != null) {
            // The new player is appended to the club's list, so the inserted row is always the
            // last position.
            club.getBorder().getPlayers().add(transferrable);
            if (playerAdapter != null) {
                playerAdapter.notifyItemInserted(club.getBorder().getPlayers().size() - 1);
            }
        }
    }

    @Override
    public void onClubDetails(final LayoutSpec teamInfo) {
        // The club field is not replaced. The next onResume still shows the players from the old
        // club.
        showPlayers(teamInfo.getBorder().getPlayers());
    }

    @Override
    public void onBonusPoints(Lineup tactics) {
        // Expects club to be non-null. Storing the lineup on the club lets later resumes skip the
        // request.
        club.setBorder(tactics);
        showPlayers(club.getBorder().getPlayers());
    }

    @Override
    public void onClick(View view) {
        // Headers are matched by identity, and only views registered in onCreateView ever reach
        // this method.
        if (view == numberText) {
            onSortHeaderClicked(Player2.SortOrder.Number);
        } else if (view == positionText) {
            onSortHeaderClicked(Player2.SortOrder.Position);
        } else if (view == nameText) {
            onSortHeaderClicked(Player2.SortOrder.Name);
        } else if (view == ageText) {
            onSortHeaderClicked(Player2.SortOrder.Age);
        } else if (view == ratingText) {
            onSortHeaderClicked(Player2.SortOrder.Rating);
        } else if (view == gamesText) {
            onSortHeaderClicked(Player2.SortOrder.Games);
        } else if (view == salaryText) {
            onSortHeaderClicked(Player2.SortOrder.Salary);
        } else if (view == conditionText) {
            onSortHeaderClicked(Player2.SortOrder.Condition);
        }
    }

    // The RequestHub callbacks this screen does not use are passed unchanged to ValueWriters.
    @Override
    public void onWeekEvents(Offer offer) {
        ValueWriters.writeItemK(this, offer);
    }

    @Override
    public void onPlayerDetail(Match match) {
        ValueWriters.writeItemT(this, match);
    }

    @Override
    public void onCalendarEvents(ArrayList events) {
        ValueWriters.writeListA(this, events);
    }

    @Override
    public void onPlayerProfile(Campaign campaign, String message) {
        ValueWriters.writeItemNamedD(this, campaign, message);
    }

    @Override
    public void onInbox(FitnessCenter center) {
        ValueWriters.writeItemN(this, center);
    }

    @Override
    public void onTransferHistory(ArrayList events) {
        ValueWriters.writeListC(this, events);
    }

    @Override
    public void onStadiumSurvey(boolean success) {
        ValueWriters.writeBooleanF(this, success);
    }

    @Override
    public void onMessageRead(ArrayList items) {
        ValueWriters.writeListI(this, items);
    }

    @Override
    public void onTradeResponse(FriendlyOffer offer) {
        ValueWriters.writeItemO(this, offer);
    }

    @Override
    public void onHeadToHead(ArrayList items) {
        ValueWriters.writeListC0(this, items);
    }

    @Override
    public void onPushUnregister(boolean success) {
        ValueWriters.writeBooleanG(this, success);
    }

    @Override
    public void onLogin(Campaign campaign) {
        ValueWriters.writeItemS(this, campaign);
    }

    @Override
    public void onStadiumUpgrade(boolean success) {
        ValueWriters.writeBooleanT(this, success);
    }

    @Override
    public void onManagerAssign(LayoutSpec club, String message) {
        ValueWriters.writeNamedE(this, club, message);
    }

    @Override
    public void onMessages(ArrayList messages) {
        ValueWriters.writeListG0(this, messages);
    }

    @Override
    public void onHeadlines(ArrayList headlines) {
        ValueWriters.writeListH(this, headlines);
    }

    @Override
    public void onClubMedals(ArrayList medals) {
        ValueWriters.writeListJ(this, medals);
    }

    @Override
    public void onSquadChange(AcademyFacility facility) {
        ValueWriters.writeItemAa(this, facility);
    }

    @Override
    public void onStandings(ArrayList squad) {
        ValueWriters.writeListJ0(this, squad);
    }

    @Override
    public void onSnapshotRefresh(ArrayList transactions) {
        ValueWriters.writeListK(this, transactions);
    }

    @Override
    public void onScoreLines(TheoryCenter center) {
        ValueWriters.writeItemI0(this, center);
    }

    @Override
    public void onTeamRoster(ArrayList roster) {
        ValueWriters.writeListL0(this, roster);
    }

    @Override
    public void onCountryFilterFetch(boolean success) {
        ValueWriters.writeBooleanW(this, success);
    }

    @Override
    public void onAvatarUpdate(boolean success) {
        ValueWriters.writeBooleanX(this, success);
    }

    @Override
    public void onTacticsSave(boolean success) {
        ValueWriters.writeBooleanY(this, success);
    }

    @Override
    public void onMatchSearch(MaAd ad) {
        ValueWriters.writeItemE(this, ad);
    }

    @Override
    public void onMedalRoll(EvreDex ground) {
        ValueWriters.writeItemK0(this, ground);
    }

    @Override
    public void onChallengeDecline(FriendlyOffer offer) {
        ValueWriters.writeItemP2(this, offer);
    }

    @Override
    public void onOrderStatus(boolean success) {
        ValueWriters.writeBooleanC(this, success);
    }

    @Override
    public void onPurchaseVerify(StoreProduct product) {
        ValueWriters.writeItemR(this, product);
    }

    @Override
    public void onCupDraw(ArrayList items) {
        ValueWriters.writeListN0(this, items);
    }

    @Override
    public void onClubInfo(Player player) {
        ValueWriters.writeItemH(this, player);
    }

    @Override
    public void onAchievementGrant(FriendlyOffer offer) {
        ValueWriters.writeItemQ(this, offer);
    }

    @Override
    public void onRankings(ContractInfo rankings) {
        ValueWriters.writeItemJ(this, rankings);
    }

    @Override
    public void onCurrentUser(MatchData data) {
        ValueWriters.writeItemZ(this, data);
    }

    @Override
    public void onManagerProfile(LayoutSpec club, String message) {
        ValueWriters.writeNamedF(this, club, message);
    }

    @Override
    public void onPurchaseItem(boolean success) {
        ValueWriters.writeBooleanD(this, success);
    }

    @Override
    public void onTransferDeadline(Training training) {
        ValueWriters.writeItemM0(this, training);
    }

    @Override
    public void onMatchTactics(boolean success) {
        ValueWriters.writeBooleanF0(this, success);
    }

    @Override
    public void onMoodUpdate(Campaign2 campaign) {
        ValueWriters.writeItemY0(this, campaign);
    }

    @Override
    public void onPrizeList(boolean success) {
        ValueWriters.writeBooleanM(this, success);
    }

    @Override
    public void onScoreConfirm(boolean success) {
        ValueWriters.writeBooleanQ0(this, success);
    }

    @Override
    public void onDuplicateDevice(ArrayList items) {
        ValueWriters.writeListO0(this, items);
    }

    @Override
    public void onMatches(ArrayList matches) {
        ValueWriters.writeListP0(this, matches);
    }

    @Override
    public void onBadgeAward(FriendlyOffer offer) {
        ValueWriters.writeItemR2(this, offer);
    }

    @Override
    public void onTransferBid(boolean success) {
        ValueWriters.writeBooleanR0(this, success);
    }

    @Override
    public void onScoreSubmit(boolean success) {
        ValueWriters.writeBooleanS0(this, success);
    }

    @Override
    public void onPushRegister(boolean success) {
        ValueWriters.writeBooleanT0(this, success);
    }

    @Override
    public void onDeckUpdates(boolean success) {
        ValueWriters.writeBooleanU0(this, success);
    }

    @Override
    public void onCurrentAccount(HashMap info) {
        ValueWriters.writeMapN(this, info);
    }

    @Override
    public void onCachedTeams(ArrayList players) {
        ValueWriters.writeListS(this, players);
    }

    @Override
    public void onClubHistory(boolean success) {
        ValueWriters.writeBooleanV0(this, success);
    }

    @Override
    public void onSquadList(ArrayList squad) {
        ValueWriters.writeListU(this, squad);
    }

    @Override
    public void onClubPairs(Stadium stadium) {
        ValueWriters.writeItemB0(this, stadium);
    }

    @Override
    public void onPrivacyUpdate(boolean success) {
        ValueWriters.writeBooleanW0(this, success);
    }

    @Override
    public void onSettingsUpdate(Campaign campaign, String message) {
        ValueWriters.writeItemNamedZ(this, campaign, message);
    }

    @Override
    public void onPlayerStats(Fixture fixture) {
        ValueWriters.writeItemB(this, fixture);
    }

    @Override
    public void onSeasonLeague(ArrayList facilities) {
        ValueWriters.writeListW(this, facilities);
    }

    @Override
    public void onOfflineSync(List items) {
        ValueWriters.writeListL(this, items);
    }

    @Override
    public void onPasswordReset(boolean success) {
        ValueWriters.writeBooleanX0(this, success);
    }

    @Override
    public void onTicketSummary(AvailableAds ads) {
        ValueWriters.writeItemA(this, ads);
    }

    @Override
    public void onClubReset(PhysioCenter center) {
        ValueWriters.writeItemP(this, center);
    }

    @Override
    public void onLeaguePrizes(AvailableAds ads) {
        ValueWriters.writeItemU(this, ads);
    }

    @Override
    public void onMatchPrediction(PlayerSlot prediction) {
        ValueWriters.writeItemH0(this, prediction);
    }

    @Override
    public void onPlayersByIds(ArrayList players) {
        ValueWriters.writeListX(this, players);
    }

    @Override
    public void onBuyOffer(Offer offer, String message) {
        ValueWriters.writeNamedG(this, offer, message);
    }

    @Override
    public void onPairedUsers(ArrayList lineups) {
        ValueWriters.writeListY(this, lineups);
    }

    @Override
    public void onCountryInfo(HashMap info) {
        ValueWriters.writeMapO(this, info);
    }

    @Override
    public void onNotificationSettings(NotificationSettings settings) {
        ValueWriters.writeItemM(this, settings);
    }

    @Override
    public void onLeagueTeams(ArrayList teams) {
        ValueWriters.writeListZ0(this, teams);
    }

    @Override
    public void onServerTime(long time) {
        ValueWriters.writeLongA(this, time);
    }

    @Override
    public void onFriendInvites(AvailableAds ads) {
        ValueWriters.writeItemV(this, ads);
    }

    @Override
    public void onPlayerDetailById(Player2 player) {
        ValueWriters.writePlayerQ(this, player);
    }

    @Override
    public void onHistoryEntry(Link link) {
        ValueWriters.writeItemL(this, link);
    }

    @Override
    public void onLeagueNames(String[] names) {
        ValueWriters.writeStrings(this, names);
    }

    @Override
    public void onChampionshipEntry(app.player.Player entry) {
        ValueWriters.writeItemD0(this, entry);
    }

    @Override
    public void onSeasonSummary(AvailableAds ads) {
        ValueWriters.writeItemBb(this, ads);
    }
}
