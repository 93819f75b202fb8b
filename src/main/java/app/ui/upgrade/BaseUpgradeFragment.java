/*
 * Runs a facility upgrade screen whose content comes from subclasses through the abstract getters.
 * onCreateView finds every view and binds only the portrait and title; a later call to
 * bindUpgradeOptions with a Facility fills in the levels and either the running-upgrade card or
 * the three priced options. An option tap checks the club value from DataCache against the price,
 * then opens ConfirmUpgradeDialog or NotEnoughCashDialog. The confirmation comes back through
 * onUpgradeConfirmed, which stores the type and the cost that deductUpgradeCost later subtracts.
 * The info tooltip closes on back, on detach, or after seven seconds through HidePopupRunnable.
 */
package app.ui.upgrade;

import app.toolbar.CoinsListener;
import app.facility.ConfirmUpgradeDialog;
import app.facility.UpgradeConfirmationListener;
import app.facility.UpgradeInfo;
import app.helpers.BackgroundUtils;
import app.helpers.DateUtils;
import app.helpers.NumberUtils;
import app.helpers.ScreenUtils;
import app.navigation.BackPressListener;
import app.monetization.MonetizationListener;
import app.network.DataCache;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import store.ui.NotEnoughCashDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.melvetia.screen.Toolbar.ToolbarBackHomeMonetization;

