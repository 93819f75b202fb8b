/*
 * Shows a starter-pack offer dialog with a live countdown and a buy button. The static entry
 * points first check eligibility through StarterPackPromo and billing readiness, then show one
 * instance. On view creation the dialog picks a product by the club's coin tier, fills the price
 * and starts a one-second countdown loop on the main-thread handler. A purchase then goes from the
 * billing flow to server verification, then to consume or acknowledge, and ends with dismissal.
 * onDismiss logs whether the dialog ended by buying, closing or neither.
 */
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

public class PromoStarterPackDialog extends BaseDialogFragment
        implements View.OnClickListener, BillingListener, RequestHub.Listener {

    private static final String LOG_TAG = "DialogPromoStarterPack";
    /**
     * Shared across instances: set in showDialogNow, and checked in showDialogIfEligible so that
     * later unforced calls do nothing.
     */
    public static boolean dialogShown = false;

    /**
     * Set by refreshPrice to the first matching product, and its productId is what the buy button
     * purchases; it stays null when nothing matches, and the dialog then dismisses itself.
     */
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

    /**
     * onDismiss reads these flags to log one outcome; purchaseRequested is checked first, so a buy
     * followed by a close still logs "Yes".
     */
    private boolean closedByUser;
    private boolean purchaseRequested;
    /**
     * Main-looper handler that reposts countdownTask, so each countdown update runs on the UI
     * thread about once per second.
     */
    private Handler handler;
    private Runnable countdownTask;

    /**
     * Display counter as two digit
     * @private
     * @param value count
     * @param view target
     */
    private void setTwoDigitText(int value, TextView view) {
        // Pads single digits only, e.g. 7 becomes "07" and 12 stays "12"; a value of 100 or more
        // shows all its digits.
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
        // A forced call ignores the once-per-startup flag; an unforced call returns here once any
        // dialog has been shown.
        if ((forceExtra == false) && (dialogShown == true)) {
            return;
        }

        BillingManager billing = BillingManager.getInstance();
        // The promo checks require a ready BillingManager, so when it is not ready the same check
        // runs again once product details arrive.
        if (billing.isReady()) {
            // Order matters: shouldShowAutomatically runs only when isPromoActive is false, and it
            // stores the activation time as a side effect, which starts the timed window.
            if ((StarterPackPromo.isPromoActive(fragment.requireActivity()) || StarterPackPromo.shouldShowAutomatically(fragment.requireActivity())) && (DataCache.club != null)) {
                showDialogNow(fragment);
            }
        }
        else {
            billing.ensureConnected(fragment.requireActivity(), new BillingListener() {

                @Override
                public void onProductDetailsLoaded(HashMap<String, ProductDetails> productDetails, List<Purchase> activePurchases) {
                    if ((StarterPackPromo.isPromoActive(fragment.requireActivity()) || StarterPackPromo.shouldShowAutomatically(fragment.requireActivity())) && (DataCache.club != null)) {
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

        // Because the dialog is cancelable, back or outside taps dismiss it with neither flag set,
        // which onDismiss logs as "Nothing".
        setCancelable(true);
        setStyle(STYLE_NORMAL, StyleIds.styleIdFirst);

        // Created here, before onCreateView calls updateCountdown, which posts to this handler and
        // task.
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

        // During the first-day onboarding window the bonus label is removed and the info text is
        // replaced.
        if (StarterPackPromo.isPromoClaimed(requireActivity()) == true) {
            this.bonusLabel.setVisibility(View.GONE);
            this.infoLabel.setText(ResourceIds2.starterPackOnboardingInfo);
        }

        // Either call may dismiss right away: updateCountdown does so when no time remains, and
        // refreshPrice does so when there are no product details or no matching product.
        updateCountdown();
        refreshPrice();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.purchaseRequested)
            AnalyticsEvents.logEventWithParam(requireActivity(), "DialogStarterPack", "Clicked", "Yes");
        else if (this.closedByUser)
            AnalyticsEvents.logEventWithParam(requireActivity(), "DialogStarterPack", "Clicked", "No");
        else
            AnalyticsEvents.logEventWithParam(requireActivity(), "DialogStarterPack", "Clicked", "Nothing");
    }

    @Override
    protected int getLayoutId() {
        // Only the exact value "miro" selects the alternate layout; any other value, including
        // null, uses the default.
        String promoDesign = RemoteConfigValues.getPromoStarterDesign();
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
                // Applied on every resume, this sets the dialog window to 320dp wide and centred.
                int width = ScreenUtils.dpToPx(requireActivity(), 320);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    public void onPurchaseUpdated(Purchase purchase) {
        // Billing callbacks can arrive after the fragment is detached, and requireActivity would
        // throw then, so each handler here checks isAdded first.
        if (isAdded() == true) {
            SettingsPrefs.incrementPurchaseSuccessCount(requireActivity());
            // Sends the purchase for server verification with this dialog as listener; the answer
            // returns in onPurchaseVerify.
            RequestHub.requestPurchaseVerify(purchase, this);
            AnalyticsEvents.logPurchaseSuccess(requireActivity(), purchase);
        }
    }

    @Override
    public void onAcknowledgeSuccess(String message) {
        // Both success and failure of consume or acknowledge close the dialog; onBillingError does
        // not, so the dialog stays open for another try.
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

        // Consumable responses are consumed and others acknowledged, each keyed by the response's
        // getPriceLabel value; the result comes back through the onConsume or onAcknowledge
        // callbacks.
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
            // Uses 100000 coins when no club is cached, which falls into the lowest tier.
            int coins = 100000;
            LayoutSpec club = DataCache.club;
            if (club != null) {
                coins = club.getEndIndex();
            }

            int careerGold = 200000;
            // Tiers use strict comparisons: 900000 coins gives 1200000, 400000 gives 500000, and
            // exactly 850000 gives 500000. The remote minimum can then raise the target, e.g. from
            // 500000 to a configured 1000000.
            if (coins > 850000) {
                careerGold = 1200000;
            }
            else if (coins > 350000) {
                careerGold = 500000;
            }

            if (careerGold < RemoteConfigValues.getPromoStarterMinCoins()) {
                careerGold = RemoteConfigValues.getPromoStarterMinCoins();
            }

            // HashMap iteration order is unspecified, so if several products have bonus 75 and the
            // target coin count, any one of them may be chosen.
            Iterator<ProductDetails> iterator = detailsMap.values().iterator();
            while (iterator.hasNext()) {
                StoreItem storeItem = StoreItem.fromProductDetails(iterator.next());
                if (storeItem.bonusPercent == 75 && storeItem.coins == careerGold) {
                    selectedProduct = storeItem;
                    break;
                }
            }

            if (selectedProduct != null) {
                // The price view shows the coin amount, and the actual price goes into the buy
                // button label.
                priceView.setText(NumberUtils.formatCompactNumber(selectedProduct.coins));

                String label = ResourceStrings.getString(ResourceIds2.buy) + " (" + selectedProduct.price + ")";
                this.buyButton.setText(label);
            }
            else {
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
            // Splits the remaining time into units, e.g. 90061000 ms gives 1 day, leaving 3661000,
            // then 1 hour, leaving 61000, then 1 minute and 1 second. The 24L keeps the day
            // product in long arithmetic.
            int days = (int)(diffMillis / (24 * 60 * 60 * 1000));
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

            // Reschedules itself through CountdownTask, and the loop ends once time runs out
            // (dismiss) or the fragment is no longer added.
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
            // Passes this as listener, so onPurchaseUpdated and the error callbacks return to this
            // dialog.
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
            // When the fragment is gone, nothing is reposted, so the chain of one-second updates
            // stops here.
            if (isAdded() == true) {
                updateCountdown();
            }
        }
    }
}
