/*
 * Drives the home screen's next-game card: two club logos and names, a competition line, and
 * either a live countdown or a date taken from cached league data. setHomeInfo fills the card from
 * MatchData; without a current match it shows the league date, or asks RequestHub for player stats
 * and lets onPlayerStats show that date later. Tapping the hint icon opens an InfoDialog that
 * TitleRefresher rewrites every second, and tapping the card hands the match to the
 * GameResultListener after stamping it with the times from setServerTime. After setScreen, layout
 * changes schedule a two-step guide: the whole card with the opponent text, then the competition
 * line with a ticking countdown, after which a preference flag is saved and the screen is
 * notified.
 */
package app.home;

import app.model.Campaign;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Lineup;
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
import app.model.Player;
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
import app.tutorial.TutorialCallback;
import app.model.Campaign2;
import app.model.Player2;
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

import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeView extends FrameLayout implements View.OnClickListener, RequestHub.Listener {
    /**
     * Inflated card root; onClick compares the clicked view against it to decide whether game
     * details are opened.
     */
    private final ConstraintLayout container;
    /**
     * Pulses until the info message has been opened once, as recorded in SettingsPrefs.
     */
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
    /**
     * Dialog opened from the hint icon; TitleRefresher may replace it with a newly created one
     * when it is no longer showing.
     */
    private InfoDialog dialog;
    /**
     * Set through setScreen; GuideStarter requires it to be attached, and it is told when the
     * second guide step is dismissed.
     */
    private TutorialCallback screen;
    /**
     * Guide currently built; once non-null showNextGameGuide does nothing, and the OK buttons in
     * both steps dismiss whichever guide this field holds at that moment.
     */
    private Guide guide;
    private GameResultListener gameDetailsListener;
    /**
     * Replaced on every setHomeInfo call with details.currentMatch, possibly null; with null there
     * is no guide, the info dialog shows the league date, and card taps are ignored.
     */
    private Match match;
    /**
     * Taken from homeSquadStats; Championship makes getGuideTextCard use a fixed string instead of
     * the title text.
     */
    private Fixture.CompetitionType competitionType;
    /**
     * Recorded together with localTimeAtSync and passed to Match.setTimes on a card tap; both stay
     * 0 until setServerTime runs.
     */
    private long serverTime;
    private long localTimeAtSync;
    /**
     * Kept as one instance so removeCallbacks can cancel a pending run before it is posted again.
     */
    private final Runnable titleRefresher;
    /**
     * Same single instance is removed and reposted on every layout change, which debounces the
     * guide start.
     */
    private final Runnable guideStarter;

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates with this view as the attached parent, so the lookups below find the layout's
        // children.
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
        // The animation is started only while the info flag is unset; onClick clears it on the
        // first tap.
        if (!SettingsPrefs.getInfoNextGameShown(context)) {
            Animation anim = AnimationUtils.loadAnimation(context, Res.AttrIds.themeAttrId);
            hintIcon.startAnimation(anim);
        }
        container.setOnClickListener(this);
        competitionType = null;
        // Created once so the same Runnable objects can later be passed to removeCallbacks.
        titleRefresher = new TitleRefresher();
        guideStarter = new GuideStarter();
    }

    /**
     * First guide step: highlights the whole card and shows CardGuideStep's opponent text; its
     * dismissal starts the second step.
     */
    private void showNextGameGuide() {
        // guide is never reset to null in this class, so a view instance shows this guide at most
        // once; a match is required because the card text needs both teams.
        if (guide != null || match == null) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        // Alpha 200 dims the rest of the screen, the highlight has corner 20 and no padding around
        // the card.
        builder.setTargetView(this).setAlpha(200).setHighTargetCorner(20).setHighTargetPadding(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showCardGuide();
            }
        });
        builder.addComponent(new CardGuideStep());
        guide = builder.createGuide();
        // getContext must be an Activity here, otherwise the cast throws.
        guide.show((Activity) getContext());
    }

    /**
     * Second guide step: highlights the competition line with 16 padding and shows
     * NextGameGuideStep's ticking countdown.
     */
    private void showCardGuide() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(competitionText).setAlpha(200).setHighTargetCorner(20).setHighTargetPadding(16);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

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
                    screen.onViewFocused(HomeView.this);
                }
            }
        });
        builder.addComponent(new NextGameGuideStep());
        // Overwrites guide so that the OK button in NextGameGuideStep dismisses this step rather
        // than the first one.
        guide = builder.createGuide();
        guide.show((Activity) getContext());
    }

    /**
     * Each call adds another layout listener; every layout change cancels any pending guideStarter
     * and reposts it, so the guide starts one second after the layout last changed.
     */
    public void setScreen(TutorialCallback screen) {
        this.screen = screen;
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                removeCallbacks(guideStarter);
                postDelayed(guideStarter, 1000);
            }
        });
    }

    /**
     * Used when there is no current match: the shown date is the league's getHomeTeam value plus 4
     * days, short-formatted, and the info labels that setHomeInfo hides for a match are made
     * visible again.
     */
    private void showMatchTime() {
        // getLeague is not null-checked here; setHomeInfo calls this only after getLeague returned
        // non-null.
        String tDate = DateUtils.addDaysToDate(
                DataCache.getLeague(DataCache.club.getFontSize()).getHomeTeam(), 4);

        titleText.setText(getContext().getString(Res.ResourceIds2.next_game));
        infoTitle.setVisibility(View.VISIBLE);
        infoMessage.setVisibility(View.VISIBLE);
        infoMessage.setText(DateUtils.formatShortDate(tDate, true));
    }

    /**
     * Builds the guide text naming the opponent and the competition; returns null if the context,
     * match, manager or either team is missing.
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
        // If the manager's club (getPace) is the away team, the opponent is the home team.
        // Otherwise the away team's label is used.
        if (DataCache.manager.getPace() == match.getAwayTeam().getStartIndex()) {
            oppName = match.getHomeTeam().getLabel();
        }
        String comType;
        // Otherwise the current title text is used, which is the homeSquadStats notes from
        // setHomeInfo or the next-game string set by showMatchTime.
        if (this.competitionType == Fixture.CompetitionType.Championship) {
            comType = ctx.getString(Res.ResourceIds2.championship);
        } else {
            comType = titleText.getText().toString();
        }
        return ctx.getString(Res.ResourceIds2.guide_next_game_card, oppName, comType);
    }

    /**
     * Returns a two-element array of title and message; callers treat a null message as nothing to
     * show or update.
     */
    private String[] getInfoTitleMessage() {
        String title = null;
        String message = null;
        String tDate;
        if (match != null) {
            title =  getContext().getString(Res.ResourceIds2.info_next_game_title);
            // With a match, the message is the card text followed by the countdown text, so it
            // changes every second while the dialog refreshes.
            message = getGuideTextCard() + " " +getGuideTextNextGame();
        } else {
            Context ctx = getContext();
            // Without a match the message needs the club and its league; it reads the info string,
            // a newline, then the league date plus 4 days, and stays null if formatShortDate
            // returns null.
            if (ctx != null && DataCache.club != null && DataCache.getLeague(DataCache.club.getFontSize()) != null) {
                title = ctx.getString(Res.ResourceIds2.next_game);
                tDate = DateUtils.addDaysToDate(DataCache.getLeague(DataCache.club.getFontSize()).getHomeTeam(), 4);
                String next = ctx.getString(Res.ResourceIds2.info_next_game_message);
                tDate = DateUtils.formatShortDate(tDate, true);
                if (tDate != null) {
                    message = next + "\n" + tDate;
                }
            }
        }
        return new String[]{title, message};
    }

    /**
     * Turns the time until the match into a countdown string; returns null without a match, and a
     * zero or negative difference gives all-zero fields.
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
                // Example: diff 93,784,000 ms gives 1 day, leaving 7,384,000; then 2 hours,
                // leaving 184,000; then 3 minutes, leaving 4,000; then 4 seconds.
                days = (int) (diff / (1000 * 60 * 60 * 24));
                // The subtractions use long constants while the divisors stay int; 1000 * 60 * 60
                // * 24 is 86,400,000 and fits in an int.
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
            if (days > 0) {
                // With days left seconds are dropped: the example above reads 1, the day label,
                // then 02:03.
                gDuration = String.format("%d%s %02d:%02d", days, dayLabel, hours, minutes);
            } else if (hours > 0) {
                // Under a day the countdown shows hours, minutes and seconds, e.g. 00:05:09 for
                // five minutes nine seconds.
                gDuration = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            } else {
                gDuration = String.format("%02d:%02d:%02d", hours, minutes, seconds);
            }
        }
        return gDuration;
    }

    /**
     * Wraps the countdown in the guide sentence; null when there is no context or no match.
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
     * Pairs the given server time with the local clock at the moment of the call; the pair is only
     * consumed by Match.setTimes in onClick.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        localTimeAtSync = System.currentTimeMillis();
    }

    /**
     * Answer to RequestHub.requestPlayerStats from setHomeInfo; the league date is shown only when
     * the fixture's getScore equals the club's getFontSize value, so other fixtures are ignored.
     */
    @Override
    public void onPlayerStats(Fixture fixture) {
        if (fixture.getScore() == DataCache.club.getFontSize()) {
            showMatchTime();
        }
    }

    @Override
    public void onClick(View view) {
        // The hint icon opens the info dialog; any other clicked view is handled as a card tap
        // below.
        if (view == hintIcon) {
            hintIcon.clearAnimation();
            String[] info = getInfoTitleMessage();
            // A dialog opens only when a message exists; removeCallbacks before postDelayed keeps
            // repeated taps from running several one-second refresh loops at once.
            if (info[1] != null) {
                //show the help info message with the game details
                dialog = InfoDialog.showDialog((AppCompatActivity) getContext(), info[0], info[1]);
                //mark as already shown
                SettingsPrefs.setInfoNextGameShown(getContext(), true);

                //Update info dialog periodically
                removeCallbacks(titleRefresher);
                postDelayed(titleRefresher, 1000 );
            }
        } else {
            // setTimes runs before the container check, so the match gets the latest server time
            // pair before the listener sees it.
            if (gameDetailsListener != null && match != null) {
                // Pass the server time sync to the match
                match.setTimes(serverTime, localTimeAtSync);
                if (view == container) {
                    // The second argument is true only when the match status is Pending.
                    gameDetailsListener.onGameFlagChanged(
                            match, match.getStatus() == Match.MatchStatus.Pending);
                }
            }
        }
    }

    /**
     * Null details are ignored entirely, leaving the progress bar visible.
     */
    public void setHomeInfo(MatchData details) {
        if (details != null) {
            // Without homeSquadStats the title and competition type keep whatever values they had
            // before.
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
                if (match.getAwayTeam() != null) {
                    // The left-hand home slots take the match's away team and the right-hand away
                    // slots take its home team; either side is left unchanged if its team is null.
                    homeLogo.setLogo(match.getAwayTeam().getStyle());
                    homeName.setText(match.getAwayTeam().getLabel());
                }
                awayLabel.setVisibility(View.VISIBLE);
                if (match.getHomeTeam() != null) {
                    awayLogo.setLogo(match.getHomeTeam().getStyle());
                    awayName.setText(match.getHomeTeam().getLabel());
                }
            } else if (DataCache.club != null) {
                if (DataCache.getLeague(DataCache.club.getFontSize()) != null) {
                    showMatchTime();
                } else {
                    RequestHub.requestPlayerStats(DataCache.club.getFontSize(), this);
                }
            }
            // The progress bar is hidden as soon as details arrive, even while a player stats
            // request is still pending.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the info dialog current once a second while the view is attached; the loop stops after
     * detaching or when no dialog ends up showing.
     */
    private class TitleRefresher implements Runnable  {
        @Override
        public void run() {
            if (isAttachedToWindow()) {
                // If the dialog was closed or never created, InfoDialog.createDialog is asked for
                // a new one before the showing check below.
                if (dialog == null || !dialog.isShowing()) {
                    //Show again the dialog
                    dialog = InfoDialog.createDialog((AppCompatActivity) getContext());
                }
                if (dialog != null && dialog.isShowing()) {
                    String[] info = getInfoTitleMessage();
                    // The texts change only when a message exists, but the next run is scheduled
                    // either way.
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
     * Posted from the layout listener; the guide starts only when the screen reports itself
     * attached and this view is in a window.
     */
    private class GuideStarter implements Runnable {
        @Override
        public void run() {
            if (screen != null && screen.isAttached() && isAttachedToWindow()) {
                showNextGameGuide();
            }
        }
    }

    /**
     * Tooltip for the second guide step; its text is the countdown sentence, redrawn every second.
     */
    public class NextGameGuideStep implements Component {
        private TextView nextGameText;
        /**
         * Reposts itself every second and stops once the tooltip's text view leaves the window,
         * which happens when the guide is dismissed.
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
            // A null message leaves the previous text in place.
            if (msg != null) {
                nextGameText.setText(msg);
            }
        }

        @Override
        public int getAnchor() {
            return 4;
        }

        @Override
        public int getXOffset() {
            return 0;
        }

        @Override
        public int getYOffset() {
            return 0;
        }

        @Override
        public int getFitPosition() {
            return 32;
        }

        @Override
        public View getView(LayoutInflater inflater) {
            // Inflated without a parent; the guide library places the returned view itself.
            LinearLayout view = (LinearLayout) inflater.inflate(Res.LayoutIds.view_guide_tooltip, null);
            nextGameText = view.findViewById(Res.ResourceIds.guide_text);
            Button showButton = view.findViewById(Res.ResourceIds.guide_ok_button);
            // Filled at once so the tooltip is not blank during the first second before
            // refreshTask runs.
            refreshText();
            // Start periodic refresh
            nextGameText.postDelayed(refreshTask, 1000);
            showButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // guide holds the second step's guide at this point, so dismissing it fires
                    // showCardGuide's onDismiss, which saves the flag and notifies the screen.
                    guide.dismiss();
                }
            });
            return view;
        }
    }


    /**
     * Tooltip for the first guide step, showing the opponent and competition text once, without
     * refreshing.
     */
    public class CardGuideStep implements Component {

        @Override
        public int getAnchor() {
            return 4;
        }

        @Override
        public int getXOffset() {
            return 0;
        }

        @Override
        public int getYOffset() {
            return 0;
        }

        @Override
        public int getFitPosition() {
            return 32;
        }

        @Override
        public View getView(LayoutInflater inflater) {
            Context context = inflater.getContext();
            LinearLayout view = (LinearLayout) inflater.inflate(Res.LayoutIds.view_guide_tooltip, null);
            Button showButton = view.findViewById(Res.ResourceIds.guide_ok_button);
            TextView nextGameText = view.findViewById(Res.ResourceIds.guide_text);
            String msg = getGuideTextCard();
            // When getGuideTextCard returns null the text stays as inflated and the OK button gets
            // no click listener.
            if (msg != null) {
                nextGameText.setText(msg);
                showButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing the first guide fires its onDismiss, which starts
                        // showCardGuide.
                        guide.dismiss();
                    }
                });
            }
            return view;
        }
    }

    /**
     * From here on every RequestHub.Listener callback, except onSnapshotRefresh, hands this view
     * and the delivered values to a ValueWriters method and changes none of this view's fields.
     */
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
    public void onSnapshotRefresh(ArrayList data) {
        // 231 is not requested here.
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

    /**
     * MatchData delivered here goes to ValueWriters; the card itself is filled only through
     * setHomeInfo.
     */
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
    public void onClubDetails(LayoutSpec club) {
        ValueWriters.writeItemI(this, club);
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

    /**
     * The server time arriving here goes to ValueWriters.writeLongA; serverTime and
     * localTimeAtSync change only through setServerTime.
     */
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
