package app.gamedetails;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import resources.StringIds;

import app.model.EventType;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Match;
import app.model.MatchEvent;

import app.helpers.BackgroundUtils;
import app.tracking.AnalyticsEvents;
import app.network.DataCache;
import app.network.RequestHub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

import java.util.ArrayList;
import java.util.Iterator;
import app.facility.AcademyFacility;
import app.ads.AvailableAds;
import app.model.Campaign;
import app.model.Campaign2;
import app.contract.ContractInfo;
import app.evredex.EvreDex;
import app.facility2.FitnessCenter;
import friendly.offer.FriendlyOffer;
import java.util.HashMap;
import app.model.Lineup;
import app.model.Link;
import java.util.List;
import app.ads.interstitial.MaAd;
import app.model.MatchData;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.club.PhysioCenter;
import app.model.Player;
import app.model.Player2;
import app.model.PlayerSlot;
import app.stadium.Stadium;
import app.model.StoreProduct;
import app.theory.TheoryCenter;
import app.model.Training;
import app.network.ValueWriters;

/**
 * Shows one match's header and its event timeline. Teams, referee notes and events come from the
 * cache when present, else from RequestHub callbacks.
 */
public class GameResultFragment extends Fragment  implements RequestHub.Listener {
    private Match game;
    private ArrayList events;
    
    private TextView competitionText;
    private TextView scoreText;
    private ConstraintLayout headerLayout;
    private RecyclerView eventsList;
    private ConstraintLayout awayLayout;
    private TextView awayName;
    private ClubLogoImageView homeLogo;
    private TextView refereeText;
    private TextView homeName;
    private TextView stadiumText;
    private ClubLogoImageView awayLogo;
	
    private void bindHomeClub(){
        homeLogo.setLogo(game.getHomeTeam().getStyle());
        homeName.setText(game.getHomeTeam().getLabel());
    }
    private void bindAwayClub(){
        awayName.setText(game.getAwayTeam().getLabel());
        awayLogo.setLogo(game.getAwayTeam().getStyle());
    }

    private void setupEventList(){
    	eventsList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
    	eventsList.setAdapter(new EventAdapter());
        // The referee notes are keyed by game.getPenaltyScore(). On a cache miss, the request's
        // answer arrives in onPlayerStats, which binds it.
        Fixture fixture = DataCache.getLeague(game.getPenaltyScore());
        if(fixture!= null){
            bindReferee(fixture);
        } else {
            RequestHub.requestPlayerStats(game.getPenaltyScore(), this);
        }
    }

    private void bindReferee(Fixture fixture) {
        // Nothing is bound for a null fixture, so the referee text keeps its current value.
        if(fixture != null) {
            refereeText.setText(fixture.getNotes());
        }
    }

    @Override
    public void onStandings(ArrayList list) {
        // Events must be filtered before setupEventList, because the adapter's constructor reads
        // them.
        filterEvents(list);
        setupEventList();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a fresh start, the match comes from the arguments set by newInstance. After
		// recreation, both the match and the filtered events come from the saved state, so cache
		// and network are skipped.
		if(savedInstanceState == null){
            Bundle arguments = getArguments();
            if(arguments != null){
                if(arguments.containsKey("KEY_GAME")){
                    this.game = arguments.getParcelable("KEY_GAME");
                }
            }
            // On a cache miss, events stays null and onResume requests the list.
            ArrayList list = DataCache.getLeagueClubs(this.game.getMatchId());
            if(list != null){
                filterEvents(list);
            }
        } else {
            if (savedInstanceState.containsKey("KEY_GAME")) {
                this.game = savedInstanceState.getParcelable("KEY_GAME");
            }
            if(savedInstanceState.containsKey("KEY_GAME_EVENTS")){
                this.events = savedInstanceState.getParcelableArrayList("KEY_GAME_EVENTS");
            }
        }

	}

    /**
     * Keeps goals, yellow and red cards, and every type whose code lies from InjuryFoot to
     * InjuryHead inclusive, in their original order. An empty input gives an empty list, not null.
     */
    private void filterEvents(ArrayList list) {
        ArrayList film = new ArrayList();

        Iterator<MatchEvent> iterator = list.iterator();
        while (iterator.hasNext()) {
            MatchEvent event = iterator.next();
            if(event.getEventType() == EventType.Goal || event.getEventType() == EventType.YellowCard
                    || event.getEventType() == EventType.RedCard
                    || (event.getEventType().getCode() >= EventType.InjuryFoot.getCode()
                    && event.getEventType().getCode()<= EventType.InjuryHead.getCode())) {
                film.add(event);
            }
        }
        this.events = film;
    }

