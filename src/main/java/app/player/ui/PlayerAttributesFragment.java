/*
 * Shows one Player2's attributes in three sections of rows, where each row is a check box, a
 * progress bar and a numeric label. newInstance stores the player in the arguments bundle, and
 * onCreate reads it from there or from saved state. onCreateView then binds every row's views,
 * styles the check boxes and fills the bars and labels from the player's getters.
 * onSaveInstanceState writes the player back under the same key, so a recreated fragment repeats
 * the same path. A subclass can switch to the compact look by overriding isCompactLayout.
 */
package app.player.ui;

import app.model.Player2;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.tracking.AnalyticsEvents;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class PlayerAttributesFragment extends Fragment {
    /**
     * Set in onCreate and read by populateValues. It must be non-null by the time onCreateView
     * runs, since every getter call there dereferences it.
     */
    protected Player2 player;
    /**
     * The row widgets are protected so subclasses can reach them, and all are null until
     * onCreateView binds them. Each row's check box, bar and label share a position word plus an
     * ordinal, though the declaration order here does not follow that ordinal.
     */
    protected CheckBox checkBoxUpperFirst;
    protected CheckBox checkBoxUpperSecond;
    protected ProgressBar progressUpperFirst;
    protected TextView labelUpperFirst;
    protected ProgressBar progressUpperSecond;
    protected TextView labelUpperSecond;
    protected CheckBox checkBoxUpperFourth;
    protected CheckBox checkBoxUpperThird;
    protected ProgressBar progressUpperThird;
    protected TextView labelUpperThird;
    protected ProgressBar progressUpperFourth;
    protected TextView labelUpperFourth;
    protected CheckBox checkBoxUpperSixth;
    protected CheckBox checkBoxUpperFifth;
    protected ProgressBar progressUpperSixth;
    protected TextView labelUpperSixth;
    protected ProgressBar progressUpperFifth;
    protected TextView labelUpperFifth;
    protected CheckBox checkBoxUpperSeventh;
    protected ProgressBar progressUpperSeventh;
    protected TextView labelUpperSeventh;
    protected CheckBox checkBoxMiddleFirst;
    protected CheckBox checkBoxMiddleSecond;
    protected ProgressBar progressMiddleFirst;
    protected TextView labelMiddleFirst;
    protected ProgressBar progressMiddleSecond;
    protected TextView labelMiddleSecond;
    protected CheckBox checkBoxMiddleThird;
    protected CheckBox checkBoxMiddleFourth;
    protected ProgressBar progressMiddleThird;
    protected TextView labelMiddleThird;
    protected ProgressBar progressMiddleFourth;
    protected TextView labelMiddleFourth;
    protected CheckBox checkBoxMiddleFifth;
    protected ProgressBar progressMiddleFifth;
    protected TextView labelMiddleFifth;
    protected CheckBox checkBoxLowerFirst;
    protected CheckBox checkBoxLowerSecond;
    protected CheckBox checkBoxLowerThird;
    protected ProgressBar progressLowerFirst;
    protected TextView labelLowerFirst;
    protected ProgressBar progressLowerSecond;
    protected TextView labelLowerSecond;
    protected ProgressBar progressLowerThird;
    protected TextView labelLowerThird;
    protected CheckBox checkBoxLowerFourth;
    protected CheckBox checkBoxLowerFifth;
    protected ProgressBar progressLowerFourth;
    protected TextView labelLowerFourth;
    protected ProgressBar progressLowerFifth;
    protected TextView labelLowerFifth;
    protected CheckBox checkBoxLowerSixth;
    protected ProgressBar progressLowerSixth;
    protected TextView labelLowerSixth;
    /**
     * Caption and category labels; isCompactLayout decides whether applyCheckBoxStyles hides them.
     */
    protected TextView labelMiddleCategoryCaption;
    protected TextView labelMiddleCategory;
    /**
     * Private, unlike the row widgets, so a subclass cannot reach these directly even though the
     * compact branch hides them.
     */
    private TextView labelMiddleValueCaption;
    private TextView labelMiddleValue;
    private TextView labelLowerCategory;
    private LinearLayout rootLayout;
    /**
     * Parent views for the row lookups in onCreateView. Each lookup searches only inside its own
     * section.
     */
    private View firstSection;
    private View secondSection;
    private View thirdSection;

    /**
     * The player travels under "KEY_PLAYER". onCreate reads that key and onSaveInstanceState writes it, so all three must
     * use the same string.
     */
    public static PlayerAttributesFragment newInstance(Player2 player) {
        PlayerAttributesFragment fragment = new PlayerAttributesFragment();
        Bundle args = new Bundle();
        // Player2 has to be Parcelable for this call and for the restore in onCreate.
        args.putParcelable("KEY_PLAYER", player);
        // setArguments runs on a fresh instance that has not been added yet, which is the only
        // time the framework allows it.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every row gets the same int twice, as bar progress and as its decimal text.
     * ProgressBar.setProgress clamps to the bar's range, so 120 on a bar with max 100 shows a full
     * bar while the label still reads "120".
     */
    private void populateValues() {
        // Player2 holds the server's skill fields under other names (see
        // ResponseParser.parsePlayerObject): technical skills (dribble, heading, marking, passing,
        // precision, shooting, tackling) fill the upper rows, physical ones (agility, endurance,
        // jump, speed, strength) the middle rows, mental ones (aggression, composure, creativity,
        // discipline, game sense, positioning) the lower rows, in that order.
        progressUpperFirst.setProgress(player.getSpeed());
        labelUpperFirst.setText(String.valueOf(player.getSpeed()));
        progressUpperSecond.setProgress(player.getCrossing());
        labelUpperSecond.setText(String.valueOf(player.getCrossing()));
        progressUpperThird.setProgress(player.getReflexes());
        labelUpperThird.setText(String.valueOf(player.getReflexes()));
        progressUpperFourth.setProgress(player.getAssists());
        labelUpperFourth.setText(String.valueOf(player.getAssists()));
        progressUpperFifth.setProgress(player.getLoyalty());
        labelUpperFifth.setText(String.valueOf(player.getLoyalty()));
        progressUpperSixth.setProgress(player.getBravery());
        labelUpperSixth.setText(String.valueOf(player.getBravery()));
        progressUpperSeventh.setProgress(player.getBallControl());
        labelUpperSeventh.setText(String.valueOf(player.getBallControl()));
        // getActivity() is non-null here because this runs inside onCreateView while the fragment
        // is attached. The lower category label repeats the same role label.
        labelMiddleCategory.setText(player.getRole().getLabel(getActivity()));
        labelMiddleValue.setText(String.valueOf(player.getRating()));
        labelMiddleFirst.setText(String.valueOf(player.getPace()));
        progressMiddleFirst.setProgress(player.getPace());
        labelMiddleSecond.setText(String.valueOf(player.getStrength()));
        progressMiddleSecond.setProgress(player.getStrength());
        labelMiddleThird.setText(String.valueOf(player.getAgility()));
        progressMiddleThird.setProgress(player.getAgility());
        labelMiddleFourth.setText(String.valueOf(player.getWorkRate()));
        progressMiddleFourth.setProgress(player.getWorkRate());
        labelMiddleFifth.setText(String.valueOf(player.getAerial()));
        progressMiddleFifth.setProgress(player.getAerial());
        labelLowerCategory.setText(player.getRole().getLabel(getActivity()));
        labelLowerFirst.setText(String.valueOf(player.getPotential()));
        progressLowerFirst.setProgress(player.getPotential());
        labelLowerSecond.setText(String.valueOf(player.getDribbling()));
        progressLowerSecond.setProgress(player.getDribbling());
        // The shirt number goes through the same bar-and-label pair as the other rows, so its bar
        // follows the same clamping.
        labelLowerThird.setText(String.valueOf(player.getShirtNumber()));
        progressLowerThird.setProgress(player.getShirtNumber());
        labelLowerFourth.setText(String.valueOf(player.getWeight()));
        progressLowerFourth.setProgress(player.getWeight());
        labelLowerFifth.setText(String.valueOf(player.getStamina()));
        progressLowerFifth.setProgress(player.getStamina());
        labelLowerSixth.setText(String.valueOf(player.getValue()));
        progressLowerSixth.setProgress(player.getValue());
    }

    /**
     * The two branches touch different views. Compact mode hides the five caption and category
     * labels but leaves the check box indicators as they are. Full mode keeps those labels visible
     * and blanks all eighteen indicators: seven upper, five middle and six lower.
     */
    private void applyCheckBoxStyles() {
        if (isCompactLayout()) {
            labelMiddleCategoryCaption.setVisibility(View.GONE);
            labelMiddleCategory.setVisibility(View.GONE);
            labelMiddleValueCaption.setVisibility(View.GONE);
            labelMiddleValue.setVisibility(View.GONE);
            labelLowerCategory.setVisibility(View.GONE);
        } else {
            // A ColorDrawable with color 0 has alpha 0 and draws nothing, so each box loses its
            // visible indicator but keeps its text. One instance serves all eighteen boxes.
            ColorDrawable buttonDrawable = new ColorDrawable(0);
            checkBoxUpperFirst.setButtonDrawable(buttonDrawable);
            checkBoxUpperSecond.setButtonDrawable(buttonDrawable);
            checkBoxUpperThird.setButtonDrawable(buttonDrawable);
            checkBoxUpperFourth.setButtonDrawable(buttonDrawable);
            checkBoxUpperFifth.setButtonDrawable(buttonDrawable);
            checkBoxUpperSixth.setButtonDrawable(buttonDrawable);
            checkBoxUpperSeventh.setButtonDrawable(buttonDrawable);
            checkBoxMiddleFirst.setButtonDrawable(buttonDrawable);
            checkBoxMiddleSecond.setButtonDrawable(buttonDrawable);
            checkBoxMiddleThird.setButtonDrawable(buttonDrawable);
            checkBoxMiddleFourth.setButtonDrawable(buttonDrawable);
            checkBoxMiddleFifth.setButtonDrawable(buttonDrawable);
            checkBoxLowerFirst.setButtonDrawable(buttonDrawable);
            checkBoxLowerSecond.setButtonDrawable(buttonDrawable);
            checkBoxLowerThird.setButtonDrawable(buttonDrawable);
            checkBoxLowerFourth.setButtonDrawable(buttonDrawable);
            checkBoxLowerFifth.setButtonDrawable(buttonDrawable);
            checkBoxLowerSixth.setButtonDrawable(buttonDrawable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the player comes from the bundle returned by getArguments(). After a restore it
        // comes from the state onSaveInstanceState wrote. Either bundle must hold a Player2 under "KEY_PLAYER",
        // because the cast and populateValues both depend on it.
        if (savedInstanceState == null) {
            // getArguments() is null unless the fragment was built through newInstance or given
            // arguments another way, so creating it with the bare constructor fails here. A
            // missing key gives a null player with no error at this point.
            player = (Player2) getArguments().getParcelable("KEY_PLAYER");
        } else {
            player = (Player2) savedInstanceState.getParcelable("KEY_PLAYER");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, container only supplies layout parameters, and the fragment
        // manager adds the returned view itself. Passing true would give the view a parent twice
        // and the framework would throw.
        View root = inflater.inflate(LayoutIds.fragment_player_attributes, container, false);
        rootLayout = root.findViewById(ResourceIds.player_attributes_root);
        // A missing id yields null, and the first later call on that field throws a
        // NullPointerException. Searching within a section means an id only has to exist under
        // that section.
        firstSection = root.findViewById(ResourceIds.upper_section);

        checkBoxUpperFirst = firstSection.findViewById(ResourceIds.upper_first_check);
        progressUpperFirst = firstSection.findViewById(ResourceIds.upper_first_progress);
        labelUpperFirst = firstSection.findViewById(ResourceIds.upper_first_value);

        checkBoxUpperSecond = firstSection.findViewById(ResourceIds.upper_second_check);
        progressUpperSecond = firstSection.findViewById(ResourceIds.upper_second_progress);
        labelUpperSecond = firstSection.findViewById(ResourceIds.upper_second_value);

        checkBoxUpperThird = firstSection.findViewById(ResourceIds.upper_third_check);
        progressUpperThird = firstSection.findViewById(ResourceIds.upper_third_progress);
        labelUpperThird = firstSection.findViewById(ResourceIds.upper_third_value);

        checkBoxUpperFourth = firstSection.findViewById(ResourceIds.upper_fourth_check);
        progressUpperFourth = firstSection.findViewById(ResourceIds.upper_fourth_progress);
        labelUpperFourth = firstSection.findViewById(ResourceIds.upper_fourth_value);

        checkBoxUpperFifth = firstSection.findViewById(ResourceIds.upper_fifth_check);
        progressUpperFifth = firstSection.findViewById(ResourceIds.upper_fifth_progress);
        labelUpperFifth = firstSection.findViewById(ResourceIds.upper_fifth_value);

        checkBoxUpperSixth = firstSection.findViewById(ResourceIds.upper_sixth_check);
        progressUpperSixth = firstSection.findViewById(ResourceIds.upper_sixth_progress);
        labelUpperSixth = firstSection.findViewById(ResourceIds.upper_sixth_value);

        checkBoxUpperSeventh = firstSection.findViewById(ResourceIds.upper_seventh_check);
        progressUpperSeventh = firstSection.findViewById(ResourceIds.upper_seventh_progress);
        labelUpperSeventh = firstSection.findViewById(ResourceIds.upper_seventh_value);

        // The middle section alone also holds both captions and the category and rating labels,
        // and the lower section carries only a category label.
        secondSection = root.findViewById(ResourceIds.middle_section);
        labelMiddleCategoryCaption = secondSection.findViewById(ResourceIds.middle_category_caption);
        labelMiddleCategory = secondSection.findViewById(ResourceIds.middle_category);
        labelMiddleValueCaption = secondSection.findViewById(ResourceIds.middle_value_caption);
        labelMiddleValue = secondSection.findViewById(ResourceIds.middle_value);

        checkBoxMiddleFirst = secondSection.findViewById(ResourceIds.middle_first_check);
        progressMiddleFirst = secondSection.findViewById(ResourceIds.middle_first_progress);
        labelMiddleFirst = secondSection.findViewById(ResourceIds.middle_first_value);

        checkBoxMiddleSecond = secondSection.findViewById(ResourceIds.middle_second_check);
        progressMiddleSecond = secondSection.findViewById(ResourceIds.middle_second_progress);
        labelMiddleSecond = secondSection.findViewById(ResourceIds.middle_second_value);

        checkBoxMiddleThird = secondSection.findViewById(ResourceIds.middle_third_check);
        progressMiddleThird = secondSection.findViewById(ResourceIds.middle_third_progress);
        labelMiddleThird = secondSection.findViewById(ResourceIds.middle_third_value);

        checkBoxMiddleFourth = secondSection.findViewById(ResourceIds.middle_fourth_check);
        progressMiddleFourth = secondSection.findViewById(ResourceIds.middle_fourth_progress);
        labelMiddleFourth = secondSection.findViewById(ResourceIds.middle_fourth_value);

        checkBoxMiddleFifth = secondSection.findViewById(ResourceIds.middle_fifth_check);
        progressMiddleFifth = secondSection.findViewById(ResourceIds.middle_fifth_progress);
        labelMiddleFifth = secondSection.findViewById(ResourceIds.middle_fifth_value);

        thirdSection = root.findViewById(ResourceIds.lower_section);
        // The lower category label has no caption field, so compact mode hides just this one label
        // in the lower section.
        labelLowerCategory = thirdSection.findViewById(ResourceIds.lower_category);

        checkBoxLowerFirst = thirdSection.findViewById(ResourceIds.lower_first_check);
        progressLowerFirst = thirdSection.findViewById(ResourceIds.lower_first_progress);
        labelLowerFirst = thirdSection.findViewById(ResourceIds.lower_first_value);

        checkBoxLowerSecond = thirdSection.findViewById(ResourceIds.lower_second_check);
        progressLowerSecond = thirdSection.findViewById(ResourceIds.lower_second_progress);
        labelLowerSecond = thirdSection.findViewById(ResourceIds.lower_second_value);

        checkBoxLowerThird = thirdSection.findViewById(ResourceIds.lower_third_check);
        progressLowerThird = thirdSection.findViewById(ResourceIds.lower_third_progress);
        labelLowerThird = thirdSection.findViewById(ResourceIds.lower_third_value);

        checkBoxLowerFourth = thirdSection.findViewById(ResourceIds.lower_fourth_check);
        progressLowerFourth = thirdSection.findViewById(ResourceIds.lower_fourth_progress);
        labelLowerFourth = thirdSection.findViewById(ResourceIds.lower_fourth_value);

        checkBoxLowerFifth = thirdSection.findViewById(ResourceIds.lower_fifth_check);
        progressLowerFifth = thirdSection.findViewById(ResourceIds.lower_fifth_progress);
        labelLowerFifth = thirdSection.findViewById(ResourceIds.lower_fifth_value);

        checkBoxLowerSixth = thirdSection.findViewById(ResourceIds.lower_sixth_check);
        progressLowerSixth = thirdSection.findViewById(ResourceIds.lower_sixth_progress);
        labelLowerSixth = thirdSection.findViewById(ResourceIds.lower_sixth_value);

        // Both calls need every field above to be bound, so they must stay after the lookups.
        // Neither call reads what the other one sets.
        applyCheckBoxStyles();
        populateValues();
        return root;
    }

    /**
     * Always false here, so this class always takes the full-layout branch. A subclass returning
     * true gets the compact branch instead.
     */
    protected boolean isCompactLayout() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen event each time onResume runs, after the superclass call.
        AnalyticsEvents.logEvent(requireActivity(), "ScreenPlayerAttributesShown");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Writes the current player so the restore branch in onCreate gets the same object state back.
        bundle.putParcelable("KEY_PLAYER", player);
        // A null player is written as null under the key, and a recreated fragment then restores a
        // null player that onCreateView will dereference.
        super.onSaveInstanceState(bundle);
    }
}
