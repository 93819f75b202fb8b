/*
 * Hosts every game screen as a fragment in one content container and a banner ad fragment in a
 * second container, and turns callbacks from screens, toolbars, dialogs, ads and the request hub
 * into navigation or into forwarded updates. All navigation goes through replaceScreen, which
 * swaps the content fragment, may push a back-stack entry and may show an interstitial.
 * Notification intents become a game id or a pending flag in handleIntentAction, and
 * showPendingScreen later opens the matching screen once home is shown or a new intent arrives.
 * Game state lives in DataCache, which onCreate restores and onSaveInstanceState saves together
 * with the notification game id. Coin, player, staff and transfer updates reach the current
 * content fragment only when it implements the matching listener.
 */
package com.melvetia.activity;

import ads.RewardedAdLoader;
import ads.RewardedInterstitialAdLoader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AvailableAds;
import app.ads.BannerAdFragment;
import app.ads5.InterstitialAdManager;
import app.ads2.AppOpenListener;
import app.ads2.InterstitialListener;
import app.ads2.RewardedListener;

import app.tracking.AnalyticsEvents;

import build.BuildInfo;

import com.melvetia.screen.Toolbar.MaToolbar;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import dailylogin.DailyLoginBonusDialog;

import app.network.DataCache;
import app.network.RequestHub;

import app.deeplink.DeepLinkHandler;

import app.dialogs.ResourceNotFoundDialog;

import app.ui.upgrade.FacilityClickListener;
import app.ui.upgrade.FacilityType;

import app.facility2.FitnessCenter;

import finance.FinanceListener;

import app.gamedetails.GameResultListener;

import app.home.HomeScreenListener;
import app.home.HomeTab;
import app.home.HomeTabListener;

import app.club.ui.OnClubSelectedListener;

import app.login.LoginListener;

import app.model.LayoutSpec;
import app.model.Match;
import app.model.Player;
import app.model.Player2;
import app.model.PlayerSlot;
import app.model.Training;

import app.monetization.MonetizationListener;

import app.navigation.BackPressListener;

import app.months.MonthRange;

import app.onboarding.OnManagerSelectedListener;

import app.club.PhysioCenter;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import resources.StringIds;

import review.InAppReview;

import app.prefs.SettingsPrefs;

import start.StartListener;

import app.theory.TheoryCenter;

import app.toolbar.CoinsListener;
import app.toolbar.ToolbarBackHomeListener;
import app.toolbar.ToolbarButton;

import app.training.PanelListener;

import app.transfer.Transfer;
import app.transfer.TransferListener;

import app.evredex.EvreDex;

import app.helpers.BackgroundUtils;
import app.helpers.ScreenUtils;

import ui.team.TeamDetailsListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The many listener interfaces let fragments and dialogs call back into this single host. Most
 * callbacks either open a screen through showScreen or pass the event on to whatever fragment is
 * currently in the content container.
 */