    public static GameResultFragment newInstance(Match match){
        GameResultFragment fragment = new GameResultFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putParcelable("KEY_GAME", match);
        fragment.setArguments(args);
        return fragment;
    }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutIds.fragment_game_result, container, false);
        headerLayout = (ConstraintLayout) root.findViewById(ResourceIds.game_result_layout);
        competitionText = (TextView) headerLayout.findViewById(ResourceIds.competition_text);
        refereeText = (TextView) headerLayout.findViewById(ResourceIds.referee_text);
        scoreText = (TextView) headerLayout.findViewById(ResourceIds.score_text);
        awayLayout = (ConstraintLayout) headerLayout.findViewById(ResourceIds.away_layout);
        awayName = (TextView) awayLayout.findViewById(ResourceIds.away_name);
        awayLogo = (ClubLogoImageView) awayLayout.findViewById(ResourceIds.away_logo);
        stadiumText = (TextView) awayLayout.findViewById(ResourceIds.stadium_text);
        homeLogo = (ClubLogoImageView) awayLayout.findViewById(ResourceIds.home_logo);
        homeName = (TextView) awayLayout.findViewById(ResourceIds.home_name);
        eventsList = (RecyclerView) headerLayout.findViewById(ResourceIds.events_list);
        BackgroundUtils.setBackgroundWithFallback(headerLayout, DrawableIds.game_result_background);
        competitionText.setText(game.getDateLabel());
        scoreText.setText(getString(StringIds.round) +  " "+ game.getRound());


        // A missing away team is requested under game.getHomeScore(). onClubUpdated matches on
        // that same value to fill the away side, so the two must stay paired.
        if(game.getAwayTeam() != null){
            bindAwayClub();
        } else {
            RequestHub.requestFixtures(game.getHomeScore(), this);
        }

        stadiumText.setText(game.getScoreText());

        if(game.getHomeTeam() != null){
            bindHomeClub();
        } else {
            RequestHub.requestFixtures(game.getAwayScore(), this);
        }
		return root;
	}

    @Override
    public void onClubDetails(LayoutSpec club) {
        // A club matching neither side is ignored.
        if(club.getStartIndex() == game.getHomeScore()){
            game.setAwayTeam(club);
            bindAwayClub();
        } else if (club.getStartIndex() == game.getAwayScore()){
            game.setHomeTeam(club);
            bindHomeClub();
        }
    }

    private class EventAdapter extends RecyclerView.Adapter<EventViewHolder> {

        // Running score after each event
        private int[][] scoreCounts;
        private EventAdapter(){
            // With no events, scoreCounts stays null. Example: home goal, yellow card, away goal
            // gives [1,0], [1,0], [1,1].
            if(events.size() > 0) {
                scoreCounts = new int[events.size()][2];
                int home = 0;
                int away = 0;
                for (int i = 0; i < events.size(); i++) {
                    MatchEvent event = (MatchEvent) events.get(i);
                    if(event.getEventType() == EventType.Goal){
                        // A goal counts for the home side only when the player's getForm() equals
                        // game.getHomeScore(). Anything else counts as away.
                        if (event.getPlayer().getForm() == game.getHomeScore()) {
                            home++;
                        } else {
                            away++;
                        }
                    }
                    scoreCounts[i][0]=home;
                    scoreCounts[i][1]=away;
                }
            }
        }

        @Override
        public void onBindViewHolder(EventViewHolder holder, int position) {
            this.bindEvent((EventViewHolder)holder, position);
        }

        public void bindEvent(EventViewHolder holder, int position){
            MatchEvent event = (MatchEvent) events.get(position);
            // The first row has no divider above it.
            if(position == 0){
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            holder.minuteText.setText(event.getExtraTime()+"\'");
            // Each side's views are set visible or gone in both branches, because recycled holders
            // may still show the other side's row.
            if(event.getPlayer().getForm() == game.getHomeScore()){
                holder.playerName.setVisibility(View.VISIBLE);
                holder.playerPhoto.setVisibility(View.VISIBLE);
                holder.eventIcon.setVisibility(View.VISIBLE);
                holder.awayPlayerName.setVisibility(View.GONE);
                holder.awayPlayerPhoto.setVisibility(View.GONE);
                holder.awayEventIcon.setVisibility(View.GONE);
                holder.playerName.setText(event.getPlayer().getNickname());
                event.getPlayer().loadAvatar(holder.playerPhoto);

                // Only these four kinds pass filterEvents, so one branch always sets the icon.
                if(event.getEventType() == EventType.Goal){
                    Glide.with(holder.eventIcon)
                            .load(DrawableIds.ic_goal)
                            .into(holder.eventIcon);
                } else if(event.getEventType() == EventType.YellowCard){
                    Glide.with(holder.eventIcon)
                            .load(DrawableIds.ic_yellow_card)
                            .into(holder.eventIcon);
                } else if(event.getEventType() == EventType.RedCard){
                    Glide.with(holder.eventIcon)
                            .load(DrawableIds.ic_red_card)
                            .into(holder.eventIcon);
                } else if (event.getEventType().getCode() >= EventType.InjuryFoot.getCode()
                        && event.getEventType().getCode()<= EventType.InjuryHead.getCode()){
                    Glide.with(holder.eventIcon)
                            .load(DrawableIds.ic_injury)
                            .into(holder.eventIcon);
                }

            } else {
                holder.playerName.setVisibility(View.GONE);
                holder.playerPhoto.setVisibility(View.GONE);
                holder.eventIcon.setVisibility(View.GONE);
                holder.awayPlayerName.setVisibility(View.VISIBLE);
                holder.awayPlayerPhoto.setVisibility(View.VISIBLE);
                holder.awayEventIcon.setVisibility(View.VISIBLE);
                holder.awayPlayerName.setText(event.getPlayer().getNickname());
                event.getPlayer().loadAvatar(holder.awayPlayerPhoto);

                if(event.getEventType() == EventType.Goal){
                    Glide.with(holder.awayEventIcon)
                            .load(DrawableIds.ic_goal)
                            .into(holder.awayEventIcon);
                } else if(event.getEventType() == EventType.YellowCard){
                    Glide.with(holder.awayEventIcon)
                            .load(DrawableIds.ic_yellow_card)
                            .into(holder.awayEventIcon);
                } else if(event.getEventType() == EventType.RedCard){
                    Glide.with(holder.awayEventIcon)
                            .load(DrawableIds.ic_red_card)
                            .into(holder.awayEventIcon);
                } else if (event.getEventType().getCode() >= EventType.InjuryFoot.getCode()
                        && event.getEventType().getCode()<= EventType.InjuryHead.getCode()){
                    Glide.with(holder.awayEventIcon)
                            .load(DrawableIds.ic_injury)
                            .into(holder.awayEventIcon);
                }

            }
        }

        @Override
        public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EventViewHolder(parent);
        }

        @Override
        public int getItemCount() {
            // The adapter is only built after events is set, so events is non-null here.
            return events.size();
        }
    }

    private static class EventViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(), so itemView already holds the inflated row.
         */
        private final ConstraintLayout eventLayout = itemView.findViewById(ResourceIds.event_layout);
        private final TextView playerName;
        private final ImageView playerPhoto;
        private final ImageView eventIcon;
        private final TextView minuteText;
        private final ImageView awayEventIcon;
        private final ImageView awayPlayerPhoto;
        private final TextView awayPlayerName;
        private final View divider;

        public EventViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_game_event, parent, false));
            playerName = eventLayout.findViewById(ResourceIds.player_name);
            playerPhoto = eventLayout.findViewById(ResourceIds.player_photo);
            eventIcon = eventLayout.findViewById(ResourceIds.event_icon);
            minuteText = eventLayout.findViewById(ResourceIds.minute_text);
            awayEventIcon = eventLayout.findViewById(ResourceIds.away_event_icon);
            awayPlayerPhoto = eventLayout.findViewById(ResourceIds.away_player_photo);
            awayPlayerName = eventLayout.findViewById(ResourceIds.away_player_name);
            divider = eventLayout.findViewById(ResourceIds.divider);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(requireActivity(), "ScreenGameResultShown");
        // A null or empty list triggers a standings request, whose answer comes back through
        // onStandingList.
        if(this.events != null && this.events.size() > 0){
        	setupEventList();
        } else {
            RequestHub.requestStandings(this, this.game.getMatchId());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Storing the filtered events lets onCreate restore them without the cache or the network.
        outState.putParcelable("KEY_GAME", game);
        outState.putParcelableArrayList("KEY_GAME_EVENTS", events);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPlayerStats(Fixture fixture) {
        bindReferee(fixture);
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
    public void onBonusPoints(Lineup lineup) {
        ValueWriters.writeItemE0(this, lineup);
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
