package com.melvetia.activity;

import academy.Academy;

import ads.BonusAdLoader;
import ads.RewardedAdLoader;

import analytics.Analytics;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.I_2;

import banner.AdRewards;

import build.BuildInfo;

import com.melvetia.screen.Toolbar.MaToolbar;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import dailylogin.DailyLoginBonusDialog;

import data.GameData;
import data.ResponseHandler;
import data.ServerRequests;

import app.deeplink.DeepLinkHandler;

import app.dialogs.ResourceNotFoundDialog;

import event.Event;

import app.ui.upgrade.FacilityType;

import app.facility2.FitnessCenter;

import friendly.offer.FriendlyOffer;

import app.home.HomeScreenListener;
import app.home.HomeTab;
import app.home.HomeTabListener;

import livematch.LiveMatch;

import mail.MailMessage;

import app.model.Campaign;
import model.CampaignResult;
import model.Club;
import app.model.Fixture;
import model.League;
import app.model.Lineup;
import model.Manager;
import app.model.MatchData;
import model.Player;
import app.model.PlayerSlot;
import model.Sponsor;
import app.model.StoreProduct;
import app.model.Training;

import notice.Notice;

import personnel.Staff;

import app.club.PhysioCenter;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import resources.StringIds;

import review.InAppReview;

import app.prefs.SettingsPrefs;

import shop.ShopOffer;

import app.stadium.Stadium;

import start.StartListener;

import app.theory.TheoryCenter;

import toolbar.ToolbarButton;

import app.evredex.EvreDex;

import transfermarket.TransferOffer;

