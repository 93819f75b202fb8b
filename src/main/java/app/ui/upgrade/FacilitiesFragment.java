/*
 * Shows a facilities menu screen whose six buttons each report a FacilityType to the host
 * activity, and whose toolbar shows the club's cash. onAttach takes the host as both the
 * MonetizationListener for the toolbar and the FacilityClickListener for the buttons, and onDetach
 * drops both references. onCreateView looks up the views, wires the toolbar to the monetization
 * listener, seeds the cash from DataCache.club and registers the fragment as the click listener of
 * every button. Later cash changes arrive through onCoinsChanged, and onResume logs a screen-shown
 * analytics event each time the screen comes to the front.
 */
package app.ui.upgrade;

import app.helpers.BackgroundUtils;
import app.model.LayoutSpec;
import app.network.DataCache;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.melvetia.screen.Toolbar.ToolbarBackHomeMonetization;

import app.monetization.MonetizationListener;
import app.toolbar.CoinsListener;

public class FacilitiesFragment extends Fragment implements View.OnClickListener, CoinsListener {

    private ConstraintLayout rootLayout;
    private ToolbarBackHomeMonetization toolbar;

    private FrameLayout stadiumButton;
    private FrameLayout academyButton;
    private FrameLayout evreDexButton;
    private FrameLayout physioButton;
    private FrameLayout fitnessButton;
    private FrameLayout theoryButton;
    private MonetizationListener toolbarListener;
    private FacilityClickListener facilityListener;

    /**
     * Attaches an empty argument Bundle; this fragment reads nothing from it.
     */
    public static FacilitiesFragment newInstance() {
        FacilitiesFragment fragment = new FacilitiesFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement both listener interfaces; attaching to a context that lacks
        // either fails at once with IllegalArgumentException rather than later on a click.
        if (context instanceof MonetizationListener) {
            toolbarListener = (MonetizationListener) context;
        } else {
            throw new IllegalArgumentException("Your activity must implement FacilitiesClickListener in order to use this fragment");
        }

        if (context instanceof FacilityClickListener) {
            facilityListener = (FacilityClickListener) context;
        } else {
            throw new IllegalArgumentException("Your activity must implement FacilitiesClickListener in order to use this fragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment framework adds it to
        // container itself.
        View rootView = inflater.inflate(LayoutIds.fragmentFacilities, container, false);
        rootLayout = rootView.findViewById(ResourceIds.facilitiesRoot);
        toolbar = rootView.findViewById(ResourceIds.toolbar);
        stadiumButton = rootView.findViewById(ResourceIds.stadiumButton);
        academyButton = rootView.findViewById(ResourceIds.academyButton);
        evreDexButton = rootView.findViewById(ResourceIds.evreDexButton);
        physioButton = rootView.findViewById(ResourceIds.physioButton);
        fitnessButton = rootView.findViewById(ResourceIds.fitnessButton);
        theoryButton = rootView.findViewById(ResourceIds.theoryButton);

        BackgroundUtils.setBackgroundWithFallback(rootLayout, DrawableIds.facilitiesBackground);

        //nav back
        toolbar.setToolbarBackHomeListener(toolbarListener);
        toolbar.hideMoneyButton();
        //set initial cash status
        LayoutSpec club = DataCache.club;
        // Cash is shown only once DataCache.club is loaded. Otherwise the toolbar keeps whatever
        // it shows by default until onCoinsChanged is called.
        if (club != null) {
            // The toolbar shows club.getEndIndex() as the cash amount.
            toolbar.setCash(club.getEndIndex());
        }

        stadiumButton.setBackgroundResource(DrawableIds.stadiumBackground);

        // One shared listener serves all six buttons, and onClick tells them apart by identity.
        stadiumButton.setOnClickListener(this);
        academyButton.setOnClickListener(this);
        evreDexButton.setOnClickListener(this);
        physioButton.setOnClickListener(this);
        fitnessButton.setOnClickListener(this);
        theoryButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listeners releases the detached host. onClick dereferences facilityListener
        // without a null check, so clicks are expected only while the fragment is attached.
        toolbarListener = null;
        facilityListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event is logged on every resume, so returning to this screen from another one
        // records it again. requireContext throws if the fragment is not attached.
        AnalyticsEvents.logEvent(requireContext(), "ScreenFacilitiesShown");
    }

    @Override
    public void onClick(View view) {
        // Views are compared with ==, so only the exact button instances found in onCreateView
        // match, and any other view is ignored.
        if (view == stadiumButton) {
            this.facilityListener.onFacilitySelected(FacilityType.Stadium);
        } else if (view == academyButton) {
            this.facilityListener.onFacilitySelected(FacilityType.Academy);
        } else if (view == evreDexButton) {
            this.facilityListener.onFacilitySelected(FacilityType.EvreDex);
        } else if (view == physioButton) {
            this.facilityListener.onFacilitySelected(FacilityType.PhysioCenter);
        } else if (view == fitnessButton) {
            this.facilityListener.onFacilitySelected(FacilityType.FitnessCenter);
        } else if (view == theoryButton) {
            this.facilityListener.onFacilitySelected(FacilityType.TheoryCenter);
        }
    }

    @Override
    public void onCoinsChanged(int cash) {
        // toolbar is assigned in onCreateView, so this update depends on the view having been
        // created.
        toolbar.setCash(cash);
    }
    
}
