/*
 * Shows a manager profile for the Player passed to newInstance, restored from saved state when the
 * fragment is recreated. onCreateView fills the stat labels and a three-column achievement grid
 * backed by AchievementsAdapter. Each list layout change passes the list height to the adapter for
 * sizing tiles. onResume requests a mood update, whose callback fills the contract years label.
 * The resign button opens ResignDialog as a child fragment; a confirmed resign sends an avatar
 * update request, and a successful result is passed on to the host activity.
 */
package ui.manager;

import app.helpers.ScreenUtils;
import app.ui.InfoDialog;
import app.model.Campaign2;
import app.model.Player;
import app.network.DataCache;
import app.network.RequestHub;
import app.network.RequestHub.Listener;
import app.prefs.SettingsPrefs;
import app.resources.AttrIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.toolbar.ToolbarBackHomeListener;
import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetia.screen.Toolbar.ToolbarBackHomeTitle;

public class ManagerFragment extends Fragment implements View.OnClickListener, SellPersonListener, View.OnLayoutChangeListener, Listener {

    // Keys
    private static final String KEY_HAS_TOOLBAR = "KEY_HAS_TOOLBAR";
    private static final String KEY_MANAGER = "KEY_MANAGER";

    private ToolbarBackHomeListener toolbarListener;
    private ManagerProfileHost sellListener;
    private AchievementsAdapter achievementsAdapter;

    private ToolbarBackHomeTitle toolbar;
    private TextView seasonView;
    private TextView preferredFootView;
    private TextView reputationView;
    private TextView physicalView;
    private TextView cleanSheetsView;
    private TextView defendingView;
    private RecyclerView achievementsList;
    private Button resignButton;
    private ImageView avatarIcon;
    private TextView contractYearsView;

    private Player manager;
    private boolean hasToolbar;