import app.helpers.BackgroundUtils;
import app.helpers.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends base.BaseActivity implements FragmentManager.m_2, StartListener, setup.SetupListener,
        countryclub.CountryClubListener, HomeTabListener, facilities.FacilitiesListener, team.TeamListener,
        league.LeagueListener, event.EventListener, options.OptionsListener, matchdetails.MatchDetailsListener,
        profile.ProfileListener, calendar.CalendarListener, MaToolbar.Listener, HomeScreenListener,
        toolbar.ToolbarListener, chat.ChatFragment.Listener, ui.team.SquadListener, InAppReview.Callback,
        ads.RewardedAdListener, ServerRequests.Listener, ads.BonusAdListener,
        transfermarket.TransferMarketListener, toolbar.CoinsListener, team.TeamUpdateListener,
        DialogInterface.OnDismissListener {
    private ConstraintLayout rootLayout;
    private AlertDialog alertDialog;
    /**
     * -1 means no match was requested by a notification.
     */
    private int notificationGameId;
    /**
     * Each flag is set by a notification intent. It is cleared by the delayed runnable in
     * showPendingScreen after the matching screen opens.
     */
    private boolean transferBiddingPending;
    private boolean transferBoughtPending;
    private boolean friendlyOfferPending;
    private boolean buyOfferPending;
    private Handler mainHandler;

    /**
     * An existing banner is reused and just shown, so repeat calls do not recreate it.
     */
    private void showBannerFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds.banner_container);
        if (fragment instanceof banner.FragmentBanner) {
            ((banner.FragmentBanner) fragment).showBanner();
            return;
        }
        banner.FragmentBanner bannerFragment = banner.FragmentBanner.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ResourceIds.banner_container, bannerFragment, bannerFragment.getClass().getCanonicalName());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.i();
    }

    private void showCalendarScreen() {
        showScreen(calendar.CalendarFragment.newInstance(), true);
    }

    private void showInboxScreen() {
        showScreen(inbox.InboxFragment.newInstance(), true);
    }

    private void showStaffScreen() {
        showScreen(staff.StaffFragment.newInstance(), true);
    }

    private void showFacilitiesScreen() {
        showScreen(app.ui.upgrade.FacilitiesFragment.newInstance(), true);
    }

    private void showFinancesScreen() {
        showScreen(com.melvetia.screen.Finances.FinancesFragment.newInstance(GameData.manager.getId()), true);
    }

    private void showFitnessCenterScreen() {
        showScreen(app.facility2.FitnessCenterFragment.newInstance(GameData.manager.getId()), true);
    }

    private void showFriendlyScreen() {
        showScreen(friendly.FriendlyFragment.newInstance(), true);
    }

    /**
     * Home is never added to the back stack, so it becomes the root that popBackStackToRoot
     * returns to. Showing it is also what triggers any pending notification screen.
     */
    private void showHomeScreen() {
        showScreen(app.home.HomeFragment.newInstance(), false);
        showPendingScreen();
    }

    /**
     * The start screen replaces the content without a back-stack entry.
     */
    private void showStartScreen() {
        replaceScreen(start.StartFragment.newInstance(), false, false);
    }

    private void showPlayerScreen(Manager manager, boolean z) {
        showScreen(app.profile.ProfileFragment.newInstance(manager, z), true);
    }

    private void showHallOfFameScreen() {
        showScreen(halloffame.HallOfFameFragment.newInstance(), true);
    }

    private void showNewsScreen() {
        showScreen(app.news.NewsFragment.newInstance(), true);
    }

    private void showSetupScreen() {
        showScreen(setup.SetupFragment.newInstance(), false);
    }

    /**
     * The country-club screen is used only when the configured server name matches exactly;
     * otherwise the club screen is shown.
     */
    private void showClubOrCountryScreen() {
        showScreen("server-country-club".equals(config.ServerConfig.getServerName())
                ? countryclub.CountryClubFragment.newInstance()
                : club.ClubFragment.newInstance(), false);
    }

    private void showPhysioScreen() {
        showScreen(physio.PhysioCenterFragment.newInstance(GameData.manager.getId()), true);
    }

    private void showMatchReportScreen(Manager manager, Club currentClub) {
        showScreen(matchreport.MatchReportFragment.newInstance(manager, currentClub), true);
    }

    /**
     * -1 is passed as the game id when no particular game is requested.
     */
    private void showScheduleScreen() {
        showMatchScreen(-1);
    }

    private void showMatchScreen(int gameId) {
        showScreen(match.MatchFragment.newInstance(gameId), true);
    }

    private void showMatchDetailsScreen(Training training, FitnessCenter fitnessCenter, EvreDex evreDex,
            TheoryCenter theoryCenter) {
        showScreen(matchdetails.MatchDetailsFragment.newInstance(training, fitnessCenter, evreDex, theoryCenter),
                true);
    }

    private void showStadiumScreen() {
        showScreen(stadium.StadiumFragment.newInstance(GameData.manager.getId()), true);
    }

    private void showMessagesScreen() {
        showScreen(messages.MessagesFragment.newInstance(), true);
    }

    private void showOffersScreen() {
        showScreen(offers.OffersFragment.newInstance(), true);
    }

    private void showGameScreen(int id) {
        showScreen(game.GameFragment.newInstance(id, true), true);
    }

    private void showTeamScreen() {
        showScreen(team.TeamFragment.newInstance(), true);
    }

    private void showTheoryCenterScreen() {
        showScreen(app.theory.TheoryCenterFragment.newInstance(GameData.manager.getId()), true);
    }

    private void showEvreDexScreen() {
        showScreen(app.evredex.EvreDexFragment.newInstance(GameData.manager.getId()), true);
    }

    private void showEventScreen(Event event) {
        showScreen(eventdetail.EventDetailFragment.newInstance(event), true);
    }

    private void showTransfersScreen() {
        showTransferScreen(0);
    }

    /**
     * Tab 0 is the default opened from menus; buy-offer notifications open tab 2.
     */
    private void showTransferScreen(int tab) {
        showScreen(com.melvetia.screen.Transfer.TransferFragment.newInstance(tab), true);
    }

    private void popBackStackToRoot() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStackImmediate throws once state has been saved, so in that window the back stack
        // is left as it is.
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
     * Every intent clears notificationGameId first, so a match request that has not been shown yet
     * is dropped when a new intent arrives. Each known action logs an analytics event and cancels
     * the notification posted under a null tag and the listed id. It also sets the flag that
     * showPendingScreen reads later.
     */
    private void handleIntentAction(Intent intent) {
        this.notificationGameId = -1;
        if (intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_TRANSFER_BIDDING":
                    Analytics.logTransferBiddingOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 12);
                    this.transferBiddingPending = true;
                    break;
                case "ACTION_BUY_OFFER_RESPONDED":
                    Analytics.logBuyOfferRespondedOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 35);
                    this.buyOfferPending = true;
                    break;
                case "ACTION_FRIENDLY_OFFER_CANCELLED":
                    Analytics.logFriendlyOfferCancelledOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 23);
                    this.friendlyOfferPending = true;
                    break;
                case "ACTION_BUY_OFFER_REJECTED":
                    Analytics.logBuyOfferRejectedOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 34);
                    this.buyOfferPending = true;
                    break;
                case "ACTION_FRIENDLY_OFFER_ACCEPTED":
                    Analytics.logFriendlyOfferAcceptedOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 22);
                    this.friendlyOfferPending = true;
                    break;
                case "ACTION_BUY_OFFER_CANCELED":
                    Analytics.logBuyOfferCanceledOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 32);
                    this.buyOfferPending = true;
                    break;
                case "ACTION_GAME_NOTIFICATION":
                    // With no KEY_GAME_ID extra the id stays -1, so no match screen opens later.
                    // The notification is cancelled under the game id itself, not a fixed id.
                    this.notificationGameId = intent.getIntExtra("KEY_GAME_ID", -1);
                    NotificationManagerCompat.from(this).cancel(this.notificationGameId);
                    Analytics.logGameNotificationOpened(this);
                    break;
                case "ACTION_FRIENDLY_OFFER_RECEIVED":
                    Analytics.logFriendlyOfferReceivedOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 21);
                    this.friendlyOfferPending = true;
                    break;
                case "ACTION_TRANSFER_BOUGHT":
                    Analytics.logTransferBoughtOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 13);
                    this.transferBoughtPending = true;
                    break;
                // A sold transfer only logs and cancels the notification; no screen is queued.
                case "ACTION_TRANSFER_SOLD":
                    Analytics.logTransferSoldOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 14);
                    break;
                case "ACTION_BUY_OFFER_PENDING":
                    Analytics.logBuyOfferPendingOpened(this);
                    NotificationManagerCompat.from(this).cancel(null, 33);
                    this.buyOfferPending = true;
                    break;
                case "ACTION_BUY_OFFER_ACCEPTED":
                    Analytics.logBuyOfferAcceptedOpened(this);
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
        int i = this.notificationGameId;
        if (i != -1) {
            if (!(getContentFragment() instanceof match.MatchFragment)) {
                // The target screen is checked now, but the runnable shows the screen 500 ms later
                // whatever is showing then. It reads notificationGameId at run time, not at post
                // time.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity mainActivity = MainActivity.this;
                        mainActivity.showMatchScreen(mainActivity.notificationGameId);
                        MainActivity.this.notificationGameId = -1;
                    }
                }, 500L);
                return;
            }
            return;
        }
        if (this.transferBiddingPending) {
            if (!(getContentFragment() instanceof com.melvetia.screen.Transfer.TransferFragment)) {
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
            if (!(getContentFragment() instanceof team.TeamFragment)) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (GameData.club != null) {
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
            if (!(getContentFragment() instanceof friendly.FriendlyFragment)) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (GameData.manager != null) {
                            MainActivity.this.showFriendlyScreen();
                        }
                        MainActivity.this.friendlyOfferPending = false;
                    }
                }, 500L);
                return;
            }
            return;
        }
        // Buy-offer requests open the transfer screen on tab 2. If the transfer screen is already
        // showing, it is switched to tab 2 in place and the flag stays set.
        if (this.buyOfferPending) {
            if (!(getContentFragment() instanceof com.melvetia.screen.Transfer.TransferFragment)) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (GameData.manager != null) {
                            MainActivity.this.showTransferScreen(2);
                        }
                        MainActivity.this.buyOfferPending = false;
                    }
                }, 500L);
            } else {
                ((com.melvetia.screen.Transfer.TransferFragment) getContentFragment()).selectTab(2);
            }
        }
    }

    private void showAcademyScreen() {
        showScreen(app.facility.AcademyFragment.newInstance(GameData.manager.getId()), true);
    }

    @Override
    public void onMailMessageResponse(MailMessage message) {
        ResponseHandler.handleMailMessageResponse(this, message);
    }

    @Override
    public void onLeagueResponse(League league) {
        ResponseHandler.handleLeagueResponse(this, league);
    }

    @Override
    public void onLeaguesResponse(ArrayList list) {
        ResponseHandler.handleLeaguesResponse(this, list);
    }

    @Override
    public void onTransfersClick() {
        showTransfersScreen();
    }

    @Override
    public void onCampaignMessageResponse(Campaign campaign, String str) {
        ResponseHandler.handleCampaignMessageResponse(this, campaign, str);
    }

    @Override
    public void onFitnessCenterResponse(FitnessCenter fitnessCenter) {
        ResponseHandler.handleFitnessCenterResponse(this, fitnessCenter);
    }

    /**
     * Skips the load when an ad is already loaded, so repeat requests do not start a second load.
     */
    @Override
    public void onRewardedAdRequested() {
        if (!RewardedAdLoader.isLoaded()) {
            RewardedAdLoader.load(this, this);
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onCampaignsResponse(ArrayList list) {
        ResponseHandler.handleCampaignsResponse(this, list);
    }

    @Override
    public void openFragment(Fragment fragment, boolean z) {
        I_2.b(this, fragment, z);
    }

    @Override
    public void onSettingsSavedResult(boolean z) {
        ResponseHandler.handleSettingsSavedResult(this, z);
    }

    @Override
    public void onPlayersResponse(ArrayList list) {
        ResponseHandler.handlePlayersResponse(this, list);
    }

    @Override
    public void onFriendlyOfferSent(FriendlyOffer offer) {
        ResponseHandler.handleFriendlyOfferSent(this, offer);
    }

    @Override
    public void onFacilitySelected(FacilityType facilityType) {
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

    @Override
    public void onManagerSelected(Manager manager) {
        showPlayerScreen(manager, true);
    }

    /**
     * Does nothing once the activity is finishing. Otherwise the result goes to the rating dialog,
     * but only on success. It also goes to the content screen, the banner and any open daily login
     * dialog.
     */
    @Override
    public void onReviewFlowFinished(boolean z) {
        if (!isFinishing()) {
            if (z) {
                rating.RatingDialog.showIfNeeded(this, this);
            }
            Fragment contentFragment = getContentFragment();
            if (contentFragment instanceof InAppReview.Callback) {
                ((InAppReview.Callback) contentFragment).onReviewFlowFinished(z);
            }
            Fragment bannerFragment = getBannerFragment();
            if (bannerFragment instanceof InAppReview.Callback) {
                ((InAppReview.Callback) bannerFragment).onReviewFlowFinished(z);
            }
            DailyLoginBonusDialog dialog = DailyLoginBonusDialog.find(this);
            if (dialog != null) {
                dialog.onReviewFlowFinished(z);
            }
        }
    }

    @Override
    public void onToolbarCoinsClicked() {
        Fragment contentFragment = getContentFragment();
        if (contentFragment instanceof MaToolbar.Listener) {
            ((MaToolbar.Listener) contentFragment).onCoinsClicked();
        }
    }

    @Override
    public void onTransfersResponse(ArrayList list) {
        ResponseHandler.handleTransfersResponse(this, list);
    }

    @Override
    public void onEventSelected(Event event) {
        showEventScreen(event);
    }

    @Override
    public void onRenameResult(boolean z) {
        ResponseHandler.handleRenameResult(this, z);
    }

    @Override
    public void onCampaignResponse(Campaign campaign) {
        ResponseHandler.handleCampaignResponse(this, campaign);
    }

    /**
     * The remaining count is decremented locally and the server is told separately. The next
     * rewarded ad is preloaded, with no listener, only while the count stays above zero.
     */
    @Override
    public void onRewardedAdCompleted() {
        AdRewards adRewards = GameData.adRewards;
        adRewards.setRewardedAdsLeft(adRewards.getRewardedAdsLeft() - 1);
        if (GameData.adRewards.getRewardedAdsLeft() > 0) {
            RewardedAdLoader.load(this, null);
        }
        ServerRequests.reportRewardedAdWatched(this);
    }

    @Override
    public void onLogoResult(boolean z) {
        ResponseHandler.handleLogoResult(this, z);
    }

    @Override
    public void onStartRequested() {
        showStartScreen();
    }

    @Override
    public void onClubMessageResponse(Club currentClub, String str) {
        ResponseHandler.handleClubMessageResponse(this, currentClub, str);
    }

    @Override
    public void onStaffListResponse(ArrayList list) {
        ResponseHandler.handleStaffListResponse(this, list);
    }

    @Override
    public void onNewsResponse(ArrayList list) {
        ResponseHandler.handleNewsResponse(this, list);
    }

    @Override
    public void onCalendarClick() {
        showCalendarScreen();
    }

    @Override
    public void onMessagesResponse(ArrayList list) {
        ResponseHandler.handleMessagesResponse(this, list);
    }

    @Override
    public void onAcademyResponse(Academy academyInfo) {
        ResponseHandler.handleAcademyResponse(this, academyInfo);
    }

    @Override
    public void onOffersResponse(ArrayList list) {
        ResponseHandler.handleOffersResponse(this, list);
    }

    /**
     * These callbacks may arrive off the main thread. The content fragment is looked up again on
     * the UI thread because the screen may change before the runnable runs.
     */
    @Override
    public void onPlayerDetailsRequested(Player player) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.getContentFragment() instanceof team.TeamUpdateListener) {
                    ((team.TeamUpdateListener) MainActivity.this.getContentFragment()).onPlayerDetailsRequested(player);
                }
            }
        });
    }

    @Override
    public void onMatchesResponse(ArrayList list) {
        ResponseHandler.handleMatchesResponse(this, list);
    }

    /**
     * After popping to the root, home is shown only if the root is not already home, which avoids
     * stacking a second home.
     */
    @Override
    public void onHomeClick() {
        popBackStackToRoot();
        if (!(getContentFragment() instanceof app.home.HomeFragment)) {
            showHomeScreen();
        }
    }

    @Override
    public void onGameReset() {
        // Levels are zeroed before the screens are closed, so anything reacting to the pops
        // already sees the reset state.
        GameData.manager.setLevel(0);
        GameData.club.setLevel(0);
        closeCurrentScreen();
        closeCurrentScreen();
        // The start screen is posted rather than shown directly so that its replace is queued
        // behind the two asynchronous pops above. new Handler() binds to the calling thread's
        // looper, so this must run on a looper thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.showStartScreen();
            }
        });
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds.banner_container);
        if (fragment instanceof banner.FragmentBanner) {
            ((banner.FragmentBanner) fragment).hideBanner();
        }
    }

    @Override
    public void onStaffDetailsRequested(Staff staffMember) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.getContentFragment() instanceof team.TeamUpdateListener) {
                    ((team.TeamUpdateListener) MainActivity.this.getContentFragment())
                            .onStaffDetailsRequested(staffMember);
                }
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onTheoryCenterResponse(TheoryCenter theoryCenter) {
        ResponseHandler.handleTheoryCenterResponse(this, theoryCenter);
    }

    @Override
    public void onMessagesClick() {
        showMessagesScreen();
    }

    @Override
    public void onFriendliesResponse(ArrayList list) {
        ResponseHandler.handleFriendliesResponse(this, list);
    }

    @Override
    public void onPasswordResult(boolean z) {
        ResponseHandler.handlePasswordResult(this, z);
    }

    @Override
    public void onEmailResult(boolean z) {
        ResponseHandler.handleEmailResult(this, z);
    }

    @Override
    public void onLogoutResult(boolean z) {
        ResponseHandler.handleLogoutResult(this, z);
    }

    /**
     * Throws IllegalStateException unless showBannerFragment has already put a FragmentBanner in
     * the banner container. That happens after login with a manager, or after manager creation.
     */
    @Override
    public void setBannerVisible(boolean visible) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds.banner_container);
        if (!(fragment instanceof banner.FragmentBanner)) {
            throw new IllegalStateException("FragmentBanner expected, but found: " + fragment);
        }
        banner.FragmentBanner bannerFragment = (banner.FragmentBanner) fragment;
        if (visible) {
            bannerFragment.showBanner();
        } else {
            bannerFragment.hideBanner();
        }
    }

    @Override
    public void onLiveMatchResponse(LiveMatch liveMatch) {
        ResponseHandler.handleLiveMatchResponse(this, liveMatch);
    }

    @Override
    public void onEvreDexResponse(EvreDex evreDex) {
        ResponseHandler.handleEvreDexResponse(this, evreDex);
    }

    @Override
    public void onFriendlyOfferAccepted(FriendlyOffer offer) {
        ResponseHandler.handleFriendlyOfferAccepted(this, offer);
    }

    @Override
    public void onResetResult(boolean z) {
        ResponseHandler.handleResetResult(this, z);
    }

    @Override
    public void onStoreProductResponse(StoreProduct product) {
        ResponseHandler.handleStoreProductResponse(this, product);
    }

    @Override
    public void onLoginResponse(Campaign campaign, Manager manager) {
        // A manager id of 0 routes to setup. Any other id goes to home, and the banner is added.
        if (manager.getId() != 0) {
            showHomeScreen();
            showBannerFragment();
        } else {
            showSetupScreen();
        }
    }

    @Override
    public void onMatchDataResponse(MatchData matchData) {
        ResponseHandler.handleMatchDataResponse(this, matchData);
    }

    @Override
    public void onOpenMessages() {
        showMessagesScreen();
    }

    @Override
    public void onMatchDetailsRequested(Training training, FitnessCenter fitnessCenter, EvreDex evreDex,
            TheoryCenter theoryCenter) {
        showMatchDetailsScreen(training, fitnessCenter, evreDex, theoryCenter);
    }

    @Override
    public void onOffersClick() {
        showOffersScreen();
    }

    @Override
    public void onRankingResponse(ArrayList list) {
        ResponseHandler.handleRankingResponse(this, list);
    }

    @Override
    public void onManagerResponse(Manager manager) {
        ResponseHandler.handleManagerResponse(this, manager);
    }

    @Override
    public void onCloseScreen() {
        closeCurrentScreen();
    }

    @Override
    public void onFriendlyOfferRejected(FriendlyOffer offer) {
        ResponseHandler.handleFriendlyOfferRejected(this, offer);
    }

    @Override
    public void onNoticeResponse(Notice notice) {
        ResponseHandler.handleNoticeResponse(this, notice);
    }

    @Override
    public void onPlayerUpdated(Player player) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.getContentFragment() instanceof team.TeamUpdateListener) {
                    ((team.TeamUpdateListener) MainActivity.this.getContentFragment()).onPlayerUpdated(player);
                }
            }
        });
    }

    @Override
    public void onStaffUpdated(Staff staffMember) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.getContentFragment() instanceof team.TeamUpdateListener) {
                    ((team.TeamUpdateListener) MainActivity.this.getContentFragment()).onStaffUpdated(staffMember);
                }
            }
        });
    }

    @Override
    public void onFixtureResponse(Fixture fixture) {
        ResponseHandler.handleFixtureResponse(this, fixture);
    }

    @Override
    public void onClubUpdateResponse(Club currentClub, String str) {
        ResponseHandler.handleClubUpdateResponse(this, currentClub, str);
    }

    @Override
    public void onTicketPriceResult(boolean z) {
        ResponseHandler.handleTicketPriceResult(this, z);
    }

    @Override
    public boolean onBackClick() {
        onBackPressed();
        return true;
    }

    @Override
    public void onTrainingResponse(Training training) {
        ResponseHandler.handleTrainingResponse(this, training);
    }

    @Override
    public void onClubResponse(Club currentClub) {
        ResponseHandler.handleClubResponse(this, currentClub);
    }

    /**
     * A null selection is ignored.
     */
    @Override
    public void onClubSelected(Club selectedClub) {
        if (selectedClub != null) {
            showGameScreen(selectedClub.getId());
        }
    }

    @Override
    public void onDeleteAccountResult(boolean z) {
        ResponseHandler.handleDeleteAccountResult(this, z);
    }

    @Override
    public void onCampaignResultResponse(CampaignResult campaignResult) {
        ResponseHandler.handleCampaignResultResponse(this, campaignResult);
    }

    @Override
    public void onFriendlyOfferResult(boolean z) {
        ResponseHandler.handleFriendlyOfferResult(this, z);
    }

    @Override
    public void onTabSelected(ToolbarBackHomeTabs.Tab tab) {
    }

    @Override
    public void onHomeTabSelected(HomeTab tab) {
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

    @Override
    public void onMatchReportClick() {
        showMatchReportScreen(GameData.manager, GameData.club);
    }

    @Override
    public void onShowMessages() {
        showMessagesScreen();
    }

    @Override
    public void attachBackDispatcher(androidx.activity.b_2 dispatcher) {
        I_2.c(this, dispatcher);
    }

    @Override
    public void onStaffDetailsClick(int staffId) {
        showScreen(staffdetails.StaffDetailsFragment.newInstance(staffId), true);
    }

    @Override
    public void onFriendlyCancelResult(boolean z) {
        ResponseHandler.handleFriendlyCancelResult(this, z);
    }

    // Hides the soft keyboard when the user touches outside the focused text field.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == 0) {
            View currentFocus = getCurrentFocus();
            if (currentFocus instanceof EditText) {
                Rect rect = new Rect();
                currentFocus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    currentFocus.clearFocus();
                    ((InputMethodManager) getSystemService("input_method"))
                            .hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onClubClick() {
        showClubOrCountryScreen();
    }

    @Override
    public void onAchievementsResponse(ArrayList list) {
        ResponseHandler.handleAchievementsResponse(this, list);
    }

    /**
     * Asynchronous pop; the screen changes after pending transactions run, not on return.
     */
    public void closeCurrentScreen() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onSponsorsResponse(ArrayList list) {
        ResponseHandler.handleSponsorsResponse(this, list);
    }

    @Override
    public void onFriendlyOfferCancelled(FriendlyOffer offer) {
        ResponseHandler.handleFriendlyOfferCancelled(this, offer);
    }

    /**
     * The detail screen is popped synchronously so that the screen beneath is already the content
     * fragment. Forwarding is then posted to the main handler so the revealed screen is in place
     * before it receives the events. This relies on mainHandler, which is set only in onCreate.
     */
    @Override
    public void onMatchEventsUpdated(Training training, ArrayList events) {
        closeCurrentScreenImmediately();
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.getContentFragment() instanceof matchdetails.MatchDetailsListener) {
                    ((matchdetails.MatchDetailsListener) MainActivity.this.getContentFragment())
                            .onMatchEventsUpdated(training, events);
                }
            }
        });
    }

    @Override
    public void onBidResult(boolean z) {
        ResponseHandler.handleBidResult(this, z);
    }

    /**
     * Synchronous pop, so callers can read the new content fragment straight after.
     */
    public void closeCurrentScreenImmediately() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onFriendlyAcceptResult(boolean z) {
        ResponseHandler.handleFriendlyAcceptResult(this, z);
    }

    @Override
    public void onSellResult(boolean z) {
        ResponseHandler.handleSellResult(this, z);
    }

    public void showScreen(Fragment fragment, boolean addToBackStack) {
        replaceScreen(fragment, addToBackStack, true);
    }

    @Override
    public void onSetupStep(int step) {
        setup.SetupDialogs.show(this, step);
    }

    @Override
    public void onAdLoadFailed() {
    }

    @Override
    public void onFacilityUpgradeResult(boolean z) {
        ResponseHandler.handleFacilityUpgradeResult(this, z);
    }

    /**
     * The tag and the back-stack name are both the fragment's canonical class name. For an
     * anonymous or local class that name is null. Only the start screen passes notifyScreenShown =
     * false, so it is not reported to ScreenTracker.
     */
    public void replaceScreen(Fragment fragment, boolean addToBackStack, boolean notifyScreenShown) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ResourceIds.content_container, fragment, fragment.getClass().getCanonicalName());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getCanonicalName());
        }
        transaction.i();
        if (notifyScreenShown) {
            navigation.ScreenTracker.onScreenShown(this, this);
        }
    }

    @Override
    public void onAdShowFailed() {
    }

    @Override
    public void onStaffClick(Staff staffMember) {
        showScreen(staffdetails.StaffDetailsFragment.newInstance(staffMember), true);
    }

    @Override
    public void onAdDismissed() {
    }

    /**
     * When the bonus ads run out, a rewarded ad is preloaded instead, but only if one is not
     * already loaded. The server is told in either case.
     */
    @Override
    public void onBonusAdCompleted() {
        AdRewards adRewards = GameData.adRewards;
        adRewards.setBonusAdsLeft(adRewards.getBonusAdsLeft() - 1);
        if (GameData.adRewards.getBonusAdsLeft() > 0) {
            BonusAdLoader.load(this, null);
        } else if (!RewardedAdLoader.isLoaded()) {
            RewardedAdLoader.load(this, this);
        }
        ServerRequests.reportBonusAdWatched(this);
    }

    @Override
    public void onStaffOffersResponse(HashMap map) {
        ResponseHandler.handleStaffOffersResponse(this, map);
    }

    /**
     * The starter pack dialog is attached to the current content fragment.
     */
    @Override
    public void onStarterPackClick() {
        Analytics.logEvent(this, "HomeToolbarStarterPackClick");
        starterpack.StarterPackDialog.show(getContentFragment(), true);
    }

    @Override
    public void onCoinsClicked() {
    }

    @Override
    public void onSquadResponse(ArrayList list) {
        ResponseHandler.handleSquadResponse(this, list);
    }

    @Override
    public void onBuyResult(boolean z) {
        ResponseHandler.handleBuyResult(this, z);
    }

    @Override
    public void onScheduleResponse(ArrayList list) {
        ResponseHandler.handleScheduleResponse(this, list);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void onLeagueSelected(League selectedLeague, boolean z) {
        showScreen(league.LeagueFragment.newInstance(selectedLeague, z), true);
    }

    @Override
    public void onStadiumResponse(Stadium stadiumInfo) {
        ResponseHandler.handleStadiumResponse(this, stadiumInfo);
    }

    @Override
    public void onTrainingResult(boolean z) {
        ResponseHandler.handleTrainingResult(this, z);
    }

    /**
     * adRewards may still be null before the server has sent it; in that case no bonus ad is
     * loaded.
     */
    @Override
    public void onAdsEnabled(boolean enabled) {
        if (enabled) {
            AdRewards adRewards = GameData.adRewards;
            if (adRewards != null && adRewards.getRewardedAdsLeft() > 0) {
                BonusAdLoader.load(this, this);
            }
        }
    }

    @Override
    public void onPlayerClick(Player player) {
        showScreen(app.player.ui.PlayerDetailsFragment.newInstance(player), true);
    }

    @Override
    public void onCampaignNameResponse(Campaign campaign, String str) {
        ResponseHandler.handleCampaignNameResponse(this, campaign, str);
    }

    @Override
    public void onLineupResponse(Lineup lineup) {
        ResponseHandler.handleLineupResponse(this, lineup);
    }

    @Override
    public void onHistoryResponse(ArrayList list) {
        ResponseHandler.handleHistoryResponse(this, list);
    }

    @Override
    public void onBackPressed() {
        Fragment contentFragment = getContentFragment();
        // A BaseFragment that returns true from handleBackPressed consumes the press. Anything
        // else falls through to the default back handling.
        if (contentFragment instanceof base.BaseFragment ? !((base.BaseFragment) contentFragment).handleBackPressed() : true) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // State is restored before super.onCreate, because fragments recreated there may read
        // GameData while they restore.
        if (savedInstanceState != null) {
            GameData.restoreState(this, savedInstanceState);
        }
        getWindow().getDecorView();
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main);
        this.rootLayout = (ConstraintLayout) findViewById(ResourceIds.root_layout);
        getSupportFragmentManager().n(this);
        // When the background cannot be set, only the resource dialog is shown. No start screen,
        // main handler, build warning or review request is set up.
        if (BackgroundUtils.setBackgroundWithFallback(this.rootLayout, DrawableIds.background)) {
            // On a fresh launch, the notification intent is read and the start screen is shown. On
            // recreation the fragment manager brings the screens back itself, so only the pending
            // match id is restored. The other pending flags are not saved.
            if (savedInstanceState == null) {
                handleIntentAction(getIntent());
                showStartScreen();
            } else if (savedInstanceState.containsKey("KEY_NOTIFICATION_GAME_ID")) {
                this.notificationGameId = savedInstanceState.getInt("KEY_NOTIFICATION_GAME_ID", -1);
            } else {
                this.notificationGameId = -1;
            }
            this.mainHandler = new Handler(Looper.getMainLooper());
            // The dialog is kept so onStop can dismiss it.
            this.alertDialog = BuildInfo.warnIfMismatched(this);
            if (SettingsPrefs.getInterstitialEnabled(this)) {
                // The review flow is requested only when the interstitial setting is on.
                InAppReview.requestReview(this, this);
                return;
            }
            return;
        }
        ResourceNotFoundDialog.show(this);
    }

    @Override
    protected void onDestroy() {
        // Both ad loaders are released when this activity is destroyed, including on
        // configuration-change recreation.
        super.onDestroy();
        BonusAdLoader.release();
        RewardedAdLoader.release();
    }

    /**
     * Any dialog that reports its dismissal here puts the window back into immersive mode.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ScreenUtils.enableImmersiveMode(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentAction(intent);
        if (GameData.manager == null) {
            showStartScreen();
        } else {
            showPendingScreen();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Game state is written before super saves the fragments. The pending match id is the only
        // pending request kept.
        GameData.saveState(this, outState);
        outState.putInt("KEY_NOTIFICATION_GAME_ID", this.notificationGameId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DeepLinkHandler.register(this);
    }

    /**
     * The build-mismatch dialog is dismissed whenever the activity stops. Deep links are
     * registered only between onStart and onStop.
     */
    @Override
    protected void onStop() {
        Dialog dialog = this.alertDialog;
        if (dialog != null && dialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        DeepLinkHandler.unregister();
        super.onStop();
    }

    @Override
    public void onResultsResponse(List list) {
        ResponseHandler.handleResultsResponse(this, list);
    }

    @Override
    public void onLineupSavedResult(boolean z) {
        ResponseHandler.handleLineupSavedResult(this, z);
    }

    /**
     * The reward is added to the local coin total and saved. With no club loaded, the reward is
     * not applied.
     */
    @Override
    public void onAdRewardEarned(AdRewards adRewards) {
        Club currentClub = GameData.club;
        if (currentClub != null) {
            currentClub.setCoins(currentClub.getCoins() + adRewards.getRewardCoins());
            GameData.saveClub(GameData.club);
            if (getContentFragment() instanceof toolbar.CoinsListener) {
                ((toolbar.CoinsListener) getContentFragment()).onCoinsChanged(GameData.club.getCoins());
            }
        }
    }

    @Override
    public void onPhysioCenterResponse(PhysioCenter physioCenter) {
        ResponseHandler.handlePhysioCenterResponse(this, physioCenter);
    }

    @Override
    public void onBonusRewardEarned(AdRewards adRewards) {
        Club currentClub = GameData.club;
        if (currentClub != null) {
            currentClub.setCoins(currentClub.getCoins() + adRewards.getRewardCoins());
            GameData.saveClub(GameData.club);
            if (getContentFragment() instanceof toolbar.CoinsListener) {
                ((toolbar.CoinsListener) getContentFragment()).onCoinsChanged(GameData.club.getCoins());
            }
        }
    }

    @Override
    public void onInboxClick() {
        showInboxScreen();
    }

    @Override
    public void replaceFragment(Fragment fragment, boolean z) {
        I_2.d(this, fragment, z);
    }

    /**
     * Save is handled the same way as Home. Any other button returns false so the caller can
     * handle it.
     */
    @Override
    public boolean onToolbarButtonClick(ToolbarButton button) {
        boolean handled = true;
        if (button == ToolbarButton.Back) {
            onBackClick();
        } else if (button == ToolbarButton.Home) {
            onHomeClick();
        } else if (button == ToolbarButton.Save) {
            onHomeClick();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onAdClosed() {
    }

    /**
     * Coins are set to the server's total rather than added to. This assumes GameData.club is
     * loaded whenever the response carries a club. Boosts are replaced both globally and on the
     * club, and only when the response includes them.
     */
    @Override
    public void onPurchaseResponse(PlayerSlot playerSlot) {
        Toast.makeText(this, StringIds.purchase_completed, 1).show();
        Club purchasedClub = playerSlot.getClub();
        if (purchasedClub != null) {
            GameData.club.setCoins(purchasedClub.getCoins());
            if (getContentFragment() instanceof toolbar.CoinsListener) {
                ((toolbar.CoinsListener) getContentFragment()).onCoinsChanged(purchasedClub.getCoins());
            }
            if (purchasedClub.getBoosts() != null) {
                GameData.setBoosts(purchasedClub.getBoosts());
                GameData.club.setBoosts(purchasedClub.getBoosts());
            }
        }
        Player player = playerSlot.getPlayer();
        if (player != null && (getContentFragment() instanceof team.TeamUpdateListener)) {
            ((team.TeamUpdateListener) getContentFragment()).onPlayerDetailsRequested(player);
        }
        // A bought staff member is removed from the general offers and from the buying club's
        // offers, both keyed by staff id. Missing maps are skipped.
        Staff staffMember = playerSlot.getStaff();
        if (staffMember != null) {
            HashMap staffOffers = GameData.staffOffers;
            if (staffOffers != null) {
                staffOffers.remove(Integer.valueOf(staffMember.getId()));
            }
            if (purchasedClub != null) {
                HashMap clubStaffOffers = GameData.clubStaffOffers;
                if (clubStaffOffers != null) {
                    HashMap hashMap = (HashMap) clubStaffOffers.get(purchasedClub.getId());
                    if (hashMap != null) {
                        hashMap.remove(Integer.valueOf(staffMember.getId()));
                    }
                }
            }
            if (getContentFragment() instanceof team.TeamUpdateListener) {
                ((team.TeamUpdateListener) getContentFragment()).onStaffUpdated(staffMember);
            }
        }
    }

    @Override
    public void closeFragment() {
        I_2.a(this);
    }

    @Override
    public void onLeagueTableResponse(ArrayList list) {
        ResponseHandler.handleLeagueTableResponse(this, list);
    }

    @Override
    public void onManagerCreated(Manager manager) {
        showHomeScreen();
        showBannerFragment();
    }

    /**
     * The update is forwarded only when the transfer screen is showing; otherwise it is dropped.
     */
    @Override
    public void onTransferOfferUpdated(TransferOffer offer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.getContentFragment() instanceof com.melvetia.screen.Transfer.TransferFragment) {
                    ((com.melvetia.screen.Transfer.TransferFragment) MainActivity.this.getContentFragment())
                            .onTransferOfferUpdated(offer);
                }
            }
        });
    }

    @Override
    public void onStaffScreenRequested() {
        showStaffScreen();
    }

    @Override
    public void onMailMessageSent(MailMessage message, String str) {
        ResponseHandler.handleMailMessageSent(this, message, str);
    }

    @Override
    public void onTrophiesResponse(ArrayList list) {
        ResponseHandler.handleTrophiesResponse(this, list);
    }

    @Override
    public void onClubStaffResponse(HashMap map) {
        ResponseHandler.handleClubStaffResponse(this, map);
    }

    @Override
    public void onShopOfferResponse(ShopOffer offer) {
        ResponseHandler.handleShopOfferResponse(this, offer);
    }

    @Override
    public void onAdExpired() {
    }

    @Override
    public void onFinancesResponse(ArrayList list) {
        ResponseHandler.handleFinancesResponse(this, list);
    }

    @Override
    public void onPlayerIdClick(int playerId) {
        showScreen(app.player.ui.PlayerDetailsFragment.newInstance(playerId), true);
    }

    @Override
    public void onServerTimeResponse(long time) {
        ResponseHandler.handleServerTimeResponse(this, time);
    }

    @Override
    public void onAdRewardsResponse(AdRewards adRewards) {
        ResponseHandler.handleAdRewardsResponse(this, adRewards);
    }

    @Override
    public void onPlayerResponse(Player player) {
        ResponseHandler.handlePlayerResponse(this, player);
    }

    /**
     * Only a content screen that listens for coins is told. Any other screen misses the update.
     */
    @Override
    public void onCoinsChanged(int coins) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.getContentFragment() instanceof toolbar.CoinsListener) {
                    ((toolbar.CoinsListener) MainActivity.this.getContentFragment()).onCoinsChanged(coins);
                }
            }
        });
    }

    @Override
    public void onFinancesClick() {
        showFinancesScreen();
    }

    @Override
    public void onSponsorResponse(Sponsor sponsor) {
        ResponseHandler.handleSponsorResponse(this, sponsor);
    }

    @Override
    public void onNamesResponse(String[] names) {
        ResponseHandler.handleNamesResponse(this, names);
    }

    @Override
    public void onStaffResponse(Staff staffMember) {
        ResponseHandler.handleStaffResponse(this, staffMember);
    }

    @Override
    public void onAdRewardsUpdated(AdRewards adRewards) {
        ResponseHandler.handleAdRewardsUpdated(this, adRewards);
    }
}
