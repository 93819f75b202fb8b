/*
 * Hosts four leaderboard tabs behind a tabbed toolbar, swapping a ManagerFragment into the content
 * frame for the selected tab. onCreate restores the selected index from saved state and builds the
 * tab list. onCreateView hands both to the toolbar and shows the tab. onTabSelected and
 * onSaveInstanceState keep the index current. The Info button is handled here, and other toolbar
 * buttons go to the host activity, which onAttach requires to be a toolbar listener.
 */
package screen.managers;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ids.ViewIds;

import app.prefs.SettingsPrefs;
import app.tracking.AnalyticsEvents;
import app.ui.InfoDialog;
import screen.manager.ManagerFragment;
import app.toolbar.ToolbarButton;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melvetia.screen.Toolbar.MaToolbar;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import java.util.ArrayList;

public class ManagersTabsFragment extends Fragment implements MaToolbar.Listener {

    private MaToolbar        toolbar;
    private ConstraintLayout rootLayout;
    private FrameLayout      contentFrame;

    private ArrayList<ToolbarBackHomeTabs.TabItem> tabs;


    /**
     * Index 0 to 3 of the shown tab; it matches the TabItem positions and the cases in showTab.
     */
    private int currentTab;


    /**
     * Host activity, set in onAttach and cleared in onDetach; it receives every toolbar button
     * except Info.
     */
    private MaToolbar.Listener listener;

    private Fragment findContentFragment() {
        // Null means no tab fragment is in content_frame yet, as on first creation; after
        // recreation the child fragment manager restores the previous one.
        return getChildFragmentManager().findFragmentById(ViewIds.content_frame);
    }

    public static ManagersTabsFragment newInstance() {
        ManagersTabsFragment fragment = new ManagersTabsFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    private void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace removes whatever fragment sits in content_frame, so only one tab's fragment is
        // shown at a time.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.replace(ViewIds.content_frame, fragment, tag);
        // commit runs later, not immediately, and throws if called after the state has been saved.
        transaction.commit();
    }

    private void showTab(int tabPosition) {
        // Tabs 1 to 3 share a tag and differ only in StandingsType; positions outside 0 to 3
        // throw.
        switch (tabPosition) {
            case 0:
                showFragment(ManagerFragment.newInstance(StandingsType.Reputation), "FragmentHallOfFame");
                break;
            case 1:
                showFragment(ManagerFragment.newInstance(StandingsType.Week), "FragmentManagerOfThe");
                break;
            case 2:
                showFragment(ManagerFragment.newInstance(StandingsType.Month), "FragmentManagerOfThe");
                break;
            case 3:
                showFragment(ManagerFragment.newInstance(StandingsType.Year), "FragmentManagerOfThe");
                break;
            default:
                throw new IllegalArgumentException("An unknown tab: " + tabPosition);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Checking at attach time surfaces a wrong host before any button press reaches listener.
        if (!(getActivity() instanceof MaToolbar.Listener))
            throw new IllegalStateException(
                    "Your activity must implement MaToolbar.Listener when using FragmentManagers");
        else
            listener = (MaToolbar.Listener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without saved state the first tab is used; saved state without the key leaves the field
        // at its default of 0.
        if (savedInstanceState == null) {
            currentTab = 0;
        } else {
            if (savedInstanceState.containsKey("KEY_CURRENT_TAB"))
                currentTab = savedInstanceState.getInt("KEY_CURRENT_TAB");
        }

        // The positions 0 to 3 must match the cases in showTab, because onTabSelected passes
        // item.position through unchanged.
        tabs = new ArrayList<ToolbarBackHomeTabs.TabItem>();

        tabs.add(new ToolbarBackHomeTabs.TabItem(0, getString(StringIds.title_hall_of_fame)));
        tabs.add(new ToolbarBackHomeTabs.TabItem(1, getString(StringIds.title_week)));
        tabs.add(new ToolbarBackHomeTabs.TabItem(2, getString(StringIds.title_month)));
        tabs.add(new ToolbarBackHomeTabs.TabItem(3, getString(StringIds.title_year)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutIds.fragment_managers, container, false);

        rootLayout = rootView.findViewById(ViewIds.root_layout);
        toolbar = rootLayout.findViewById(ViewIds.toolbar);
        contentFrame = rootLayout.findViewById(ViewIds.content_frame);

        // The tabs and the current index come from onCreate, which runs before this method.
        toolbar.setTabs(tabs);
        toolbar.selectTab(currentTab);
        toolbar.setButtonLeft(ToolbarButton.Back);
        toolbar.setButtonRight(ToolbarButton.Info);
        toolbar.setListener(this);
        // The Info button animates until the info dialog has been shown once, as recorded in
        // SettingsPrefs.
        toolbar.setInfoAnimationEnabled(!SettingsPrefs.getInfoHallOfFameShown(requireActivity()));

        // A tab is shown only when none is present, so a restored child fragment is not replaced
        // on recreation.
        if (findContentFragment() == null) {
            showTab(currentTab);
        } else {
            toolbar.selectTab(currentTab);
        }

        if (findContentFragment() == null) {
            showTab(currentTab);
        } else {
            toolbar.selectTab(currentTab);
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onTabSelected(ToolbarBackHomeTabs.TabItem item) {
        // Storing the position first lets onSaveInstanceState and a later onCreateView bring this
        // tab back.
        currentTab = item.position;
        showTab(currentTab);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only on first display.
        AnalyticsEvents.logEvent(requireActivity(), "ScreenManagersShown");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key.
        outState.putInt("KEY_CURRENT_TAB", currentTab);
    }

    @Override
    public boolean onButtonClicked(ToolbarButton button) {

        // Info turns the hint animation off and records it as seen before opening the dialog, so
        // later views start without the animation.
        if (button == ToolbarButton.Info) {
            String title = getString(StringIds.just_you_here_title);
            String content = getString(StringIds.just_you_here_content);
            toolbar.setInfoAnimationEnabled(false);
            SettingsPrefs.setInfoHallOfFameShown(requireActivity(), true);
            InfoDialog.showDialog((AppCompatActivity) requireActivity(), title, content);
        } else {
            // listener is non-null only between onAttach and onDetach.
            listener.onButtonClicked(button);
        }
        // Every button is reported as handled.
        return true;
    }


}
