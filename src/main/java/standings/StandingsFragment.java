/*
 * Hosts the standings screen. It inflates a toolbar with Back and Info buttons and places a
 * StandingsListFragment in a child container. Back presses go to the hosting activity's toolbar
 * listener. Info shows an explanation dialog and records in SettingsPrefs that it was seen, so the
 * Info button's animation stays off from then on. A screen-shown analytics event is logged on each
 * resume.
 */
package standings;

import app.toolbar.ToolbarButton;
import app.ui.InfoDialog;
import app.prefs.SettingsPrefs;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import resources.StringIds;
import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melvetia.screen.Toolbar.MaToolbar;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

/**
 * Fragment that shows the club statistics in table.
 **/
public class StandingsFragment extends Fragment implements MaToolbar.Listener {

    private StandingsListFragment listFragment;
    private MaToolbar toolbar;
    private MaToolbar.Listener toolbarListener;

    public static StandingsFragment newInstance() {
        StandingsFragment fragment = new StandingsFragment();

        try {
            Bundle args = new Bundle();
            fragment.setArguments(args);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return fragment;
    }

    /**
     * The fragment is tagged with its class's canonical name and added without a transition.
     */
    private void addListFragment() {
        FragmentManager fm = getChildFragmentManager();
        listFragment = StandingsListFragment.newInstance();

        FragmentTransaction ft = fm.beginTransaction();
        ft.add(ResourceIds.standingsListContainer, listFragment, listFragment.getClass().getCanonicalName());
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The activity is kept as listener only when it implements MaToolbar.Listener; otherwise
        // toolbarListener stays null.
        if (getActivity() instanceof MaToolbar.Listener) {
            this.toolbarListener = (MaToolbar.Listener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(LayoutIds.standingsFragment, container, false);

        toolbar = view.findViewById(ResourceIds.toolbar);
        toolbar.setButtonLeft(ToolbarButton.Back);
        toolbar.setButtonRight(ToolbarButton.Info);
        // The Info button animates until the standings info dialog has been shown once.
        toolbar.setInfoAnimationEnabled(!SettingsPrefs.getInfoStandingsShown(getActivity()));
        toolbar.setTitle(getString(StringIds.standingsTitle));
        toolbar.setListener(this);

        // After recreation the child fragment manager restores the earlier list fragment into the
        // container. A new one is added only when none is found; without this check a second list
        // would be stacked on the first.
        listFragment = (StandingsListFragment) getChildFragmentManager().findFragmentById(ResourceIds.standingsListContainer);
        if (listFragment == null) {
            addListFragment();
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer refers to the activity.
        toolbarListener = null;
    }

    @Override
    public void onTabSelected(final ToolbarBackHomeTabs.TabItem tabs) { }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(getActivity(), "ScreenStandingsShown");
    }

    @Override
    public void onClosed() { }

    @Override
    public boolean onButtonClicked(ToolbarButton buttonRes) {
        if (buttonRes == ToolbarButton.Back) {
            // Back is handed to the activity listener captured in onAttach.
            toolbarListener.onButtonClicked(buttonRes);
        } else if (buttonRes == ToolbarButton.Info) {
            String title = getString(StringIds.standingsInfoTitle);
            String info = getString(StringIds.standingsInfoMessage);
            // The flag is saved before the dialog opens, so later visits start with the animation
            // off.
            SettingsPrefs.setInfoStandingsShown(getActivity(), true);
            InfoDialog.showDialog((AppCompatActivity) getActivity(), title, info);
            toolbar.setInfoAnimationEnabled(false);
        }

        // Returns true for every button, including those not handled above.
        return true;
    }
}
