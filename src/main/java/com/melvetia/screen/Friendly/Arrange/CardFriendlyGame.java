/*
 * A card view for one friendly game that shows a home club and an away club, lets the user swap
 * them, and opens date selection. The club setters redraw their own side and then call
 * updateButtons, which picks between the action button and the date label from the two clubs and
 * the date string. Taps on the swap button go to a SwapListener, and taps on the action button or
 * the date label go to a DateTimeSelectorListener along with the card's index. swapClubs only
 * animates the two sides across each other, and onAnimationEnd puts every moved view back at zero
 * offset.
 */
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

/**
 * The card is its own click listener for three child views and its own listener on the swap
 * AnimatorSet, so one instance holds both the view state and the animation reset.
 */
public class CardFriendlyGame extends FrameLayout implements View.OnClickListener, RequestHub.Listener, Animator.AnimatorListener {
    private final ConstraintLayout root;
    private final ImageView homePlaceholder;
    private final ImageView awayPlaceholder;

    private final ClubLogoImageView awayLogo;
    private final ClubLogoImageView homeLogo;
    private final TextView homeName;
    private final Button actionButton;

    /**
     * Either club may be null, and null shows that side's placeholder instead of its logo and
     * name.
     */
    private LayoutSpec clubHome;
    private LayoutSpec clubAway;
    private SwapListener listener;
    private final ImageView swapButton;
    private final TextView awayName;
    private final TextView gameLabel;
    /**
     * The index is not used for drawing; it is only passed back through onGameClick so the
     * receiver can tell which card was tapped.
     */
    private int index;
    /**
     * Only updateButtons reads this raw string; it is formatted for display there and never parsed
     * here.
     */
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
            Animation anim = AnimationUtils.loadAnimation(context, themeAttrId);
            swapButton.startAnimation(anim);
        }

        // Both clubs are still null at this point, so this shows both placeholders and hides both
        // buttons.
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

    /**
     * Logo and placeholder switch between VISIBLE and INVISIBLE rather than GONE, so both keep
     * their layout space and swapClubs can still read real positions from whichever one is hidden.
     */
    private void refreshAwayClub() {
        if (clubAway != null) {
            awayLogo.setVisibility(VISIBLE);
            awayLogo.setLogo(clubAway.getStyle());
            awayName.setText(clubAway.getLabel());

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
            homeLogo.setVisibility(INVISIBLE);
            homeName.setText("");

            homePlaceholder.setVisibility(VISIBLE);
        }
    }

    /**
     * Both listeners are optional, and a null one makes the matching tap do nothing beyond its own
     * side effects.
     */
    public void setListeners(SwapListener listener, DateTimeSelectorListener gameClickListener) {
        this.listener = listener;
        this.gameClickListener = gameClickListener;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Each translation goes back to zero, so the views return to their layout slots the moment the
     * swap animation ends. The animation moves views only; it never exchanges clubHome and
     * clubAway.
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

    /**
     * A swap tap stores the swapped-once flag and notifies the listener but does not animate by
     * itself. The action button and the date label lead to the same callback.
     */
    @Override
    public void onClick(View view) {
        if (view == swapButton) {
            Context context = view.getContext();
            SettingsPrefs.setFriendlyClubsSwappedOnce(context, true);

            if (listener != null)
                listener.onSwap();
        } else if (view == actionButton || view == dateTimeLabel) {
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
     * Each view is sent by the gap between its own position and its counterpart's, so the two
     * sides cross paths. For example, with the home logo at x=40 and the away logo at x=280, the
     * home logo animates translationX to 240 and the away logo to -240. With a single value,
     * ofFloat animates from the view's current translation to that target.
     */
    public void swapClubs(Animator.AnimatorListener listener) {
        // Stops the looping hint animation that the constructor may have started on the swap
        // button.
        swapButton.clearAnimation();

        float[] homeLogoPosition = {homeLogo.getX(), homeLogo.getY()};
        float[] homeNamePosition = {homeName.getX(), homeName.getY()};
        float[] homePlaceholderPosition = {homePlaceholder.getX(), homePlaceholder.getY()};

        float[] awayNamePosition = {awayName.getX(), awayName.getY()};
        float[] awayLogoPosition = {awayLogo.getX(), awayLogo.getY()};
        float[] awayPlaceholderPosition = {awayPlaceholder.getX(), awayPlaceholder.getY()};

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
        // The card's own reset is added before the caller's listener.
        animatorSet.addListener(this);

        // This listener is the method parameter, which shadows the SwapListener field of the same
        // name.
        if (listener != null)
            animatorSet.addListener(listener);

        animatorSet.start();
    }

    /**
     * Only the away side is redrawn, and then the buttons, because the button choice depends on
     * both clubs.
     */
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
     * Storing the date does not refresh the views; updateButtons or a club setter must run
     * afterwards for the label to show it.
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
     * A date can be shown only when both clubs are set. With both clubs set and an empty or null
     * date, the action button shows. With both set and a date, the label shows the formatted date.
     * With either club missing, both stay hidden.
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

                // Formats the stored string into day, month and time text for the label.
                String dateText = DateUtils.formatDayMonthTime(dateTime);
                dateTimeLabel.setText(dateText);
            }
        } else {
            actionButton.setVisibility(GONE);
            dateTimeLabel.setVisibility(GONE);
        }
    }

}
