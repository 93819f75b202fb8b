package app.home;

import app.model.Campaign;
import app.model.SeasonInfo;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Lineup;
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
import app.model.Player;
import app.model.TeamAward;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;
import app.network.DataCache;
import app.network.RequestHub;
import app.network.ValueWriters;
import app.resources.Res;
import app.helpers.DateUtils;
import app.prefs.SettingsPrefs;
import app.text.ResourceStrings;
import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.championship.ChampionshipInfo;
import app.club.PhysioCenter;
import app.contract.ContractInfo;
import app.facility.AcademyFacility;
import app.facility2.FitnessCenter;
import app.gamedetails.GameResultListener;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import app.evredex.EvreDex;
import app.ui.InfoDialog;
import app.ui.Screen;
import friendly.offer.FriendlyOffer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home-screen card for the next game. It shows the opponents when a current match is known, or a
 * date once the league is cached. It also runs a two-step guide and an info dialog with a live
 * countdown. Of the RequestHub callbacks, only onPlayerStats is handled here; the rest go to
 * ValueWriters.
 */
public class HomeView extends FrameLayout implements View.OnClickListener, RequestHub.Listener {
    private final ConstraintLayout container;
    private final ImageView hintIcon;
    private final TextView titleText;
    private final TextView competitionText;
    private final ClubLogoImageView homeLogo;
    private final TextView homeName;
    private final TextView awayLabel;
    private final ClubLogoImageView awayLogo;
    private final TextView awayName;
    private final ProgressBar progressBar;
    private final TextView infoTitle;
    private final TextView infoMessage;
    private InfoDialog dialog;
    private Screen screen;
    private F0.f_2 guide;
    private GameResultListener gameDetailsListener;
    private Match match;
    private Fixture.CompetitionType competitionType;
    private long serverTime;
    private long localTimeAtSync;
    private final Runnable titleRefresher;
    private final Runnable guideStarter;

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(Res.LayoutIds.view_home_next_game, this);
        container = findViewById(Res.ResourceIds.next_game_container);
        hintIcon = container.findViewById(Res.ResourceIds.next_game_info_icon);
        titleText = container.findViewById(Res.ResourceIds.next_game_title);
        competitionText = container.findViewById(Res.ResourceIds.next_game_competition);
        homeLogo = container.findViewById(Res.ResourceIds.next_game_home_logo);
        homeName = container.findViewById(Res.ResourceIds.next_game_home_name);
        awayLabel = container.findViewById(Res.ResourceIds.next_game_vs_label);
        awayLogo = container.findViewById(Res.ResourceIds.next_game_away_logo);
        awayName = container.findViewById(Res.ResourceIds.next_game_away_name);
        progressBar = container.findViewById(Res.ResourceIds.next_game_progress);
        infoTitle = container.findViewById(Res.ResourceIds.next_game_info_title);
        infoMessage = container.findViewById(Res.ResourceIds.next_game_info_message);
        hintIcon.setOnClickListener(this);
        // The hint icon keeps animating until the info dialog has been opened once, because
        // onClick sets this flag.
        if (!SettingsPrefs.getInfoNextGameShown(context)) {
            Animation anim = AnimationUtils.loadAnimation(context, Res.AttrIds.themeAttrId);
            hintIcon.startAnimation(anim);
        }
        container.setOnClickListener(this);
        // Stays null until setHomeInfo reads homeSquadStats; getGuideTextCard treats null like any
        // non-Championship type.
        competitionType = null;
        titleRefresher = new TitleRefresher();
        guideStarter = new GuideStarter();
    }

    /**
     * First guide step. The non-null guide check means the sequence starts at most once per view.
     * Without a match there is no opponent for the card text. Dismissing this step chains into
     * showCardGuide.
     */
    private void showNextGameGuide() {
        if (guide != null || match == null) {
            return;
        }
        F0.g_2 builder = new F0.g_2();
        builder.g(this).c(200).d(20).e(0);
        builder.f(new F0.g_2.b_2() {
            @Override
            public void a() {

            }

            @Override
            public void onDismiss() {
                showCardGuide();
            }
        });
        builder.a(new CardGuideStep());
        guide = builder.b();
        // The view's context must be an Activity, or this cast throws.
        guide.u((Activity) getContext());
    }

    /**
     * Second guide step, anchored to the competition text. Only its dismissal stores the shown
     * flag, so dismissing just the first step does not mark the guide as seen.
     */
    private void showCardGuide() {
        F0.g_2 builder = new F0.g_2();
        builder.g(competitionText).c(200).d(20).e(16);
        builder.f(new F0.g_2.b_2() {
            @Override
            public void a() {

            }

            @Override
            public void onDismiss() {
                // mark as shown
                Context ctx = competitionText.getContext();
                if (ctx != null) {
                    SettingsPrefs.setGuideNextGameShown(ctx, true);
                }
                // Notify the screen
                if (screen != null) {
                    // Lets the screen react once the whole guide sequence has finished.
                    screen.onHomeChanged(HomeView.this);
                }
            }
        });
        builder.a(new NextGameGuideStep());
        guide = builder.b();
        guide.u((Activity) getContext());
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // Every layout change restarts the one-second wait. The guide therefore starts only after
        // layout has been quiet for a full second.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i2, int i3,
                                       int i4, int i5, int i6, int i7, int i8) {
                // Removing before posting keeps at most one pending start.
                removeCallbacks(guideStarter);
                postDelayed(guideStarter, 1000);
            }
        });
    }

    /**
     * Shows the date four days after the league's getHomeTeam value. DataCache.club and its league
     * must already be cached, since neither is null-checked here.
     */
    private void showMatchTime() {
        String tDate = DateUtils.addDaysToDate(
                DataCache.getLeague(DataCache.club.getFontSize()).getHomeTeam(), 4);

        titleText.setText(getContext().getString(Res.ResourceIds2.next_game));
        infoTitle.setVisibility(View.VISIBLE);
        infoMessage.setVisibility(View.VISIBLE);
        infoMessage.setText(DateUtils.formatShortDate(tDate, true));
    }

    /**
     * Returns null when the context, the match, the manager or either team is missing; callers
     * must handle that.
     */
    private String getGuideTextCard() {
        Context ctx = getContext();
        if (ctx == null || match == null || DataCache.manager == null) {
            return null;
        }
        if (match.getAwayTeam() == null || match.getHomeTeam() == null) {
            return null;
        }
        String oppName = match.getAwayTeam().getLabel();
        // If the manager's start index matches the away team's, the opponent is the home team.
        // Otherwise the away team's label is used.
        if (DataCache.manager.getStartIndex() == match.getAwayTeam().getStartIndex()) {
            oppName = match.getHomeTeam().getLabel();
        }
        String comType;
        if (this.competitionType == Fixture.CompetitionType.Championship) {
            comType = ctx.getString(Res.ResourceIds2.championship);
        } else {
            // Other competitions reuse the title text, which setHomeInfo fills from homeSquadStats
            // notes.
            comType = titleText.getText().toString();
        }
        return ctx.getString(Res.ResourceIds2.guide_next_game_card, oppName, comType);
    }

    /**
     * Always returns a two-element array {title, message}, and either entry may be null. Callers
     * show the dialog only when the message is non-null.
     */
    private String[] getInfoTitleMessage() {
        String title = null;
        String message = null;
        String tDate;
        if (match != null) {
            title =  getContext().getString(Res.ResourceIds2.info_next_game_title);
            message = getGuideTextCard() + " " +getGuideTextNextGame();
        } else {
            Context ctx = getContext();
            if (ctx != null && DataCache.club != null && DataCache.getLeague(DataCache.club.getFontSize()) != null) {
                title = ctx.getString(Res.ResourceIds2.next_game);
                tDate = DateUtils.addDaysToDate(DataCache.getLeague(DataCache.club.getFontSize()).getHomeTeam(), 4);
                String next = ctx.getString(Res.ResourceIds2.info_next_game_message);
                tDate = DateUtils.formatShortDate(tDate, true);
                // formatShortDate may give null; the message then stays null and no dialog is
                // shown.
                if (tDate != null) {
                    message = next + "\n" + tDate;
                }
            }
        }
        return new String[]{title, message};
    }

    /**
     * Countdown to the match start, or null without a match. A non-positive difference shows as
     * zeros.
     */
    private String getTimeToNextGame() {
        String gDuration = null;
        if (match != null) {
            long diff = DateUtils.millisBetween(match.getDateText(), DateUtils.currentUtcDateTime());
            int days = 0;
            int hours;
            int minutes;
            int seconds;
            if (diff > 0) {
                // 86,400,000 ms per day fits in an int, and each subtraction below widens with
                // 1000L so the product is computed as a long. For example, 90,061,000 ms splits
                // into 1 day, 1 h, 1 min and 1 s.
                days = (int) (diff / (1000 * 60 * 60 * 24));
                diff = diff - (days * (1000L * 60 * 60 * 24));
                hours = (int) (diff / (1000 * 60 * 60));
                diff = diff - (hours * (1000L * 60 * 60));
                minutes = (int) (diff / (1000 * 60));
                diff = diff - (minutes * (1000L * 60));
                seconds = (int) (diff / 1000);
            } else {
                hours = minutes = seconds = 0;
            }
            String dayLabel = ResourceStrings.getString(Res.ResourceIds2.day_short);
            // With a day or more, seconds are dropped. The example above gives "1" + day label + "
            // 01:01". Under a day the format is HH:MM:SS; both lower branches produce the same
            // format.
            if (days > 0) {
                gDuration = String.format("%d%s %02d:%02d", days, dayLabel, hours, minutes);
            } else if (hours > 0) {
                gDuration = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                gDuration = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            }
        }
        return gDuration;
    }

    /**
     * Null when there is no context or no match; the guide step then keeps its previous text.
     */
    private String getGuideTextNextGame() {
        Context ctx = getContext();
        if (ctx == null) {
            return null;
        }
        String text = null;
        String gDuration = getTimeToNextGame();
        if (gDuration != null) {
            text =ctx.getString(Res.ResourceIds2.guide_next_game_time, gDuration);
        }
        return text;
    }

    public void setGameDetailsListener(GameResultListener listener) {
        this.gameDetailsListener = listener;
    }

    /**
     * Stores server time together with the local clock at the moment of sync. The pair is handed
     * to the match on click.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        localTimeAtSync = System.currentTimeMillis();
    }
    /**
     * The listener callbacks from here on forward to ValueWriters with this view, except
     * onPlayerStats.
     */
    @Override
    public void onInvite(Offer inviteItem) {
        ValueWriters.onInvite(this,inviteItem);
    }

    @Override
    public void onPlayerDetail(Match item) {
        ValueWriters.onPlayerDetail(this,item);
    }

    @Override
    public void onTeamList(ArrayList list) {
        ValueWriters.onTeamList(this,list);
    }

    @Override
    public void onUserProfile(Campaign item, String text) {
        ValueWriters.onUserProfile(this,item,text);
    }

    @Override
    public void onAdvert(FitnessCenter item) {
        ValueWriters.onAdvert(this,item);
    }

    @Override
    public void onHistoryList(ArrayList list) {
        ValueWriters.onHistoryList(this,list);
    }

    @Override
    public void onFlagChanged(boolean b) {
        ValueWriters.onFlagChanged(this,b);
    }

    @Override
    public void onListResult(ArrayList list) {
        ValueWriters.onListResult(this,list);
    }

    @Override
    public void onActionResult(FriendlyOffer item) {
        ValueWriters.onActionResult(this,item);
    }

    @Override
    public void onRankingList(ArrayList list) {
        ValueWriters.onRankingList(this,list);
    }

    @Override
    public void onTutorialFlag(boolean b) {
        ValueWriters.onTutorialFlag(this,b);
    }

    @Override
    public void onUserLoaded(Campaign item) {
        ValueWriters.onUserLoaded(this,item);
    }

    @Override
    public void onPushChanged(boolean b) {
        ValueWriters.onPushChanged(this,b);
    }

    @Override
    public void onClubResult(LayoutSpec item, String text) {
        ValueWriters.onClubResult(this,item,text);
    }

    @Override
    public void onMessageList(ArrayList list) {
        ValueWriters.onMessageList(this,list);
    }

    @Override
    public void onDetailList(ArrayList list) {
        ValueWriters.onDetailList(this,list);
    }

    @Override
    public void onChildList(ArrayList list) {
        ValueWriters.onChildList(this,list);
    }

    @Override
    public void onCompetitionInfo(AcademyFacility item) {
        ValueWriters.onCompetitionInfo(this,item);
    }

    @Override
    public void onStandingList(ArrayList list) {
        ValueWriters.onStandingList(this,list);
    }

    @Override
    public void onSnapshotList(ArrayList list) {
        ValueWriters.onSnapshotList(this,list);
    }

    @Override
    public void onTacticsSaved(TheoryCenter item) {
        ValueWriters.onTacticsSaved(this,item);
    }

    @Override
    public void onRosterList(ArrayList list) {
        ValueWriters.onRosterList(this,list);
    }

    @Override
    public void onPrivacyChanged(boolean b) {
        ValueWriters.onPrivacyChanged(this,b);
    }

    @Override
    public void onNotifyToggle(boolean b) {
        ValueWriters.onNotifyToggle(this,b);
    }

    @Override
    public void onPushState(boolean b) {
        ValueWriters.onPushState(this,b);
    }

    @Override
    public void onMatchResult(MaAd item) {
        ValueWriters.onMatchResult(this,item);
    }

    @Override
    public void onSettingsLoaded(EvreDex item) {
        ValueWriters.onSettingsLoaded(this,item);
    }

    @Override
    public void onTradeResult(FriendlyOffer item) {
        ValueWriters.onTradeResult(this,item);
    }

    @Override
    public void onDarkMode(boolean b) {
        ValueWriters.onDarkMode(this,b);
    }

    @Override
    public void onTacticsLoaded(Lineup item) {
        ValueWriters.onTacticsLoaded(this,item);
    }

    @Override
    public void onTransferResult(StoreProduct item) {
        ValueWriters.onTransferResult(this,item);
    }

    @Override
    public void onCupList(ArrayList list) {
        ValueWriters.onCupList(this,list);
    }

    @Override
    public void onClubLoaded(Player item) {
        ValueWriters.onClubLoaded(this,item);
    }

    @Override
    public void onAchievement(FriendlyOffer item) {
        ValueWriters.onAchievement(this,item);
    }

    @Override
    public void onRankingsLoaded(ContractInfo item) {
        ValueWriters.onRankingsLoaded(this,item);
    }

    @Override
    public void onCurrentUser(MatchData item) {
        ValueWriters.onCurrentUser(this,item);
    }

    @Override
    public void onClubAction(LayoutSpec item, String text) {
        ValueWriters.onClubAction(this,item,text);
    }

    @Override
    public void onSaveResult(boolean b) {
        ValueWriters.onSaveResult(this,b);
    }

    @Override
    public void onTransferDeadline(Training item) {
        ValueWriters.onTransferDeadline(this,item);
    }

    @Override
    public void onClubUpdated(LayoutSpec item) {
        ValueWriters.onClubUpdated(this,item);
    }

    @Override
    public void onUpdateResult(boolean b) {
        ValueWriters.onUpdateResult(this,b);
    }

    @Override
    public void onSeasonLoaded(SeasonInfo item) {
        ValueWriters.onSeasonLoaded(this,item);
    }

    @Override
    public void onDeleteResult(boolean b) {
        ValueWriters.onDeleteResult(this,b);
    }

    @Override
    public void onJoinResult(boolean b) {
        ValueWriters.onJoinResult(this,b);
    }

    @Override
    public void onSeasonList(ArrayList list) {
        ValueWriters.onSeasonList(this,list);
    }

    @Override
    public void onMembers(ArrayList list) {
        ValueWriters.onMembers(this,list);
    }

    @Override
    public void onBadge(FriendlyOffer item) {
        ValueWriters.onBadge(this,item);
    }

    @Override
    public void onLeaveResult(boolean b) {
        ValueWriters.onLeaveResult(this,b);
    }

    @Override
    public void onAcceptResult(boolean b) {
        ValueWriters.onAcceptResult(this,b);
    }

    @Override
    public void onRejectResult(boolean b) {
        ValueWriters.onRejectResult(this,b);
    }

    @Override
    public void onClaimResult(boolean b) {
        ValueWriters.onClaimResult(this,b);
    }

    @Override
    public void onWalletLoaded(HashMap mapData) {
        ValueWriters.onWalletLoaded(this,mapData);
    }

    @Override
    public void onRecentTeams(ArrayList list) {
        ValueWriters.onRecentTeams(this,list);
    }

    @Override
    public void onSendResult(boolean b) {
        ValueWriters.onSendResult(this,b);
    }

    @Override
    public void onSquadList(ArrayList list) {
        ValueWriters.onSquadList(this,list);
    }

    @Override
    public void onCredits(Stadium item) {
        ValueWriters.onCredits(this,item);
    }

    @Override
    public void onCheckResult(boolean b) {
        ValueWriters.onCheckResult(this,b);
    }

    @Override
    public void onUserSettings(Campaign item, String text) {
        ValueWriters.onUserSettings(this,item,text);
    }

    /**
     * Answer to the requestPlayerStats call in setHomeInfo. Only the fixture whose getScore equals
     * the club's getFontSize refreshes the date display.
     */
    @Override
    public void onPlayerStats(Fixture fixture) {
        if (fixture.getScore() == DataCache.club.getFontSize()) {
            showMatchTime();
        }
    }

    @Override
    public void onTeamAwards(ArrayList list) {
        ValueWriters.onTeamAwards(this,list);
    }

    @Override
    public void onChampionships(List list) {
        ValueWriters.onChampionships(this,list);
    }

    @Override
    public void onResetResult(boolean b) {
        ValueWriters.onResetResult(this,b);
    }

    @Override
    public void onTicketSummary(AvailableAds item) {
        ValueWriters.onTicketSummary(this,item);
    }

    @Override
    public void onSubscription(PhysioCenter item) {
        ValueWriters.onSubscription(this,item);
    }

    @Override
    public void onLeaguePrizes(AvailableAds item) {
        ValueWriters.onLeaguePrizes(this,item);
    }

    @Override
    public void onPrediction(PlayerSlot item) {
        ValueWriters.onPrediction(this,item);
    }

    @Override
    public void onBadgeList(ArrayList list) {
        ValueWriters.onBadgeList(this,list);
    }

    @Override
    public void onHistoryEntry(Offer item, String text) {
        ValueWriters.onHistoryEntry(this,item,text);
    }

    @Override
    public void onPairs(ArrayList list) {
        ValueWriters.onPairs(this,list);
    }

    @Override
    public void onRegionalData(HashMap map) {
        ValueWriters.onRegionalData(this,map);
    }

    @Override
    public void onCurrentSeason(NotificationSettings item) {
        ValueWriters.onCurrentSeason(this,item);
    }

    @Override
    public void onHistoryLists(ArrayList list) {
        ValueWriters.onHistoryLists(this,list);
    }

    @Override
    public void onTimeLoaded(long b) {
        ValueWriters.onTimeLoaded(this,b);
    }

    @Override
    public void onTicketList(AvailableAds item) {
        ValueWriters.onTicketList(this,item);
    }

    @Override
    public void onTeamAwardsLoaded(TeamAward item) {
        ValueWriters.onTeamAwardsLoaded(this,item);
    }

    @Override
    public void onAdvertLoaded(Link item) {
        ValueWriters.onAdvertLoaded(this,item);
    }

    @Override
    public void onLeagueNames(String[] list) {
        ValueWriters.onLeagueNames(this,list);
    }

    @Override
    public void onChampionshipLoaded(ChampionshipInfo item) {
        ValueWriters.onChampionshipLoaded(this,item);
    }

    @Override
    public void onSeasonSummaryLoaded(AvailableAds item) {
        ValueWriters.onSeasonSummaryLoaded(this,item);
    }

    @Override
    public void onClick(View view) {
        // Clicking the hint stops its animation for good. The dialog opens only when there is a
        // message to show.
        if (view == hintIcon) {
            hintIcon.clearAnimation();
            String[] info = getInfoTitleMessage();
            if (info[1] != null) {
                //show the help info message with the game details
                dialog = InfoDialog.showDialog((AppCompatActivity) getContext(), info[0], info[1]);
                //mark as already shown
                SettingsPrefs.setInfoNextGameShown(getContext(), true);

                //Update info dialog periodically
                removeCallbacks(titleRefresher);
                // Removing the refresher first stops repeated clicks from stacking several
                // one-second loops.
                postDelayed(titleRefresher, 1000 );
            }
        } else {
            // The only other view with this listener is the container. Without a listener or a
            // match the click does nothing.
            if (gameDetailsListener != null && match != null) {
                // Pass the server time sync to the match
                match.setTimes(serverTime, localTimeAtSync);
                if (view == container) {
                    // The flag is true only while the match is still pending.
                    gameDetailsListener.onGameFlagChanged(
                            match, match.getStatus() == Match.MatchStatus.Pending);
                }
            }
        }
    }

    /**
     * Null details are ignored, so the progress bar keeps spinning. The match field is replaced on
     * every call, even with null, which disables container clicks until a match arrives.
     */
    public void setHomeInfo(MatchData details) {
        if (details != null) {
            if (details.homeSquadStats != null) {
                titleText.setText(details.homeSquadStats.getNotes());
                competitionType = details.homeSquadStats.getType();
            }
            // Check if we have the match details
            if ((match = details.currentMatch) != null) {
                //Hide info message labels
                infoTitle.setVisibility(View.GONE);
                infoMessage.setVisibility(View.GONE);
                competitionText.setText(match.getDateLabel());
                // The away team fills the home logo and name, and the home team fills the away
                // ones. Either side is skipped when that team is null.
                if (match.getAwayTeam() != null) {
                    homeLogo.setLogo(match.getAwayTeam().getStyle());
                    homeName.setText(match.getAwayTeam().getLabel());
                }
                awayLabel.setVisibility(View.VISIBLE);
                if (match.getHomeTeam() != null) {
                    awayLogo.setLogo(match.getHomeTeam().getStyle());
                    awayName.setText(match.getHomeTeam().getLabel());
                }
            } else if (DataCache.club != null) {
                // With a league cached the date is shown now. Otherwise it is requested, and
                // onPlayerStats completes the display.
                if (DataCache.getLeague(DataCache.club.getFontSize()) != null) {
                    showMatchTime();
                } else {
                    RequestHub.requestPlayerStats(DataCache.club.getFontSize(), this);
                }
            }
            // Hidden as soon as any details arrive, even while the stats request is still
            // outstanding.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the dialog text every second while the view is attached. If the dialog was closed,
     * a new one is created. The loop continues only while a dialog is showing, so it ends on
     * detach or when no dialog is showing.
     */
    private class TitleRefresher implements Runnable  {
        @Override
        public void run() {
            if (isAttachedToWindow()) {
                if (dialog == null || !dialog.isShowing()) {
                    //Show again the dialog
                    dialog = InfoDialog.createDialog((AppCompatActivity) getContext());
                }
                if (dialog != null && dialog.isShowing()) {
                    String[] info = getInfoTitleMessage();
                    if (info[1] != null) {
                        dialog.setTitle(info[0]);
                        dialog.setMessage(info[1]);
                    }
                    postDelayed(this, 1000 );
                }
            }
        }
    }

    /**
     * Runs one second after layout settles. It starts the guide only on an active screen while
     * attached, and showNextGameGuide ignores repeated starts.
     */
    private class GuideStarter implements Runnable {
        @Override
        public void run() {
            if (screen != null && screen.isActive() && isAttachedToWindow()) {
                showNextGameGuide();
            }
        }
    }

    public class NextGameGuideStep implements F0.c_2 {
        private TextView nextGameText;
        /**
         * Reposts itself every second until the text view is detached, keeping the countdown live
         * in the tooltip.
         */
        private final Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                Context ctx = nextGameText.getContext();
                if (ctx != null && nextGameText.isAttachedToWindow()) {
                    refreshText();
                    nextGameText.postDelayed(this, 1000);
                }
            }
        };

        private void refreshText() {
            String msg = getGuideTextNextGame();
            if (msg != null) {
                nextGameText.setText(msg);
            }
        }

        @Override
        public int a() {
            return 4;
        }

        @Override
        public int b() {
            return 0;
        }

        @Override
        public int c() {
            return 0;
        }

        @Override
        public int e() {
            return 32;
        }

        @Override
        public View d(LayoutInflater inflater) {
            LinearLayout view = (LinearLayout) inflater.inflate(Res.LayoutIds.view_guide_tooltip, null);
            nextGameText = view.findViewById(Res.ResourceIds.guide_text);
            Button showButton = view.findViewById(Res.ResourceIds.guide_ok_button);
            // nextGameText is assigned just above, so the first refresh and the posted task can
            // use it.
            refreshText();
            // Start periodic refresh
            nextGameText.postDelayed(refreshTask, 1000);
            showButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the guide field at click time, which is the guide that created this
                    // step.
                    guide.d();
                }
            });
            return view;
        }
    }


    public class CardGuideStep implements F0.c_2 {

        @Override
        public int a() {
            return 4;
        }

        @Override
        public int b() {
            return 0;
        }

        @Override
        public int c() {
            return 0;
        }

        @Override
        public int e() {
            return 32;
        }

        @Override
        public View d(LayoutInflater inflater) {
            Context context = inflater.getContext();
            LinearLayout view = (LinearLayout) inflater.inflate(Res.LayoutIds.view_guide_tooltip, null);
            Button showButton = view.findViewById(Res.ResourceIds.guide_ok_button);
            TextView nextGameText = view.findViewById(Res.ResourceIds.guide_text);
            String msg = getGuideTextCard();
            // Without card text the tooltip keeps its inflated text, and the OK button gets no
            // listener.
            if (msg != null) {
                nextGameText.setText(msg);
                showButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guide.d();
                    }
                });
            }
            return view;
        }
    }

}
