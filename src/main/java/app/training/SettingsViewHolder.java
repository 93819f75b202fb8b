/*
 * Binds one training session to a row showing the venue player's avatar, flag thumbnail, nickname,
 * fatigue bar and position label, plus five spinners for intensity, coach, training type, level
 * and physio. bind stores the session, fills the coach and physio adapters and sets which spinners
 * are enabled. It then selects each spinner's current value and only afterwards attaches this
 * holder as that spinner's selection listener. Selection, click and touch callbacks compare the
 * chosen value with the stored session and report differences to the SettingsListener, along with
 * the row's adapter position. The level spinner's options depend on the session's training type,
 * so its adapter is refreshed on every bind.
 */
package app.training;

import app.adapter.ToggleAdapter;
import app.helpers.ScreenUtils;
import app.model.Country;
import app.model.Training;
import app.player.Player;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.text.ResourceStrings;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SettingsViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener,
        View.OnTouchListener, View.OnClickListener {

    /**
     * Receives every change this row reports; it is fixed at construction.
     */
    private final SettingsListener listener;

    /**
     * The five adapters are created once in the constructor; bind only swaps the coach and physio
     * lists and the level adapter's session.
     */
    private final ModeAdapter modeAdapter;
    private PrimaryItemAdapter primaryAdapter;
    private SecondaryItemAdapter secondaryAdapter;
    private final TypeAdapter typeAdapter;
    private final LevelAdapter levelAdapter;

    private final ConstraintLayout rootLayout;
    private final View detailsButton;
    private final ImageView avatarView;
    private final ImageView thumbnailView;
    private final TextView nameView;
    private final TextView titleView;
    private final ProgressBar progressBar;
    private final Spinner modeSpinner;
    private final Spinner primarySpinner;
    private final Spinner typeSpinner;
    private final Spinner levelSpinner;
    private final Spinner secondarySpinner;

    /**
     * Set by bind before any selection or touch listener is attached, so the handlers can read it;
     * it stays null until the first bind.
     */
    private Training session;

    public SettingsViewHolder(ViewGroup parent, SettingsListener listener) {
        // The row layout is inflated without attaching it to the parent, because the RecyclerView
        // adds the item view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_training_settings, parent, false));

        this.listener = listener;

        rootLayout = itemView.findViewById(ResourceIds.root_layout);

        detailsButton = rootLayout.findViewById(ResourceIds.details_button);
        titleView = rootLayout.findViewById(ResourceIds.title_text);
        avatarView = rootLayout.findViewById(ResourceIds.avatar_image);
        thumbnailView = rootLayout.findViewById(ResourceIds.thumbnail_image);
        nameView = rootLayout.findViewById(ResourceIds.name_text);
        progressBar = rootLayout.findViewById(ResourceIds.progress_bar);
        modeSpinner = rootLayout.findViewById(ResourceIds.mode_spinner);
        primarySpinner = rootLayout.findViewById(ResourceIds.primary_spinner);
        typeSpinner = rootLayout.findViewById(ResourceIds.type_spinner);
        levelSpinner = rootLayout.findViewById(ResourceIds.level_spinner);
        secondarySpinner = rootLayout.findViewById(ResourceIds.secondary_spinner);

        detailsButton.setOnClickListener(this);

        modeAdapter = new ModeAdapter();
        modeSpinner.setAdapter(modeAdapter);

        primaryAdapter = new PrimaryItemAdapter();
        primarySpinner.setAdapter(primaryAdapter);

        typeAdapter = new TypeAdapter();
        typeSpinner.setAdapter(typeAdapter);

        levelAdapter = new LevelAdapter();
        // The level adapter starts with the enabled state the level spinner has in the layout;
        // updateEnabledStates keeps the two in step after that.
        levelAdapter.setEnabled(levelSpinner.isEnabled());
        levelSpinner.setAdapter(levelAdapter);

        secondaryAdapter = new SecondaryItemAdapter();
        secondarySpinner.setAdapter(secondaryAdapter);
    }

    /**
     * For a Rest session the coach, type and level spinners are all disabled. Otherwise the coach
     * spinner is enabled, type needs a coach, and level needs a coach and a type other than Free.
     * Example: a non-Rest session with a coach and type Free gets coach and type enabled but level
     * disabled. The mode and physio spinners are never changed here, and each adapter receives the
     * same flag as its spinner.
     */
    private void updateEnabledStates(Training session) {
        if (session.getIntensity() == Training.Intensity.Rest) {
            primarySpinner.setEnabled(false);

            if (primaryAdapter != null) {
                primaryAdapter.setEnabled(false);
            }

            typeSpinner.setEnabled(false);

            if (typeAdapter != null) {
                typeAdapter.setEnabled(false);
            }

            levelSpinner.setEnabled(false);

            if (levelAdapter != null) {
                levelAdapter.setEnabled(false);
            }
        } else {
            primarySpinner.setEnabled(true);

            if (primaryAdapter != null) {
                primaryAdapter.setEnabled(true);
            }

            typeSpinner.setEnabled(session.getCoach() != null);

            if (typeAdapter != null) {
                typeAdapter.setEnabled(session.getCoach() != null);
            }

            boolean enable = session.getCoach() != null && session.getType() != Training.TrainingType.Free;
            levelSpinner.setEnabled(enable);

            if (levelAdapter != null) {
                levelAdapter.setEnabled(enable);
            }
        }
    }

    /**
     * positionOf yields 0, the empty entry, when the session has no coach or the coach is missing
     * from the list. The selection is set before the listener is attached, and onItemSelected
     * ignores a choice equal to the current coach.
     */
    private void bindPrimarySelection() {
        if (primaryAdapter != null && session != null) {
            int position = primaryAdapter.positionOf(session.getCoach());

            primarySpinner.setSelection(position);
            primarySpinner.setOnItemSelectedListener(this);
        }
    }

    /**
     * Same steps as bindPrimarySelection, applied to the physio spinner and list.
     */
    private void bindSecondarySelection() {
        if (secondaryAdapter != null && session != null) {
            int position = secondaryAdapter.positionOf(session.getPhysio());

            secondarySpinner.setSelection(position);
            secondarySpinner.setOnItemSelectedListener(this);
        }
    }

    /**
     * The session is stored first because every helper called below and every handler attached
     * here reads it. The item lists go into the adapters before the coach and physio selections
     * are looked up in them.
     */
    public void bind(Training session, ArrayList primaryItems, ArrayList secondaryItems) {
        this.session = session;

        // The raw lists are kept as given, and the adapters cast each element to Player when
        // reading it.
        primaryAdapter.setItems(primaryItems);
        secondaryAdapter.setItems(secondaryItems);

        updateEnabledStates(session);

        session.getVenue().loadAvatar(avatarView);

        // Glide loads the id of the Country found for the venue player's nationality code into the
        // thumbnail.
        Glide.with(thumbnailView).load(Country.fromCode(session.getVenue().getNationality()).getId()).into(thumbnailView);

        nameView.setText(session.getVenue().getNickname());
        progressBar.setProgress(session.getVenue().getFatigue());
        titleView.setText(session.getVenue().getPositionLabel());

        // ModeAdapter builds its entries with Intensity.fromValue(position), so an intensity's
        // value is also its spinner position; the type spinner below relies on the same match with
        // TypeAdapter.
        modeSpinner.setSelection(session.getIntensity().getValue());
        modeSpinner.setOnItemSelectedListener(this);

        bindPrimarySelection();
        bindSecondarySelection();

        typeSpinner.setSelection(session.getType().getValue());
        typeSpinner.setOnItemSelectedListener(this);

        // Detach the listener while the level adapter is refreshed so the reselection is not reported
        levelSpinner.setOnItemSelectedListener(null);
        // The level adapter's count and labels depend on the session's type, so it gets the new
        // session and is told to redraw before a position in it is selected.
        levelAdapter.setSession(session);
        levelAdapter.notifyDataSetChanged();

        // For example, a Specialized session whose workout value is 6 is selected at position 2.
        int position = levelAdapter.initialPosition();
        levelSpinner.setSelection(position);
        levelSpinner.setOnItemSelectedListener(this);

        // Lets onTouch intercept a release on the level spinner of a Targeted session.
        levelSpinner.setOnTouchListener(this);
    }

    /**
     * Only clicks on the details button are reported; the listener gets the current session along
     * with the position.
     */
    @Override
    public void onClick(View view) {
        if (view == detailsButton) {
            if (listener != null) {
                // getBindingAdapterPosition() is passed through as the position argument.
                listener.onDetailsRequested(getBindingAdapterPosition(), session);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // While getBindingAdapterPosition() is negative, nothing is reported and immersive mode is not restored.
        if (getBindingAdapterPosition() > -1) {
            if (adapterView == modeSpinner) {
                // The position maps straight to an intensity value; an unchanged intensity is not
                // reported, which also absorbs the selection made in bind.
                Training.Intensity intensity = Training.Intensity.fromValue(position);

                if (session.getIntensity() != intensity) {
                    listener.onModeChanged(getBindingAdapterPosition(), session, intensity);
                }
            } else if (adapterView == primarySpinner) {
                // With an empty list only the no-selection entry exists, so nothing is reported.
                if (primaryAdapter.hasItems()) {
                    Player player = primaryAdapter.itemAt(position);

                    // A change is reported when exactly one of the current coach and the chosen
                    // player is null, or when both exist with different ids. Example: with current
                    // coach id 7, position 3 holding id 9 reports player 9. Position 0 reports
                    // null, clearing the coach, and picking id 7 again reports nothing.
                    if (session.getCoach() == null && player != null
                            || session.getCoach() != null && player == null
                            || session.getCoach() != null && player != null && session.getCoach().getId() != player.getId()) {

                        listener.onPrimaryItemChanged(getBindingAdapterPosition(), session, player);
                    }
                }
            } else if (adapterView == typeSpinner) {
                Training.TrainingType type = Training.TrainingType.fromValue(position);

                if (type != session.getType()) {
                    listener.onTypeChanged(getBindingAdapterPosition(), session, type);
                }
            } else if (adapterView == levelSpinner) {
                // levelAt turns the position back into a workout for the current type, so the same
                // position means different workouts for Category and Specialized sessions;
                // workouts are compared by identity.
                Training.Workout workout = levelAdapter.levelAt(position);

                if (workout != session.getWorkout()) {
                    listener.onLevelChanged(getBindingAdapterPosition(), session, workout);
                }
            } else if (adapterView == secondarySpinner) {
                // Same null and id rules as the coach branch, applied to the physio.
                if (secondaryAdapter.hasItems()) {
                    Player player = secondaryAdapter.itemAt(position);

                    if (session.getPhysio() == null && player != null
                            || session.getPhysio() != null && player == null
                            || session.getPhysio() != null && player != null && session.getPhysio().getId() != player.getId()) {

                        listener.onSecondaryItemChanged(getBindingAdapterPosition(), session, player);
                    }
                }
            }

            // Immersive mode is re-enabled after every handled selection, whether or not a change
            // was reported; the cast requires the row's context to be an Activity.
            ScreenUtils.enableImmersiveMode((Activity) itemView.getContext());
        }
    }

    /**
     * Restores immersive mode without checking the adapter position.
     */
    @Override
    public void onNothingSelected(AdapterView adapterView) {
        ScreenUtils.enableImmersiveMode((Activity) itemView.getContext());
    }

    /**
     * Only a release on the level spinner of a Targeted session is reported. Returning true
     * consumes that event so the spinner does not handle it, while every other touch returns false
     * and keeps the spinner's normal behaviour.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == levelSpinner) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (session.getType() == Training.TrainingType.Targeted) {
                    listener.onTargetedReleased(session);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Every method except onTargetedReleased gets the row's adapter position and the new value; a
     * null Player means the no-selection entry was chosen.
     */
    public interface SettingsListener {
        void onTypeChanged(int position, Training session, Training.TrainingType type);

        void onModeChanged(int position, Training session, Training.Intensity intensity);

        void onSecondaryItemChanged(int position, Training session, Player physio);

        void onTargetedReleased(Training session);

        void onPrimaryItemChanged(int position, Training session, Player coach);

        void onDetailsRequested(int position, Training session);

        void onLevelChanged(int position, Training session, Training.Workout workout);
    }

    /**
     * One entry per Intensity, labelled through fromValue, so intensity values are expected to run
     * from 0 without gaps.
     */
    public static class ModeAdapter extends ToggleAdapter {

        @Override
        public int getCount() {
            return Training.Intensity.values().length;
        }

        @Override
        public String getItem(int position) {
            return Training.Intensity.fromValue(position).toString();
        }
    }

    /**
     * Puts a fixed no-selection entry at position 0 ahead of the player names, so spinner
     * positions are list indexes plus one.
     */
    public static class PrimaryItemAdapter extends ToggleAdapter {

        private ArrayList items;

        // Position 0 is the empty entry, so item positions are shifted by one
        public Player itemAt(int position) {
            return hasItems() && position > 0 ? (Player) items.get(position - 1) : null;
        }

        /**
         * Matches by player id rather than by object. Example: with items [id 3, id 5], positionOf
         * for id 5 returns 2, and itemAt(2) gives that player back. A null player, an unset list
         * or an unknown id all give 0.
         */
        public int positionOf(Player player) {
            if (player == null || items == null) {
                return 0;
            } else {
                for (int i = 0; i < items.size(); i++) {
                    if (((Player) items.get(i)).getId() == player.getId()) {
                        return i + 1;
                    }
                }

                return 0;
            }
        }

        public boolean hasItems() {
            return items != null && items.size() > 0;
        }

        public void setItems(ArrayList items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // The no-selection entry is counted even when the list is null or empty, so the
            // spinner always has at least one row.
            return 1 + (items != null ? items.size() : 0);
        }

        @Override
        public String getItem(int position) {
            // Position 0 and an empty list both show the no-selection string.
            if (items != null && items.size() > 0 && position > 0) {
                return ((Player) items.get(position - 1)).getName();
            } else {
                return ResourceStrings.getString(StringIds.no_selection);
            }
        }
    }

    /**
     * Same layout and lookups as PrimaryItemAdapter, used for the physio list.
     */
    public static class SecondaryItemAdapter extends ToggleAdapter {

        private ArrayList items;

        // Position 0 is the empty entry, so item positions are shifted by one
        public Player itemAt(int position) {
            return hasItems() && position > 0 ? (Player) items.get(position - 1) : null;
        }

        public int positionOf(Player player) {
            if (player == null || items == null) {
                return 0;
            } else {
                for (int i = 0; i < items.size(); i++) {
                    if (((Player) items.get(i)).getId() == player.getId()) {
                        return i + 1;
                    }
                }

                return 0;
            }
        }

        public boolean hasItems() {
            return items != null && items.size() > 0;
        }

        public void setItems(ArrayList items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return 1 + (items != null ? items.size() : 0);
        }

        @Override
        public String getItem(int position) {
            if (items != null && items.size() > 0 && position > 0) {
                return ((Player) items.get(position - 1)).getName();
            } else {
                return ResourceStrings.getString(StringIds.no_selection);
            }
        }
    }

    /**
     * One entry per TrainingType in value order; its positions are the type values bind selects.
     */
    public static class TypeAdapter extends ToggleAdapter {

        @Override
        public int getCount() {
            return Training.TrainingType.values().length;
        }

        @Override
        public String getItem(int position) {
            return Training.TrainingType.fromValue(position).toString();
        }
    }

    /**
     * Lists the workouts available to the bound session's type: one for Free and Targeted, three
     * for Category (values 1 to 3) and five for Specialized (values 4 to 8). While no session is
     * set, it shows a single no-level entry.
     */
    public static class LevelAdapter extends ToggleAdapter {

        /**
         * Set through setSession; initialPosition and levelAt read it without a null check, so
         * they need a bind first.
         */
        private Training session;

        // Category workouts start at value 1, specialized ones at value 4
        public int initialPosition() {
            switch (session.getType()) {
                case Free:
                case Targeted:
                    return 0;
                case Category:
                    // Example: a Category workout with value 2 is shown at position 1.
                    return session.getWorkout().getValue() - 1;
                case Specialized:
                    return session.getWorkout().getValue() - 4;
                default:
                    // Any type not listed throws here, and the same holds in getCount, getItem and
                    // levelAt.
                    throw new IllegalArgumentException("An unknown training type: " + session.getType().toString());
            }
        }

        @Override
        public int getCount() {
            if (session != null) {
                switch (session.getType()) {
                    case Free:
                        return 1;
                    case Category:
                        return 3;
                    case Specialized:
                        return 5;
                    case Targeted:
                        return 1;
                    default:
                        throw new IllegalArgumentException("An unknown training type: " + session.getType().toString());
                }
            } else {
                return 1;
            }
        }

        @Override
        public String getItem(int position) {
            if (session != null) {
                switch (session.getType()) {
                    case Free:
                        return Training.Workout.Free.toString();
                    case Category:
                        return Training.Workout.fromValue(position + 1).toString();
                    case Specialized:
                        return Training.Workout.fromValue(position + 4).toString();
                    case Targeted:
                        String result = session.serializeWorkout();
                        // Targeted sessions show their serialized workout cut to its first 15
                        // characters plus "..." when it is longer. A 20-character string shows 15
                        // characters and the ellipsis, while one of exactly 15 is shown whole.
                        return result.length() > 15 ? result.substring(0, 15) + "..." : result;
                    default:
                        throw new IllegalArgumentException("An unknown training type: " + session.getType().toString());
                }
            } else {
                return ResourceStrings.getString(StringIds.no_level);
            }
        }

        /**
         * Inverse of initialPosition for Category and Specialized; Free and Targeted map every
         * position to their single workout.
         */
        public Training.Workout levelAt(int position) {
            switch (session.getType()) {
                case Free:
                    return Training.Workout.Free;
                case Category:
                    return Training.Workout.fromValue(position + 1);
                case Specialized:
                    return Training.Workout.fromValue(position + 4);
                case Targeted:
                    return Training.Workout.Targeted;
                default:
                    throw new IllegalArgumentException("An unknown training type: " + session.getType().toString());
            }
        }

        /**
         * Does not notify the spinner itself, so bind calls notifyDataSetChanged right after,
         * because the count and labels change with the session's type.
         */
        public void setSession(Training session) {
            this.session = session;
        }
    }
}