public class MainActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener,
        StartListener, LoginListener, OnManagerSelectedListener, OnClubSelectedListener, HomeTabListener,
        FacilityClickListener, PanelListener, MaToolbar.Listener, HomeScreenListener, ToolbarBackHomeListener,
        MonetizationListener, FinanceListener, GameResultListener, InAppReview.ResultCallback,
        RewardedListener, InterstitialListener, AppOpenListener, TransferListener, CoinsListener, TeamDetailsListener,
        DialogInterface.OnDismissListener, app.club.ClubClickListener, ui.friendlydate.DateTimeListener,
        cash.ui.DialogCallback, ui.team.SquadListener, app.onboarding2.OnBoardingIntroListener,
        ui.manager.ManagerProfileHost, app.wellavel.WellaVelListener, RequestHub.Listener,
        staff.ui.StaffFragment.Listener {
    /**
     * Root view of activity_main, which gets the background image in onCreate.
     */
    private ConstraintLayout rootLayout;
    /**
     * Dialog returned by BuildInfo.warnIfMismatched, which may be null. onStop dismisses it if it
     * is still showing.
     */
    private AlertDialog alertDialog;
    /**
     * Game id taken from a game notification, with -1 meaning none. It is the only notification
     * state written to the saved instance state.
     */
    private int notificationGameId;
    /**
     * The four pending flags are set by handleIntentAction and cleared only inside the delayed
     * runnables of showPendingScreen. They are not saved, so recreating the activity resets them
     * to false.
     */
    private boolean transferBiddingPending;
    private boolean transferBoughtPending;
    private boolean friendlyOfferPending;
    private boolean buyOfferPending;
    /**
     * Main-looper handler, assigned in onCreate only on the branch where the background was set.
     * onListLoaded posts to it.
     */
    private Handler mainHandler;

    /**
     * A banner that already exists is resumed rather than replaced, so repeated logins do not
     * stack new ad fragments. The banner is never added to the back stack, so back presses and
     * popBackStackToRoot leave it in place.
     */
    private void showBannerFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds.banner_container);
        if (fragment instanceof BannerAdFragment) {
            ((BannerAdFragment) fragment).resumeAds();
            return;
        }
        BannerAdFragment bannerFragment = BannerAdFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ResourceIds.banner_container, bannerFragment, bannerFragment.getClass().getCanonicalName());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.commit();
    }

    private void showFacilitiesScreen() {
        showScreen(app.ui.upgrade.FacilitiesFragment.newInstance(), true);
    }

    /**
     * This and the other facility screens read DataCache.club.getStartIndex(), so they need a
     * loaded club. A null club throws before the screen is created.
     */
    private void showFinancesScreen() {
        showScreen(com.melvetia.screen.Finances.FinancesFragment.newInstance(DataCache.club.getStartIndex()), true);
    }

    private void showFitnessCenterScreen() {
        showScreen(app.facility2.FitnessCenterFragment.newInstance(DataCache.club.getStartIndex()), true);
    }

    private void showFriendlyScreen() {
        showScreen(ui.friendlydate.FriendlyDateFragment.newInstance(0), true);
    }

    /**
     * Home is not put on the back stack, which makes it the root that popBackStackToRoot returns
     * to. A pending notification target is then opened on top of it.
     */
    private void showHomeScreen() {
        showScreen(app.home.HomeFragment.newInstance(), false);
        showPendingScreen();
    }

    /**
     * The start screen neither adds a back-stack entry nor counts towards the interstitial.
     */
    private void showStartScreen() {
        replaceScreen(start.StartFragment.newInstance(), false, false);
    }

    private void showPlayerScreen(Player manager, boolean hasToolbar) {
        showScreen(ui.manager.ManagerFragment.newInstance(manager, hasToolbar), true);
    }

    private void showHallOfFameScreen() {
        showScreen(screen.managers.ManagersTabsFragment.newInstance(), true);
    }

    private void showNewsScreen() {
        showScreen(app.news.NewsFragment.newInstance(), true);
    }

    /**
     * The setup starts with the intro pages; their Next leads to the manager setup itself.
     */
    private void showSetupScreen() {
        showScreen(app.onboarding2.OnBoardingIntroPagerFragment.newInstance(), false);
    }

    @Override
    public void onNextClicked() {
        showScreen(app.onboarding.OnBoardingPagerFragment.newInstance(), false);
    }

    @Override
    public void onPageChanged(int position) {
    }

    private void showPhysioScreen() {
        showScreen(app.club.ClubFacilityFragment.newInstance(DataCache.club.getStartIndex()), true);
    }

    /**
     * Passes -1, the same value that notificationGameId uses for "no game".
     */
    private void showScheduleScreen() {
        showMatchScreen(-1);
    }

    private void showMatchScreen(int gameId) {
        showScreen(app.league.ui.ScheduleFragment.newInstance(gameId), true);
    }

    private void showMatchDetailsScreen(Training training, FitnessCenter fitnessCenter, EvreDex evreDex,
            TheoryCenter theoryCenter) {
        showScreen(app.training.SelectSkillsFragment.newInstance(training, fitnessCenter, evreDex, theoryCenter),
                true);
    }

    private void showStadiumScreen() {
        showScreen(app.stadium.ClubStadiumFragment.newInstance(DataCache.club.getStartIndex()), true);
    }

    private void showOffersScreen() {
        showScreen(app.offers.BuyOffersFragment.newInstance(), true);
    }

    private void showGameScreen(Match game, boolean isPending) {
        showScreen(app.gamedetails.GameDetailsFragment.newInstance(game, isPending), true);
    }

    private void showClubScreen(int clubId) {
        showScreen(app.formation.FormationFragment.newInstance(clubId, true), true);
    }

    private void showTeamScreen() {
        showScreen(ui.team.TeamScreenFragment.newInstance(), true);
    }

    private void showTheoryCenterScreen() {
        showScreen(app.theory.TheoryCenterFragment.newInstance(DataCache.club.getStartIndex()), true);
    }

    private void showEvreDexScreen() {
        showScreen(app.evredex.EvreDexFragment.newInstance(DataCache.club.getStartIndex()), true);
    }

    private void showTransfersScreen() {
        showTransferScreen(0);
    }

    private void showTransferScreen(int tab) {
        showScreen(com.melvetia.screen.Transfer.TransfersFragment.newInstance(tab), true);
    }

    /**
     * Popping after the state is saved would throw, so in that case nothing is popped and the
     * current screen stays. Each entry is popped synchronously until the count reaches zero, which
     * leaves the non-back-stack root screen, such as home or setup, in the content container.
     */
    private void popBackStackToRoot() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!fragmentManager.isStateSaved()) {
            while (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            }
        }
    }

    private Fragment getContentFragment() {
        return getSupportFragmentManager().findFragmentById(ResourceIds.content_container);
    }

    private Fragment getBannerFragment() {
        return getSupportFragmentManager().findFragmentById(ResourceIds.banner_container);
    }

    /**
     * notificationGameId is reset first, so any intent other than a game notification clears an
     * earlier id. The pending flags are never reset here, so a flag from an earlier intent stays
     * set until showPendingScreen consumes it. Each case logs its open event, cancels its own
     * notification and sets one flag. Several buy-offer actions share buyOfferPending and several
     * friendly actions share friendlyOfferPending.
     */
    private void handleIntentAction(Intent intent) {
        this.notificationGameId = -1;
        // An intent without an action, such as a plain launcher start, changes nothing apart from
        // the reset above.
        if (intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_TRANSFER_BIDDING":
                    AnalyticsEvents.logTransferBiddingOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 12);
                    this.transferBiddingPending = true;
                    break;
                case "ACTION_BUY_OFFER_RESPONDED":
                    AnalyticsEvents.logBuyOfferRespondedOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 35);
                    this.buyOfferPending = true;
                    break;
                case "ACTION_FRIENDLY_OFFER_CANCELLED":
                    AnalyticsEvents.logFriendlyCancelledOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 23);
                    this.friendlyOfferPending = true;
                    break;
                case "ACTION_BUY_OFFER_REJECTED":
                    AnalyticsEvents.logBuyOfferRejectedOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 34);
                    this.buyOfferPending = true;
                    break;
                case "ACTION_FRIENDLY_OFFER_ACCEPTED":
                    AnalyticsEvents.logFriendlyAcceptedOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 22);
                    this.friendlyOfferPending = true;
                    break;
                case "ACTION_BUY_OFFER_CANCELED":
                    AnalyticsEvents.logBuyOfferCanceledOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 32);
                    this.buyOfferPending = true;
                    break;
                case "ACTION_GAME_NOTIFICATION":
                    // The game id doubles as the notification id to cancel. Without the extra,
                    // both are -1.
                    this.notificationGameId = intent.getIntExtra("KEY_GAME_ID", -1);
                    NotificationManagerCompat.from(this).cancel(this.notificationGameId);
                    AnalyticsEvents.logGameNotificationOpened(this);
                    break;
                case "ACTION_FRIENDLY_OFFER_RECEIVED":
                    AnalyticsEvents.logFriendlyReceivedOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 21);
                    this.friendlyOfferPending = true;
                    break;
                case "ACTION_TRANSFER_BOUGHT":
                    AnalyticsEvents.logTransferBoughtOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 13);
                    this.transferBoughtPending = true;
                    break;
                // This case only logs and cancels, and it sets no flag, so no screen is opened for
                // it.
                case "ACTION_TRANSFER_SOLD":
                    AnalyticsEvents.logTransferSoldOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 14);
                    break;
                case "ACTION_BUY_OFFER_PENDING":
                    AnalyticsEvents.logBuyOfferPendingOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 33);
                    this.buyOfferPending = true;
                    break;
                case "ACTION_BUY_OFFER_ACCEPTED":
                    AnalyticsEvents.logBuyOfferAcceptedOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 31);
                    this.buyOfferPending = true;
                    break;
                default:
                    break;
            }
        }
    }

    // Opens the screen requested by a notification, once the current screen has settled.
    private void showPendingScreen() {
        // Only one target is handled per call, in this priority order: game, bidding, bought,
        // friendly, buy offer. For example, with notificationGameId 42 and home showing, the
        // schedule for game 42 opens after 500 ms and the id returns to -1, while any flags that
        // are set wait for a later call.
        if (this.notificationGameId != -1) {
            // When the target screen is already the content fragment, nothing is posted and the id
            // or flag stays set. The 500 ms delay lets the transaction that was just committed,
            // such as home, run first.
            if (!(getContentFragment() instanceof app.league.ui.ScheduleFragment)) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMatchScreen(notificationGameId);
                        MainActivity.this.notificationGameId = -1;
                    }
                }, 500L);
                return;
            }
            return;
        }
        if (this.transferBiddingPending) {
            if (!(getContentFragment() instanceof com.melvetia.screen.Transfer.TransfersFragment)) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.showTransfersScreen();
                        MainActivity.this.transferBiddingPending = false;
                    }
                }, 500L);
                return;
            }
            return;
        }
        if (this.transferBoughtPending) {
            if (!(getContentFragment() instanceof ui.team.TeamScreenFragment)) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The team screen needs a club and the friendly screen below needs a
                        // manager. Either way the flag is cleared, so the target is dropped when
                        // that data is missing.
                        if (DataCache.club != null) {
                            MainActivity.this.showTeamScreen();
                        }
                        MainActivity.this.transferBoughtPending = false;
                    }
                }, 500L);
                return;
            }
            return;
        }
        if (this.friendlyOfferPending) {
            if (!(getContentFragment() instanceof ui.friendlydate.FriendlyDateFragment)) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (DataCache.manager != null) {
                            MainActivity.this.showFriendlyScreen();
                        }
                        MainActivity.this.friendlyOfferPending = false;
                    }
                }, 500L);
                return;
            }
            return;
        }
        if (this.buyOfferPending) {
            // Buy offers open tab 2 of the transfers screen. When that screen is already showing,
            // it switches to tab 2 directly, without any delay.
            if (!(getContentFragment() instanceof com.melvetia.screen.Transfer.TransfersFragment)) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (DataCache.manager != null) {
                            MainActivity.this.showTransferScreen(2);
                        }
                        MainActivity.this.buyOfferPending = false;
                    }
                }, 500L);
            } else {
                ((com.melvetia.screen.Transfer.TransfersFragment) getContentFragment()).showTab(2);
            }
        }
    }

    private void showAcademyScreen() {
        showScreen(app.facility.AcademyFragment.newInstance(DataCache.club.getStartIndex()), true);
    }

    /**
     * Opens the transfers screen on tab 0.
     */
    public void onInviteClicked() {
        showTransfersScreen();
    }

    /**
     * Passes this as the listener and starts a load only when no rewarded ad is already loaded, so
     * repeated requests do not start parallel loads.
     */
    public void onRewardedAdRequested() {
        if (!RewardedAdLoader.isLoaded()) {
            RewardedAdLoader.load(this, this);
        }
    }

    @Override
    public void onFacilitySelected(FacilityType facilityType) {
        // Facility types without a case here are ignored.
        switch (facilityType) {
            case Stadium:
                showStadiumScreen();
                break;
            case Academy:
                showAcademyScreen();
                break;
            case FitnessCenter:
                showFitnessCenterScreen();
                break;
            case PhysioCenter:
                showPhysioScreen();
                break;
            case EvreDex:
                showEvreDexScreen();
                break;
            case TheoryCenter:
                showTheoryCenterScreen();
                break;
            default:
                break;
        }
    }

    /**
     * The manager bar of the home toolbar opens the own profile: manager, club, settings, about.
     */
    @Override
    public void onSeasonScreenOpened() {
        if (DataCache.manager != null) {
            showScreen(app.profile.ProfileFragment.newInstance(DataCache.manager, DataCache.club), true);
        }
    }

    /**
     * The manager resigned: back to the start.
     */
    @Override
    public void onManagerUpdated() {
        onGameReset();
    }

    /**
     * The club tab's buttons: the squad and the fixtures.
     */
    @Override
    public void onPrimaryClick() {
        showTeamScreen();
    }

    @Override
    public void onSecondaryClick() {
        showScheduleScreen();
    }

    /**
     * Does nothing once the activity is finishing. Otherwise, when the review flow could not show
     * a review, the app's own rating dialog is offered, unless the user already rated or asked not
     * to be asked. The result also goes to the content screen, the banner and any open daily login
     * dialog.
     */
    @Override
    public void onResult(boolean cancelled) {
        if (!isFinishing()) {
            Fragment contentFragment = getContentFragment();
            if (cancelled && contentFragment != null && !SettingsPrefs.getRatedOnGooglePlay(this)
                    && !SettingsPrefs.getDontAskForRate(this)) {
                dialog.DoYouLikeDialog.show(this);
            }
            if (contentFragment instanceof InAppReview.ResultCallback) {
                ((InAppReview.ResultCallback) contentFragment).onResult(cancelled);
            }
            Fragment bannerFragment = getBannerFragment();
            if (bannerFragment instanceof InAppReview.ResultCallback) {
                ((InAppReview.ResultCallback) bannerFragment).onResult(cancelled);
            }
            DailyLoginBonusDialog dialog = DailyLoginBonusDialog.find(this);
            if (dialog != null) {
                dialog.onResult(cancelled);
            }
        }
    }

    @Override
    public void onAdRewarded() {
        // Uses one rewarded ad from the counter and preloads the next one only while any remain.
        // For example, 3 becomes 2 and another ad loads, but 1 becomes 0 and nothing loads. This
        // preload passes null as the listener, unlike onRewardedAdRequested. The prize list is
        // refreshed in both cases.
        AvailableAds adRewards = DataCache.availableAds;
        adRewards.setRewardsAvailable(adRewards.getRewardsAvailable() - 1);
        if (DataCache.availableAds.getRewardsAvailable() > 0) {
            RewardedAdLoader.load(this, null);
        }
        RequestHub.requestPrizeList(null);
    }


    /**
     * The season card opens the season's schedule.
     */
    @Override
    public void onSeasonClick() {
        showScheduleScreen();
    }

    /**
     * The position row of the season card opens the standings.
     */
    @Override
    public void onInfoClick() {
        showScreen(standings.StandingsFragment.newInstance(), true);
    }

    @Override
    public void onMatchClick() {
        showScheduleScreen();
    }

    @Override
    public void onPlayerDetailsRequested(Player2 player) {
        // Sent through runOnUiThread so the fragment lookup and the call happen on the UI thread
        // whatever thread calls in. When the content fragment is not a TeamDetailsListener, the
        // update is dropped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.getContentFragment() instanceof TeamDetailsListener) {
                    ((TeamDetailsListener) MainActivity.this.getContentFragment()).onPlayerDetailsRequested(player);
                }
            }
        });
    }

    @Override
    public void onHomeClicked() {
        // If the root screen left after popping is not home, for example setup or start, home is
        // shown over it.
        popBackStackToRoot();
        if (!(getContentFragment() instanceof app.home.HomeFragment)) {
            showHomeScreen();
        }
    }

    public void onGameReset() {
        // The cached game is cleared before the screens are closed, so anything reacting to the
        // pops already sees the reset state.
        DataCache.clearCache(this);
        // Each call queues one asynchronous pop, so up to two back-stack entries are removed. The
        // start screen is posted, so it replaces the content only after those queued pops have
        // run.
        closeCurrentScreen();
        closeCurrentScreen();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.showStartScreen();
            }
        });
        // The banner is paused rather than removed, so showBannerFragment can resume it after the
        // next login.
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds.banner_container);
        if (fragment instanceof BannerAdFragment) {
            ((BannerAdFragment) fragment).pauseAds();
        }
    }

    @Override
    public void onStaffDetailsRequested(app.player.Player staffMember) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.getContentFragment() instanceof TeamDetailsListener) {
                    ((TeamDetailsListener) MainActivity.this.getContentFragment())
                            .onStaffDetailsRequested(staffMember);
                }
            }
        });
    }

    /**
     * All three context getters return this activity, for the interfaces that need a context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public Context getAdContext() {
        return this;
    }

    /**
     * Throws IllegalStateException unless showBannerFragment has already put a BannerAdFragment in
     * the banner container. That happens after login with a manager, or after manager creation.
     */
    public void setBannerVisible(boolean visible) {
        // Unlike showBannerFragment, this never creates a banner.
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds.banner_container);
        if (!(fragment instanceof BannerAdFragment)) {
            throw new IllegalStateException("BannerAdFragment expected, but found: " + fragment);
        }
        BannerAdFragment bannerFragment = (BannerAdFragment) fragment;
        if (visible) {
            bannerFragment.resumeAds();
        } else {
            bannerFragment.pauseAds();
        }
    }

    @Override
    public void onLoginResponse(Player manager) {
        // An account without a manager, or whose manager has no club yet, routes to setup.
        // Otherwise home is shown, and the banner is added.
        if (manager != null && manager.getPace() != 0) {
            showHomeScreen();
            showBannerFragment();
        } else {
            showSetupScreen();
        }
    }

    /**
     * Opens the skill selection for the bound training, passing along the three facilities it
     * uses.
     */
    @Override
    public void onItemBound(Training training, FitnessCenter fitnessCenter, EvreDex evreDex,
            TheoryCenter theoryCenter) {
        showMatchDetailsScreen(training, fitnessCenter, evreDex, theoryCenter);
    }

    public void onOffersClick() {
        showOffersScreen();
    }

    /**
     * Closing is an asynchronous pop, so the screen underneath becomes the content fragment only
     * after the transaction runs.
     */
    @Override
    public void onClosed() {
        closeCurrentScreen();
    }

    @Override
    public void onPlayerUpdated(Player2 player) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.getContentFragment() instanceof TeamDetailsListener) {
                    ((TeamDetailsListener) MainActivity.this.getContentFragment()).onPlayerUpdated(player);
                }
            }
        });
    }

    @Override
    public void onStaffUpdated(app.player.Player staffMember) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.getContentFragment() instanceof TeamDetailsListener) {
                    ((TeamDetailsListener) MainActivity.this.getContentFragment()).onStaffUpdated(staffMember);
                }
            }
        });
    }

    /**
     * The toolbar's back closes the screen. Screens that take the back key themselves hand it on
     * here, so this must not go through onBackPressed again.
     */
    @Override
    public void onBackClicked() {
        closeCurrentScreen();
    }

    /**
     * A null club is ignored. Otherwise the club's start index is used as the id for its formation
     * screen.
     */
    @Override
    public void onClubSelected(LayoutSpec selectedClub) {
        if (selectedClub != null) {
            showClubScreen(selectedClub.getStartIndex());
        }
    }

    /**
     * A club tap on a list, a game or an offer opens that club, as the club route does.
     */
    @Override
    public void onClubClicked(LayoutSpec club) {
        onClubSelected(club);
    }

    /**
     * Must only be called while FriendlyDateFragment is the content fragment, because the
     * unchecked cast throws otherwise. The index argument is not used, and the child is built for
     * the user's own club.
     */
    @Override
    public void onArrangeFriendly(int index) {
        ((ui.friendlydate.FriendlyDateFragment) getContentFragment()).showChild(
                com.melvetia.screen.Friendly.Arrange.DialogArrangeFriendly.newInstance(DataCache.club.getStartIndex()));
    }

    /**
     * The same cast rule as onArrangeFriendly applies.
     */
    @Override
    public void onFriendlyOfferSelected(friendly.offer.FriendlyOffer offer) {
        ((ui.friendlydate.FriendlyDateFragment) getContentFragment()).showChild(
                friendly.offer.FriendlyDetailsFragment.newInstance(DataCache.club.getStartIndex(), offer));
    }

    /**
     * The banner switches of the cash and settings screens show or hide the banner.
     */
    @Override
    public void setAdsEnabled(boolean enabled) {
        setBannerVisible(enabled);
    }

    /**
     * The interstitial switch of the cash screen.
     */
    @Override
    public void onCancelled(boolean enabled) {
        // Both the cancel and confirm answers forward the switch state unchanged, so only the
        // boolean decides the outcome.
        onAdsEnabled(enabled);
    }

    @Override
    public void onConfirmed(boolean enabled) {
        onAdsEnabled(enabled);
    }

    /**
     * A manager tap opens that manager's page.
     */
    @Override
    public void onLineupChanged(Player manager) {
        showPlayerScreen(manager, true);
    }

    /**
     * A player known only by id opens his details, which load him by that id.
     */
    @Override
    public void onPersonRequest(int playerId) {
        showScreen(app.player.ui.PlayerDetailsFragment.newInstanceForPlayerId(playerId), true);
    }

    /**
     * A staff member known only by id opens his details, which load him by that id.
     */
    @Override
    public void onTabChanged(int staffId) {
        showScreen(zenrotro.details.ZenrotroDetailsFragment.newInstanceById(staffId), true);
    }

    /**
     * A game card or a schedule entry opens that game's details.
     */
    @Override
    public void onGameFlagChanged(Match game, boolean isPending) {
        showGameScreen(game, isPending);
    }

    /**
     * Tabs of the back-home toolbar need nothing from this activity.
     */
    @Override
    public void onTabSelected(ToolbarBackHomeTabs.TabItem tab) {
    }

    @Override
    public void onTabSelected(HomeTab tab) {
        // Home tabs without a case here do nothing.
        switch (tab) {
            case Team:
                showTeamScreen();
                break;
            case Schedule:
                showScheduleScreen();
                break;
            case Transfers:
                showTransfersScreen();
                break;
            case News:
                showNewsScreen();
                break;
            case Friendly:
                showFriendlyScreen();
                break;
            case Facilities:
                showFacilitiesScreen();
                break;
            case HallOfFame:
                showHallOfFameScreen();
                break;
            case Finances:
                showFinancesScreen();
                break;
            default:
                break;
        }
    }

    // Hides the soft keyboard when the user touches outside the focused text field.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the start of a touch is checked. The raw coordinates are screen coordinates, which
        // match the global visible rect of the focused field.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (currentFocus instanceof EditText) {
                Rect rect = new Rect();
                currentFocus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    // Focus is cleared before the keyboard is hidden, using the same view's window
                    // token.
                    currentFocus.clearFocus();
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touch still reaches its target view after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(event);
    }

    /**
     * The ad callbacks from here to onAdDismissed are empty because this activity takes no action
     * on those ad events.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onLoadedAd() {
    }

    @Override
    public void onLoadFailedAd() {
    }

    @Override
    public void onImpressionAd() {
    }

    @Override
    public void onShowFailedAd() {
    }

    public void closeCurrentScreen() {
        // The pop is asynchronous and is ignored when the back stack is empty.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onListLoaded(Training training, ArrayList events) {
        // The panel is popped synchronously, so the screen beneath it is already the content
        // fragment when the posted runnable asks for it. Posting lets the forwarded call run after
        // the current message has finished.
        closeCurrentScreenImmediately();
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.getContentFragment() instanceof PanelListener) {
                    ((PanelListener) MainActivity.this.getContentFragment())
                            .onListLoaded(training, events);
                }
            }
        });
    }

    /**
     * The panel screen closed without a result.
     */
    @Override
    public void onDismissed() {
        closeCurrentScreen();
    }

    public void closeCurrentScreenImmediately() {
        // Synchronous, so getContentFragment returns the screen beneath as soon as this returns.
        getSupportFragmentManager().popBackStackImmediate();
    }

    public void showScreen(Fragment fragment, boolean addToBackStack) {
        // Every screen opened this way counts towards the interstitial.
        replaceScreen(fragment, addToBackStack, true);
    }

    @Override
    public void onAdLoadFailed() {
    }

    /**
     * The tag and the back-stack name are both the fragment's canonical class name. For an
     * anonymous or local class that name is null. Only the start screen passes notifyScreenShown =
     * false, so it does not count towards the interstitial shown every n-th screen.
     */
    public void replaceScreen(Fragment fragment, boolean addToBackStack, boolean notifyScreenShown) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commit is asynchronous, so getContentFragment still returns the previous screen until
        // the transaction runs. That is why showPendingScreen waits before it checks again.
        transaction.replace(ResourceIds.content_container, fragment, fragment.getClass().getCanonicalName());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getCanonicalName());
        }
        transaction.commit();
        if (notifyScreenShown) {
            // The interstitial check runs right after the commit, with this activity as both
            // context and listener.
            InterstitialAdManager.maybeShowAd(this, this);
        }
    }

    @Override
    public void onAdShowFailed() {
    }

    public void onStaffSelected(app.player.Player staffMember) {
        showScreen(zenrotro.details.ZenrotroDetailsFragment.newInstance(staffMember), true);
    }

    @Override
    public void onAdDismissed() {
    }

    /**
     * The bonus ad (a rewarded interstitial) was watched to the reward and closed. When the bonus
     * ads run out, a rewarded ad is preloaded instead, but only if one is not already loaded. The
     * server is told in either case.
     */
    @Override
    public void onDismissedAd() {
        AvailableAds adRewards = DataCache.availableAds;
        // Example: with 1 bonus ad left, the counter drops to 0. A rewarded ad with this as
        // listener is then loaded, but only if none is loaded yet.
        adRewards.setRewardInterAvailable(adRewards.getRewardInterAvailable() - 1);
        if (DataCache.availableAds.getRewardInterAvailable() > 0) {
            RewardedInterstitialAdLoader.load(this, null);
        } else if (!RewardedAdLoader.isLoaded()) {
            RewardedAdLoader.load(this, this);
        }
        RequestHub.requestPrizeList(null);
    }

    /**
     * The starter pack card of the home toolbar. The starter pack dialog is attached to the
     * current content fragment.
     */
    @Override
    public void onSeasonScreenClosed() {
        AnalyticsEvents.logEvent(this, "HomeToolbarStarterPackClick");
        app.starterpack.PromoStarterPackDialog.showDialogIfEligible(getContentFragment(), true);
    }

    public void onAdsEnabled(boolean enabled) {
        // Turning ads off does nothing here. The gate is the rewarded-ad counter that onAdRewarded
        // lowers, not the bonus counter, and a null availableAds skips the load.
        if (enabled) {
            AvailableAds adRewards = DataCache.availableAds;
            if (adRewards != null && adRewards.getRewardsAvailable() > 0) {
                RewardedInterstitialAdLoader.load(this, this);
            }
        }
    }

    public void onPlayerSelected(Player2 player) {
        showScreen(app.player.ui.PlayerDetailsFragment.newInstance(player), true);
    }

    @Override
    public void onBackPressed() {
        Fragment contentFragment = getContentFragment();
        // A BackPressListener that returns true from onBackPressed consumes the press. Anything
        // else falls through to the default back handling.
        if (contentFragment instanceof BackPressListener ? !((BackPressListener) contentFragment).onBackPressed() : true) {
            // The default path pops the fragment back stack, or finishes the activity when the
            // stack is empty.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // State is restored before super.onCreate, because fragments recreated there may read
        // DataCache while they restore.
        if (savedInstanceState != null) {
            DataCache.restoreState(this, savedInstanceState);
        }
        // Fetching the decor view makes the window build it before super.onCreate runs.
        getWindow().getDecorView();
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main);
        this.rootLayout = (ConstraintLayout) findViewById(ResourceIds.root_layout);
        // Registers this activity for back-stack changes, which are handled by the empty
        // onBackStackChanged.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        // Requests answer through this activity from now on.
        RequestHub.initialize(this);
        // The ads SDK starts once per process; when ready it tries the startup (app-open) ad.
        ads.StartupAdLoader.initialize(this, this);
        // If the background cannot be set, only the missing-resource dialog is shown. No start
        // screen, handler, version check or review request is set up in that case.
        if (BackgroundUtils.setBackgroundWithFallback(this.rootLayout, DrawableIds.background)) {
            if (savedInstanceState == null) {
                // The intent is read before the start screen is shown, so its pending flags are
                // ready when home opens after login.
                handleIntentAction(getIntent());
                showStartScreen();
            } else if (savedInstanceState.containsKey("KEY_NOTIFICATION_GAME_ID")) {
                this.notificationGameId = savedInstanceState.getInt("KEY_NOTIFICATION_GAME_ID", -1);
            } else {
                this.notificationGameId = -1;
            }
            this.mainHandler = new Handler(Looper.getMainLooper());
            this.alertDialog = BuildInfo.warnIfMismatched(this);
            // The review request depends on the interstitial setting. Both branches end onCreate
            // here.
            if (SettingsPrefs.getInterstitialEnabled(this)) {
                InAppReview.requestReview(this, this);
                return;
            }
            return;
        }
        ResourceNotFoundDialog.show(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both ad loaders are reset whenever this activity is destroyed, including when it is
        // recreated.
        RewardedInterstitialAdLoader.reset();
        RewardedAdLoader.reset();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Immersive mode is restored after any dialog that reports its dismissal here.
        ScreenUtils.enableImmersiveMode(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentAction(intent);
        // With no manager loaded, the user goes back to start. The flags set above then wait until
        // home is shown after login.
        if (DataCache.manager == null) {
            showStartScreen();
        } else {
            showPendingScreen();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        DataCache.saveState(this, outState);
        // Only the game id is kept across recreation. The pending flags are not saved.
        outState.putInt("KEY_NOTIFICATION_GAME_ID", this.notificationGameId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Deep links are handled only between onStart and onStop.
        DeepLinkHandler.register(this);
    }

    @Override
    protected void onStop() {
        Dialog dialog = this.alertDialog;
        if (dialog != null && dialog.isShowing()) {
            // A dialog still showing is dismissed before the activity stops.
            this.alertDialog.dismiss();
        }
        DeepLinkHandler.unregister();
        super.onStop();
    }

    public void onAdRewardEarned(AvailableAds adRewards) {
        // The club's end index holds the coin count, which is also the value passed to
        // onCoinsChanged. For example, 100 coins and a reward of 25 give 125, which is stored back
        // through putClub. Without a club, the reward is not applied.
        LayoutSpec currentClub = DataCache.club;
        if (currentClub != null) {
            currentClub.setEndIndex(currentClub.getEndIndex() + adRewards.getRewardAmountEarned());
            DataCache.putClub(DataCache.club);
            if (getContentFragment() instanceof CoinsListener) {
                ((CoinsListener) getContentFragment()).onCoinsChanged(DataCache.club.getEndIndex());
            }
        }
    }

    /**
     * Same as onAdRewardEarned, applied for the bonus ad's reward.
     */
    public void onBonusRewardEarned(AvailableAds adRewards) {
        LayoutSpec currentClub = DataCache.club;
        if (currentClub != null) {
            currentClub.setEndIndex(currentClub.getEndIndex() + adRewards.getRewardAmountEarned());
            DataCache.putClub(DataCache.club);
            if (getContentFragment() instanceof CoinsListener) {
                ((CoinsListener) getContentFragment()).onCoinsChanged(DataCache.club.getEndIndex());
            }
        }
    }

    @Override
    public boolean onButtonClicked(ToolbarButton button) {
        // Save acts the same as Home. For any other button this returns false, so the caller
        // handles it.
        boolean handled = true;
        if (button == ToolbarButton.Back) {
            onBackClicked();
        } else if (button == ToolbarButton.Home) {
            onHomeClicked();
        } else if (button == ToolbarButton.Save) {
            onHomeClicked();
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Coins are set to the server's total rather than added to. This assumes DataCache.club is
     * loaded whenever the response carries a club.
     */
    public void onMatchPrediction(PlayerSlot playerSlot) {
        // The duration value 1 is Toast.LENGTH_LONG.
        Toast.makeText(this, StringIds.purchase_completed, 1).show();
        LayoutSpec purchasedClub = playerSlot.getTactic();
        if (purchasedClub != null) {
            // Example: a response carrying a club with 300 sets the coins to 300 no matter what
            // the old count was.
            DataCache.club.setEndIndex(purchasedClub.getEndIndex());
            if (getContentFragment() instanceof CoinsListener) {
                ((CoinsListener) getContentFragment()).onCoinsChanged(purchasedClub.getEndIndex());
            }
        }
        Player2 player = playerSlot.getPlayer();
        if (player != null && (getContentFragment() instanceof TeamDetailsListener)) {
            ((TeamDetailsListener) getContentFragment()).onPlayerDetailsRequested(player);
        }
        app.player.Player staffMember = playerSlot.getKit();
        if (staffMember != null) {
            // The bought staff member is removed from the global offers keyed by id and from the
            // buying club's offers, which are keyed by the club's start index. This keeps the
            // member from being offered again.
            HashMap staffOffers = DataCache.staffById;
            if (staffOffers != null) {
                staffOffers.remove(Integer.valueOf(staffMember.getId()));
            }
            if (purchasedClub != null) {
                HashMap clubStaffOffers = DataCache.staffByClub;
                if (clubStaffOffers != null) {
                    HashMap hashMap = (HashMap) clubStaffOffers.get(purchasedClub.getStartIndex());
                    if (hashMap != null) {
                        hashMap.remove(Integer.valueOf(staffMember.getId()));
                    }
                }
            }
            if (getContentFragment() instanceof TeamDetailsListener) {
                ((TeamDetailsListener) getContentFragment()).onStaffUpdated(staffMember);
            }
        }
    }

    @Override
    public void onManagerSelected(Player manager) {
        // After setup this does the same as a successful login: home first, then the banner.
        showHomeScreen();
        showBannerFragment();
    }

    @Override
    public void onTransferChanged(Transfer offer) {
        // Only the transfers screen can apply the changed offer. On any other screen the update is
        // dropped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.getContentFragment() instanceof com.melvetia.screen.Transfer.TransfersFragment) {
                    ((com.melvetia.screen.Transfer.TransfersFragment) MainActivity.this.getContentFragment())
                            .applyFilter(offer);
                }
            }
        });
    }

    @Override
    public void onCoinsChanged(int coins) {
        // Sent through the UI thread, then passed to the content fragment only when it listens for
        // coins.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.getContentFragment() instanceof CoinsListener) {
                    ((CoinsListener) MainActivity.this.getContentFragment()).onCoinsChanged(coins);
                }
            }
        });
    }

    public void onFinancesClick() {
        showFinancesScreen();
    }

    /**
     * The finances screen opens the transactions of the month it shows.
     */
    @Override
    public void openReport(MonthRange monthRange) {
        // The month range chosen on the finances screen selects which transactions are listed.
        showScreen(app.transactions.TransactionsFragment.newInstance(monthRange), true);
    }

    /**
     * The world selection asks for a login when it has nothing to show.
     */
    @Override
    public void onLoginRequested() {
        showStartScreen();
    }

    /**
     * The store and cash screens are each reached from several toolbar, card and dialog callbacks
     * below.
     */
    private void showStoreScreen() {
        showScreen(store.ui.StoreFragment.newInstance(), true);
    }

    private void showCashScreen() {
        showScreen(cash.ui.CashRedesignFragment.newInstance(), true);
    }

    @Override
    public void onMoneyClicked() {
        showStoreScreen();
    }

    @Override
    public void onCashClicked() {
        showCashScreen();
    }

    /**
     * The settings button of the monetization toolbar.
     */
    @Override
    public void onActionClicked() {
        // The settings screen is created with its constructor and counts towards the interstitial
        // like any other screen.
        showScreen(new app.settings.SettingsFragment(), true);
    }

    @Override
    public void onCashLabelClicked() {
        showCashScreen();
    }

    @Override
    public void onShopTabClicked() {
        showStoreScreen();
    }

    @Override
    public void onStoreCardClicked() {
        showStoreScreen();
    }

    @Override
    public void onClaimButtonClicked() {
        showCashScreen();
    }

    @Override
    public void openStore() {
        showStoreScreen();
    }

    @Override
    public void openFreeCash() {
        showCashScreen();
    }

    /**
     * Screens are reported as they are shown by replaceScreen; a pop needs nothing more here.
     */
    @Override
    public void onBackStackChanged() {
    }
}
