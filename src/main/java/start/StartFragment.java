/*
 * Runs the two-step start-up on every resume. The stored uuid is read and sent to request the
 * player profile. onPlayerProfile stores the uuid the server returns in its link and only then
 * requests the current user. onCurrentUser passes DataCache.manager to the host activity, which
 * onAttach has already checked is a StartListener. Both answers are dropped once the fragment is
 * no longer added.
 */
package start;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.model.Campaign;
import app.model.MatchData;
import app.network.DataCache;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import app.resources.LayoutIds;

/**
 * The first screen: it logs in with the uuid stored on the device (without one the server
 * registers a new user and hands one out, which is stored for the next start), then loads the
 * home info, which brings the manager and the club. The host (StartListener) goes on to home, or
 * to the manager setup when the user has no manager yet.
 */
public class StartFragment extends Fragment implements RequestHub.Listener {

    /**
     * The preference key under which the login uuid is kept, read in onResume and written in
     * onPlayerProfile.
     */
    private static final String KEY_UUID = "com.melvetia.PREFERENCE_UUID";

    public static StartFragment newInstance() {
        return new StartFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time instead of when the answer arrives, because onCurrentUser must be
        // able to reach the host.
        if (!(context instanceof StartListener)) {
            throw new IllegalStateException("Your activity must implement StartListener in order to use StartFragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(LayoutIds.fragmentStart, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so coming back to this screen repeats the login; it is null
        // when nothing is stored yet.
        DataCache.uuid = SettingsPrefs.getLoginPreferences(requireContext()).getString(KEY_UUID, null);
        // This fragment is the listener, so the answer arrives in onPlayerProfile.
        RequestHub.requestPlayerProfile(DataCache.uuid, this);
    }

    /**
     * The login answered. A user without a session stays on this screen, as the server's message
     * has been shown.
     */
    @Override
    public void onPlayerProfile(Campaign user, String message) {
        // The answer can arrive after the fragment has been detached, and requireContext would
        // then throw; an answer without a user or link ends the flow here.
        if (!isAdded() || user == null || user.getLink() == null) {
            return;
        }
        // The server's link becomes the uuid, replacing any stored one, so the next start logs in
        // as this user.
        DataCache.uuid = user.getLink();
        SettingsPrefs.getLoginPreferences(requireContext()).edit().putString(KEY_UUID, DataCache.uuid).apply();
        // The home info is requested only once the login has answered with a link, so the uuid is
        // already in DataCache.
        RequestHub.requestCurrentUser(this);
    }

    /**
     * The home info answered: the host goes on with the manager it brought, if any.
     */
    @Override
    public void onCurrentUser(MatchData data) {
        // The host is told about DataCache.manager, not the MatchData that was passed in; the
        // manager is null when the account has none yet.
        if (isAdded() && requireActivity() instanceof StartListener) {
            ((StartListener) requireActivity()).onLoginResponse(DataCache.manager);
        }
    }
}
