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

        // O4 reads the same key back, so both must stay identical.
        args.putInt("KEY_CLUB_ID", clubId);
        fragment.Y5(args);

        return fragment;
    }

    @Override
    protected String getInfoText() {
        return null;
    }

    @Override
    protected Facility getUpgradeInfo() {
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
    public void O4(Bundle savedInstanceState) {
        super.O4(savedInstanceState);

        // On a fresh start only the club id comes from the arguments, and stadium stays null until
        // onCredits. Without arguments, clubId stays 0.
        if (savedInstanceState == null) {
            Bundle args = M3();

            if (args != null) {
                clubId = M3().getInt("KEY_CLUB_ID");
            }
        } else {
            clubId = savedInstanceState.getInt("KEY_CLUB_ID");
            // This restores the stadium saved by k5, so j5 can bind it without a new request.
            stadium = savedInstanceState.getParcelable("KEY_STADIUM");
        }
    }

    @Override
    public void k5(Bundle outState) {
        // Saves the id and stadium so a recreated fragment skips the reload in j5.
        outState.putInt("KEY_CLUB_ID", clubId);
        outState.putParcelable("KEY_STADIUM", stadium);

        super.k5(outState);
    }

    @Override
    public void j5() {
        super.j5();

        AnalyticsEvents.logEvent(Q5(), "ScreenFacilityStadiumShown");

        // A restored or already loaded stadium is bound directly. Otherwise it is requested, and
        // the result arrives in onCredits.
        if (stadium != null) {
            bindUpgradeOptions(stadium);
        } else {
            RequestHub.requestClubPairs(clubId, this);
        }
    }

    @Override
    public void onCredits(Stadium obj) {
        // The result is kept so that k5 can save it and j5 can reuse it.
        this.stadium = obj;
        bindUpgradeOptions(obj);
    }

    // Reloads the stadium once the base fragment has accepted the result.
    @Override
    public void onUpgradeResult(boolean success) {
        if (super.handleUpgradeResult(success)) {
            RequestHub.requestClubPairs(clubId, this);
        }
    }

    @Override
    protected void bindUpgradeOptions(Facility facilityTraining) {
        super.bindUpgradeOptions(facilityTraining);

        if (facilityTraining != null) {
            durationView.setVisibility(View.VISIBLE);
            durationView.setText(ResourceIds2.capacity);

            // The cast assumes this fragment only ever binds Stadium instances.
            Stadium selectedStadium = (Stadium) facilityTraining;
            StadiumCapacity currentCapacity = selectedStadium.getCapacity();
            String currentCapacityLabel = String.valueOf(currentCapacity.getValue());

            costView.setVisibility(View.VISIBLE);
            costView.setText(currentCapacityLabel);

            // The next-level row is shown only below Level8, so next() is never asked for past
            // Level8 here.
            if (!facilityTraining.isMaxLevel()) {
                costValueView.setVisibility(View.VISIBLE);
                costValueView.setText(ResourceIds2.capacity);

                StadiumCapacity nextCapacity = selectedStadium.getCapacity().next();
                String nextCapacityLabel = String.valueOf(nextCapacity.getValue());

                extraView.setVisibility(View.VISIBLE);
                extraView.setText(nextCapacityLabel);
            }
        }
    }
}
