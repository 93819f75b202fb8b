/*
 * Home-screen toolbar view that inflates its own layout, forwards taps on seven child views to a
 * HomeScreenListener, and offers setters for cash, badge dots, manager text and the starter pack
 * card. It also runs a three-step tutorial. Once setTutorialCallback is called, each layout change
 * of the store card reschedules a runnable one second later, and the runnable opens the store-card
 * tip. Dismissing that tip opens the cash-label tip, and dismissing that one opens the
 * claim-button tip, which saves a settings flag so the runnable stops starting the sequence.
 * tutorialPopup holds the most recently created guide, which the tips' OK buttons and
 * dismissTutorial close.
 */
package com.melvetia.screen.Home;

import app.helpers.DeviceInfo;
import app.helpers.NumberUtils;
import app.home.HomeScreenListener;
import app.model.Player;
import app.prefs.SettingsPrefs;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;
import app.tutorial.TutorialCallback;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public class ToolbarHome extends FrameLayout implements View.OnClickListener {

    private final ConstraintLayout managerBar;
    private final ImageView managerAvatar;
    private final View dotBadge;
    private final TextView managerNameText;
    private final TextView managerInfoText;
    private final TextView helpLink;
    private final TextView cashLabel;
    private final FrameLayout starterPackContainer;
    private final ConstraintLayout starterPackCard;
    private final CircularProgressIndicator starterPackProgress;
    private final LinearLayout shopTab;
    private final LinearLayout storeCard;
    private final TextView cashText;
    private final Button claimButton;
    private final View storeDot;
    private HomeScreenListener listener;

    /**
     * Replaced by each show method just before the guide is shown, so a tip's OK button closes the
     * guide that is currently on screen.
     */
    private Guide tutorialPopup;
    /**
     * Set to true just before the first two tips are shown and cleared by dismissTutorial; only
     * the store-card tip's dismiss handler reads it, so a programmatic close of that tip doesn't
     * start the next one.
     */
    private boolean popupShowing;
    private TutorialCallback tutorialCallback;
    /**
     * Created once so that removeCallbacks in the layout listener cancels the same instance that
     * postDelayed queued.
     */
    private final Runnable showStarterPackRunnable;

    public ToolbarHome(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attaching to this view lets the lookups below go through findViewById. Some lookups are
        // scoped to a parent (manager bar, starter pack container, store card), so those ids only
        // have to exist inside that subtree.
        LayoutInflater.from(context).inflate(LayoutIds.toolbarHome, this, true);

        this.managerBar = this.findViewById(ResourceIds.managerBar);
        this.managerAvatar = managerBar.findViewById(ResourceIds.managerAvatar);
        this.dotBadge = managerBar.findViewById(ResourceIds.dotBadge);
        this.managerNameText = managerBar.findViewById(ResourceIds.managerName);
        this.managerInfoText = managerBar.findViewById(ResourceIds.managerInfo);
        this.helpLink = this.findViewById(ResourceIds.helpLink);
        this.cashLabel = this.findViewById(ResourceIds.cashLabel);
        this.starterPackContainer = this.findViewById(ResourceIds.starterPackContainer);
        this.starterPackCard = starterPackContainer.findViewById(ResourceIds.starterPackCard);
        this.starterPackProgress = starterPackContainer.findViewById(ResourceIds.starterPackProgress);
        starterPackProgress.setIndicatorColor(
                ResourcesCompat.getColor(getResources(), StringIds.progressIndicator, null)
        );
        this.shopTab = this.findViewById(ResourceIds.shopTab);
        this.storeCard = this.findViewById(ResourceIds.storeCard);
        this.cashText = storeCard.findViewById(ResourceIds.cashText);
        this.claimButton = this.findViewById(ResourceIds.claimButton);
        this.storeDot = this.findViewById(ResourceIds.storeDot);

        // All seven clickable views share onClick, which tells them apart by reference.
        managerBar.setOnClickListener(this);
        helpLink.setOnClickListener(this);
        cashLabel.setOnClickListener(this);
        starterPackCard.setOnClickListener(this);
        shopTab.setOnClickListener(this);
        storeCard.setOnClickListener(this);
        claimButton.setOnClickListener(this);
        shopTab.setVisibility(View.GONE);

        showStarterPackRunnable = new ShowStarterPackRunnable();
    }

    /**
     * The context is cast to Activity here, so the view must be inflated with an Activity context
     * or this throws ClassCastException.
     */
    private void openHelpLink() {
        Uri uri = Uri.parse(getContext().getString(ResourceIds2.helpUri));
        String packageName = getContext().getString(ResourceIds2.helpAppPackage);
        boolean opened = DeviceInfo.openUriInPackage((Activity) getContext(), uri, packageName);
        // Fall back to a generic open when the dedicated app can't handle it
        if (!opened) {
            DeviceInfo.openUri((Activity) getContext(), uri);
        }
    }

    public void setCash(int cash) {
        cashText.setText(NumberUtils.formatCompactNumber(cash));
    }

    public void setDotActivated(boolean activated) {
        if (activated) {
            dotBadge.setVisibility(VISIBLE);
        } else {
            dotBadge.setVisibility(GONE);
        }
    }

    public void setHomeToolbarListener(HomeScreenListener listener) {
        this.listener = listener;
    }

    /**
     * Returns without touching either text when the manager is null or there is no context, so the
     * previously shown values stay.
     */
    public void setManager(Player manager) {
        if (manager == null) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        this.managerNameText.setText(manager.getPreferredFoot());
        this.managerInfoText.setText(manager.getReputation().toString());
    }

    /**
     * Values outside 0 to 100 are ignored and the previous progress stays: 100 is applied, while
     * 101 or -1 changes nothing.
     */
    public void setStarterPackProgress(int progress) {
        if (progress < 0 || progress > 100) {
            return;
        }
        this.starterPackProgress.setProgress(progress);
    }

    /**
     * Card and container are switched together, so after this call they never disagree.
     */
    public void setStarterPackVisible(boolean visible) {
        if (visible) {
            this.starterPackCard.setVisibility(VISIBLE);
            this.starterPackContainer.setVisibility(VISIBLE);
        } else {
            this.starterPackCard.setVisibility(GONE);
            this.starterPackContainer.setVisibility(GONE);
        }
    }

    public void setStoreDotActivated(boolean activated) {
        if (activated) {
            storeDot.setVisibility(VISIBLE);
        } else {
            storeDot.setVisibility(GONE);
        }
    }

    /**
     * Closes any open guide through dismissTutorial before building a new one, then points the
     * first tip at the store card. The component added is StarterPackTip, whose message is
     * storeTipText. Dismissing this tip leads to the cash-label tip only while the callback is set
     * and attached.
     */
    private void showStoreTutorial() {
        if (storeCard == null) {
            return;
        }
        dismissTutorial();

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(storeCard)
            .setAlpha(200)
            .setHighTargetCorner(20)
            .setHighTargetPadding(-0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {}
            @Override
            public void onDismiss() {
                // Chain to the next tip only if this one wasn't dismissed programmatically
                if (popupShowing && tutorialCallback != null) {
                    if (tutorialCallback.isAttached()) {
                        showCashTutorial();
                    }
                }
            }
        });
        // Must be set before show so that the dismiss handler above sees true when the user closes
        // this tip.
        popupShowing = true;
        builder.addComponent(new ToolbarHome.StarterPackTip());
        tutorialPopup = builder.createGuide();
        tutorialPopup.show((Activity) getContext());
    }

    /**
     * Tip view for the claim-button step. It shows claimTipText in the tutorialTipEnd layout with
     * an OK button that closes the current guide, which in turn fires that guide's dismiss
     * handler.
     */
    public class StoreTip implements Component {
        @Override
        public int getAnchor() {
            return 4;
        }

        @Override
        public int getXOffset() {
            return -24;
        }

        @Override
        public int getYOffset() {
            return 0;
        }

        @Override
        public View getView(LayoutInflater inflater) {

            // Inflated with a null parent, so the layout comes back as its own root; the cast
            // below requires that root to be a LinearLayout.
            View view = inflater.inflate(LayoutIds.tutorialTipEnd, null);
            LinearLayout mainLayout = (LinearLayout) view;
            Button okButton = mainLayout.findViewById(ResourceIds.okButton);
            TextView messageText = mainLayout.findViewById(ResourceIds.messageText);

            messageText.setText(ResourceIds2.claimTipText);

            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tutorialPopup.dismiss();
                }
            });

            return view;
        }

        @Override
        public int getFitPosition() {
            return 48;
        }
    }

    /**
     * Second tip, pointing at the cash label. Its dismiss handler does not check popupShowing, so
     * dismissing it, whether by the OK button or by dismissTutorial, opens the claim-button tip
     * whenever the callback is set and attached.
     */
    private void showCashTutorial() {
        if (cashLabel == null) {
            return;
        }

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(cashLabel)
            .setAlpha(200)
            .setHighTargetCorner(20)
            .setHighTargetPadding(-0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {}
            @Override
            public void onDismiss() {
                if (tutorialCallback != null) {
                    if (tutorialCallback.isAttached()) {
                        showClaimTutorial();
                    }
                }
            }
        });
        popupShowing = true;
        builder.addComponent(new ToolbarHome.CashTip());
        tutorialPopup = builder.createGuide();
        tutorialPopup.show((Activity) getContext());
    }

    /**
     * Tip view for the cash-label step, showing cashTipText in the same tutorialTip layout that
     * StarterPackTip uses.
     */
    public class CashTip implements Component {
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
        public View getView(LayoutInflater inflater) {

            View view = inflater.inflate(LayoutIds.tutorialTip, null);
            LinearLayout mainLayout = (LinearLayout) view;
            Button okButton = mainLayout.findViewById(ResourceIds.okButton);
            TextView messageText = mainLayout.findViewById(ResourceIds.messageText);

            messageText.setText(ResourceIds2.cashTipText);

            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tutorialPopup.dismiss();
                }
            });

            return view;
        }

        @Override
        public int getFitPosition() {
            return 32;
        }
    }

    /**
     * Tip view for the store-card step, showing storeTipText in the tutorialTip layout.
     */
    public class StarterPackTip implements Component {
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
        public View getView(LayoutInflater inflater) {

            View view = inflater.inflate(LayoutIds.tutorialTip, null);
            LinearLayout mainLayout = (LinearLayout) view;
            Button okButton = mainLayout.findViewById(ResourceIds.okButton);
            TextView messageText = mainLayout.findViewById(ResourceIds.messageText);

            messageText.setText(ResourceIds2.storeTipText);

            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    tutorialPopup.dismiss();
                }
            });

            return view;
        }

        @Override
        public int getFitPosition() {
            return 32;
        }
    }

    /**
     * Last tip, pointing at the claim button; popupShowing is not changed here. Its dismiss
     * handler saves the flag that ShowStarterPackRunnable checks, so later layout changes no
     * longer restart the sequence. It then passes the cash label to the callback's onViewFocused.
     */
    private void showClaimTutorial() {
        if (claimButton == null) {
            return;
        }

        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(claimButton)
            .setAlpha(200)
            .setHighTargetCorner(20)
            .setHighTargetPadding(-0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {}
            @Override
            public void onDismiss() {
                // Last tip of the sequence: remember it was shown
                if (getContext() != null) {
                    SettingsPrefs.setGuideHomeCoinsShown(getContext(), true);
                }
                if (tutorialCallback != null) {
                    tutorialCallback.onViewFocused(cashLabel);
                }
            }
        });

        builder.addComponent(new ToolbarHome.StoreTip());
        tutorialPopup = builder.createGuide();
        tutorialPopup.show((Activity) getContext());
    }

    /**
     * Returns early when no listener is set, so no tap does anything until setHomeToolbarListener
     * is called, the help link included.
     */
    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        if (view == managerBar) {
            listener.onSeasonScreenOpened();
        } else if (view == helpLink) {
            openHelpLink();
        } else if (view == cashLabel) {
            listener.onCashLabelClicked();
        } else if (view == starterPackCard) {
            listener.onSeasonScreenClosed();
        } else if (view == shopTab) {
            listener.onShopTabClicked();
        } else if (view == storeCard) {
            listener.onStoreCardClicked();
        } else if (view == claimButton) {
            listener.onClaimButtonClicked();
        }
    }

    /**
     * Only shows the first tip if a callback is set and still allows tutorials when the delay
     * expires, and the coins tips have not been shown yet.
     */
    private class ShowStarterPackRunnable implements Runnable {
        @Override
        public void run() {
            if (tutorialCallback != null && tutorialCallback.isAttached()
                    && !SettingsPrefs.getGuideHomeCoinsShown(getContext())) {
                showStoreTutorial();
            }
        }
    }

    /**
     * Does nothing before the first guide is created. popupShowing is cleared before dismiss so
     * the store-card tip's handler sees false and doesn't chain. tutorialPopup still refers to the
     * closed guide afterwards.
     */
    public void dismissTutorial() {
        if (tutorialPopup != null) {
            popupShowing = false;
            tutorialPopup.dismiss();
        }
    }

    /**
     * Stores the callback the tips consult and arms the delayed start. Because removeCallbacks
     * runs before postDelayed, a burst of layout passes restarts the timer instead of queuing
     * several runs: changes at 0 ms and 400 ms give one run near 1400 ms. Each call adds another
     * layout listener.
     */
    public void setTutorialCallback(TutorialCallback callback) {
        tutorialCallback = callback;
        if (this.storeCard != null) {
            // Start the tips one second after the layout last changed
            this.storeCard.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    storeCard.removeCallbacks(showStarterPackRunnable);
                    storeCard.postDelayed(showStarterPackRunnable, 1000);
                }
            });
        }

    }
}
