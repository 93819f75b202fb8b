/*
 * Onboarding page that lets the user pick a world from the cached list and reports the pick to its
 * parent fragment. onAttach() collects the activity and parent callbacks, onCreateView() builds
 * the toolbar with Next disabled and creates the list adapter, and each onResume() reloads the
 * cached worlds and preselects one. When the cache has no worlds, it starts a login or device
 * request; the response callbacks reload with force set, so a cache that is still empty then shows
 * a toast instead of requesting again. Next is enabled only once a world is selected.
 */
package app.world;

import app.R;
import app.login.LoginListener;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.Country;
import app.model.Team;
import app.network.DataCache;
import app.network.RequestHub;
import app.onboarding.OnBoardingPagerListener;
import app.prefs.SettingsPrefs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetia.screen.OnBoarding.ToolbarOnBoarding;

import java.util.ArrayList;
import java.util.List;

public class WorldSelectionFragment extends Fragment implements OnBoardingHost, RequestHub.Listener {

    private RecyclerView recyclerView;
    private ToolbarOnBoarding toolbar;

    private WorldAdapter adapter;

    private OnBoardingPagerListener worldsListener;
    private OnBoardingHost worldSelectedListener;
    private LoginListener loginListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // requireActivity() must implement LoginListener, or attaching fails.
        if (!(requireActivity() instanceof LoginListener)) {
            throw new IllegalStateException("Your activity must implement LoginListener in order to use FragmentOnBoardingWorld");
        }
        loginListener = (LoginListener) requireActivity();

        // OnBoardingPagerListener is optional. If absent, the field stays null and the toolbar receives
        // null.
        if (getParentFragment() instanceof OnBoardingPagerListener) {
            worldsListener = (OnBoardingPagerListener) getParentFragment();
        }

        // getParentFragment() must implement OnBoardingHost, or attaching fails.
        if (!(getParentFragment() instanceof OnBoardingHost)) {
            throw new IllegalStateException("The parent fragment of FragmentOnBoardingWorld must implement OnBoardingHost");
        }
        worldSelectedListener = (OnBoardingHost) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View root = inflater.inflate(R.layout.frg_on_boarding_world, container, false);

        toolbar = (ToolbarOnBoarding) root.findViewById(R.id.on_boarding_world_toolbar);
        recyclerView = (RecyclerView) root.findViewById(R.id.on_boarding_world_list);

        // ToolbarOnBoarding Setup
        toolbar.setCanGoBack(true);
        // Next stays disabled until loadWorlds() or a tap selects a world.
        toolbar.setCanGoNext(false);
        toolbar.setTitle(getString(R.string.on_boarding_world_title));
        toolbar.setPosition(1);
        toolbar.setListener(worldsListener);

        //List Setup
        adapter = new WorldAdapter(DataCache.getSortedWorlds(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Listeners taken from getParentFragment() are released here. loginListener is kept.
        worldsListener = null;
        worldSelectedListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every onResume(), so the selection is recomputed each time.
        loadWorlds(false);
    }

    /**
     * Reads the cached worlds, picks a default selection and hands it to the adapter and the
     * parent; force marks a call made after a network response, and it decides between requesting
     * data again and giving up with a toast.
     */
    private void loadWorlds(boolean force) {
        ArrayList worlds = DataCache.getSortedWorlds();
        if (worlds == null || worlds.isEmpty()) {
            if (!force) {
                // A known user is logged in again with the stored settings; otherwise the activity
                // is asked to run its login flow.
                if (DataCache.user != null) {
                    loginWithSavedCredentials();
                } else {
                    loginListener.onLoginRequested();
                }
            } else {
                Toast.makeText(getActivity(), "Cannot get the servers", Toast.LENGTH_LONG).show();
            }
            return;
        }

        int bestIndex = -1;

        // First look for a world that holds the user's country
        Country userCountry = Campaign.resolveCountry(requireActivity());
        if (userCountry != null && DataCache.countries != null) {
            Campaign2 curWorld;
            for (int i = 0; i < worlds.size(); i++) {
                curWorld = (Campaign2) worlds.get(i);
                // Only inactive worlds that have items are scanned, and a world matches if any
                // team code maps to the user's country; e.g. for worlds [A active, B inactive
                // without a match, C inactive with a match] the search picks index 2.
                if (!curWorld.isActive() && curWorld.getItems() != null) {
                    for (Object item : curWorld.getItems()) {
                        if (Country.fromName(((Team) item).getCode()) == userCountry) {
                            bestIndex = i;
                            break;
                        }
                    }
                }
                // The inner break only leaves the item loop, so this check stops the world loop at
                // the first match.
                if (bestIndex >= 0) {
                    break;
                }
            }
        }

        // If didn't find a match, then take the first world that is not active
        if (bestIndex < 0) {
            for (int i = 0; i < worlds.size(); i++) {
                if (!((Campaign2) worlds.get(i)).isActive()) {
                    bestIndex = i;
                    break;
                }
            }
        }

        // With no inactive world at all, nothing is selected and an error dialog is shown instead;
        // Next is left as it was.
        if (bestIndex >= 0) {
            adapter.setWorlds(worlds, bestIndex);
            // The parent is told about the preselected world here, since the adapter reports only
            // taps.
            worldSelectedListener.onDataRequested(adapter.getSelectedWorld(), adapter.getSelectedIndex());
            toolbar.setCanGoNext(true);
        } else {
            showServersError();
        }
    }

    private void loginWithSavedCredentials() {
        String username = SettingsPrefs.getCampaignCountry(requireActivity());
        String password = SettingsPrefs.getCampaignCity(requireActivity());

        // If either stored value is missing, the duplicate-device request is used; with both
        // present, they are sent as the username and password of the other request.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            RequestHub.requestDuplicateDevice(this);
        } else {
            RequestHub.requestMessageRead(username, password, this);
        }
    }

    @Override
    public void onDataRequested(Campaign2 world, int selectedIndex) {
        // A null world is ignored, leaving Next and the parent untouched.
        if (world != null) {
            toolbar.setCanGoNext(true);
            worldSelectedListener.onDataRequested(world, selectedIndex);
        }
    }

    private void showServersError() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setMessage(getString(R.string.no_world_available));
        // The button handler is empty; pressing OK just dismisses the dialog.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onMessageRead(ArrayList list) {
        // Both responses ignore their list and re-read the cache with force set, so an empty
        // result ends in a toast rather than another request.
        loadWorlds(true);
    }

    @Override
    public void onDuplicateDevice(ArrayList list) {
        loadWorlds(true);
    }

}
