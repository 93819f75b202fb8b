package app.stadium;

import app.facility.UpgradeInfo;
import app.network.RequestHub;
import app.resources.DrawableIds;
import app.resources.ResourceIds2;
import app.text.ResourceStrings;
import app.tracking.AnalyticsEvents;
import app.ui.upgrade.BaseUpgradeFragment;
import app.ui.upgrade.Facility;

import android.os.Bundle;
import android.view.View;

public class ClubStadiumFragment extends BaseUpgradeFragment implements
        View.OnClickListener,
        RequestHub.Listener {
    private int clubId;
    private Stadium stadium;

    public ClubStadiumFragment() {
    }

    public static ClubStadiumFragment newInstance(int clubId) {
        ClubStadiumFragment fragment = new ClubStadiumFragment();
        Bundle args = new Bundle();

        // onCreate reads the same key back, so both must stay identical.
        args.putInt("KEY_CLUB_ID", clubId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected String getInfoText() {
        return null;
    }

    @Override
    protected Facility getFacility() {
        return stadium;
    }

    @Override
    protected int getImageResId() {
        return DrawableIds.stadium;
    }

    @Override
    protected String getTitle() {
        return ResourceStrings.getString(ResourceIds2.stadium);
    }

    @Override
    protected UpgradeInfo getUpgradeData() {
        return stadium.getSurface();
    }

    @Override
    protected void setSelectedUpgrade(String period) {
        RequestHub.requestStadiumSurvey(clubId, period, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start only the club id comes from the arguments, and stadium stays null until
        // onClubPairs. Without arguments, clubId stays 0.
        if (savedInstanceState == null) {
            Bundle args = getArguments();

            if (args != null) {
                clubId = getArguments().getInt("KEY_CLUB_ID");
            }
        } else {
            clubId = savedInstanceState.getInt("KEY_CLUB_ID");
            // This restores the stadium saved by onSaveInstanceState, so onResume can bind it
            // without a new request.
            stadium = savedInstanceState.getParcelable("KEY_STADIUM");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the id and stadium so a recreated fragment skips the reload in onResume.
        outState.putInt("KEY_CLUB_ID", clubId);
        outState.putParcelable("KEY_STADIUM", stadium);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsEvents.logEvent(requireActivity(), "ScreenFacilityStadiumShown");

        // A restored or already loaded stadium is bound directly. Otherwise it is requested, and
        // the result arrives in onClubPairs.
        if (stadium != null) {
            bindUpgradeOptions(stadium);
        } else {
            RequestHub.requestClubPairs(clubId, this);
        }
    }

    @Override
    public void onClubPairs(Stadium obj) {
        // The result is kept so that onSaveInstanceState can save it and onResume can reuse it.
        this.stadium = obj;
        bindUpgradeOptions(obj);
    }

    // Reloads the stadium once the base fragment has deducted the upgrade cost.
    @Override
    public void onStadiumSurvey(boolean success) {
        if (super.deductUpgradeCost(success)) {
            RequestHub.requestClubPairs(clubId, this);
        }
    }

    @Override
    protected void bindUpgradeOptions(Facility facilityTraining) {
        super.bindUpgradeOptions(facilityTraining);

        if (facilityTraining != null) {
            costView.setVisibility(View.VISIBLE);
            costView.setText(ResourceIds2.capacity);

            // The cast assumes this fragment only ever binds Stadium instances.
            Stadium selectedStadium = (Stadium) facilityTraining;
            StadiumCapacity currentCapacity = selectedStadium.getCapacity();
            String currentCapacityLabel = String.valueOf(currentCapacity.getValue());

            costValueView.setVisibility(View.VISIBLE);
            costValueView.setText(currentCapacityLabel);

            // The next-level row is shown only below Level8, so next() is never asked for past
            // Level8 here.
            if (!facilityTraining.isMaxLevel()) {
                extraView.setVisibility(View.VISIBLE);
                extraView.setText(ResourceIds2.capacity);

                StadiumCapacity nextCapacity = selectedStadium.getCapacity().next();
                String nextCapacityLabel = String.valueOf(nextCapacity.getValue());

                extraValueView.setVisibility(View.VISIBLE);
                extraValueView.setText(nextCapacityLabel);
            }
        }
    }
}
