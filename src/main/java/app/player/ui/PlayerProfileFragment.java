/*
 * Shows one player's profile as a header with avatar, flag, name, position badge and club,
 * followed by info and skills sections filled from the player's getters. The club and player come
 * from the newInstance arguments or from saved state in onCreate. onCreateView looks up every view
 * and wires the click handlers, and onResume fills the views on each resume whenever a player is
 * set. The positions-info button pulses until the user taps it; the tap stores a preference and
 * opens an info dialog, while taps on the pace, technical and overall rows show a toast.
 */
package app.player.ui;

import app.alerts.AlertDialogs;

import app.helpers.NumberUtils;

import app.resources.AttrIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import app.model.LayoutSpec;
import app.model.Player2;
import app.model.Country;

import app.prefs.SettingsPrefs;
import app.tracking.AnalyticsEvents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

public class PlayerProfileFragment extends Fragment implements View.OnClickListener {

    // ==========================================
    // 1. CONSTANTS & STATE
    // ==========================================
    // Keys for saving state across rotations and backgrounding
    private static final String KEY_CLUB = "KEY_CLUB";
    /**
     * Used as keys both in the factory arguments and in the saved-state bundle.
     */
    private static final String KEY_PLAYER = "KEY_PLAYER";

    /**
     * Either may be null: a null club leaves the club name and logo unset, and a null player skips
     * bindPlayerData entirely.
     */
    private LayoutSpec club;
    private Player2 player;

    // ==========================================
    // 2. UI COMPONENTS
    // ==========================================

    // View References
    private ScrollView scrollView;
    private ImageView avatarView;
    private ImageView flagView;
    /**
     * The three section views are looked up first, and their child views are then searched only
     * inside each section.
     */
    private View headerSection;
    private TextView nameView;
    private TextView positionView;
    private ImageView actionButton;
    private ClubLogoImageView clubLogo;
    private TextView clubNameView;
    private TextView paceTitleView;
    private ProgressBar paceBar;
    private TextView paceValueView;
    private TextView technicalTitleView;
    private ProgressBar technicalBar;
    private TextView technicalValueView;
    private TextView overallTitleView;
    private ProgressBar overallBar;
    private TextView overallValueView;

    private View infoSection;
    private TextView ageView;
    private TextView defendingView;
    private TextView composureView;
    private TextView visionView;
    private TextView injuredView;
    private TextView heightView;
    private TextView salaryView;

    private View skillsSection;
    private TextView passingView;
    private TextView ratingView;
    private TextView headingView;
    private TextView tacklingView;
    private TextView jumpingView;
    private TextView leadershipView;
    private TextView scoutingView;


    // ==========================================
    // 3. FACTORY METHODS
    // ==========================================
    /**
     * Creates a new instance of the fragment.
     *
     * @param club   The data object containing club details.
     * @param player The data object containing player details.
     * @return A new instance of fragment PlayerProfileFragment.
     */
    public static PlayerProfileFragment newInstance(LayoutSpec club, Player2 player) {
        PlayerProfileFragment fragment = new PlayerProfileFragment();

        Bundle args = new Bundle();
        // club may be null here; onCreate then finds the key and reads null back.
        args.putParcelable(KEY_CLUB, club);
        args.putParcelable(KEY_PLAYER, player);
        fragment.setArguments(args);

        return fragment;
    }

