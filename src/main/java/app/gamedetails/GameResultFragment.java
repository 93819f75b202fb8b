/*
 * Shows one finished match: a header with both clubs and the match's labels and referee notes, and
 * a list of its goals, cards and injuries. The match comes from the fragment arguments set by
 * newInstance, or from saved state; on a fresh start onCreate also takes the event list from
 * DataCache when present, keeping only the kinds that filterEvents allows. onCreateView binds the
 * header and asks RequestHub for any missing club, which onClubDetails fills in later. onResume
 * either builds the list or requests standings, answered by onStandings. setupEventList then fills
 * the referee line from the cached fixture or requests it, and onPlayerStats completes that
 * request.
 */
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

public class GameResultFragment extends Fragment  implements RequestHub.Listener {
    /**
     * The match being shown; set in onCreate and read without null checks by the lifecycle,
     * callback and binding methods.
     */
    private Match game;
    /**
     * Filtered MatchEvent list backing EventAdapter; null until it comes from the cache, saved
     * state or onStandings, and always replaced whole by filterEvents or a restore, never edited
     * in place.
     */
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
	
    /**
     * Needs game.getHomeTeam() to be non-null: onCreateView calls it only when it is, and
     * onClubDetails calls it right after setHomeTeam.
     */
    private void bindHomeClub(){
        homeLogo.setLogo(game.getHomeTeam().getStyle());
        homeName.setText(game.getHomeTeam().getLabel());
    }
    private void bindAwayClub(){
        awayName.setText(game.getAwayTeam().getLabel());
        awayLogo.setLogo(game.getAwayTeam().getStyle());
    }

    /**
     * Attaches a fresh EventAdapter over the current events, so events must be non-null first; the
     * callers are onResume, with a non-empty list, and onStandings, right after filtering. The
     * referee line comes from DataCache under game.getPenaltyScore(); on a miss a RequestHub
     * request is made and onPlayerStats finishes the binding later.
     */
    private void setupEventList(){
    	eventsList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
    	eventsList.setAdapter(new EventAdapter());
        Fixture fixture = DataCache.getLeague(game.getPenaltyScore());
        if(fixture!= null){
            bindReferee(fixture);
        } else {
            RequestHub.requestPlayerStats(game.getPenaltyScore(), this);
        }
    }

    private void bindReferee(Fixture fixture) {
        // A null fixture, such as one handed to onPlayerStats, leaves the referee text as it was.
        if(fixture != null) {
            refereeText.setText(fixture.getNotes());
        }
    }

    @Override
    public void onStandings(ArrayList list) {
        filterEvents(list);
        setupEventList();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh start reads the match from the arguments and tries the cache, while a recreation
		// restores both the match and the events from saved state and does no cache lookup.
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
     * Keeps goals, yellow cards, red cards and every type whose code lies in the inclusive range
     * from InjuryFoot to InjuryHead, in their original order. For example, with bounds of 10 and
     * 12, a type with code 11 is kept and one with code 13 is dropped. Items are cast to
     * MatchEvent, so the list must hold only those.
     */
    private void filterEvents(ArrayList list) {
        ArrayList filteredEvents = new ArrayList();

        Iterator<MatchEvent> iterator = list.iterator();
        while (iterator.hasNext()) {
            MatchEvent event = iterator.next();
            if(event.getEventType() == EventType.Goal || event.getEventType() == EventType.YellowCard
                    || event.getEventType() == EventType.RedCard
                    || (event.getEventType().getCode() >= EventType.InjuryFoot.getCode()
                    && event.getEventType().getCode()<= EventType.InjuryHead.getCode())) {
                filteredEvents.add(event);
            }
        }
        this.events = filteredEvents;
    }

    /**
     * Stores the match under KEY_GAME in the arguments, which the framework keeps across
     * recreation; onCreate reads it back from there.
     */
    public static GameResultFragment newInstance(Match match){
        GameResultFragment fragment = new GameResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_GAME", match);
        fragment.setArguments(args);
        return fragment;
    }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Header views are looked up inside headerLayout, and the club name, logo and stadium
		// views inside awayLayout, so those ids must sit in those containers of the layout.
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


        // A missing away team is requested under game.getHomeScore(). onClubDetails matches on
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
            // The home team is requested under game.getAwayScore(), and onClubDetails uses that
            // same value to route the reply to the home side.
            RequestHub.requestFixtures(game.getAwayScore(), this);
        }
		return root;
	}

    @Override
    public void onClubDetails(LayoutSpec club) {
        // A reply is routed by its start index: a match with game.getHomeScore() fills the away
        // side, a match with game.getAwayScore() fills the home side, and any other value is
        // ignored.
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
            // Rows are built only for a non-empty list; with none, scoreCounts stays null. A goal
            // counts as home when its player's getForm() equals game.getHomeScore(), and as away
            // otherwise. For example, a home goal, then a yellow card, then an away goal give the
            // rows [1,0], [1,0], [1,1].
            if(events.size() > 0) {
                scoreCounts = new int[events.size()][2];
                int home = 0;
                int away = 0;
                for (int i = 0; i < events.size(); i++) {
                    MatchEvent event = (MatchEvent) events.get(i);
                    if(event.getEventType() == EventType.Goal){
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
            this.bindEvent(holder, position);
        }

        /**
         * Each row shows one side and hides the other, using the same getForm() against
         * getHomeScore() test as the score counts. Visibility is set both ways because holders are
         * recycled, and a reused row may have shown the other side before.
         */
        public void bindEvent(EventViewHolder holder, int position){
            MatchEvent event = (MatchEvent) events.get(position);
            // The first row has no divider above it.
            if(position == 0){
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // The minute label is getExtraTime() followed by an apostrophe, so 45 becomes 45'.
            holder.minuteText.setText(event.getExtraTime()+"\'");
            if(event.getPlayer().getForm() == game.getHomeScore()){
                holder.playerName.setVisibility(View.VISIBLE);
                holder.playerPhoto.setVisibility(View.VISIBLE);
                holder.eventIcon.setVisibility(View.VISIBLE);
                holder.awayPlayerName.setVisibility(View.GONE);
                holder.awayPlayerPhoto.setVisibility(View.GONE);
                holder.awayEventIcon.setVisibility(View.GONE);
                holder.playerName.setText(event.getPlayer().getNickname());
                event.getPlayer().loadAvatar(holder.playerPhoto);

                // Each event kept by filterEvents matches one of these four icon branches; any
                // other type would leave a recycled holder's previous icon in place.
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

                // Same icon choice as the home side, drawn into the away icon view.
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
            // Reads the fragment's events field on each call rather than a copy.
            return events.size();
        }
    }

    private static class EventViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after the super constructor call, so itemView is already the
         * inflated row here; the other views are then found inside eventLayout.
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
            // Inflated with attachToRoot set to false, because RecyclerView attaches rows itself.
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
        // Logged on every resume, not only the first time the screen is shown.
        AnalyticsEvents.logEvent(requireActivity(), "ScreenGameResultShown");
        // A null or empty list triggers a standings request, whose answer comes back through
        // onStandings.
        if(this.events != null && this.events.size() > 0){
        	// A new adapter is set on each resume, which recomputes the score rows.
        	setupEventList();
        } else {
            RequestHub.requestStandings(this, this.game.getMatchId());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are written so that onCreate's restore branch can skip the arguments and the
        // cache; events may still be null here if the standings reply has not yet arrived.
        outState.putParcelable("KEY_GAME", game);
        outState.putParcelableArrayList("KEY_GAME_EVENTS", events);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPlayerStats(Fixture fixture) {
        bindReferee(fixture);
    }

}
