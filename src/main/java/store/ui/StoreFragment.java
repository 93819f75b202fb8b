/*
 * Shows the coin store as a three-column grid and runs the purchase cycle for it. Products come
 * from BillingManager, either at view creation when billing is ready or later through
 * onProductDetailsLoaded. populateProducts then filters them by promo state and club cash and
 * sorts them by coins. A purchase goes from startPurchase to the billing flow, then to
 * onPurchaseUpdated, then to server verification through RequestHub. After that, onPurchaseVerify
 * consumes or acknowledges it, and onConsumeSuccess looks for the next unverified consumable.
 * pendingToken lets only one verification run at a time and survives recreation through the saved
 * state.
 */
package store.ui;

import app.ads.AvailableAds;
import app.club.PhysioCenter;
import app.contract.ContractInfo;
import app.network.DataCache;
import app.network.ValueWriters;
import app.network.RequestHub;
import app.facility.AcademyFacility;
import app.facility2.FitnessCenter;
import app.helpers.BackgroundUtils;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.Fixture;
import app.model.Link;
import app.model.LayoutSpec;
import app.model.Lineup;
import app.model.Match;
import app.model.MatchData;
import app.model.Player;
import app.model.Player2;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;
import app.monetization.MonetizationListener;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.prefs.SettingsPrefs;
import app.ads.interstitial.MaAd;
import app.stadium.Stadium;
import app.starterpack.PromoGate;
import app.theory.TheoryCenter;
import app.tracking.AnalyticsEvents;
import app.evredex.EvreDex;
import billing.BillingListener;
import billing.BillingManager;
import friendly.offer.FriendlyOffer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.melvetia.R;
import com.melvetia.screen.Toolbar.ToolbarBackHomeMonetization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;