    // ==========================================
    // 4. METHODS
    // ==========================================
    private void bindPlayerData() {
        // --- HEADER SECTION ---

        // 1. Avatar Image
        player.loadAvatar(avatarView);

        // 2. Flag Image (Using Glide directly)
        int flagResId = Country.fromCode(player.getNationality()).getId();
        // Country.fromCode maps the nationality code to a country whose getId supplies the
        // drawable that Glide loads into the flag view.
        Glide.with(flagView)
                .load(flagResId)
                .into(flagView);

        // 3. Player Name
        nameView.setText(player.getNickname());

        // 4. Position
        positionView.setText(player.getPositionLabel());

        // 5. Position Badge Color
        // Colors the TextView background with the drawable provided by the position
        positionView.setBackgroundResource(player.getPosition().getBackgroundRes());

        // 6. Club Name
        if (club != null) {
            // Only the name is set here; the logo is set once in onCreateView, also only when a
            // club is present.
            clubNameView.setText(club.getLabel());
        }

        // 7. Core Skills (Pace, Technical, Overall): bars and values are reset, no score is shown
        paceBar.setProgress(0);
        // Because bindPlayerData runs from onResume, these resets are repeated on every resume.
        paceValueView.setText("");
        technicalBar.setProgress(0);
        technicalValueView.setText("");
        overallBar.setProgress(0);
        overallValueView.setText("");


        // --- INFO SECTION ---

        // 8. Attributes
        int age = player.getAge();
        ageView.setText(String.valueOf(age));
        // Each of these three fills the statValueFormat string resource with a single getter value
        // as its only argument.
        defendingView.setText(getString(ResourceIds2.statValueFormat, player.getDefending()));
        composureView.setText(getString(ResourceIds2.statValueFormat, player.getComposure()));
        visionView.setText(getString(ResourceIds2.statValueFormat, player.getVision()));

        // 9. Status (Injured / Available)
        int stringResId = player.isInjured() ? ResourceIds2.statusInjured : ResourceIds2.statusAvailable;
        // Chooses between two string resources from isInjured: true gives the injured text, false
        // the available text.
        injuredView.setText(getString(stringResId));

        // 10. Finishing vs Height Fallback Logic
        int height = player.getHeight();
        // The height is written first and replaced when it is 0; for example height 0 with
        // finishing 14 shows 14, while height 182 shows 182.
        heightView.setText(String.valueOf(height));
        if (height == 0) {
            heightView.setText(String.valueOf(player.getFinishing()));
        }

        // 11. Salary
        int salary = player.getSalary();
        // The salary is shown through NumberUtils formatting.
        salaryView.setText(NumberUtils.formatNumber(salary));


        // --- SKILLS SECTION ---

        // 12. Skills
        int passing = player.getPassing();
        // Passing, heading, tackling, leadership and scouting are shown as plain numbers without a
        // format resource.
        passingView.setText(String.valueOf(passing));

        // The rating is shown against a fixed upper value of 10 through ratingOutOfFormat; a
        // rating of 7 fills the format with 7 and 10.
        ratingView.setText(getString(ResourceIds2.ratingOutOfFormat, String.valueOf(player.getRating()), String.valueOf(10)));
        headingView.setText(String.valueOf(player.getHeading()));
        tacklingView.setText(String.valueOf(player.getTackling()));
        // Jumping joins its number with the jumpingUnit string through valueWithUnitFormat.
        jumpingView.setText(getString(ResourceIds2.valueWithUnitFormat, String.valueOf(player.getJumping()), getString(ResourceIds2.jumpingUnit)));
        leadershipView.setText(String.valueOf(player.getLeadership()));
        scoutingView.setText(String.valueOf(player.getScouting()));
    }