public abstract class BaseUpgradeFragment extends Fragment
        implements View.OnClickListener, UpgradeConfirmationListener, CoinsListener, BackPressListener {

    /**
     * Single instance posted on the tooltip anchor; it is created in onCreate, before any click
     * can show a tooltip.
     */
    private HidePopupRunnable hidePopupRunnable;

    /**
     * Price of the last confirmed option, written by onUpgradeConfirmed and subtracted by
     * deductUpgradeCost.
     */
    protected int selectedUpgradeCost;

    // toolbar
    private ConstraintLayout headerLayout;
    private ToolbarBackHomeMonetization toolbar;
    /**
     * Host activity, required in onAttach and handed to the toolbar in onCreateView; cleared on
     * detach.
     */
    private MonetizationListener toolbarListener;

    // info
    private View cardView;
    private ImageView portraitView;
    private ImageView infoButton;
    /**
     * Latest tooltip; null until the first one is shown, and replaced by each new showTooltip
     * call.
     */
    private PopupWindow popupWindow;

    // stats
    protected ConstraintLayout statsLayout;
    protected TextView titleView;
    protected TextView currentLevelLabelView;
    protected TextView currentLevelView;
    protected TextView costView;
    protected TextView costValueView;
    protected ProgressBar currentLevelProgressBar;
    protected TextView nextLevelLabelView;
    protected TextView nextLevelView;
    protected TextView extraView;
    protected TextView extraValueView;
    protected ProgressBar nextLevelProgressBar;

    // active
    protected ConstraintLayout activeLayout;
    protected TextView activeTitleView;
    protected TextView activeSubtitleView;
    protected ProgressBar activeProgressBar;
    protected TextView activeStartDateView;
    protected TextView activeEndDateView;

    protected TextView completedView;

    protected TextView pendingView;

    // options
    protected ConstraintLayout optionsLayout;
    protected ConstraintLayout optionOneLayout;
    protected TextView optionOneNameView;
    protected TextView optionOneValueView;
    protected TextView optionOneDetailView;
    protected Button optionOneButton;
    protected ConstraintLayout optionTwoLayout;
    protected TextView optionTwoNameView;
    protected TextView optionTwoValueView;
    protected TextView optionTwoDetailView;
    protected Button optionTwoButton;
    protected ConstraintLayout optionThreeLayout;
    protected TextView optionThreeNameView;
    protected TextView optionThreeValueView;
    protected TextView optionThreeDetailView;
    protected Button optionThreeButton;

    // base methods
    protected abstract int getImageResId();
    protected abstract String getTitle();
    protected abstract String getInfoText();

    protected abstract UpgradeInfo getUpgradeData();

    protected abstract Facility getFacility();

    /**
     * Receives the option type string ("Normal", "2xFaster" or "4xFaster") before the matching
     * cost is stored.
     */
    protected abstract void setSelectedUpgrade(String type);

    // logic
    private boolean canAffordUpgrade(UpgradeInfo data, String type) {
        // Compares the value from getEndIndex, which the toolbar shows as cash, with the option's
        // price; an exact match counts as affordable. For example, 500 against a 2xFaster price of
        // 600 gives false. Any other type string throws.
        switch (type) {
            case "Normal":
                return DataCache.club.getEndIndex() >= data.getNormalPrice();
            case "2xFaster":
                return DataCache.club.getEndIndex() >= data.getPrice2x();
            case "4xFaster":
                return DataCache.club.getEndIndex() >= data.getPrice4x();
        }
        throw new IllegalArgumentException("An unknown upgrade type: " + type);
    }

    /**
     * Inflates the text into a new PopupWindow that has no background and closes on an outside
     * touch, shown 50 dp higher than the anchor's drop-down position. The hide runnable is posted
     * for SHOW_DURATION, and the dismiss listener removes it, so a tooltip closed early leaves no
     * pending dismiss that could close a newer one.
     */
    private void showTooltip(final View anchor, String text) {
        popupWindow = new PopupWindow(requireActivity());
        TextView tagView = (TextView) LayoutInflater.from(requireActivity())
                .inflate(LayoutIds.tooltip, null, false);
        tagView.setText(text);
        popupWindow.setContentView(tagView);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, 0, -ScreenUtils.dpToPx(requireActivity(), 50.0F), Gravity.CENTER);
        anchor.postDelayed(hidePopupRunnable, HidePopupRunnable.SHOW_DURATION);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                anchor.removeCallbacks(hidePopupRunnable);
            }
        });
    }

    private void startUpgrade(String type) {
        // Does nothing while DataCache.club is null. Otherwise getUpgradeData is fetched again for
        // the check and for each dialog; when the club falls short, NotEnoughCashDialog gets the
        // price for that type.
        if (DataCache.club != null) {
            if (canAffordUpgrade(getUpgradeData(), type)) {
                ConfirmUpgradeDialog.showFromFragment(BaseUpgradeFragment.this,
                        getUpgradeData(), type, getFacility());
            } else {
                final int price = getUpgradeData().getPriceForType(type);
                NotEnoughCashDialog.show((AppCompatActivity) requireActivity(), DataCache.club, price);
            }
        }
    }

    // lifecycle
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time if the host cannot serve as the toolbar listener.
        if (context instanceof MonetizationListener) {
            toolbarListener = (MonetizationListener) context;
        } else {
            final String error = "Your activity must implement " +
                    "MonetizationListener in order to use this fragment";
            throw new IllegalArgumentException(error);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes back only to close a visible tooltip; otherwise it returns false so the host
        // handles back.
        final boolean handled = popupWindow != null &&
                popupWindow.isShowing();
        if (handled) {
            popupWindow.dismiss();
        }
        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so showTooltip and its dismiss listener always find a runnable.
        hidePopupRunnable = new HidePopupRunnable();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_upgrade, container, false);

        headerLayout = (ConstraintLayout) rootView.findViewById(ResourceIds.header_layout);
        toolbar = (ToolbarBackHomeMonetization) rootView.findViewById(ResourceIds.toolbar);

        cardView = rootView.findViewById(ResourceIds.card);
        portraitView = (ImageView) rootView.findViewById(ResourceIds.portrait_image);
        statsLayout = (ConstraintLayout) rootView.findViewById(ResourceIds.stats_layout);
        infoButton = (ImageView) rootView.findViewById(ResourceIds.info_button);
        titleView = (TextView) statsLayout.findViewById(ResourceIds.title_text);
        currentLevelLabelView = (TextView) statsLayout.findViewById(ResourceIds.current_level_label);
        currentLevelView = (TextView) statsLayout.findViewById(ResourceIds.current_level_text);
        costView = (TextView) statsLayout.findViewById(ResourceIds.cost_text);
        costValueView = (TextView) statsLayout.findViewById(ResourceIds.cost_value_text);
        currentLevelProgressBar = (ProgressBar) statsLayout.findViewById(ResourceIds.current_level_progress);
        nextLevelLabelView = (TextView) statsLayout.findViewById(ResourceIds.next_level_label);
        nextLevelView = (TextView) statsLayout.findViewById(ResourceIds.next_level_text);
        extraView = (TextView) statsLayout.findViewById(ResourceIds.extra_text);
        extraValueView = (TextView) statsLayout.findViewById(ResourceIds.extra_value_text);
        nextLevelProgressBar = (ProgressBar) statsLayout.findViewById(ResourceIds.next_level_progress);
        activeLayout = (ConstraintLayout) rootView.findViewById(ResourceIds.active_layout);
        activeTitleView = (TextView) activeLayout.findViewById(ResourceIds.active_title_text);
        activeSubtitleView = (TextView) activeLayout.findViewById(ResourceIds.active_subtitle_text);
        activeProgressBar = (ProgressBar) activeLayout.findViewById(ResourceIds.active_progress);
        activeStartDateView = (TextView) activeLayout.findViewById(ResourceIds.start_date_text);
        activeEndDateView = (TextView) activeLayout.findViewById(ResourceIds.end_date_text);
        completedView = (TextView) rootView.findViewById(ResourceIds.completed_text);
        pendingView = (TextView) rootView.findViewById(ResourceIds.pending_text);
        optionsLayout = (ConstraintLayout) rootView.findViewById(ResourceIds.options_layout);
        optionOneLayout = (ConstraintLayout) optionsLayout.findViewById(ResourceIds.option_one_layout);
        optionOneNameView = (TextView) optionsLayout.findViewById(ResourceIds.option_name_text);
        optionOneValueView = (TextView) optionsLayout.findViewById(ResourceIds.option_value_text);
        optionOneDetailView = (TextView) optionsLayout.findViewById(ResourceIds.option_price_text);
        optionOneButton = (Button) optionsLayout.findViewById(ResourceIds.option_button);
        optionTwoLayout = (ConstraintLayout) optionsLayout.findViewById(ResourceIds.option_two_layout);
        optionTwoNameView = (TextView) optionTwoLayout.findViewById(ResourceIds.option_name_text);
        optionTwoValueView = (TextView) optionTwoLayout.findViewById(ResourceIds.option_value_text);
        optionTwoDetailView = (TextView) optionTwoLayout.findViewById(ResourceIds.option_price_text);
        optionTwoButton = (Button) optionTwoLayout.findViewById(ResourceIds.option_button);
        optionThreeLayout = (ConstraintLayout) optionsLayout.findViewById(ResourceIds.option_three_layout);
        optionThreeNameView = (TextView) optionThreeLayout.findViewById(ResourceIds.option_name_text);
        optionThreeValueView = (TextView) optionThreeLayout.findViewById(ResourceIds.option_value_text);
        optionThreeDetailView = (TextView) optionThreeLayout.findViewById(ResourceIds.option_price_text);
        optionThreeButton = (Button) optionThreeLayout.findViewById(ResourceIds.option_button);

        BackgroundUtils.setBackgroundWithFallback(headerLayout, DrawableIds.header_background);

        toolbar.hideMoneyButton();
        // Cash is shown only when the club is already loaded; onCoinsChanged updates it later.
        if (DataCache.club != null) {
            toolbar.setCash(DataCache.club.getEndIndex());
        }
        toolbar.setToolbarBackHomeListener(toolbarListener);

        // Without info text, the info button is hidden and the portrait gets no click listener, so
        // onClick never shows an empty tooltip.
        if (getInfoText() != null) {
            final int color = ContextCompat.getColor(requireActivity(), ColorIds.info_icon_tint);
            infoButton.setColorFilter(color);
            infoButton.setOnClickListener(this);
            portraitView.setOnClickListener(this);
        } else {
            infoButton.setVisibility(View.GONE);
        }

        // Null binds only the portrait and title and hides the cost and extra rows; subclasses
        // pass their Facility later to fill in levels and options.
        bindUpgradeOptions(null);

        // The option names are fixed here; counts and prices come from bindUpgradeDetails.
        optionOneNameView.setText(ResourceIds2.option_normal);
        optionTwoNameView.setText(ResourceIds2.option_2x_faster);
        optionThreeNameView.setText(ResourceIds2.option_4x_faster);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        toolbarListener = null;
        // Closes a visible tooltip so it does not outlive the host window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // ui
    protected boolean deductUpgradeCost(boolean upgradeStarted) {
        // Subtracts selectedUpgradeCost only when the upgrade started, and returns the flag
        // unchanged. For example, 1000 with a cost of 300 leaves 700 on the club and in the
        // toolbar. Needs DataCache.club to be non-null and onUpgradeConfirmed to have set the
        // cost.
        if (upgradeStarted) {
            DataCache.club.setEndIndex(DataCache.club.getEndIndex() - selectedUpgradeCost);
            toolbar.setCash(DataCache.club.getEndIndex());
        }
        return upgradeStarted;
    }

    @Override
    public void onCoinsChanged(int cash) {
        toolbar.setCash(cash);
    }

    // upgrade confirmation
    @Override
    public void onUpgradeConfirmed(UpgradeInfo info, String type) {
        // Stores the type before the cost; a type that matches no case leaves selectedUpgradeCost
        // from the previous confirmation.
        setSelectedUpgrade(type);
        switch (type) {
            case "Normal":
                selectedUpgradeCost = info.getNormalPrice();
                break;
            case "2xFaster":
                selectedUpgradeCost = info.getPrice2x();
                break;
            case "4xFaster":
                selectedUpgradeCost = info.getPrice4x();
                break;
        }
    }

    // bindings
    protected void bindUpgradeOptions(Facility upgradeInfo) {
        // Reloads the subclass image into the portrait through Glide on every bind.
        Glide.with(portraitView)
                .load(getImageResId())
                .into(portraitView);

        titleView.setText(getTitle());

        costView.setVisibility(View.GONE);
        costValueView.setVisibility(View.GONE);

        extraView.setVisibility(View.GONE);
        extraValueView.setVisibility(View.GONE);

        // For example, at level 3 of 10 the current bar shows 3 of 10, and the next bar shows
        // getNextLevel, such as 4, of 10.
        if (upgradeInfo != null) {
            currentLevelView.setText(Integer.toString(upgradeInfo.getCurrentLevel()));
            currentLevelProgressBar.setProgress(upgradeInfo.getCurrentLevel());
            currentLevelProgressBar.setMax(upgradeInfo.getMaxLevel());

            // At max level, the completed text shows and the next-level widgets, running card and
            // options are hidden; bindUpgradeDetails still runs afterwards.
            if (upgradeInfo.isMaxLevel()) {
                completedView.setVisibility(View.VISIBLE);
                nextLevelLabelView.setVisibility(View.GONE);
                nextLevelView.setVisibility(View.GONE);

                nextLevelProgressBar.setVisibility(View.GONE);

                activeLayout.setVisibility(View.GONE);
                optionsLayout.setVisibility(View.GONE);
            } else {
                nextLevelView.setText(Integer.toString(upgradeInfo.getNextLevel()));
                nextLevelProgressBar.setProgress(upgradeInfo.getNextLevel());
                nextLevelProgressBar.setMax(upgradeInfo.getMaxLevel());
            }
            bindUpgradeDetails(upgradeInfo);
        }
    }

    protected void bindUpgradeDetails(Facility upgradeInfo) {
        // Shows the card, then chooses between the running-upgrade state and the pending state,
        // which lists the three options.
        cardView.setVisibility(View.VISIBLE);

        // isExpired is true while the build finish date (getExpiryDate) lies ahead, i.e. while an
        // upgrade runs; the parser keeps the build start date in getName.
        if (upgradeInfo.isExpired()) {
            cardView.setAlpha(0.75f);
            pendingView.setVisibility(View.GONE);
            optionsLayout.setVisibility(View.GONE);
            activeLayout.setVisibility(View.VISIBLE);

            activeTitleView.setText(getString(ResourceIds2.upgrading_to_level, upgradeInfo.getNextLevel()));

            if (getInfoText() == null) {
                activeSubtitleView.setVisibility(View.GONE);
            } else {
                activeSubtitleView.setText(getInfoText());
            }

            // progress of the running upgrade in percent, at least 1
            final int totalHours = DateUtils.hoursBetween(upgradeInfo.getExpiryDate(),
                    upgradeInfo.getName());
            final int hours = DateUtils.hoursBetween(DateUtils.currentUtcDateTime(),
                    upgradeInfo.getName());
            // Worked example: 12 of 48 hours gives 25, and the float cast keeps it from truncating
            // to 0 before the multiplication. With totalHours 0 the division yields infinity or
            // NaN, which the int cast turns into Integer.MAX_VALUE or 0.
            int progress = (int) (((float) hours / totalHours) * 100);
            activeProgressBar.setProgress(Math.max(1, progress));

            activeStartDateView.setText(DateUtils.formatDate(upgradeInfo.getName()));
            activeEndDateView.setText(DateUtils.formatDate(upgradeInfo.getExpiryDate()));
        } else {
            // The lower alpha marks a card with no upgrade running.
            cardView.setAlpha(0.4f);
            activeLayout.setVisibility(View.GONE);

            // With no details, pendingView keeps its current visibility and the option buttons get
            // no click listener, so taps on them do nothing.
            if (upgradeInfo.getDetails() != null) {
                pendingView.setVisibility(View.VISIBLE);
                pendingView.setText(getString(ResourceIds2.upgrade_to_title, upgradeInfo.getDisplayTitle()));

                // Each option row shows its count and compact price; its button routes through
                // onClick to startUpgrade.
                optionOneValueView.setText(getString(ResourceIds2.option_count, upgradeInfo.getDetails().getNormalCount()));
                optionOneDetailView.setText(NumberUtils.formatCompactNumber(upgradeInfo.getDetails().getNormalPrice()));
                optionOneButton.setOnClickListener(this);

                optionTwoValueView.setText(getString(ResourceIds2.option_count, upgradeInfo.getDetails().getCount2x()));
                optionTwoDetailView.setText(NumberUtils.formatCompactNumber(upgradeInfo.getDetails().getPrice2x()));
                optionTwoButton.setOnClickListener(this);

                optionThreeValueView.setText(getString(ResourceIds2.option_count, upgradeInfo.getDetails().getCount4x()));
                optionThreeDetailView.setText(NumberUtils.formatCompactNumber(upgradeInfo.getDetails().getPrice4x()));
                optionThreeButton.setOnClickListener(this);
            }
        }
    }

    // listeners
    @Override
    public void onClick(View view) {
        if (view == infoButton || view == portraitView) {
            // A portrait tap also anchors the tooltip on the info button.
            showTooltip(infoButton, getInfoText());
        } else {
            // These type strings must match the ones in canAffordUpgrade and onUpgradeConfirmed.
            if (view == optionOneButton) {
                startUpgrade("Normal");
            } else if (view == optionTwoButton) {
                startUpgrade("2xFaster");
            } else if (view == optionThreeButton) {
                startUpgrade("4xFaster");
            }
        }
    }

    /**
     * Inner class, so it reads popupWindow when it runs and closes whichever tooltip is current.
     */
    private class HidePopupRunnable implements Runnable {

        /**
         * Tooltip lifetime in milliseconds, passed to postDelayed.
         */
        public static final int SHOW_DURATION = 7000;

        @Override
        public void run() {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
