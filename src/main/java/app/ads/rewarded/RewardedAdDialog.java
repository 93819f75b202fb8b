/*
 * Shows a full-screen dialog that the user cannot cancel, pages through rewarded ads and keeps its
 * close button locked for 30 seconds. show passes one MaAd in the arguments; onCreate reads it,
 * and onCreateView seeds the pager adapter with it and starts two loops: an auto-advance every
 * 6500 ms and a one-second countdown on the close button. onStart records an impression and asks
 * RequestHub for more ads, and each ad delivered to onMatchSearch becomes a new page until there
 * are five. When the countdown ends, the earned event is broadcast and the button is enabled;
 * tapping it broadcasts the closed event and dismisses the dialog.
 */
package app.ads.rewarded;

import app.ads.AvailableAds;
import app.ads.interstitial.AdImpressionStats;
import app.ads.interstitial.MaAd;
import app.club.PhysioCenter;
import app.contract.ContractInfo;
import app.dialogs.BaseDialogFragment;
import app.facility.AcademyFacility;
import app.facility2.FitnessCenter;
import app.helpers.DeviceInfo;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.Fixture;
import app.model.Lineup;
import app.model.LayoutSpec;
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
import app.model.Player2;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;
import app.network.RequestHub;
import app.network.ValueWriters;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.player.Player;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import app.evredex.EvreDex;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import friendly.offer.FriendlyOffer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Full-screen pager of rewarded ads with a 30-second countdown on the close button. Of the many
 * RequestHub callbacks, only onMatchSearch has its own logic.
 */
public class RewardedAdDialog extends BaseDialogFragment implements View.OnClickListener, RequestHub.Listener, RecyclerView.OnItemTouchListener {
    /**
     * Null until onCreateView creates it; loadAdIfNeeded sends no request while it is null, so
     * replies to onMatchSearch only arrive once it exists.
     */
    private RewardedAdAdapter adapter;
    /**
     * Read from the arguments in onCreate and used as page 0, as the ad unit id for impressions
     * and further requests, and as the extra in every broadcast.
     */
    protected MaAd ad;
    /**
     * A single instance so that onInterceptTouchEvent can remove and re-post the same runnable
     * instead of starting a second loop.
     */
    private AutoScrollTask autoScrollTask;
    private TextView closeButton;
    /**
     * Seconds already counted, from 0 to 30. The button shows 30 minus this value, and onCreate
     * resets it so each new dialog waits the full time.
     */
    private int countdownSeconds;
    private ViewPager2 pager;
    private TabLayoutMediator tabMediator;
    private TabLayout tabLayout;

