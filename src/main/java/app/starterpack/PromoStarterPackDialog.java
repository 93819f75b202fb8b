package app.starterpack;

import app.dialogs.BaseDialogFragment;
import app.helpers.NumberUtils;
import app.helpers.ScreenUtils;
import app.model.LayoutSpec;
import app.model.StoreProduct;
import app.network.DataCache;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import app.remoteconfig.RemoteConfigValues;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StyleIds;
import app.text.ResourceStrings;
import app.toolbar.CoinsListener;
import app.tracking.AnalyticsEvents;

import billing.BillingListener;
import billing.BillingManager;

import store.ui.StoreItem;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProductDetails;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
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
import app.model.Lineup;
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
import app.model.Player;
import app.model.Player2;
import app.model.PlayerSlot;
import app.model.Training;
import app.network.ValueWriters;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import friendly.offer.FriendlyOffer;
import java.util.ArrayList;

public class PromoStarterPackDialog extends BaseDialogFragment
        implements View.OnClickListener, BillingListener, RequestHub.Listener {

    private static final String LOG_TAG = "DialogPromoStarterPack";
    public static boolean dialogShown = false;

    private StoreItem selectedProduct;
    private ImageView closeButton;
    private TextView bonusLabel;
    private TextView infoLabel;
    private TextView daysView;
    private TextView hoursView;
    private TextView minutesView;
    private TextView secondsView;
    private TextView priceView;
    private Button buyButton;

    private boolean closedByUser;
    private boolean purchaseRequested;
    private Handler handler;
    private Runnable countdownTask;

    /**
     * Display counter as two digit
     * @private
     * @param value count
     * @param view target
     */
    private void setTwoDigitText(int value, TextView view) {
        if (value < 10)
            view.setText("0" + value);
        else
            view.setText(Integer.toString(value));
    }

    /**
     * Display dialog if eligible and not yet shown
     * @param fragment target
     */
    public static void showDialog(final Fragment fragment) {
        showDialogIfEligible(fragment, false);
    }

    /**
     * Display dialog if eligible
     * @param fragment target
     * @param forceExtra show even if already shown
     */
    public static void showDialogIfEligible(final Fragment fragment, boolean forceExtra) {
        // The flag is static, so it lasts for the process lifetime. A forced call ignores it.
        if ((forceExtra == false) && (dialogShown == true)) {
            return;
        }

        BillingManager billing = BillingManager.getInstance();
        if (billing.isReady()) {
            if (StarterPackPromo.isPromoActive(fragment.requireActivity()) && (DataCache.club != null)) {
                showDialogNow(fragment);
            }
        }
        else {
            // isPromoActive depends on billing being ready, so eligibility is checked again once
            // the details have loaded.
            billing.ensureConnected(fragment.requireActivity(), new BillingListener() {

                @Override
                public void onProductDetailsLoaded(HashMap<String, ProductDetails> productDetails, List<Purchase> activePurchases) {
                    if (StarterPackPromo.isPromoActive(fragment.requireActivity()) && (DataCache.club != null)) {
                        showDialogNow(fragment);
                    }
                }
            });
        }
    }

    /**
     * Display dialog without conditions
     * @private
     * @param fragment target
     */
    private static void showDialogNow(Fragment fragment) {
        try {
            // Only show one time per startup unless forced
            dialogShown = true;
            PromoStarterPackDialog dialog = new PromoStarterPackDialog();
            Bundle arguments = new Bundle();
            dialog.setArguments(arguments);
            BaseDialogFragment.hideExistingFragment(fragment, LOG_TAG, dialog);
        }
        catch (IllegalStateException e) {
            Log.w(LOG_TAG, "DialogPromoStarterPack failed to show!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(true);
        setStyle(STYLE_NORMAL, StyleIds.styleIdFirst);

        handler = new Handler(Looper.getMainLooper());
        countdownTask = new CountdownTask();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        this.closeButton = view.findViewById(ResourceIds.buttonClose);
        this.bonusLabel = view.findViewById(ResourceIds.textBonus);
        this.infoLabel = view.findViewById(ResourceIds.textInfo);
        this.daysView = view.findViewById(ResourceIds.textDays);
        this.hoursView = view.findViewById(ResourceIds.textHours);
        this.minutesView = view.findViewById(ResourceIds.textMinutes);
        this.secondsView = view.findViewById(ResourceIds.textSeconds);
        this.priceView = view.findViewById(ResourceIds.textPrice);
        this.buyButton = view.findViewById(ResourceIds.buttonBuy);

        this.closeButton.setOnClickListener(this);
        this.buyButton.setOnClickListener(this);

        // During the first-day onboarding promo the bonus label is hidden and the onboarding text
        // is used.
        if (StarterPackPromo.isPromoClaimed(requireActivity()) == true) {
            this.bonusLabel.setVisibility(View.GONE);
            this.infoLabel.setText(ResourceIds2.starterPackOnboardingInfo);
        }

        // Both calls may dismiss: the countdown when time is up, the price when no product fits.
        updateCountdown();
        refreshPrice();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A buy click outranks a close click. Any other dismissal, such as back, an outside touch
        // or a timeout, logs Nothing.
        if (this.purchaseRequested)
            AnalyticsEvents.logEventWithParam(requireActivity(), "DialogStarterPack", "Clicked", "Yes");
        else if (this.closedByUser)
            AnalyticsEvents.logEventWithParam(requireActivity(), "DialogStarterPack", "Clicked", "No");
        else
            AnalyticsEvents.logEventWithParam(requireActivity(), "DialogStarterPack", "Clicked", "Nothing");
    }

    @Override
    protected int getLayoutId() {
        String promoDesign = RemoteConfigValues.getPromoStarterDesign();
        // Only the exact value miro selects the alternate layout. Null or any other value uses the
        // default layout.
        if ("miro".equals(promoDesign)) {
            return LayoutIds.dialogPromoStarterPackMiro;
        } else {
            return LayoutIds.dialogPromoStarterPack;
        }
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.dpToPx(requireActivity(), 416);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // Each resume resets the window to 320dp wide and centred.
                int width = ScreenUtils.dpToPx(requireActivity(), 320);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    public void onPurchaseUpdated(Purchase purchase) {
        // Billing callbacks can arrive after detach, and requireActivity would then throw
        // IllegalStateException.
        if (isAdded() == true) {
            SettingsPrefs.incrementPurchaseSuccessCount(requireActivity());
            RequestHub.requestPurchaseVerify(purchase, this);
            AnalyticsEvents.logPurchaseSuccess(requireActivity(), purchase);
        }
    }

    @Override
    public void onAcknowledgeSuccess(String message) {
        dismiss();
    }

    @Override
    public void onConsumeFailure(String message, String errorCode) {
        if (isAdded() == true) {
            AnalyticsEvents.logEventWithParam(requireActivity(), "BillingConsumeFailed", "Message", errorCode);
        }
        dismiss();
    }

    @Override
    public void onBillingError(String errorMessage) {
        if (isAdded() == true) {
            AnalyticsEvents.logEventWithParam(requireActivity(), "BillingPurchaseFailed", "Message", errorMessage);
        }
    }

    @Override
    public void onAcknowledgeFailure(String message, String errorCode) {
        if (isAdded() == true) {
            AnalyticsEvents.logEventWithParam(requireActivity(), "BillingAcknowledgeFailed", "Message", errorCode);
        }
        dismiss();
    }

    @Override
    public void onConsumeSuccess(String message) {
        dismiss();
    }

    @Override
    public void onPurchaseVerify(StoreProduct response) {
        // Pass the club's current value to the hosting activity
        if (getActivity() instanceof CoinsListener) {
            ((CoinsListener) getActivity()).onCoinsChanged(DataCache.club.getEndIndex());
        }

        // Consumable products are consumed and others are acknowledged. The success and failure
        // callbacks for both dismiss the dialog.
        if (response.isConsumable() == true) {
            BillingManager.getInstance().consumePurchase(response.getPriceLabel(), this);
        }
        else {
            BillingManager.getInstance().acknowledgePurchase(response.getPriceLabel(), this);
        }
    }

    /**
     * Determine purchase option
     * @private
     */
    private void refreshPrice() {
        HashMap<String, ProductDetails> detailsMap = BillingManager.getInstance().getProductDetailsMap();
        if (detailsMap != null) {
            // This default applies when no club is cached, and it falls in the 200000 tier.
            int coins = 100000;
            LayoutSpec club = DataCache.club;
            if (club != null) {
                coins = club.getEndIndex();
            }

            // Picks the pack size from the end index. Above 850000 it is 1200000, above 350000 it
            // is 500000, otherwise 200000. The result is then raised to the remote minimum. For
            // example, 400000 gives 500000.
            int careerGold = 200000;
            if (coins > 850000) {
                careerGold = 1200000;
            }
            else if (coins > 350000) {
                careerGold = 500000;
            }

            if (careerGold < RemoteConfigValues.getPromoStarterMinCoins()) {
                careerGold = RemoteConfigValues.getPromoStarterMinCoins();
            }

            Iterator<ProductDetails> iterator = detailsMap.values().iterator();
            while (iterator.hasNext()) {
                StoreItem storeItem = StoreItem.fromProductDetails(iterator.next());
                // Only a product with a 75 bonus percent and exactly the chosen coin amount
                // qualifies. HashMap order is unspecified, so if several match, which one is taken
                // is not fixed.
                if (storeItem.bonusPercent == 75 && storeItem.coins == careerGold) {
                    selectedProduct = storeItem;
                    break;
                }
            }

            if (selectedProduct != null) {
                priceView.setText(NumberUtils.formatCompactNumber(selectedProduct.coins));

                String label = ResourceStrings.getString(ResourceIds2.buy) + " (" + selectedProduct.price + ")";
                this.buyButton.setText(label);
            }
            else {
                // If no product matches the tier, the dialog closes without offering anything.
                dismiss();
            }
        }
        else {
            // Product details are not loaded yet, so this starts a billing connection, tells the
            // user and closes.
            // Nothing waits for the connection's answer, so the listener keeps the empty defaults.
            BillingManager.getInstance().startConnection(requireActivity().getApplication(), new BillingListener() {
            });
            Toast.makeText(requireActivity(), ResourceIds2.billingUnavailable, Toast.LENGTH_LONG).show();
            dismiss();
        }
    }

    /**
     * Update countdown text
     * @private
     */
    private void updateCountdown() {
        long diffMillis = StarterPackPromo.getTimeRemainingMillis(requireActivity());
        if (diffMillis > 0) {
            // Splits the remaining time into days, hours, minutes and seconds. For example,
            // 90061000 ms shows 01 days, 01 hours, 01 minutes and 01 seconds. Days are not capped,
            // so 100 or more days shows three digits.
            int days = (int)(diffMillis / (24 * 60 * 60 * 1000));
            // The 24L makes this long arithmetic. In int, days * 86400000 overflows from 25 days
            // on. The later products stay below 24 hours, so int is enough for them.
            diffMillis -= days * 24L * 60 * 60 * 1000;
            int hours = (int)(diffMillis / (60 * 60 * 1000));
            diffMillis -= hours * 60 * 60 * 1000;
            int minutes = (int)(diffMillis / (60 * 1000));
            diffMillis -= minutes * 60 * 1000;
            int seconds = (int)(diffMillis / 1000);
            setTwoDigitText(days, this.daysView);
            setTwoDigitText(hours, this.hoursView);
            setTwoDigitText(minutes, this.minutesView);
            setTwoDigitText(seconds, this.secondsView);

            // Re-posts itself every second while time remains. Once the time runs out, the dialog
            // dismisses instead, which ends the chain.
            handler.postDelayed(countdownTask, 1000);
        }
        else {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.buyButton) {
            this.purchaseRequested = true;
            BillingManager.getInstance().launchPurchaseFlow(requireActivity(), this.selectedProduct.productId, this);
            AnalyticsEvents.logEvent(requireActivity(), "BillingPurchaseRequested");
        }
        else if (view == this.closeButton) {
            this.closedByUser = true;
            dismiss();
        }
    }

    /**
     * Trigger countdown update
     * @private
     */
    private class CountdownTask implements Runnable {

        @Override
        public void run() {
            // After the fragment is detached, the tick does nothing and is not re-posted, so the
            // chain stops and requireActivity is never reached.
            if (isAdded() == true) {
                updateCountdown();
            }
        }
    }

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