public class StoreFragment extends Fragment  implements StorePurchaseListener, BillingListener,
        RequestHub.Listener {

    /**
     * Bundle key under which pendingToken is saved and restored.
     */
    private static final String KEY_TOKEN = "KEY_TOKEN";

    private ClubListAdapter adapter;
    /**
     * Token of the purchase now awaiting server verification. While it is non-null,
     * rememberPurchase ignores further purchases.
     */
    private String pendingToken;
    private ToolbarBackHomeMonetization toolbar;
    private ConstraintLayout rootLayout;
    private RecyclerView productList;
    /**
     * Host activity, checked in onAttach, passed to the toolbar and cleared in onDetach.
     */
    private MonetizationListener toolbarListener;

    public static StoreFragment newInstance() {
        StoreFragment fragment = new StoreFragment();
        // An empty arguments bundle, so getArguments is never null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void populateProducts(HashMap<String, ProductDetails> productDetailsMap) {
        if(this.adapter != null) {
            ArrayList<StoreItem> storeItems = new ArrayList<>();
            try {

                boolean shouldShowPromo = PromoGate.shouldShowPromo(requireContext());
                LayoutSpec club = DataCache.club;
                // With no cached club the value falls back to 100000, which lands in the lowest
                // tier below.
                int prestige = club != null ? club.getEndIndex() : 100000;

                // The two promoted pack sizes depend on the current cash
                int[] promoProducts = new int[2];

                // Cash picks the two promoted coin sizes, and each tier's first size is the second
                // size of the tier above. For example, 2,000,000 passes 1,000,000 but not
                // 3,000,000, so 4,500,000 and 1,600,000 are promoted. Exactly 600,000 is not
                // greater than 600,000, so it falls to 700,000 and 300,000.
                if(prestige > 3000000){
                    promoProducts = new int[] {
                        10000000,
                        4500000
                    };
                } else if(prestige > 1000000){
                    promoProducts = new int[] {
                        4500000,
                        1600000
                    };
                } else if(prestige > 600000){
                    promoProducts = new int[] {
                        1600000,
                        700000
                    };
                } else {
                    promoProducts = new int[] {
                        700000,
                        300000
                    };
                }

                // Only ConcurrentModificationException is caught below, so an exception from
                // StoreItem.fromProductDetails leaves this method. If the catch fires, the items
                // gathered so far are still sorted and shown.
                for (ProductDetails productDetails: productDetailsMap.values()) {
                    final StoreItem storeItem = StoreItem.fromProductDetails(productDetails);

                    // In a promo round each coin size appears once. A promoted size shows its
                    // bonus variant, and every other size shows its zero-bonus variant. With
                    // 700,000 and 300,000 promoted, the 700,000 bonus item is kept and its
                    // zero-bonus twin dropped, while at 1,600,000 the reverse holds. A bonus item
                    // whose size is never promoted, such as the 75-percent starter packs, is
                    // dropped.
                    if (shouldShowPromo) {
                        // Is PromoRound

                            if (storeItem.bonusPercent != 0) {
                                if(promoProducts[0] == storeItem.coins || promoProducts[1] == storeItem.coins){
                                    storeItems.add(storeItem);
                                }
                            } else {
                                if(promoProducts[0] != storeItem.coins && promoProducts[1] != storeItem.coins){
                                    storeItems.add(storeItem);
                                }
                            }
                    } else {
                        // Not PromoRound

                        if(storeItem.bonusPercent == 0) {
                            storeItems.add(storeItem);
                        }
                    }
                }
            }catch (ConcurrentModificationException ignored){

            }

            Collections.sort(storeItems, new Comparator<StoreItem>() {
                @Override
                public int compare(StoreItem o1, StoreItem o2) {
                    // Sorts ascending by coins. The largest amount is 10,000,000, so the
                    // subtraction cannot overflow.
                    return o1.coins - o2.coins;
                }
            });
            this.adapter.setItems(storeItems);
        }
    }

    private void findConsumablePurchase(List<Purchase> purchases) {
        if (purchases == null) { return; }
        for (Purchase purchase: purchases) {
            // Only single-product purchases whose ID starts with "consumable" qualify. The loop
            // stops at the first match, so one purchase is handled per call.
            if (purchase.getProducts().size() == 1) {
                if (purchase.getProducts().get(0).startsWith("consumable")) {
                    rememberPurchase(purchase);
                    break;
                }
            }
        }
    }

    private void rememberPurchase(Purchase purchase) {
        // A second purchase that arrives during verification is skipped here. It is picked up
        // again by findConsumablePurchase after the consume succeeds.
        if (this.pendingToken == null) {
            this.pendingToken = purchase.getPurchaseToken();
            RequestHub.requestPurchaseVerify(purchase, this);
        }
    }

    /**
     * The callbacks that only forward their payload to ValueWriters together with this fragment are
     * kept as they stand.
     */
    @Override
    public void onWeekEvents(Offer b) {
        ValueWriters.writeItemK(this, b);
    }

    @Override
    public void onPlayerDetail(Match i) {
        ValueWriters.writeItemT(this, i);
    }

    @Override
    public void onBillingError(String string) {
        // requireContext throws when the fragment is detached, so billing callbacks check isAdded
        // first. Setup failure is the only error here that also shows a toast.
        if(isAdded()) {
            AnalyticsEvents.logEventWithParam(requireContext(), "BillingSetupFailed", "Message", string);
            Toast.makeText(requireContext(), R.string.Generic_appeared_an_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAcknowledgeSuccess(String s) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MonetizationListener) {
            this.toolbarListener = (MonetizationListener)context;
        } else {
            // The host must implement MonetizationListener, because onCreateView hands it to the
            // toolbar.
            throw new IllegalArgumentException("Your activity must implement ToolbarBackHomeMonetizationListener " +
                    "in order to use this fragment");
        }
    }

    @Override
    public void onPurchaseError(String string) {
        if(isAdded()) {
            AnalyticsEvents.logEventWithParam(requireContext(), "BillingPurchaseFailed", "Message", string);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // A fresh start clears the token. A restored token keeps an earlier verification counted
        // as in flight.
        if (savedInstanceState == null) {
            this.pendingToken = null;
        } else if (savedInstanceState.containsKey(KEY_TOKEN)){
            this.pendingToken = savedInstanceState.getString(KEY_TOKEN);
        }
    }

    @Override
    public void onPurchaseUpdated(Purchase purchase) {
        if(isAdded()) {
            // The success count is raised and the event logged even when rememberPurchase skips
            // the purchase because another one is pending.
            SettingsPrefs.incrementPurchaseSuccessCount(requireContext());
            this.rememberPurchase(purchase);
            AnalyticsEvents.logPurchaseSuccess(requireContext(), purchase);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_store, container, false);

        this.rootLayout = (ConstraintLayout) v.findViewById(R.id.fragmentStore_constraintRootLayout);
        this.toolbar = (ToolbarBackHomeMonetization) v.findViewById(R.id.fragmentStore_toolbar);
        this.productList = (RecyclerView) v.findViewById(R.id.fragmentStore_recyclerProductList);

        BackgroundUtils.setBackgroundWithFallback(rootLayout, R.drawable.fragment_store_background);

        DividerItemDecoration dividerW = new DividerItemDecoration(this.requireContext(), DividerItemDecoration.VERTICAL);
        DividerItemDecoration dividerH = new DividerItemDecoration(this.requireContext(), DividerItemDecoration.HORIZONTAL);
        dividerW.setDrawable(ResourcesCompat.getDrawable(this.getResources(), R.drawable.divider_store_vertical, this.requireContext().getTheme()));
        dividerH.setDrawable(ResourcesCompat.getDrawable(this.getResources(), R.drawable.divider_store_horizontal, this.requireContext().getTheme()));
        this.productList.addItemDecoration(dividerW);
        this.productList.addItemDecoration(dividerH);
        this.productList.setLayoutManager(new GridLayoutManager(this.requireContext(), 3));

        this.adapter = new ClubListAdapter(new ArrayList<>(), this);
        this.productList.setAdapter(this.adapter);

        // If billing is not ready yet, the grid stays empty until onProductDetailsLoaded fills it.
        if (BillingManager.getInstance().isReady()) {
            populateProducts(BillingManager.getInstance().getProductDetailsMap());
        }

        // The money button is hidden, and cash is shown only when the club is cached.
        this.toolbar.setToolbarBackHomeListener(this.toolbarListener);
        this.toolbar.hideMoneyButton();
        LayoutSpec club = DataCache.club;
        if (club != null) {
            this.toolbar.setCash(club.getEndIndex());
        }

        return v;
    }

    @Override
    public void onConsumeFailure(String s, String code) {
        if(isAdded()) {
            AnalyticsEvents.logEventWithParam(requireContext(), "BillingConsumeFailed", "Message", code);
        }
    }

    @Override
    public void onProductDetailsLoaded(HashMap<String, ProductDetails> productDetailsMap, List<Purchase> purchases) {
        if(isAdded()) {
            populateProducts(productDetailsMap);
            findConsumablePurchase(purchases);
        }
    }

    @Override
    public void onPurchaseVerify(StoreProduct s) {
        // Clearing the token first lets the consume or acknowledge callbacks start the next
        // verification. Consumables are consumed so they can be bought again; the other purchases
        // are only acknowledged. The toolbar then shows the club cash that verification updated.
        this.pendingToken = null;
        if (s.isConsumable()) {
            BillingManager.getInstance().consumePurchase(s.getPriceLabel(), this);
        } else {
            BillingManager.getInstance().acknowledgePurchase(s.getPriceLabel(),this);
        }
        this.toolbar.setCash(DataCache.club.getEndIndex());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment keeps no detached activity.
        this.toolbarListener = null;
    }

    @Override
    public void onCurrentUser(MatchData k) {
        ValueWriters.writeItemZ(this, k);
    }

    @Override
    public void onTransferDeadline(Training x) {
        ValueWriters.writeItemM0(this, x);
    }

    /**
     * The StorePurchaseListener entry that starts the billing flow for one product ID on the host
     * activity.
     */
    @Override
    public void startPurchase(String productId) {
        BillingManager.getInstance().launchPurchaseFlow(this.requireActivity(), productId, this);
        AnalyticsEvents.logEvent(requireContext(), "BillingPurchaseRequested");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(this.requireContext(), "ScreenStoreShown");
        // Reconnects billing on every resume, so callbacks can resume after the app returns to the
        // foreground.
        BillingManager.getInstance().ensureConnected(this.requireContext(), this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null token is stored too, which restores as null.
        outState.putString(KEY_TOKEN, this.pendingToken);
    }

    @Override
    public void onSquadList(ArrayList list) {
        ValueWriters.writeListU(this, list);
    }

    @Override
    public void onPlayerStats(Fixture l) {
        ValueWriters.writeItemB(this, l);
    }

    @Override
    public void onLeaguePrizes(AvailableAds a) {
        ValueWriters.writeItemU(this, a);
    }

    @Override
    public void onTicketSummary(AvailableAds a) {
        ValueWriters.writeItemA(this, a);
    }

    @Override
    public void onAcknowledgeFailure(String s, String string) {
        if(isAdded()) {
            AnalyticsEvents.logEventWithParam(requireContext(), "BillingAcknowledgeFailed", "Message", string);
        }
    }

    @Override
    public void onConsumeSuccess(String s) {
        // Chains verification: after one consume it rescans the current purchases for the next
        // consumable.
        findConsumablePurchase(BillingManager.getInstance().getPurchases());
    }

    @Override
    public void onLeagueNames(String[] strs) {
        ValueWriters.writeStrings(this, strs);
    }
}
