package start;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.network.DataCache;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import app.resources.LayoutIds;

import app.model.Campaign;

/**
 * The first screen: it logs in with the credentials stored on the device and hands the result to
 * the host (StartListener), which goes on to home or to the manager setup. Without stored
 * credentials there is nothing to log in with, and the host goes straight to the setup.
 */
public class StartFragment extends Fragment implements RequestHub.Listener {

    public static StartFragment newInstance() {
        return new StartFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof StartListener)) {
            throw new IllegalStateException("Your activity must implement StartListener in order to use StartFragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragmentStart, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored pair is the one the world selection logs in with.
        String username = SettingsPrefs.getCampaignCountry(requireContext());
        String password = SettingsPrefs.getCampaignCity(requireContext());
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ((StartListener) requireActivity()).onLoginResponse(null);
        } else {
            RequestHub.requestLogin(username, password, this);
        }
    }

    /**
     * The login answered: the host goes on with the manager the login brought, if any.
     */
    @Override
    public void onLogin(Campaign campaign) {
        if (isAdded() && requireActivity() instanceof StartListener) {
            ((StartListener) requireActivity()).onLoginResponse(DataCache.manager);
        }
    }
}
