package com.melvetia.screen.Friendly.Arrange;

import app.model.LayoutSpec;

import app.resources.AttrIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.helpers.DateUtils;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import ui.friendlydate.DateTimeSelectorListener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;
import app.facility.AcademyFacility;
import java.util.ArrayList;
import app.ads.AvailableAds;
import app.model.Campaign;
import app.model.Campaign2;
import app.contract.ContractInfo;
import app.evredex.EvreDex;
import app.facility2.FitnessCenter;
import app.model.Fixture;
import friendly.offer.FriendlyOffer;
import java.util.HashMap;
import app.model.Lineup;
import app.model.Link;
import java.util.List;
import app.ads.interstitial.MaAd;
import app.model.Match;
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

public class CardFriendlyGame extends FrameLayout implements View.OnClickListener, RequestHub.Listener, Animator.AnimatorListener {
    private final ConstraintLayout root;
    private final ImageView homePlaceholder;
    private final ImageView awayPlaceholder;

    private final ClubLogoImageView awayLogo;
    private final ClubLogoImageView homeLogo;
    private final TextView homeName;
    private final Button actionButton;

    private LayoutSpec clubHome;
    private LayoutSpec clubAway;
    private SwapListener listener;
    private final ImageView swapButton;
    private final TextView awayName;
    private final TextView gameLabel;
    private int index;
    private String dateTime;
    private DateTimeSelectorListener gameClickListener;

    private final TextView dateTimeLabel;

    public CardFriendlyGame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(LayoutIds.cardFriendlyGame, this);

        root = findViewById(ResourceIds.cardRoot);
        gameLabel = root.findViewById(ResourceIds.gameLabel);

        homeLogo = root.findViewById(ResourceIds.homeLogo);
        homePlaceholder = root.findViewById(ResourceIds.homePlaceholder);
        homeName = root.findViewById(ResourceIds.homeName);

        swapButton = root.findViewById(ResourceIds.swapButton);

        awayLogo = root.findViewById(ResourceIds.awayLogo);
        awayPlaceholder = root.findViewById(ResourceIds.awayPlaceholder);
        awayName = root.findViewById(ResourceIds.awayName);

        actionButton = root.findViewById(ResourceIds.actionButton);

        dateTimeLabel = root.findViewById(ResourceIds.dateTimeLabel);

        // The swap button keeps animating until the user has swapped clubs once
        int themeAttrId = AttrIds.themeAttrId;
        if (SettingsPrefs.getFriendlyClubsSwappedOnce(context)) {
            swapButton.clearAnimation();
        } else {
            // The animation is loaded from the resource id held in themeAttrId.
            Animation anim = AnimationUtils.loadAnimation(context, themeAttrId);
            swapButton.startAnimation(anim);
        }

        refreshViews();
        dateTimeLabel.setVisibility(GONE);

        swapButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        dateTimeLabel.setOnClickListener(this);
    }

    private void refreshViews() {
        refreshAwayClub();
        refreshHomeClub();

        updateButtons();
    }

    private void refreshAwayClub() {
        if (clubAway != null) {
            awayLogo.setVisibility(VISIBLE);
            awayLogo.setLogo(clubAway.getStyle());
            awayName.setText(clubAway.getLabel());

            // INVISIBLE rather than GONE keeps the view in the layout, so its position can still
            // be read when clubs are swapped.
            awayPlaceholder.setVisibility(INVISIBLE);
        } else {
            awayLogo.setVisibility(INVISIBLE);
            awayName.setText("");

            awayPlaceholder.setVisibility(VISIBLE);
        }
    }

    private void refreshHomeClub() {
        if (clubHome != null) {
            homeLogo.setVisibility(VISIBLE);
            homeLogo.setLogo(clubHome.getStyle());
            homeName.setText(clubHome.getLabel());

            homePlaceholder.setVisibility(INVISIBLE);
        } else {
            // INVISIBLE keeps the logo laid out, so swapClubs can still read its position.
            homeLogo.setVisibility(INVISIBLE);
            homeName.setText("");

            homePlaceholder.setVisibility(VISIBLE);
        }
    }

    public void setListeners(SwapListener listener, DateTimeSelectorListener gameClickListener) {
        this.listener = listener;
        this.gameClickListener = gameClickListener;
    }

    /**
     * Kept empty because the listener interface requires it; only the end of the swap needs
     * handling.
     */
    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Puts every moved view back at its layout position; without this they would stay drawn on the
     * opposite side after the swap.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        homeLogo.setTranslationX(0);
        homeLogo.setTranslationY(0);

        homeName.setTranslationX(0);
        homeName.setTranslationY(0);

        homePlaceholder.setTranslationX(0);
        homePlaceholder.setTranslationY(0);

        awayName.setTranslationX(0);
        awayName.setTranslationY(0);

        awayLogo.setTranslationX(0);
        awayLogo.setTranslationY(0);

        awayPlaceholder.setTranslationX(0);
        awayPlaceholder.setTranslationY(0);
    }

    @Override
    public void onClick(View view) {
        if (view == swapButton) {
            Context context = view.getContext();
            // Stored before notifying, so cards built later skip the swap hint animation.
            SettingsPrefs.setFriendlyClubsSwappedOnce(context, true);

            if (listener != null)
                listener.onSwap();
        } else if (view == actionButton || view == dateTimeLabel) {
            // Both the button and the date label report this card's index, so the receiver can
            // tell which game was tapped.
            if (gameClickListener != null)
                gameClickListener.onGameClick(index);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public interface SwapListener {
        void onSwap();
    }

    /**
     * Slides every home view onto its away counterpart's position and back the other way, then
     * hands the end event to the caller; the club data itself is not swapped here.
     */
    public void swapClubs(Animator.AnimatorListener listener) {
        // Stops the hint animation so it does not play while the views cross.
        swapButton.clearAnimation();

        // getX and getY include any current translation, so these are the on-screen positions the
        // deltas start from.
        float[] homeLogoPosition = {homeLogo.getX(), homeLogo.getY()};
        float[] homeNamePosition = {homeName.getX(), homeName.getY()};
        float[] homePlaceholderPosition = {homePlaceholder.getX(), homePlaceholder.getY()};

        float[] awayNamePosition = {awayName.getX(), awayName.getY()};
        float[] awayLogoPosition = {awayLogo.getX(), awayLogo.getY()};
        float[] awayPlaceholderPosition = {awayPlaceholder.getX(), awayPlaceholder.getY()};

        // Each target is the offset to the counterpart, e.g. home at x 40 and away at x 260 moves
        // home by +220 and away by -220.
        ObjectAnimator animHomeLogoX = ObjectAnimator.ofFloat(homeLogo, "translationX", awayLogoPosition[0] - homeLogoPosition[0]);
        ObjectAnimator animHomeLogoY = ObjectAnimator.ofFloat(homeLogo, "translationY", awayLogoPosition[1] - homeLogoPosition[1]);

        ObjectAnimator animHomeNameX = ObjectAnimator.ofFloat(homeName, "translationX", awayNamePosition[0] - homeNamePosition[0]);
        ObjectAnimator animHomeNameY = ObjectAnimator.ofFloat(homeName, "translationY", awayNamePosition[1] - homeNamePosition[1]);

        ObjectAnimator animHomePlaceholderX = ObjectAnimator.ofFloat(homePlaceholder, "translationX", awayPlaceholderPosition[0] - homePlaceholderPosition[0]);
        ObjectAnimator animHomePlaceholderY = ObjectAnimator.ofFloat(homePlaceholder, "translationY", awayPlaceholderPosition[1] - homePlaceholderPosition[1]);


        ObjectAnimator animAwayNameX = ObjectAnimator.ofFloat(awayName, "translationX", homeNamePosition[0] - awayNamePosition[0]);
        ObjectAnimator animAwayNameY = ObjectAnimator.ofFloat(awayName, "translationY", homeNamePosition[1] - awayNamePosition[1]);

        ObjectAnimator animAwayLogoX = ObjectAnimator.ofFloat(awayLogo, "translationX", homeLogoPosition[0] - awayLogoPosition[0]);
        ObjectAnimator animAwayLogoY = ObjectAnimator.ofFloat(awayLogo, "translationY", homeLogoPosition[1] - awayLogoPosition[1]);

        ObjectAnimator animAwayPlaceholderX = ObjectAnimator.ofFloat(awayPlaceholder, "translationX", homePlaceholderPosition[0] - awayPlaceholderPosition[0]);
        ObjectAnimator animAwayPlaceholderY = ObjectAnimator.ofFloat(awayPlaceholder, "translationY", homePlaceholderPosition[1] - awayPlaceholderPosition[1]);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                animHomeLogoX, animHomeLogoY,
                animHomeNameX, animHomeNameY,
                animHomePlaceholderX, animHomePlaceholderY,
                animAwayNameX, animAwayNameY,
                animAwayLogoX, animAwayLogoY,
                animAwayPlaceholderX, animAwayPlaceholderY
        );
        animatorSet.setDuration(500);
        // This card's listener is added first so that translations are reset before the caller's
        // listener sees the end.
        animatorSet.addListener(this);

        // This checks the parameter, which shadows the SwapListener field of the same name.
        if (listener != null)
            animatorSet.addListener(listener);

        animatorSet.start();
    }

    public void setClubAway(@Nullable LayoutSpec clubAway) {
        this.clubAway = clubAway;
        refreshAwayClub();
        updateButtons();
    }

    public void setClubHome(@Nullable LayoutSpec clubHome) {
        this.clubHome = clubHome;
        refreshHomeClub();
        updateButtons();
    }

    /**
     * Does not refresh the views; the new time only shows after updateButtons runs, directly or
     * through setClubHome or setClubAway.
     */
    public void setDateTime(@NonNull String time) {
        this.dateTime = time;
    }

    public void setGameLabel(@NonNull String label) {
        gameLabel.setText(label);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Neither the button nor the label shows until both clubs are set; a null or empty dateTime
     * shows the action button instead of the label.
     */
    public void updateButtons() {
        boolean canShowGameTime = clubHome != null && clubAway != null;

        if (canShowGameTime) {
            if (TextUtils.isEmpty(dateTime)) {
                actionButton.setVisibility(VISIBLE);
                dateTimeLabel.setVisibility(GONE);
            } else {
                actionButton.setVisibility(GONE);
                dateTimeLabel.setVisibility(VISIBLE);

                String dateText = DateUtils.formatDayMonthTime(dateTime);
                dateTimeLabel.setText(dateText);
            }
        } else {
            actionButton.setVisibility(GONE);
            dateTimeLabel.setVisibility(GONE);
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