    /**
     * If building the arguments throws, the stack trace is printed and the fragment is still
     * returned, possibly without arguments.
     */
    public static ManagerFragment newInstance(Player manager, boolean hasToolbar) {
        ManagerFragment fragment = new ManagerFragment();
        try {
            Bundle args = new Bundle();
            args.putBoolean(KEY_HAS_TOOLBAR, hasToolbar);
            args.putParcelable(KEY_MANAGER, manager);
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Check parent as a listener
        if (getActivity() instanceof ToolbarBackHomeListener) {
            toolbarListener = (ToolbarBackHomeListener) getActivity();
        }

        // Check if the activity is a profile host
        if (requireActivity() instanceof ManagerProfileHost) {
            sellListener = (ManagerProfileHost) requireActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain arguments
        if (savedInstanceState == null) {
            // Do we have arguments?
            if (getArguments() != null) {
                hasToolbar = getArguments().getBoolean(KEY_HAS_TOOLBAR);
                manager = getArguments().getParcelable(KEY_MANAGER);
            }
        } else {
            // Obtain state
            hasToolbar = savedInstanceState.getBoolean(KEY_HAS_TOOLBAR);
            manager = savedInstanceState.getParcelable(KEY_MANAGER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Precondition: manager must be non-null by now, because its getters are called below
        // without a check.
        View view = inflater.inflate(LayoutIds.fragment_manager_profile, container, false);

        toolbar = view.findViewById(ResourceIds.toolbar);
        avatarIcon = view.findViewById(ResourceIds.avatar_icon);
        seasonView = view.findViewById(ResourceIds.season);
        preferredFootView = view.findViewById(ResourceIds.preferred_foot);
        reputationView = view.findViewById(ResourceIds.reputation);
        physicalView = view.findViewById(ResourceIds.physical);
        defendingView = view.findViewById(ResourceIds.defending);
        cleanSheetsView = view.findViewById(ResourceIds.clean_sheets);
        contractYearsView = view.findViewById(ResourceIds.contract_years);
        achievementsList = view.findViewById(ResourceIds.achievements_list);
        resignButton = view.findViewById(ResourceIds.resign_button);
        resignButton.setOnClickListener(this);

        // The icon keeps animating until its info dialog was shown once
        avatarIcon.setOnClickListener(this);
        // The flag is read from SettingsPrefs each time the view is built, so once onClick saves
        // it, later screens skip the animation.
        if (SettingsPrefs.getInfoManagerShown(requireActivity())) {
            avatarIcon.clearAnimation();
        } else {
            Animation anim = AnimationUtils.loadAnimation(requireActivity(), AttrIds.themeAttrId);
            avatarIcon.startAnimation(anim);
        }

        if (hasToolbar) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(getString(ResourceIds2.manager_profile_title));
            toolbar.setClickListener(toolbarListener);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // Fill top bar
        seasonView.setText(manager.getPreferredFoot());
        preferredFootView.setText(manager.getReputation().toString());
        // Integer.toString is needed for the numeric stats because setText(int) would look the
        // value up as a string resource id.
        reputationView.setText(Integer.toString(manager.getContractYears()));

        // Fill middle bar
        physicalView.setText(Integer.toString(manager.getPhysical()));
        cleanSheetsView.setText(Integer.toString(manager.getCleanSheets()));
        defendingView.setText(Integer.toString(manager.getDefending()));

        // Fill achievements
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 3);
        achievementsList.setLayoutManager(layoutManager);
        achievementsAdapter = new AchievementsAdapter(manager);
        achievementsList.setAdapter(achievementsAdapter);
        // Only the listener triggers tile sizing; until the first layout change the adapter keeps
        // the inflated tile height.
        achievementsList.addOnLayoutChangeListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsEvents.logEvent(requireActivity(), "ScreenProfileManagerShown");

        // The request uses the shared DataCache.manager rather than the manager field. Its result
        // arrives in onMoodUpdate, since this fragment is the Listener.
        RequestHub.requestMoodUpdate(DataCache.manager.getMorale(), this);

        ScreenUtils.logScreenSize(requireActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before the super call, together with the same keys as the arguments, so onCreate
        // can restore them after recreation.
        outState.putBoolean(KEY_HAS_TOOLBAR, hasToolbar);
        outState.putParcelable(KEY_MANAGER, manager);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the fragment keeps no reference to the activity once detached.
        toolbarListener = null;
        sellListener = null;
    }

    @Override
    public void onClick(View v) {
        if (v == avatarIcon) {
            String title = getString(ResourceIds2.manager_info_title);
            String message = getString(ResourceIds2.manager_info_message);

            avatarIcon.clearAnimation();
            // The flag is saved before the dialog opens, so the animation stays off even if the
            // dialog is dismissed at once. The cast requires the host to be an AppCompatActivity.
            SettingsPrefs.setInfoManagerShown(requireActivity(), true);

            InfoDialog.showDialog((AppCompatActivity) requireActivity(), title, message);
        } else if (v == resignButton) {
            // Show the resign dialog
            ResignDialog.show(this);
        }
    }

    /**
     * When success is true, the activity must be a ManagerProfileHost, since sellListener is null
     * otherwise.
     */
    @Override
    public void onAvatarUpdate(boolean success) {
        if (success) {
            sellListener.onManagerUpdated();
        }
    }

    /**
     * ResignDialog calls this when its cancel button is pressed.
     */
    @Override
    public void onSellPerson() {
        // Does nothing
    }

    @Override
    public void onResignConfirmed() {
        // Called by ResignDialog only after the confirm button was pressed twice. The result
        // returns through onAvatarUpdate.
        RequestHub.requestAvatarUpdate(DataCache.manager, this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The list's own current height is used instead of the bounds arguments. setParentHeight
        // ignores zero, which covers a list that has not been measured yet.
        achievementsAdapter.setParentHeight(achievementsList.getHeight());
    }

    @Override
    public void onMoodUpdate(Campaign2 season) {
        // The tag of the Campaign2 returned by the mood request becomes the contract years label.
        contractYearsView.setText(season.getTag());
    }
}