    /**
     * Moves to the next page, wraps to the first after the last, then re-posts itself after 6500
     * ms. With 3 pages the order is 0, 1, 2, 0, and so on.
     */
    private class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            // Once the fragment is detached or has no pager, the task returns without re-posting,
            // which ends the loop.
            if (RewardedAdDialog.this.isAdded() && RewardedAdDialog.this.pager != null) {
                int currentItem = RewardedAdDialog.this.pager.getCurrentItem();
                // getItemCount grows as ads arrive, so the wrap point moves out with each new
                // page.
                if (currentItem < RewardedAdDialog.this.adapter.getItemCount() - 1) {
                    RewardedAdDialog.this.pager.setCurrentItem(currentItem + 1);
                } else {
                    RewardedAdDialog.this.pager.setCurrentItem(0);
                }
                RewardedAdDialog.this.pager.postDelayed(this, 6500);
            }
        }
    }

    /**
     * Each tick shows the remaining seconds and re-posts itself after 1000 ms. Trace: the first
     * run shows 30 and sets the count to 1, and the run 29 seconds later shows 1 and sets it to
     * 30. The run one second after that takes the final branch, about 30 seconds after the first
     * tick.
     */
    private class CountdownTask implements Runnable {
        @Override
        public void run() {
            // A detached dialog stops the countdown silently, so neither the earned broadcast nor
            // the button unlock happens.
            if (RewardedAdDialog.this.isAdded() && RewardedAdDialog.this.closeButton != null) {
                if (RewardedAdDialog.this.countdownSeconds < 30) {
                    RewardedAdDialog.this.closeButton.setText(Integer.toString(30 - RewardedAdDialog.this.countdownSeconds));
                    RewardedAdDialog.this.countdownSeconds = RewardedAdDialog.this.countdownSeconds + 1;
                    RewardedAdDialog.this.closeButton.postDelayed(this, 1000);
                    return;
                }
                // This branch does not re-post, so one countdown loop sends the earned event once
                // and then stops.
                RewardedAdDialog.this.sendAdEvent("EVENT_REWARDED_AD_EARNED");
                RewardedAdDialog.this.closeButton.setText(ResourceIds2.close);
                RewardedAdDialog.this.closeButton.setEnabled(true);
            }
        }
    }

    /**
     * Keeps the pager filling up to 5 ads. Each reply handled by onMatchSearch appends a page and
     * calls back here, so starting from 1 page, requests go out at sizes 1, 2, 3 and 4, and none
     * is sent once the fifth page exists. The request carries the current count, the device
     * country code and this dialog's ad unit id.
     */
    private void loadAdIfNeeded() {
        if (adapter != null) {
            int size = adapter.getItemCount();
            if (size < 5) {
                RequestHub.requestMatchSearch(MaAd.AdType.Rewarded, DeviceInfo.getCountryCode(requireActivity()), size, new String[]{ad.getAdUnitId()}, this);
            }
        }
    }

    /**
     * "KEY_MA_AD" must match the key read in onCreate. The tag "DialogMaAdRewarded" ties the lookup
     * below to the show call, so an earlier instance under that tag is handled before the new one.
     */
    public static void show(androidx.appcompat.app.AppCompatActivity activity, MaAd maAd) {
        // Any IllegalStateException while showing is logged and the dialog is simply not shown, so
        // callers never see it.
        try {
            RewardedAdDialog dialog = new RewardedAdDialog();
            Bundle args = new Bundle();
            args.putParcelable("KEY_MA_AD", maAd);
            dialog.setArguments(args);
            FragmentManager manager = activity.getSupportFragmentManager();
            Fragment existing = manager.findFragmentByTag("DialogMaAdRewarded");
            // If dismissing the earlier instance fails, that is only logged and the new dialog is
            // still shown.
            if (existing != null && existing.isAdded()) {
                try {
                    ((DialogFragment) existing).dismiss();
                } catch (IllegalStateException unused) {
                    Log.w("DialogMaAdRewarded", "DialogMaAdRewarded failed to hide!");
                }
            }
            dialog.show(manager, "DialogMaAdRewarded");
        } catch (IllegalStateException unused2) {
            Log.w("DialogMaAdRewarded", "DialogMaAdRewarded failed to show!");
        }
    }

    /**
     * Like most RequestHub callbacks in this class, this one passes the dialog and its payload
     * directly to a ValueWriters static method. None of these forwarding methods reads or writes
     * the dialog's own fields.
     */
    @Override
    public void onChallengeDecline(FriendlyOffer offer) {
        ValueWriters.writeItemP2(this, offer);
    }

    @Override
    public void onBadgeAward(FriendlyOffer offer) {
        ValueWriters.writeItemR2(this, offer);
    }

    @Override
    public void onInbox(FitnessCenter item) {
        ValueWriters.writeItemN(this, item);
    }

    @Override
    public void onHistoryEntry(Link item) {
        ValueWriters.writeItemL(this, item);
    }

    @Override
    public void onTradeResponse(FriendlyOffer offer) {
        ValueWriters.writeItemO(this, offer);
    }

    @Override
    public void onMessageRead(ArrayList items) {
        ValueWriters.writeListI(this, items);
    }

    @Override
    public void onAvatarUpdate(boolean value) {
        ValueWriters.writeBooleanX(this, value);
    }

    @Override
    public void onTacticsSave(boolean value) {
        ValueWriters.writeBooleanY(this, value);
    }

    @Override
    public void onPrizeList(boolean value) {
        ValueWriters.writeBooleanM(this, value);
    }

    @Override
    public void onStadiumSurvey(boolean value) {
        ValueWriters.writeBooleanF(this, value);
    }

    @Override
    public void onPushUnregister(boolean value) {
        ValueWriters.writeBooleanG(this, value);
    }

    @Override
    public void onCountryFilterFetch(boolean value) {
        ValueWriters.writeBooleanW(this, value);
    }

    @Override
    public void onScoreConfirm(boolean value) {
        ValueWriters.writeBooleanQ0(this, value);
    }

    @Override
    public void onScoreSubmit(boolean value) {
        ValueWriters.writeBooleanS0(this, value);
    }

    @Override
    public void onDeckUpdates(boolean value) {
        ValueWriters.writeBooleanU0(this, value);
    }

    @Override
    public void onOrderStatus(boolean value) {
        ValueWriters.writeBooleanC(this, value);
    }

    @Override
    public void onChampionshipEntry(Player item) {
        ValueWriters.writeItemD0(this, item);
    }

    @Override
    public void onOfflineSync(List items) {
        ValueWriters.writeListL(this, items);
    }

    @Override
    public void onHeadToHead(ArrayList items) {
        ValueWriters.writeListC0(this, items);
    }

    @Override
    public void onManagerProfile(LayoutSpec item, String str) {
        ValueWriters.writeNamedF(this, item, str);
    }

    @Override
    public void onClubInfo(app.model.Player item) {
        ValueWriters.writeItemH(this, item);
    }

    @Override
    public void onManagerAssign(LayoutSpec item, String str) {
        ValueWriters.writeNamedE(this, item, str);
    }

    @Override
    public void onClubDetails(LayoutSpec item) {
        ValueWriters.writeItemI(this, item);
    }

    @Override
    public void onSquadChange(AcademyFacility item) {
        ValueWriters.writeItemAa(this, item);
    }

    @Override
    public void onClubPairs(Stadium item) {
        ValueWriters.writeItemB0(this, item);
    }

    @Override
    public void onMatches(ArrayList items) {
        ValueWriters.writeListP0(this, items);
    }

    @Override
    public void onNotificationSettings(NotificationSettings item) {
        ValueWriters.writeItemM(this, item);
    }

    @Override
    public void onCurrentUser(MatchData item) {
        ValueWriters.writeItemZ(this, item);
    }

    @Override
    public void onTransferBid(boolean value) {
        ValueWriters.writeBooleanR0(this, value);
    }

    /**
     * Empty because a child asking the RecyclerView to stop intercepting needs no handling here.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean consumed) {

    }

    /**
     * RecyclerView only sends events here after onInterceptTouchEvent returns true, which it never
     * does in this class.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent event) {

    }

    @Override
    public void onSnapshotRefresh(ArrayList items) {
        ValueWriters.writeListK(this, items);
    }

    @Override
    public void onPasswordReset(boolean value) {
        ValueWriters.writeBooleanX0(this, value);
    }

    @Override
    public void onPurchaseItem(boolean value) {
        ValueWriters.writeBooleanD(this, value);
    }

    @Override
    public void onBuyOffer(Offer item, String str) {
        ValueWriters.writeNamedG(this, item, str);
    }

    @Override
    public void onPairedUsers(ArrayList items) {
        ValueWriters.writeListY(this, items);
    }

    @Override
    public void onHeadlines(ArrayList items) {
        ValueWriters.writeListH(this, items);
    }

    @Override
    public void onWeekEvents(Offer item) {
        ValueWriters.writeItemK(this, item);
    }

    @Override
    public void onLeagueNames(String[] values) {
        ValueWriters.writeStrings(this, values);
    }

    @Override
    public void onTicketSummary(AvailableAds item) {
        ValueWriters.writeItemA(this, item);
    }

    @Override
    public void onCalendarEvents(ArrayList items) {
        ValueWriters.writeListA(this, items);
    }

    @Override
    protected int getLayoutId() {
        // onCreateView expects the inflated view to contain the pager, tab and close-button ids it
        // looks up.
        return LayoutIds.dialog_ma_ad_rewarded;
    }

    /**
     * A null reply means no ad came back; it ends the request chain and leaves the pager at its
     * current size. A non-null ad adds a page and asks for the next one.
     */
    @Override
    public void onMatchSearch(MaAd ads) {
        if (ads != null) {
            adapter.addAd(ads);
            loadAdIfNeeded();
        }
    }

    @Override
    public void onClubMedals(ArrayList items) {
        ValueWriters.writeListJ(this, items);
    }

    @Override
    public void onCachedTeams(ArrayList items) {
        ValueWriters.writeListS(this, items);
    }

    @Override
    public void onStadiumUpgrade(boolean value) {
        ValueWriters.writeBooleanT(this, value);
    }

    @Override
    public void onMessages(ArrayList items) {
        ValueWriters.writeListG0(this, items);
    }

    @Override
    public void onPlayerDetail(Match item) {
        ValueWriters.writeItemT(this, item);
    }

    @Override
    public void onPlayerStats(Fixture item) {
        ValueWriters.writeItemB(this, item);
    }

    @Override
    public void onMatchPrediction(PlayerSlot item) {
        ValueWriters.writeItemH0(this, item);
    }

    @Override
    public void onClubHistory(boolean value) {
        ValueWriters.writeBooleanV0(this, value);
    }

    @Override
    public void onPrivacyUpdate(boolean value) {
        ValueWriters.writeBooleanW0(this, value);
    }

    @Override
    public void onMatchTactics(boolean value) {
        ValueWriters.writeBooleanF0(this, value);
    }

    @Override
    public void onCupDraw(ArrayList items) {
        ValueWriters.writeListN0(this, items);
    }

    @Override
    public void onRankings(ContractInfo item) {
        ValueWriters.writeItemJ(this, item);
    }

    @Override
    public void onTeamRoster(ArrayList items) {
        ValueWriters.writeListL0(this, items);
    }

    @Override
    public void onCurrentAccount(HashMap map) {
        ValueWriters.writeMapN(this, map);
    }

    @Override
    public void onTransferHistory(ArrayList items) {
        ValueWriters.writeListC(this, items);
    }

    @Override
    public void onLeagueTeams(ArrayList items) {
        ValueWriters.writeListZ0(this, items);
    }

    @Override
    public void onMoodUpdate(Campaign2 item) {
        ValueWriters.writeItemY0(this, item);
    }

    @Override
    public void onFriendInvites(AvailableAds item) {
        ValueWriters.writeItemV(this, item);
    }

    @Override
    public void onMedalRoll(EvreDex item) {
        ValueWriters.writeItemK0(this, item);
    }

    @Override
    public void onDuplicateDevice(ArrayList items) {
        ValueWriters.writeListO0(this, items);
    }

    @Override
    public void onSquadList(ArrayList items) {
        ValueWriters.writeListU(this, items);
    }

    @Override
    public void onSeasonLeague(ArrayList items) {
        ValueWriters.writeListW(this, items);
    }

    @Override
    public void onClubReset(PhysioCenter item) {
        ValueWriters.writeItemP(this, item);
    }

    @Override
    public void onBonusPoints(Lineup item) {
        ValueWriters.writeItemE0(this, item);
    }

    @Override
    public void onScoreLines(TheoryCenter item) {
        ValueWriters.writeItemI0(this, item);
    }

    @Override
    public void onStandings(ArrayList items) {
        ValueWriters.writeListJ0(this, items);
    }

    @Override
    public void onPlayerDetailById(Player2 item) {
        ValueWriters.writePlayerQ(this, item);
    }

    @Override
    public void onPlayersByIds(ArrayList items) {
        ValueWriters.writeListX(this, items);
    }

    @Override
    public void onSeasonSummary(AvailableAds item) {
        ValueWriters.writeItemBb(this, item);
    }

    @Override
    public void onLeaguePrizes(AvailableAds item) {
        ValueWriters.writeItemU(this, item);
    }

    @Override
    public void onServerTime(long value) {
        ValueWriters.writeLongA(this, value);
    }

    @Override
    public void onAchievementGrant(FriendlyOffer offer) {
        ValueWriters.writeItemQ(this, offer);
    }

    @Override
    public void onTransferDeadline(Training item) {
        ValueWriters.writeItemM0(this, item);
    }

    @Override
    public void onPurchaseVerify(StoreProduct item) {
        ValueWriters.writeItemR(this, item);
    }

    @Override
    public void onPushRegister(boolean value) {
        ValueWriters.writeBooleanT0(this, value);
    }

    @Override
    public void onLogin(Campaign item) {
        ValueWriters.writeItemS(this, item);
    }

    @Override
    public void onPlayerProfile(Campaign item, String str) {
        ValueWriters.writeItemNamedD(this, item, str);
    }

    @Override
    public void onSettingsUpdate(Campaign item, String str) {
        ValueWriters.writeItemNamedZ(this, item, str);
    }

    @Override
    public void onCountryInfo(HashMap map) {
        ValueWriters.writeMapO(this, map);
    }

    /**
     * Runs on every start, so coming back to the dialog records another impression and restarts
     * requests if there are still fewer than 5 pages.
     */
    @Override
    public void onStart() {
        super.onStart();
        AdImpressionStats.recordImpression(requireActivity(), ad.getAdUnitId());
        loadAdIfNeeded();
    }

    /**
     * Sends a local broadcast carrying the event type and the ad, so receivers tell the earned
     * event from the closed one by EXTRA_REWARDED_AD_EVENT_TYPE. requireActivity throws if the
     * dialog is detached; both callers run only while it is attached.
     */
    private void sendAdEvent(String eventType) {
        Intent intent = new Intent("ACTION_REWARDED_AD_SHOW_LISTENER");
        intent.putExtra("EXTRA_REWARDED_AD_EVENT_TYPE", eventType);
        intent.putExtra("EXTRA_MA_AD", ad);
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
    }

    @Override
    public void onClick(View view) {
        // The close button is the only view wired to this listener, and it stays disabled until
        // the countdown ends, so a tap can close the dialog only after the earned event.
        if (view == closeButton) {
            sendAdEvent("EVENT_REWARDED_AD_CLOSED");
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The arguments must carry "KEY_MA_AD": onStart and loadAdIfNeeded call getAdUnitId on ad
        // without a null check.
        ad = (MaAd) requireArguments().getParcelable("KEY_MA_AD");
        countdownSeconds = 0;
        autoScrollTask = new AutoScrollTask();
        // Back presses and outside taps do not dismiss the dialog, which leaves the close button
        // as the user's way out.
        setCancelable(false);
    }

    /**
     * Both dimensions are MATCH_PARENT, so the dialog fills the window.
     */
    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view from super.onCreateView must contain the pager, tab and close ids, because each
        // lookup is used without a null check.
        pager = (ViewPager2) view.findViewById(ResourceIds.rewarded_ad_pager);
        // Page 0 is the argument ad; later ads arrive through onMatchSearch.
        adapter = new RewardedAdAdapter(this, ad);
        pager.setAdapter(adapter);
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child; the listener
        // there lets a drag delay auto-scrolling. If that child is not a RecyclerView, drags do
        // not pause the loop.
        if (pager.getChildAt(0) instanceof RecyclerView) {
            ((RecyclerView) pager.getChildAt(0)).addOnItemTouchListener(this);
        }
        // Keeps one page on each side of the current one created, so the neighbouring ad fragment
        // is ready before a swipe.
        pager.setOffscreenPageLimit(1);
        tabLayout = (TabLayout) view.findViewById(ResourceIds.rewarded_ad_tabs);
        // Tabs get no text or icon, so they act only as page indicators. The mediator keeps their
        // count and selection in step with the pager as ads are added.
        tabMediator = new TabLayoutMediator(tabLayout, pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
            }
        });
        tabMediator.attach();
        // The first automatic advance comes 6500 ms after the view is created; after that,
        // AutoScrollTask reschedules itself.
        pager.postDelayed(autoScrollTask, 6500);
        closeButton = (TextView) view.findViewById(ResourceIds.rewarded_ad_close);
        // The button stays disabled until CountdownTask enables it after the full count.
        closeButton.setEnabled(false);
        // Posted without delay, so the first tick shows 30 as soon as the message queue reaches
        // it.
        closeButton.post(new CountdownTask());
        closeButton.setOnClickListener(this);
        return view;
    }

    // Dragging the pager pauses auto-scrolling for a longer delay.
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Removing the pending task first keeps a single auto-scroll chain; the next advance then
        // waits 13000 ms, twice the normal 6500.
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            pager.removeCallbacks(autoScrollTask);
            pager.postDelayed(autoScrollTask, 13000);
        }
        return false;
    }

}