    // ==========================================
    // 5. LIFECYCLE
    // ==========================================
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore state or initialize defaults
        if (savedInstanceState == null) {
            // On fresh creation both fields come from the arguments set by newInstance.
            Bundle arguments = getArguments();
            if ((arguments != null) && arguments.containsKey(KEY_CLUB)) {
                club = arguments.getParcelable(KEY_CLUB);
            }
            if ((arguments != null) && arguments.containsKey(KEY_PLAYER)) {
                player = arguments.getParcelable(KEY_PLAYER);
            }
        } else {
            // On recreation the saved bundle is used instead of the arguments.
            if (savedInstanceState.containsKey(KEY_CLUB)) {
                club = savedInstanceState.getParcelable(KEY_CLUB);
            }
            if (savedInstanceState.containsKey(KEY_PLAYER)) {
                player = savedInstanceState.getParcelable(KEY_PLAYER);
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // Inflated with attachToRoot false; the fragment manager attaches the returned view
        // itself.
        View baseLayout = inflater.inflate(LayoutIds.fragmentPlayerProfile, container, false);

        // 1. Inflate base UI
        scrollView = baseLayout.findViewById(ResourceIds.profileScroll);

        // 2. Main Components
        avatarView = baseLayout.findViewById(ResourceIds.playerAvatar);
        flagView = baseLayout.findViewById(ResourceIds.playerFlag);
        headerSection = baseLayout.findViewById(ResourceIds.profileHeader);
        // Header children are searched inside headerSection only.
        nameView = headerSection.findViewById(ResourceIds.playerName);
        positionView = headerSection.findViewById(ResourceIds.playerPosition);
        actionButton = headerSection.findViewById(ResourceIds.positionsInfoButton);
        clubLogo = headerSection.findViewById(ResourceIds.clubLogo);
        clubNameView = headerSection.findViewById(ResourceIds.clubName);

        paceTitleView = headerSection.findViewById(ResourceIds.paceTitle);
        paceValueView = headerSection.findViewById(ResourceIds.paceValue);
        paceBar = headerSection.findViewById(ResourceIds.paceBar);

        technicalTitleView = headerSection.findViewById(ResourceIds.technicalTitle);
        technicalValueView = headerSection.findViewById(ResourceIds.technicalValue);
        technicalBar = headerSection.findViewById(ResourceIds.technicalBar);

        overallTitleView = headerSection.findViewById(ResourceIds.overallTitle);
        overallValueView = headerSection.findViewById(ResourceIds.overallValue);
        overallBar = headerSection.findViewById(ResourceIds.overallBar);

        // 3. Other sections
        infoSection = baseLayout.findViewById(ResourceIds.profileInfo);
        ageView = infoSection.findViewById(ResourceIds.ageValue);
        defendingView = infoSection.findViewById(ResourceIds.defendingValue);
        composureView = infoSection.findViewById(ResourceIds.composureValue);
        visionView = infoSection.findViewById(ResourceIds.visionValue);
        injuredView = infoSection.findViewById(ResourceIds.injuredValue);
        heightView = infoSection.findViewById(ResourceIds.heightValue);
        salaryView = infoSection.findViewById(ResourceIds.salaryValue);

        skillsSection = baseLayout.findViewById(ResourceIds.profileSkills);
        passingView = skillsSection.findViewById(ResourceIds.passingValue);
        ratingView = skillsSection.findViewById(ResourceIds.ratingValue);
        headingView = skillsSection.findViewById(ResourceIds.headingValue);
        tacklingView = skillsSection.findViewById(ResourceIds.tacklingValue);
        jumpingView = skillsSection.findViewById(ResourceIds.jumpingValue);
        leadershipView = skillsSection.findViewById(ResourceIds.leadershipValue);
        scoutingView = skillsSection.findViewById(ResourceIds.scoutingValue);

        // 4. Logic
        if (club != null) {
            // The logo depends only on club.getStyle and, unlike the text fields, is not refreshed
            // on resume.
            clubLogo.setLogo(club.getStyle());
        }

        // The button animates while the preference is false, that is, until the user has opened
        // the positions info once.
        boolean showAnimation = !SettingsPrefs.getInfoPlayersPositions(
                requireActivity()
        );
        // actionButton must already be assigned, as it is by the lookups above; otherwise
        // setActionButtonAnimated does nothing.
        setActionButtonAnimated(showAnimation);
        actionButton.setOnClickListener(this);

        // All nine views of the three core-skill rows share this listener and lead to the same
        // toast in onClick.
        paceTitleView.setOnClickListener(this);
        paceBar.setOnClickListener(this);
        paceValueView.setOnClickListener(this);
        technicalTitleView.setOnClickListener(this);
        technicalBar.setOnClickListener(this);
        technicalValueView.setOnClickListener(this);
        overallTitleView.setOnClickListener(this);
        overallBar.setOnClickListener(this);
        overallValueView.setOnClickListener(this);

        return baseLayout;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Both are saved unconditionally, nulls included, so onCreate always finds the keys.
        outState.putParcelable(KEY_CLUB, club);
        outState.putParcelable(KEY_PLAYER, player);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsEvents.logEvent(requireActivity(), "ScreenPlayerProfileShown");

        // Rebinding on each resume makes the views match the player field as it is at that moment.
        if (player != null) {
            bindPlayerData();
        }
    }


    // ==========================================
    // 6. ANIMATION
    // ==========================================
    public void setActionButtonAnimated(boolean animate) {
        // This guard turns the call into a no-op before onCreateView has found the button.
        if (actionButton != null) {
            if (animate) {
                // Loads the animation resource given by AttrIds.themeAttrId with the fragment's
                // current context.
                Animation breatheAnim = AnimationUtils.loadAnimation(
                        getContext(), AttrIds.themeAttrId
                );
                actionButton.startAnimation(breatheAnim);
            } else {
                actionButton.clearAnimation();
            }
        }
    }


    // ==========================================
    // 7. CLICK LISTENER
    // ==========================================
    @Override
    public void onClick(View view) {
        // Check which view was clicked and perform the corresponding action
        if (view == actionButton) {
            // Stops the pulse and stores the flag, so the next onCreateView starts the button
            // without animation.
            setActionButtonAnimated(false);
            SettingsPrefs.setInfoPlayersPositions(requireActivity(), true);

            // Show the info dialog
            String title = getString(ResourceIds2.positionsInfoTitle);
            String message = getString(ResourceIds2.positionsInfoMessage);
            // The cast requires the host activity to be an AppCompatActivity; any other host
            // throws ClassCastException here.
            AlertDialogs.showInfo((AppCompatActivity) requireActivity(), title, message);
        } else if (
                view == paceTitleView || view == paceBar ||
                        view == overallValueView || view  == overallTitleView ||
                        view == overallBar || view == paceValueView ||
                        view == technicalTitleView ||
                        view == technicalBar || view == technicalValueView
        ) {
            // Show a Toast message for the skill bars
            Toast.makeText(requireActivity(), ResourceIds2.skillBarInfo, Toast.LENGTH_LONG).show();
        }
    }
}
